/*
 * Form that saves one record of time at another entity to TiempoOtraEntidadDS, opened from the
 * header screen with the selected employee. actualizarEstadoItem fills the header and hidden
 * document fields from the parent's record, and the filter button is relabelled Guardar so that it
 * saves the record. The two date fields check each other. Whenever both are set, they ask
 * DiasHabilesDS for the day count between them and write it into num_dias.
 */
package net.oblabex.nomina.client.mod.transaction.tiempootraentidad;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.ds.transaction.TiempoOtraEntidadDS;

public class CeDetalleTiempoOtraEntidadTR extends FormularioDataSourceTR {
	
	private String titulo = "Registro Tiempo de Otra Entidad";
	private CcTextItem nombre_reporte;
	/**
	 * Kept as a field so the asynchronous callback in cargarNumeroDias can update it after the
	 * dates change.
	 */
	CcTextItem num_dias;

	public CeDetalleTiempoOtraEntidadTR() {
		super(TiempoOtraEntidadDS.getInstance());
		inicializar();
	}
	
	private void inicializar() {
		setTitulo(this.titulo);
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		// nombre_reporte is assigned in defineReplaceFieldItem, which must have run before this
		// point or the call fails.
		nombre_reporte.setVisible(false);
	}
	
	
	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			// The form is filled only for the INICIALIZAR action with a record present;
			// getAccionItem must not return null or equals throws.
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR) && getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
				map.put("Cargo", EstadoActualDS.Fields.componente.toString());
				createHtmlHead(map, 1);
				
				// Document type and number come from the parent's selected row and are hidden,
				// tying the saved certificate to that employee without letting the user edit them.
				getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
				getFilterForm().getField("id_tipo_doc").setVisible(false);
				getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
				getFilterForm().getField("num_doc").setVisible(false);
				getFilterForm().getField("fecha_soporte").disable();
				getFilterForm().getField("num_dias").setRequired(true);
				
			}
		}
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		
		this.nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		this.nombre_reporte.setDefaultValue(this.titulo);
		
		CcTextItem num_doc_sop = new CcTextItem(TiempoOtraEntidadDS.Fields.num_doc_sop.toString(), "No. Doc. Soporte");
		num_doc_sop.setLength(20);
		num_doc_sop.setWidth(150);
		num_doc_sop.setTextAlign(Alignment.RIGHT);
		
		CcTextItem observaciones = new CcTextItem(TiempoOtraEntidadDS.Fields.observaciones.toString(), "Observaciones");
		observaciones.setLength(1000);
		observaciones.setWidth(300);
		observaciones.setHeight(100);
		observaciones.setColSpan(4);
				
		// Declared final so the anonymous change handlers below can read both items.
		final CcDateItem fecha_ini =  new CcDateItem(TiempoOtraEntidadDS.Fields.fecha_desde.toString(), "Fecha Desde", false);
		final CcDateItem fecha_fin =  new CcDateItem(TiempoOtraEntidadDS.Fields.fecha_hasta.toString(), "Fecha Hasta", false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		
		fecha_ini.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Nothing is compared or loaded until both dates are set.
				if (fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null) {
					return;
				}
				// Example: with Fecha Desde set to the 10th and Fecha Hasta the 5th, compareTo is
				// above zero. The confirm callback then copies the 5th into Fecha Desde whichever
				// answer is given, since value is not checked, and reloads the count for the 5th
				// to the 5th.
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {
					SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_ini.setValue(fecha_fin.getValueAsDate());
							fecha_ini.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),
									DateToolSH.formatDate(fecha_fin.getValueAsDate()));
						}
					});
				} else {
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),
							DateToolSH.formatDate(fecha_fin.getValueAsDate()));
				}
			}
		});
		
		fecha_fin.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if (fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null) {
					return;
				}
				// Mirror of the start-date handler: a Fecha Hasta earlier than Fecha Desde is
				// replaced by Fecha Desde before the count is reloaded.
				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(), "Fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						@Override
						public void execute(Boolean value) {
							fecha_fin.setValue(fecha_ini.getValueAsDate());
							fecha_fin.focusInItem();
							cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),
									DateToolSH.formatDate(fecha_fin.getValueAsDate()));
						}
					});
				} else {
					cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),
							DateToolSH.formatDate(fecha_fin.getValueAsDate()));
				}
			}	
		});
		
		num_dias = new CcTextItem(TiempoOtraEntidadDS.Fields.num_dias.toString(), "No. Días");
		num_dias.setTextAlign(Alignment.RIGHT);
		num_dias.setWidth(80);
		num_dias.setRequired(true);
		// Only digits can be typed, and the value starts at 1 until a server count replaces it.
		num_dias.setKeyPressFilter("[0-9]");
		num_dias.setValue(1);
		
		BooleanItem aplica_liquidacion = new BooleanItem("aplica_liquidacion", "Aplica Liquidación");
		aplica_liquidacion.setDefaultValue(true);
		
		FormItem[] array = {num_doc_sop, observaciones,fecha_ini, fecha_fin, num_dias,
				aplica_liquidacion};
		
		return array;
	}
	
	/**
	 * Both dates are sent as strings from DateToolSH.formatDate under the criteria names fecha_ini
	 * and fecha_fin. The reply arrives asynchronously, so it can overwrite a value the user typed
	 * into num_dias in the meantime.
	 */
	protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
		Criteria cri = new Criteria();
		cri.setAttribute("fecha_ini", fecha_ini);
		cri.setAttribute("fecha_fin", fecha_fin);
		
		DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Any server message is shown first; on failure num_dias is cleared, leaving the
				// required field empty.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					num_dias.clearValue();
				} else {
					final Record[] datos = response.getData();
					// Only the num_dias attribute of the first returned record is used, read as a
					// string.
					final String dias = datos[0].getAttributeAsString("num_dias");
					num_dias.setValue(dias);
				}
			}
		});
	}

}
