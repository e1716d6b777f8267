/*
 * Lists NovControlPagoKardexDS rows for one novelty and is opened by
 * CabeceraNovControlPagoKardexTR with a report row and the INICIALIZAR action.
 * actualizarEstadoItem copies the row's id_novedad_kardex into a hidden filter item and the form
 * default and shows a header with the novelty, type, document and employee. It then filters so
 * only that novelty's payment entries appear. Buttons 2 and 3 follow the selection, and going back
 * refreshes the parent before leaving.
 */
package net.oblabex.nomina.client.mod.transaction.novedadkardex;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.NovControlPagoKardexDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;

public class DetalleNovControlPagoKardexTR extends CompoundEditorTR {
	public HTMLTable table;

	private ListGridRecord record;
	CcTextItem id_novedad_kardex;

	public DetalleNovControlPagoKardexTR() {
		super(NovControlPagoKardexDS.getInstance());
		inicializar();
	}

	private void inicializar() {

		setVisibleVolverButton(true);

		getButton2().setVisible(true);

		getButton3().setVisible(true);
		
		getButton4().setVisible(false);

		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");

		setTitulo("Registrar Novedad");

	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

		record = listGridRecord;
		// Closes any open edit form whenever the selection changes, so the form never shows a row
		// other than the selected one.
		hideEditLayout(null);
		if (record == null) {
			getButton2().disable();
			getButton3().disable();
			return;
		}
		getButton2().enable();
		getButton3().enable();
		
		
	}

	@Override
	public void actualizarEstadoItem() {

		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			
			if (getRecordItem() != null) {

				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Novedad", NovedadKardexDS.Fields.id_novedad_kardex.toString());
				map.put("Tipo Novedad",
						NovedadKardexDS.Fields.completo_tipka.toString());
				map.put("Documento",
						NovedadKardexDS.Fields.num_doc.toString());
				map.put("Funcionario",
						NovedadKardexDS.Fields.nombre_apellido.toString());

				this.createHtmlHead(map, 1);

				// This default ties every new payment entry to the parent's novelty.
				editForm.getField(NovedadKardexDS.Fields.id_novedad_kardex.toString())
						.setDefaultValue(
								getRecordItem().getAttribute(
										NovedadKardexDS.Fields.id_novedad_kardex
												.toString()));
				
				// This hidden filter value limits eventoFiltrarTransaction to the entries of that
				// novelty.
				id_novedad_kardex.setValue(getRecordItem().getAttribute(NovedadKardexDS.Fields.id_novedad_kardex.toString()));
			}
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		
		id_novedad_kardex = new CcTextItem(NovControlPagoKardexDS.Fields.id_novedad_kardex.toString(), "id_novedad_kardex");
		id_novedad_kardex.setVisible(false);
		
		FormItem[] array = { id_novedad_kardex };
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
	
	@Override
	public void eventoVolverTransaction() {
		// Refreshing the parent first lets its grid reflect payments registered here before the
		// screen switches back.
		getPadre().eventoFiltrarTransaction();
		super.eventoVolverTransaction();
	}

}
