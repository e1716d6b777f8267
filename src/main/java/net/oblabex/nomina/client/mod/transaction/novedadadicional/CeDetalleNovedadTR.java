/*
 * Edits the additional payroll concepts (ConceptosAdicionalesDS) attached to one earnings record,
 * which CabeceraNovedadTR passes in. On INICIALIZAR it shows the employee in the header and copies
 * the record's id, document type and number into both the hidden filter items and the edit form
 * defaults. It then loads the grid, so only that record's concepts are listed and new ones are
 * tied to it. The concept item is locked when editing and unlocked before the button 1 action.
 */
package net.oblabex.nomina.client.mod.transaction.novedadadicional;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.ConceptosAdicionalesDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadDevengadosDS;

public class CeDetalleNovedadTR extends CompoundEditorTR{
	
	/**
	 * Hidden filter items filled from the parent's record in actualizarEstadoItem.
	 */
	CcTextItem idNov;
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	
	public CeDetalleNovedadTR() {
		super(ConceptosAdicionalesDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton2().setTitle("Editar");
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Concepto Devengado Adicional");
		
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when opened as a child with INICIALIZAR; without a record item it still loads
		// with the current filter values.
		if (getPadre()!=null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// estabecemos los datos de la cabecera
					LinkedHashMap<String, String> textields = new LinkedHashMap<String, String>();
					textields.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					createHtmlHead(textields, 1);
					// The parent's id_nov_dec_adic value becomes the default for this data
					// source's id_nov_ded_adic field, which links new concepts to that record.
					editForm.getField(ConceptosAdicionalesDS.Fields.id_nov_ded_adic.toString()).setDefaultValue(
							getRecordItem().getAttribute(NovedadDevengadosDS.Fields.id_nov_dec_adic.toString()));
					editForm.getField(ConceptosAdicionalesDS.Fields.id_nov_ded_adic.toString()).setVisible(false);
					// The concept item spans four columns of the edit form.
					editForm.getField(ConceptosAdicionalesDS.Fields.id_concep_nomina.toString()).setColSpan(4);
					// Sets the filter values for the eventoFiltrarTransaction call below, so the
					// grid lists only concepts of this record and employee.
					idNov.setValue(getRecordItem().getAttribute(NovedadDevengadosDS.Fields.id_nov_dec_adic.toString()));
					id_tipo_doc.setValue(getRecordItem().getAttribute(NovedadDevengadosDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(NovedadDevengadosDS.Fields.num_doc.toString()));
					editForm.getField(ConceptosAdicionalesDS.Fields.id_tipo_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(NovedadDevengadosDS.Fields.id_tipo_doc.toString()));
					editForm.getField(ConceptosAdicionalesDS.Fields.id_tipo_doc.toString()).setVisible(false);
					editForm.getField(ConceptosAdicionalesDS.Fields.num_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(NovedadDevengadosDS.Fields.num_doc.toString()));
					editForm.getField(ConceptosAdicionalesDS.Fields.num_doc.toString()).setVisible(false);
				}
				// cargamos
				eventoFiltrarTransaction();
			}
		}
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		idNov= new CcTextItem(ConceptosAdicionalesDS.Fields.id_nov_ded_adic.toString(), "Novedad");
		idNov.setVisible(false);
		id_tipo_doc= new CcTextItem(ConceptosAdicionalesDS.Fields.id_tipo_doc.toString(), "id_tipo_doc");
		id_tipo_doc.setVisible(false);
		num_doc= new CcTextItem(ConceptosAdicionalesDS.Fields.num_doc.toString(), "num_doc");
		num_doc.setVisible(false);
		FormItem[] formItems = { idNov,
								 id_tipo_doc,
								 num_doc};
		return formItems;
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
	protected void eventoBoton2() {
		// Locks the concept item before the base edit action, so an existing row's concept cannot
		// be changed.
		editForm.getField(ConceptosAdicionalesDS.Fields.id_concep_nomina.toString()).setDisabled(true);
		super.eventoBoton2();
	}
	
	@Override
	protected void eventoBoton1() {
		// Undoes the lock set by eventoBoton2 before the base action runs.
		editForm.getField(ConceptosAdicionalesDS.Fields.id_concep_nomina.toString()).setDisabled(false);
		super.eventoBoton1();
	}

}
