/*
 * Lists the NovedadDevengadosDS records of one employee and lets the user terminate or undo them,
 * or open their concept detail. A parent passes the employee row as the record item with
 * INICIALIZAR. actualizarEstadoItem then copies the row's document type and number into hidden
 * filter items and the edit form, keeps the scale component for later, and runs the filter. Row
 * selection uses the row's estado and fecha_fin to decide which buttons are enabled. Terminar
 * edits closure data in a modal and updates the row, Deshacer calls NovedadDevengadosDeshacerDS,
 * and both refilter on success; Conceptos hands the row to CeDetalleNovedadTR.
 */
package net.oblabex.nomina.client.mod.transaction.novedadadicional;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadDevengadosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadDevengadosDeshacerDS;
import net.oblabex.nomina.client.mod.cc.CCTsTd;

public class CabeceraNovedadTR extends CompoundEditorTR {
	/**
	 * Hidden filter items built in generarFilterItems; actualizarEstadoItem fills them with the
	 * employee's document type and number.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;

	/**
	 * This item is never placed in a form. It only holds the scale component copied from the
	 * parent's record, so that eventoBoton5 can attach it to the selected row.
	 */
	CcTextItem id_com_esc;
	private ListGridRecord record;
	CeDetalleNovedadTR ceDetalle = new CeDetalleNovedadTR();

	public CabeceraNovedadTR() {
		super(NovedadDevengadosDS.getInstance(), true);
		this.addTransaction(ceDetalle);
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton2().setTitle("Terminar");
		getButton3().setTitle("Eliminar");
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setTitle("Deshacer");
		getButton4().setIcon("./icon/run.png");
		getButton5().setVisible(true);
		getButton5().setTitle("Conceptos");
		getButton5().setIcon("./icon/view.png");
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Devengado Adicional");
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when opened from a parent with an INICIALIZAR action. The filter runs even
		// when no record item came along.
		if (this.getPadre() != null) {		
			if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (this.getRecordItem() != null) {
					LinkedHashMap<String, String> titulos = new LinkedHashMap<String, String>();
					titulos.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					titulos.put("Cargo", EstadoActualDS.Fields.componente.toString());
					createHtmlHead(titulos, 1);
					// The value is set as a default, so the edit form starts with the employee's
					// document type and number while those fields stay hidden.
					editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString())
							.setDefaultValue(this.getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
					editForm.getField(EstadoActualDS.Fields.num_doc.toString())
							.setDefaultValue(this.getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
					editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
					
					id_com_esc = new CcTextItem(EstadoActualDS.Fields.id_com_esc.toString(), "Componente escala");
					id_com_esc.setValue(this.getRecordItem().getAttribute(EstadoActualDS.Fields.id_com_esc.toString()));
			
					editForm.getField(NovedadDevengadosDS.Fields.id_nov_dec_adic.toString()).setVisible(false);
					// Setting these filter items before eventoFiltrarTransaction ties the
					// following filter run to this employee.
					id_tipo_doc.setValue(this.getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(this.getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				}
				this.eventoFiltrarTransaction();
			}
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		FormItem[] items = { id_tipo_doc, num_doc };
		return items;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		this.record = selectedRecord;
		// Any change of selection closes the edit layout first.
		hideEditLayout(null);

		if (selectedRecord == null) {
			this.getButton2().disable();
			this.getButton3().disable();
			this.getButton4().disable();
			this.getButton5().disable();
			return;
		} else {
			this.getButton2().enable();
			this.getButton3().enable();
			this.getButton5().enable();
		}

		// This starts from the enabled state set above. When estado is true, Terminar, Eliminar
		// and Conceptos stay enabled. When estado is false, Terminar and Conceptos are disabled
		// but Eliminar stays enabled.
		if (this.getSelectedRecord().getAttributeAsBoolean(NovedadDevengadosDS.Fields.estado.toString())) {
			this.getButton2().enable();
			this.getButton3().enable();
			this.getButton5().enable();
		} else {
			this.getButton2().disable();
			this.getButton5().disable();
		}

		// Deshacer is only enabled for a row that already has fecha_fin, which eventoBoton2 writes
		// when a novelty is terminated.
		if (this.getSelectedRecord().getAttribute(NovedadDevengadosDS.Fields.fecha_fin.toString()) != null) {
			this.getButton4().enable();
		} else {
			this.getButton4().disable();
		}

	}

	@Override
	protected void eventoBoton2() {
		final WinModal ventana = new WinModal();
		ventana.setHeight(300);
		ventana.setWidth(650);
		ventana.setEspacioTop("5%");
		ventana.setTituloBotonOK("Aceptar");

		WinModalAcciones accion = new WinModalAcciones() {
			DynamicForm dyn;
			CcDateItem fecha_termina;
			CCTsTd tip_doc_cierre;
			CcTextItem doc_cierre;
			CcDateItem fecha_cierre;
			CcTextItem obs_cierre;

			@Override
			public void postDraw() {

			}

			@Override
			public boolean permiteCancelar() {

				return true;
			}

			@Override
			public void eventoCancelar() {
				ventana.getWindow().destroy();
			}

			@Override
			public void eventoAceptar(WinModal winModal) {

				// The local record shadows the field and is the grid's current selection. estado
				// is inverted rather than forced to false, so a true row becomes false and a false
				// row becomes true.
				Record record = getSelectedRecord();
				if (record.getAttributeAsBoolean(NovedadDevengadosDS.Fields.estado.toString())) {
					record.setAttribute("estado", Boolean.FALSE);
				} else {
					record.setAttribute("estado", Boolean.TRUE);
				}
				// fecha_fin and fecha_doc_cierre are always written, even when empty. The closure
				// document type, number and remarks are only written when a value is present,
				// which leaves any earlier values on the record otherwise.
				record.setAttribute("fecha_fin", fecha_termina.getValue());
				if (tip_doc_cierre.getSelectedRecord() != null)
					record.setAttribute("tipo_doc_cierre", tip_doc_cierre.getValue());
				if (doc_cierre.getValue() != null)
					record.setAttribute("num_doc_cierre", doc_cierre.getValue());
				record.setAttribute("fecha_doc_cierre", fecha_cierre.getValue());
				if (obs_cierre.getValue() != null)
					record.setAttribute("observaciones_cierre", obs_cierre.getValue());
				// The window is closed before the update is sent, so a failure is reported only
				// through WinModalError's message.
				ventana.getWindow().destroy();

				final DSCallback dsCallback = new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						WinModalError.mostrarMensaje(response, rawData, request);
						// The grid is refetched only on success.
						if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
							return;
						}
						eventoFiltrarTransaction();
					}
				};

				NovedadDevengadosDS.getInstance().updateData(record, dsCallback);

			}

			@Override
			public String defineTituloWinModal() {

				return "Terminar Novedad";
			}

			@Override
			public Canvas defineCuerpoWinModal() {

				this.fecha_termina = new CcDateItem(NovedadDevengadosDS.Fields.fecha_fin.toString(), "Fecha Terminación",
						false);

				this.tip_doc_cierre = new CCTsTd();
				this.tip_doc_cierre.setTitle("Tipo Doc. Cierre");
				this.tip_doc_cierre.setName("tipo_doc_cierre");
				this.tip_doc_cierre.setWidth(250);

				this.doc_cierre = new CcTextItem("num_doc_cierre", "Documento Soporte Cierre");
				this.doc_cierre.setWidth(150);
				this.doc_cierre.setLength(20);
				this.doc_cierre.setDefaultValue("");

				this.fecha_cierre = new CcDateItem(NovedadDevengadosDS.Fields.fecha_doc_cierre.toString(),
						"Fecha Cierre", false);

				this.obs_cierre = new CcTextItem("observaciones_cierre", "Observaciones Cierre");
				this.obs_cierre.setWidth(550);
				this.obs_cierre.setHeight(80);
				this.obs_cierre.setLength(500);
				this.obs_cierre.setColSpan(4);
				this.obs_cierre.setDefaultValue("");

				dyn = new DynamicForm();
				// Four columns let obs_cierre span the full row through its colSpan of 4.
				dyn.setNumCols(4);
				dyn.setFields(fecha_termina, tip_doc_cierre, fecha_cierre, doc_cierre, obs_cierre);

				return dyn;
			}

		};
		ventana.setWinModalAcciones(accion);
		ventana.iniciarWinModal();

	}

