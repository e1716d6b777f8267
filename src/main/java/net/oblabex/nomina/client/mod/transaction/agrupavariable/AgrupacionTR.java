/*
 * Edits groupings stored in AgrupacionDS and opens AgrupaVariableTR to manage each grouping's
 * variables. After a create-or-update, the post-CRUD hook passes a newly created grouping's form
 * values to the child with GUARDAR and opens it at once; after an edit it resets the action to
 * INICIALIZAR. The "Ver Detalles" button opens the same child for the selected grouping.
 */
package net.oblabex.nomina.client.mod.transaction.agrupavariable;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.formula.AgrupacionDS;

public class AgrupacionTR extends CompoundEditorTR {

	/**
	 * Single child instance shared by the constructor, the post-save hook and button 4.
	 */
	GenericTransaction agrupaVariable = new AgrupaVariableTR();

	public AgrupacionTR() {
		super(AgrupacionDS.getInstance());
		addTransaction(agrupaVariable);
		init();
	}

	private void init() {
		setTitulo("Agrupación por Variable");
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setTitle("Ver Detalles");
		getButton4().setWidth(150);
		getButton4().setIcon("./icon/view.png".toString());
		
		PostSecuencia post = new PostSecuencia() {
			@Override
			public void accionesPostSecuencia() {
				// The group title "Nuevo" tells a create apart from an edit.
				if(editForm.getGroupTitle().equals("Nuevo")){
					addTransaction(agrupaVariable);				
					// Form values carry the id_agrupacion and nombre that the child reads for its
					// header and grid criteria.
					setRecordItem(editForm.getValuesAsRecord());
					setAccionItem(ConstanteItem.GUARDAR);
					invocarHijo(agrupaVariable);
				}else
					setAccionItem(ConstanteItem.INICIALIZAR);
			}
		};
		setAccionesPostCRUD(post);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Base handling runs first; the record item is then set on selection so button 4 can open
		// the child without another lookup.
		super.cambiaSelectedRecord(listGridRecord);
		if (listGridRecord == null) {
			getButton4().disable();
		} else {
			getButton4().enable();
			setRecordItem(listGridRecord);
		}
	}


	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton4() {
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(agrupaVariable);
	}
	
}
