/*
 * Edits the additional earnings records (NovedadDevengadosDS) of one employee chosen by a parent
 * screen. When the parent invokes it with INICIALIZAR, actualizarEstadoItem builds the header,
 * presets the hidden document fields of the edit form and the hidden filter, and then loads the
 * grid. Button 2 ("Terminar") opens a modal that collects closing data and sends an update for the
 * selected record. Button 4 ("Conceptos") passes the selected record to the CeDetalleNovedadTR
 * child. Both buttons work only while the selected record's estado is true.
 */
package net.oblabex.nomina.client.mod.transaction.novedadadicional;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadDevengadosDS;
import net.oblabex.nomina.client.mod.cc.CCTsTd;

public class CabeceraNovedadTR extends CompoundEditorTR {

	/**
	 * Hidden filter items; actualizarEstadoItem fills them from the parent's record so the grid
	 * shows only that employee's records.
	 */
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;

	/**
	 * Last record passed to cambiaSelectedRecord; eventoBoton4 hands it to ceDetalle.
	 */
	private ListGridRecord record;
	/**
	 * Registered in the constructor so that invocarHijo can open it from eventoBoton4.
	 */
	CeDetalleNovedadTR ceDetalle = new CeDetalleNovedadTR();

	public CabeceraNovedadTR() {
		super(NovedadDevengadosDS.getInstance());
		addTransaction(ceDetalle);
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton2().setTitle("Terminar");
		getButton4().setVisible(true);
		getButton4().setTitle("Conceptos");
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Devengado Adicional");
	}

	@Override
	public void actualizarEstadoItem() {
		// Runs only when opened as a child and only for INICIALIZAR, and it always reloads the
		// grid in that case. If there is no record item, it loads with whatever filter values are
		// already set.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// estabecemos los datos de la cabecera
					LinkedHashMap<String, String> textields = new LinkedHashMap<String, String>();
					// The map values are EstadoActualDS field names that createHtmlHead shows
					// under each label.
					textields.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					textields.put("Cargo", EstadoActualDS.Fields.componente.toString());
					createHtmlHead(textields, 1);
					// New records default to the employee's id_tipo_doc and num_doc, and those
					// fields are hidden so they cannot be changed.
					editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
					editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
					editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
					editForm.getField(NovedadDevengadosDS.Fields.id_nov_dec_adic.toString()).setVisible(false);
					// Sets the filter values that the following eventoFiltrarTransaction call
					// uses.
					id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				}
				// cargamos
				eventoFiltrarTransaction();
			}
		}

	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_tipo_doc= new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc= new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
		// Both items are hidden; they carry the employee key and are not meant for user input.
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		FormItem[] formItems = { id_tipo_doc,
								num_doc};
		return formItems;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		// Any selection change closes an open edit layout.
		hideEditLayout(null);
		if (record == null) {
			getButton2().disable();
			getButton4().disable();
			return;
		}
		// These enables are overridden just below by the estado check.
		getButton2().enable();
		getButton4().enable();
		// Habilitamos Item Terminar para Novedades con estado Vigente:True
		if (getSelectedRecord().getAttributeAsBoolean(NovedadDevengadosDS.Fields.estado.toString())) {
			getButton2().enable();
			getButton4().enable();
		} else {
			getButton2().disable();
			getButton4().disable();
		}
	}

	// Implementamos: Terminar Registro Novedad
	@Override
	protected void eventoBoton2() {
		// instanciamos un modal
		WinModal ventana = new WinModal();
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
			public String defineTituloWinModal() {
				return "Terminar Novedad";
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
				// Changes the grid's selected record in place and sends it as the update payload.
				Record nuevoRegistro = CabeceraNovedadTR.this.getSelectedRecord();
				// Flips estado. Because button 2 is enabled only for estado true, this normally
				// sets it to false.
				if (nuevoRegistro.getAttributeAsBoolean(NovedadDevengadosDS.Fields.estado.toString()))
					nuevoRegistro.setAttribute("estado", Boolean.FALSE);
				else
					nuevoRegistro.setAttribute("estado", Boolean.TRUE);

				// fecha_fin and fecha_doc_cierre are always written, even when empty. The document
				// type, number and remarks are written only when a value is present.
				nuevoRegistro.setAttribute("fecha_fin", fecha_termina.getValue());
				if (tip_doc_cierre.getSelectedRecord() != null)
					nuevoRegistro.setAttribute("tipo_doc_cierre", tip_doc_cierre.getValue());
				if (doc_cierre.getValue() != null)
					nuevoRegistro.setAttribute("num_doc_cierre", doc_cierre.getValue());
				nuevoRegistro.setAttribute("fecha_doc_cierre", fecha_cierre.getValue());
				if (obs_cierre.getValue() != null)
					nuevoRegistro.setAttribute("observaciones_cierre", obs_cierre.getValue());
				// The window is closed once its values are read and before the update is sent, so a
				// server error is shown after the form is already gone.
				ventana.getWindow().destroy();
				NovedadDevengadosDS.getInstance().updateData(nuevoRegistro, new DSCallback() {
					@Override
					public void execute(DSResponse response, Object rawData, DSRequest request) {
						// mensaje de error si hubiera incidencia con el servidor
						WinModalError.mostrarMensaje(response, rawData, request);
						// si hay errores, salimos
						if (response.getStatus() != 0)
							return;
						// refrescando la tabla resultado
						CabeceraNovedadTR.this.eventoFiltrarTransaction();
					}
				});
			}

			@Override
			public Canvas defineCuerpoWinModal() {
				fecha_termina = new CcDateItem(NovedadDevengadosDS.Fields.fecha_fin.toString(),"Fecha Final", false);
				tip_doc_cierre = new CCTsTd();
				tip_doc_cierre.setTitle("Tipo Doc. Cierre");
				tip_doc_cierre.setName("tipo_doc_cierre");
				tip_doc_cierre.setWidth(250);
				doc_cierre = new CcTextItem("num_doc_cierre","Documento Soporte Cierre");
				doc_cierre.setWidth(150);
				// Limits the closing document number to 20 characters and the remarks below to
				// 500.
				doc_cierre.setLength(20);
				fecha_cierre = new CcDateItem(NovedadDevengadosDS.Fields.fecha_doc_cierre.toString(),"Fecha Cierre", false);
				obs_cierre = new CcTextItem("observaciones_cierre","Observaciones Cierre");
				obs_cierre.setWidth(550);
				obs_cierre.setHeight(80);
				obs_cierre.setLength(500);
				obs_cierre.setColSpan(4);
				dyn = new DynamicForm();
				// Four columns: the first four items share the grid, and the remarks item spans
				// all four columns.
				dyn.setNumCols(4);
				dyn.setFields(fecha_termina,
						tip_doc_cierre,
						fecha_cierre,
						doc_cierre,
						obs_cierre);
				return dyn;
			}
		};
		ventana.setWinModalAcciones(accion);
		ventana.iniciarWinModal();
	}

	// Agregar Concepto Adicional de Nomina
	@Override
	protected void eventoBoton4() {
		// ceDetalle reads id_nov_dec_adic, id_tipo_doc and num_doc from this record.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalle);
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
