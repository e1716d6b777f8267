/*
 * Edits payroll adjustments in AjusteNominaDS for one employee chosen in the parent screen. The
 * filter form holds only two hidden items, document type and number. actualizarEstadoItem copies
 * these from the parent's record so filtering limits the list to that employee. The same values
 * become hidden defaults on the edit form, so new adjustments carry the employee's document. This
 * work runs only for the INICIALIZAR action.
 */
package net.oblabex.nomina.client.mod.transaction.ajustenomina;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.AjusteNominaDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;

public class CeDetalleAjusteNomina extends CompoundEditorTR {

	/**
	 * Created in generarFilterItems, which must have run before actualizarEstadoItem sets their
	 * values.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;

	public CeDetalleAjusteNomina() {
		super(AjusteNominaDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Ajuste");
	}

	public void actualizarEstadoItem() {
		// Other actions skip the update entirely. Without a record, the header and defaults are
		// skipped, but the list is still filtered.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// Maps header labels to EstadoActualDS field names for a one-column header.
				map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
				map.put("Cargo", EstadoActualDS.Fields.componente.toString());
				createHtmlHead(map, 1);
				// Default value plus hidden field means a new adjustment inherits the selected
				// employee's document type without letting the user change it.
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(
						getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(
						getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
				// Copies the same document into the hidden filter items so the
				// eventoFiltrarTransaction call below returns only that employee's adjustments.
				id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
			}
			
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
		// Hidden because they are set by code from the parent's record, not typed by the user.
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		FormItem[] array = { id_tipo_doc, num_doc };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
