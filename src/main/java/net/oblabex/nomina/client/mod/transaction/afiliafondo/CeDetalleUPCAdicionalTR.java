/*
 * Provides a detail editor over UPCAdicionalDS for registering additional UPC entries for the
 * employee chosen in a parent screen. The constructor binds the data source and hides the filter
 * controls and one button, keeping button2 and the return button. On an INICIALIZAR action from
 * the parent, actualizarEstadoItem shows an employee header and seeds hidden edit and filter
 * fields from the passed record. It then filters the list down to that employee.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.UPCAdicionalDS;

public class CeDetalleUPCAdicionalTR extends
		CompoundEditorTR {

	public HTMLTable table;
    /**
     * Hidden filter items from generarFilterItems holding the employee's document type and number.
     * They must exist before actualizarEstadoItem sets their values.
     */
    private CcTextItem funcionario;
    private CcTextItem docfuncionario;

	public CeDetalleUPCAdicionalTR() {
		super(UPCAdicionalDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton2().setVisible(true);
		getButton3().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar UPC");
	}

	@Override
	public void actualizarEstadoItem() {
        // The update runs only with a parent screen and the INICIALIZAR action; a null record
        // skips the seeding but still filters.
        if (getPadre() != null ) {
        	if(getAccionItem().equals(ConstanteItem.INICIALIZAR) ){
        	if(getRecordItem()!=null){
        	//mostrar datos del funcionario cuyo pago esta asignado
        	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Funcionario", NombramientoDS.Fields.nombre_completo
					.toString());
			map.put("Nombramiento", NombramientoDS.Fields.tipo_nombra.toString());
			// The labels map to NombramientoDS fields whose values the inherited header builder
			// shows.
			createHtmlHead(map, 1);
			getFilterForm().setValue("id_tipo_doc",getRecordItem().getAttribute("id_tipo_doc"));
			getFilterForm().setValue("num_doc",getRecordItem().getAttribute("num_doc"));
			// Document, period and center values become defaults of hidden edit fields, so new
			// rows carry them without user input.
			editForm.getField(UPCAdicionalDS.Fields.id_tipo_doc.toString()).setDefaultValue(
					getRecordItem().getAttribute(UPCAdicionalDS.Fields.id_tipo_doc.toString()));
			editForm.getField(UPCAdicionalDS.Fields.id_tipo_doc.toString()).setVisible(false);
			editForm.getField(UPCAdicionalDS.Fields.num_doc.toString()).setDefaultValue(
					getRecordItem().getAttribute(UPCAdicionalDS.Fields.num_doc.toString()));
			editForm.getField(UPCAdicionalDS.Fields.num_doc.toString()).setVisible(false);
			editForm.getField(UPCAdicionalDS.Fields.id_periodo.toString()).setDefaultValue(
					AppPropertiesHolder.getInstance().getProperty("id_periodo"));
			editForm.getField(UPCAdicionalDS.Fields.id_periodo.toString()).setVisible(false);			
			// The field is looked up by AfiliaFondoDS's id_cen_op name but filled from the
			// record's UPCAdicionalDS id_cen_op attribute.
			editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString()).setDefaultValue(
					getRecordItem().getAttribute(UPCAdicionalDS.Fields.id_cen_op.toString()));
			editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString()).setVisible(false);
			funcionario.setValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.id_tipo_doc.toString()));
			docfuncionario.setValue(getRecordItem().getAttribute(UPCAdicionalDS.Fields.num_doc.toString()));
        	}
        	// The filter reads the hidden filter items set just above, so the list loads only this
        	// employee's rows.
        	eventoFiltrarTransaction();
        	}
        }
	}

	protected FormItem[] generarFilterItems() {
		funcionario = new CcTextItem(
				ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);
		docfuncionario = new CcTextItem(
				ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);
		return new FormItem[] { funcionario, docfuncionario };
	}

	protected String defineServicioJasper() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}
}
