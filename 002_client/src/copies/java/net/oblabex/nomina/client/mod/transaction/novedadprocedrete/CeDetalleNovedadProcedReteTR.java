/*
 * Shows the novelty records of one employee, taken from NovedadProcedReteDS, after the header
 * screen opens it. On INICIALIZAR the header row supplies the employee's document type and number.
 * They are written into hidden filter items and used as hidden edit-form defaults, and then the
 * search runs. Selecting a record turns the Eliminar button on or off according to the record's
 * estado flag.
 */
package net.oblabex.nomina.client.mod.transaction.novedadprocedrete;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadProcedReteDS;

public class CeDetalleNovedadProcedReteTR extends CompoundEditorTR {

	public HTMLTable table;

	/**
	 * The header row passed in by the parent arrives through getRecordItem.
	 */
	CcTextItem num_dias;
	private ListGridRecord record;
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;

	public CeDetalleNovedadProcedReteTR() {
		super(NovedadProcedReteDS.getInstance());
		this.inicializar();
	}

	private void inicializar() {

		setVisibleVolverButton(true);
		getButton2().setVisible(false);
		getButton3().setVisible(true);
		getButton3().setTitle("Eliminar");
		getButton4().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Novedad");

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// Runs on every selection change, so any open edit layout is hidden before the buttons are
		// set again.
		this.record = listGridRecord;
		this.hideEditLayout(null);
		if (listGridRecord == null) {
			getButton3().disable();
			return;
		}
		getButton3().enable();
		// Enables Eliminar only when the selected record's estado attribute is true and disables
		// it when false. The enable on the line above is overridden by this check.
		if(getSelectedRecord().getAttributeAsBoolean(NovedadProcedReteDS.Fields.estado.toString())){
			getButton3().enable();
		}else {
			getButton3().disable();
		}
	}

	@Override
	public void actualizarEstadoItem() {
		// Reacts only when opened by a parent with the INICIALIZAR action. The search at the end
		// runs even when no header row was passed.
		if (getPadre() != null
				&& getAccionItem().equals(
						ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
					// The header lists "Funcionario" and "Cargo", each mapped to a field name of
					// the header row, in insertion order, which LinkedHashMap keeps.
					LinkedHashMap<String, String> headerTemp = new LinkedHashMap<String, String>();
					headerTemp.put("Funcionario",
							EstadoActualDS.Fields.nombre_completo.toString());
					headerTemp.put("Cargo",
							EstadoActualDS.Fields.componente.toString());
					createHtmlHead(headerTemp, 1);

				// The edit-form defaults tie a record entered here to the selected employee's
				// document, and the fields are hidden so they cannot be changed by hand.
				editForm
						.getField(EstadoActualDS.Fields.id_tipo_doc.toString())
						.setDefaultValue(
								getRecordItem()
										.getAttribute(
												EstadoActualDS.Fields.id_tipo_doc.toString()));
				editForm
						.getField(EstadoActualDS.Fields.id_tipo_doc.toString())
						.setVisible(false);
				editForm
						.getField(EstadoActualDS.Fields.num_doc.toString())
						.setDefaultValue(
								getRecordItem().getAttribute(
										EstadoActualDS.Fields.num_doc.toString()));
				editForm
						.getField(EstadoActualDS.Fields.num_doc.toString())
						.setVisible(false);

				// These hidden filter items, built in generarFilterItems, carry the document
				// values for the eventoFiltrarTransaction call that follows.
				id_tipo_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.id_tipo_doc.toString()));

				num_doc.setValue(getRecordItem().getAttribute(
						EstadoActualDS.Fields.num_doc.toString()));
			}

			eventoFiltrarTransaction();
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		// Created here and kept in fields because actualizarEstadoItem fills them later. Hidden,
		// because only the header row sets their values.
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");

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
