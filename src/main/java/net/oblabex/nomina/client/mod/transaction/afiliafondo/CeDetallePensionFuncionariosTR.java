/*
 * Provides a detail editor over PensionFuncionariosDS for registering pension entries of the one
 * employee chosen in a parent screen. The constructor binds the data source and hides the filter
 * form, the filter button and two extra buttons, leaving the return button. When the parent passes
 * a record with the INICIALIZAR action, actualizarEstadoItem builds the header, copies the
 * employee's document into hidden filter and edit fields, and then runs the filter so only that
 * employee's rows load.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.AfiliaFondoContratistaDS;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.PensionFuncionariosDS;

public class CeDetallePensionFuncionariosTR extends
		CompoundEditorTR {

	public HTMLTable table;
    /**
     * Hidden filter items built in generarFilterItems that hold the employee's document type and
     * number. actualizarEstadoItem writes into them, so generarFilterItems must have run first.
     */
    private CcTextItem funcionario;
    private CcTextItem docfuncionario;

	public CeDetallePensionFuncionariosTR() {
		super(PensionFuncionariosDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Pensión");
	}

	@Override
	public void actualizarEstadoItem() {
        // Nothing happens without a parent screen, or for any action other than INICIALIZAR.
        if (getPadre() != null ) {
        	if(getAccionItem().equals(ConstanteItem.INICIALIZAR) ){
        	if(getRecordItem()!=null){
        	//mostrar datos del funcionario cuyo pago esta asignado
        	LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("Funcionario", NombramientoDS.Fields.nombre_completo
					.toString());
			map.put("Nombramiento", NombramientoDS.Fields.tipo_nombra.toString());
			// Each map entry pairs a header label with the NombramientoDS field whose value the
			// inherited createHtmlHead shows under it.
			createHtmlHead(map, 1);
			getFilterForm().setValue("id_tipo_doc",getRecordItem().getAttribute("id_tipo_doc"));
			getFilterForm().setValue("num_doc",getRecordItem().getAttribute("num_doc"));
			// The document type, number and id_periodo application property become defaults of
			// hidden edit fields. That way each new row is tied to this employee and period
			// without the user typing them.
			editForm.getField(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()).setDefaultValue(
					getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()));
			editForm.getField(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()).setVisible(false);
			editForm.getField(AfiliaFondoContratistaDS.Fields.num_doc.toString()).setDefaultValue(
					getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.num_doc.toString()));
			editForm.getField(AfiliaFondoContratistaDS.Fields.num_doc.toString()).setVisible(false);
			editForm.getField(AfiliaFondoContratistaDS.Fields.id_periodo.toString()).setDefaultValue(
					AppPropertiesHolder.getInstance().getProperty("id_periodo"));
			editForm.getField(AfiliaFondoContratistaDS.Fields.id_periodo.toString()).setVisible(false);			
			editForm.getField(AfiliaFondoContratistaDS.Fields.estado.toString()).setVisible(false);
			funcionario.setValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()));
			docfuncionario.setValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.num_doc.toString()));
        	}
        	// The filter also runs when no record was passed, and then the filter items keep
        	// whatever values they already held.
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
