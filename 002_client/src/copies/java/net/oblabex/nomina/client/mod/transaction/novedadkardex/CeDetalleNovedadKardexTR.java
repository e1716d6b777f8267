/*
 * Edits the kardex novelty records of one funcionario through NovedadKardexDS. The parent sets the
 * record item and the INICIALIZAR action. actualizarEstadoItem then copies the funcionario's
 * document type and number into hidden edit-form defaults and hidden filter items, and runs the
 * filter. Selecting a row enables Anular only when that row's estado is true. Anulling sets estado
 * to false, updates the record and refilters on success.
 */
package net.oblabex.nomina.client.mod.transaction.novedadkardex;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;

public class CeDetalleNovedadKardexTR extends CompoundEditorTR{

	public HTMLTable table;
	CcTextItem num_dias;
	private ListGridRecord record;
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;


	public CeDetalleNovedadKardexTR() {
		super(NovedadKardexDS.getInstance());
		inicializar();
	}

	private void inicializar(){
		setVisibleVolverButton(true);
		getButton2().setTitle("Anular");
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The filter form and its button stay hidden, so the filter values come only from
		// actualizarEstadoItem.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Novedad");	
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record=listGridRecord;
		// Any open edit layout is closed whenever the selection changes.
		hideEditLayout(null);
		if(listGridRecord==null){
			getButton2().disable();
			return;
		}
		getButton2().enable();
		// This check overrides the enable just above. Rows whose estado is false are already
		// anulled, so Anular stays disabled for them.
		if(getSelectedRecord().getAttributeAsBoolean(NovedadKardexDS.Fields.estado.toString())){
			getButton2().enable();
		}
		else{
			getButton2().disable();
		}
	}

	@Override
	protected void eventoBoton2(){	
		final Record record= getSelectedRecord();
		SC.confirm("AVISO: Esta seguro de anular esta novedad",new BooleanCallback() {
			public void execute(Boolean value) {
				// A false answer closes the dialog and changes nothing.
				if(value == true){	
					// estado is set to false on the selected record once confirmed. The update
					// below sends this same record.
					record.setAttribute("estado", Boolean.FALSE);
					NovedadKardexDS.getInstance().updateData(record,new DSCallback() {
						public void execute(DSResponse response, Object rawData,DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							// Status 0 is success in SmartGWT. On any other status the message has
							// already been shown and the grid is not reloaded.
							if(response.getStatus()!=0)
								return;
							// Reloads the grid so the anulled row appears with its new estado.
							eventoFiltrarTransaction();
						}
					});
				}
			}
		});
	}
	
	public void actualizarEstadoItem(){		
		// Without a parent there is no record item or action to work from.
		if(getPadre()==null)return;
		if(getAccionItem().equals(ConstanteItem.INICIALIZAR)){		
			if(getRecordItem()!=null){
				LinkedHashMap<String, String> mienbros = new LinkedHashMap<String, String>();
				// Keys are header labels and values are EstadoActualDS field names, read from the
				// parent's record.
				mienbros.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
				mienbros.put("Cargo", EstadoActualDS.Fields.componente.toString());
				createHtmlHead(mienbros,1);
				// This sets a default value, not a current value, so each new record in the edit
				// form starts with this funcionario's document type. The field is then hidden so
				// the user cannot change it.
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));;
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
				// The filter items get the same keys, so eventoFiltrarTransaction queries with
				// this funcionario's document type and number.
				id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
			}		
			// Runs even when the record item is null, using whatever values the filter items
			// already hold.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Both filter items are hidden; actualizarEstadoItem fills them, never the user.
		id_tipo_doc=new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(),"Tipo Doc");
		num_doc=new CcTextItem(EstadoActualDS.Fields.num_doc.toString(),"Numero Doc");
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		FormItem[] formItems = { id_tipo_doc,num_doc };
		return formItems;
	}

	@Override
	protected FormItem[] filterFechas(){
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}
