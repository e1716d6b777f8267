/*
 * Provides the child editor that records a cesantía advance novelty for one row picked in a parent
 * screen. When a parent exists and the action is INICIALIZAR, actualizarEstadoItem shows a header
 * with period, official and formatted amount. It copies the record's key values into hidden
 * edit-form defaults and hidden filter items, then reruns the filter. VolverPadrePostSecuencia
 * refreshes the parent's data and then returns control to it.
 */
package net.oblabex.nomina.client.mod.transaction.liquidacion;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.CesantiaDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.transaction.NovAnticipoCesDS;

/**
 * Registro de novedades para el anticipo de cesantias
 */

public class CeDetalleNovedadAnticipoCesTR extends CompoundEditorTR{

	
	public HTMLTable table;
	
	private CcTextItem id_periodo;
	private CcTextItem id_tipo_doc;
	private CcTextItem num_doc;
	private CcTextItem consolidado;
	
	
	public CeDetalleNovedadAnticipoCesTR() {
		super(NovAnticipoCesDS.getInstance());
		inicializar();
	}

	/**
	 * Shows Volver and buttons 2 and 3, and hides button 4 and the whole filter form, because the
	 * filter values are filled in from the parent's record rather than typed by the user.
	 */
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton2().setVisible(true);
		getButton3().setVisible(true);
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		setTitulo("Registrar Novedad de Anticipo");
	}
	
	/**
	 * Acts only when a parent exists and the requested action is INICIALIZAR; any other call
	 * leaves the screen untouched. The filter rerun at the end happens even when no record was
	 * passed.
	 */
	@Override
	public void actualizarEstadoItem() {
		
		 if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR))
		 {
			 if (getRecordItem() != null)
			 {
				
				// The first two entries hold field names, while Valor holds an amount that is
				// already formatted.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				
				map.put("Periodo", CesantiaDS.Fields.periodo.toString());
				map.put("Funcionario", CesantiaDS.Fields.nombre_completo.toString());
				
				NumberFormat nf = NumberFormat.getFormat("#,##0.00");
				// The consolidated value must be a numeric string: a missing attribute makes
				// parseDouble throw NullPointerException and non-numeric text throws
				// NumberFormatException. With English separators, 1234567.5 is shown as
				// 1,234,567.50.
				double val = Double.parseDouble(getRecordItem().getAttribute(CesantiaDS.Fields.valor_consolidado.toString()));
				map.put("Valor", nf.format(val));
				
				createHtmlHead(map, 1); 
				
				// Each key becomes the default of a hidden edit-form field, so new novelty records
				// are saved with the row's document type, document number, period and consolidado
				// without the user seeing them.
				editForm.getField(NovAnticipoCesDS.Fields.id_tipo_doc.toString()).
					setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				editForm.getField(NovAnticipoCesDS.Fields.id_tipo_doc.toString()).setVisible(false);
				
				editForm.getField(NovAnticipoCesDS.Fields.num_doc.toString()).
					setDefaultValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.num_doc.toString()));
				editForm.getField(NovAnticipoCesDS.Fields.num_doc.toString()).setVisible(false);
				
				editForm.getField(NovAnticipoCesDS.Fields.id_periodo.toString()).
					setDefaultValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.id_periodo.toString()));
				editForm.getField(NovAnticipoCesDS.Fields.id_periodo.toString()).setVisible(false);
				
				editForm.getField(NovAnticipoCesDS.Fields.consolidado.toString()).
					setDefaultValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.consolidado.toString()));
				editForm.getField(NovAnticipoCesDS.Fields.consolidado.toString()).setVisible(false);
				
				// The same keys go into the hidden filter items built in generarFilterItems, which
				// must already exist here, so the filter run below uses this row's keys as
				// criteria.
				id_tipo_doc.setValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.num_doc.toString()));
				id_periodo.setValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.id_periodo.toString()));
				consolidado.setValue(getRecordItem().getAttribute(NovAnticipoCesDS.Fields.consolidado.toString()));

			}
			 eventoFiltrarTransaction();
		 }
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		// Built hidden because the user never types these values; actualizarEstadoItem fills them
		// from the parent's record.
		id_tipo_doc = new CcTextItem(NovAnticipoCesDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(NovAnticipoCesDS.Fields.num_doc.toString(), "Numero Doc");
		id_periodo = new CcTextItem(NovAnticipoCesDS.Fields.id_periodo.toString(), "id_periodo");
		consolidado = new CcTextItem(NovAnticipoCesDS.Fields.consolidado.toString(), "consolidado");
		
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		id_periodo.setVisible(false);
		consolidado.setVisible(false);
		
		FormItem[] array ={id_tipo_doc, num_doc, id_periodo, consolidado };
		
		return array;
	}

	/**
	 * This editor has no date filter items and no report service.
	 */
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}	
	
	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	/**
	 * Holds the editor so the callback can reach its parent. The parent is refreshed before
	 * invocarPadre switches back to it, so it shows updated data on return.
	 */
	static class VolverPadrePostSecuencia implements PostSecuencia{
		
		final CeDetalleNovedadAnticipoCesTR detalle;
		
		VolverPadrePostSecuencia(CeDetalleNovedadAnticipoCesTR detalle){
			this.detalle = detalle;
		}

		@Override
		public void accionesPostSecuencia() {
			detalle.getPadre().eventoFiltrarTransaction();
	        detalle.invocarPadre();
		}
	}
}
