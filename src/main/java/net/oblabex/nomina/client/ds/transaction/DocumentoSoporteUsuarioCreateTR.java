/*
 * Provides a compound editor screen for a third party's supporting documents. It lists each
 * document's user, type and system date, plus a column that downloads the attachment. The screen
 * is opened from a parent record, and actualizarEstadoItem copies that record's id_mae_ter into
 * the hidden filter item, the filter form and the edit form default, then runs the filter fetch.
 * generarFilterItems must run before actualizarEstadoItem, because it creates the id_mae_terr item
 * that actualizarEstadoItem fills in. Row selection only toggles the action buttons, and the
 * download link is built from the selected row plus the current filter criteria.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.IntercerosDS;
import net.oblabex.nomina.client.ds.parametricas.CiDocumentoSoporteUsuarioDS;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class DocumentoSoporteUsuarioCreateTR extends CompoundEditorTR {

	/**
	 * Last row passed to cambiaSelectedRecord; null when nothing is selected.
	 */
	private ListGridRecord record;
	private ListGridSH adminGrid;
	/**
	 * Hidden third-party filter item; null until generarFilterItems runs.
	 */
	private CcMaeTer id_mae_terr;

	public DocumentoSoporteUsuarioCreateTR() {
		// Bound to the shared CiDocumentoSoporteUsuarioDS instance.
		super(CiDocumentoSoporteUsuarioDS.getInstance(), true);
		inicializar();
	}

	private void inicializar() {
		// Shows the back button and buttons 1 and 3, and hides the filter form, because filtering
		// comes only from the parent record.
		this.setVisibleVolverButton(true);
		this.getButton1().setVisible(true);
		this.getButton2().setVisible(false);
		this.getButton3().setVisible(true);
		this.getFiltrarButton().setVisible(false);
		this.getFilterForm().setVisible(false);
		this.setTitulo("Formulario");
	}

	@Override
	public void actualizarEstadoItem() {
		// Only runs when the screen has a parent and is being initialized.
		if (this.getPadre() != null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (this.getRecordItem() != null) {
				// Texto de cabecera
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// Header with two entries, passed to createHtmlHead with 2.
				map.put("Documento Usuario", AppPropertiesHolder.getInstance().getProperty("nitocc"));
				map.put("Razon Social", "razon_soc");
				this.createHtmlHead(map, 2);
				this.getFilterForm().setValue("id_mae_ter", this.getRecordItem().getAttribute("id_mae_ter"));
				// New records default to the parent's third party, and the field is hidden so the
				// user cannot change it.
				this.editForm
						.getField(IntercerosDS.Fields.id_mae_ter.toString())
						.setDefaultValue(
								this.getRecordItem().getAttribute(
										IntercerosDS.Fields.id_mae_ter.toString()));
				this.editForm.getField(IntercerosDS.Fields.id_mae_ter.toString()).setVisible(false);
				this.id_mae_terr
						.setValue(this.getRecordItem().getAttribute(IntercerosDS.Fields.id_mae_ter.toString()));
			}
			// The fetch runs even without a parent record; the criteria then lack id_mae_ter.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// All row buttons are disabled first, and only button 3 is re-enabled when a row is
		// selected.
		this.record = listGridRecord;
		this.getButton3().disable();
		this.getButton4().disable();
		this.getButton5().disable();
		this.getButton6().disable();
		if (listGridRecord == null) {
			this.getButton3().disable();
			this.getButton4().disable();
			this.getButton5().disable();
			this.getButton6().disable();
		} else {
			this.getButton3().enable();
		}
	}

	/**
	 * Returns no date items, so mapDateToCriteria gets null for them.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected FormItem[] generarFilterItems() {
		id_mae_terr = new CcMaeTer();
		id_mae_terr.setTitle("Usuario");
		id_mae_terr.setOnClickClear(true);
		id_mae_terr.setVisible(false);
		FormItem[] array = { id_mae_terr };
		return array;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		// Three data source columns, followed by the attachment column at index 3.
		String[] listFields = new String[3];
		int i = 0;
		listFields[i++] = CiDocumentoSoporteUsuarioDS.Fields.usuario.toString();
		listFields[i++] = CiDocumentoSoporteUsuarioDS.Fields.tipo_documento.toString();
		listFields[i++] = CiDocumentoSoporteUsuarioDS.Fields.fecha_sys.toString();
		ListGridField[] fields = new ListGridField[listFields.length + 1];
		// The returned array replaces the one allocated above; fields[3] below needs it to hold at
		// least four slots.
		fields = CiDocumentoSoporteUsuarioDS.getInstance().getDefineListGridFields(listFields);
		ListGridField f = new ListGridField("adjunto", "Adjunto", 120);
		f.setAlign(Alignment.CENTER);
		f.setIcon("./buttons/pdf.png");
		f.setCellIcon("./buttons/pdf.png");
		f.setCellFormatter(new CellFormatter() {
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

				// Every cell shows the same link text, whatever its value.
				return "<strong>Descarga Aqui!</strong>";
			}
		});
		// Abre la descarga del adjunto del registro seleccionado
		f.addRecordClickHandler(new RecordClickHandler() {

			@Override
			public void onRecordClick(RecordClickEvent event) {
				Record finalRecord = getSelectedRecord();
				// The URL is service_url + "file/list.json" + extra parameters, then each filter
				// criterion as &name=value, then the functionality and the selected row's
				// attachment name.
				String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue()
						+ "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
				Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(),
						filterFechas());
				for (String s : cri.getAttributes())
					url += "&" + s + "=" + cri.getAttribute(s);
				url += "&funcionalidad=documento_soporte&file_name="
						+ finalRecord.getAttributeAsString(CiDocumentoSoporteUsuarioDS.Fields.adjunto.toString());
				// Opens the download in a new browser window.
				Window.open(url, "", "");

			}

		});
		fields[3] = f;
		adminGrid = new ListGridSH() {
		};
		// No auto-fetch; rows load only through eventoFiltrarTransaction.
		this.adminGrid.setAutoFetchData(false);
		this.adminGrid.setAdminFields(fields);
		this.adminGrid.getListGrid().setDataPageSize(100);
		this.adminGrid.setTituloGrilla("Documentos Soportes de Usuarios");
		return adminGrid;
	}

}