	@Override
	protected void eventoBoton4() {

		SC.confirm("Este proceso deshace la novedad y deja sin fecha de terminación", new BooleanCallback() {
			@Override
			public void execute(Boolean value) {
				if (value) {
					// The undo is started by a fetch whose criteria carry the novelty id and a
					// progress_key naming the operation; on success the grid is refiltered.
					Criteria rec = new Criteria();
					rec.addCriteria("id_nov_dec_adic", getSelectedRecord().getAttribute(NovedadDevengadosDS.Fields.id_nov_dec_adic.toString()));
					rec.addCriteria("progress_key", "novedad_devengado_deshacer");

					final DSCallback dsCallback = new DSCallback() {
						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							WinModalError.mostrarMensaje(response, rawData, request);
							if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
								return;
							}
							AlertMessagePanel.getInstance().successfulMessage("Novedad desecha.");
							eventoFiltrarTransaction();
						}

					};
					
					NovedadDevengadosDeshacerDS.getInstance().fetchData(rec, dsCallback );

				}

			}
		});

	}

	@Override
	protected void eventoBoton5() {

		// Requires actualizarEstadoItem to have run with a record item, because id_com_esc is only
		// created there. The value is added to the selected row before that row goes to the
		// CeDetalleNovedadTR child.
		this.record.setAttribute("id_com_esc", id_com_esc.getValue().toString());
		this.setRecordItem(record);
		this.setAccionItem(ConstanteItem.INICIALIZAR);
		this.invocarHijo(ceDetalle);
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
