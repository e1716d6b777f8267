/*
 * Detail editor for one contratista's contracts, backed by ContratoContratistaDS. A parent opens
 * it with the INICIALIZAR action and a record item. actualizarEstadoItem then shows the document
 * and name in a header and fills two hidden filter items with the document type and number. It
 * also presets the hidden key fields of the edit form and filters the contract grid.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;

public class CeDetalleContratoContratistaTR extends CompoundEditorTR {
	public HTMLTable table;
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;

	public CeDetalleContratoContratistaTR() {
		super(ContratoContratistaDS.getInstance());
		this.inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Contrato");
	}
	public void actualizarEstadoItem() {
		// Does nothing unless a parent opened the editor with INICIALIZAR.
		if ((getPadre() != null)
				&& (getAccionItem().equals(ConstanteItem.INICIALIZAR))) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> mapa = new LinkedHashMap<String, String>();
				mapa.put("Documento", ContratoContratistaDS.Fields.num_doc.toString());
				mapa.put("Contratista", ContratoContratistaDS.Fields.razon_social.toString());
				createHtmlHead(mapa, 1);
				this.getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc")); 
				this.getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc")); 
				// Defaults for the hidden key fields are read from the parent record, so a new
				// contract is saved under the selected contratista without the user typing its
				// keys.
				editForm.getField(ContratoContratistaDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.id_tipo_doc.toString()));
				editForm.getField(ContratoContratistaDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(ContratoContratistaDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.num_doc.toString()));
				editForm.getField(ContratoContratistaDS.Fields.num_doc.toString()).setVisible(false);
				funcionario.setValue(getRecordItem().getAttribute(ContratoContratistaDS.Fields.id_tipo_doc.toString()));
				docfuncionario.setValue(getRecordItem().getAttribute(ContratoContratistaDS.Fields.num_doc.toString()));

			}
			// Runs even without a record item; in that case the hidden filter items keep whatever
			// values they already had.
			eventoFiltrarTransaction();
		}
	}
	@Override
	protected FormItem[] generarFilterItems() {
		// Names match the filter-form keys id_tipo_doc and num_doc set in actualizarEstadoItem.
		this.funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		this.funcionario.setVisible(false);
		this.docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		this.docfuncionario.setVisible(false);
		FormItem[] items = { this.funcionario, this.docfuncionario };
		return items;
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
