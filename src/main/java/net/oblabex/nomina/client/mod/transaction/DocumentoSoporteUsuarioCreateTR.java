/*
 * Shows the supporting documents stored for one user and lets each row's attachment be downloaded.
 * DocumentoSoporteUsuarioTR opens it after setting the record and the INICIALIZAR action.
 * actualizarEstadoItem then copies that record's id_mae_ter into the hidden filter item, the
 * filter form and the edit form, and runs the filter that fills the grid. The grid has three data
 * columns from CiDocumentoSoporteUsuarioDS plus a download column. Clicking that column builds a
 * file service URL from the filter criteria and the selected row's file name.
 */
package net.oblabex.nomina.client.mod.transaction;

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
	 * Row last passed to cambiaSelectedRecord; may be null when nothing is selected.
	 */
	private ListGridRecord record;
	private ListGridSH adminGrid;
	/**
	 * Hidden filter item holding the user id. generarFilterItems creates it and
	 * actualizarEstadoItem writes to it, so the first must run before the second.
	 */
	private CcMaeTer id_mae_terr;

	public DocumentoSoporteUsuarioCreateTR() {
		super(CiDocumentoSoporteUsuarioDS.getInstance(), true);
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton1().setVisible(true);
		getButton2().setVisible(false);
		getButton3().setVisible(true);
		getFiltrarButton().setVisible(false);
		getFilterForm().setVisible(false);
		setTitulo("Formulario");
	}

	@Override
	public void actualizarEstadoItem() {
		// Acts only when this screen has a parent transaction and the parent asked for
		// INICIALIZAR; any other action leaves the screen untouched.
		if (this.getPadre() != null) {
			if (this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				// The record item can be null when the parent had no row selected. Then nothing is
				// copied, and the filter runs with whatever the filter form already holds.
				if(getRecordItem() != null){
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Documento Usuario", AppPropertiesHolder.getInstance().getProperty("nitocc"));
					map.put("Razon Social",  "razon_soc");
					createHtmlHead(map, 2);
					// The same id goes to three places: the filter form value, the edit form
					// default and the filter item. The edit form field is hidden, so a new
					// document takes this user without it being typed.
					getFilterForm().setValue("id_mae_ter", getRecordItem().getAttribute("id_mae_ter"));
					editForm.getField(IntercerosDS.Fields.id_mae_ter.toString()).setDefaultValue(getRecordItem().getAttribute(IntercerosDS.Fields.id_mae_ter.toString()));
					editForm.getField(IntercerosDS.Fields.id_mae_ter.toString()).setVisible(false);
					id_mae_terr.setValue(getRecordItem().getAttribute(IntercerosDS.Fields.id_mae_ter.toString()));
				}
				// Needed because the grid does not fetch by itself, as setAutoFetchData(false) is
				// set in defineAdminGrid.
				eventoFiltrarTransaction();
			}			

		}
	}
	
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		getButton3().disable();
		getButton4().disable();
		getButton5().disable();
		getButton6().disable();		
		// All four buttons are disabled first, so a non-null record re-enables only button 3;
		// buttons 4 to 6 stay disabled in both cases.
		if (record == null) {
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			getButton6().disable();
		} else {
			getButton3().enable();
		}
	}		
	
	protected FormItem[] filterFechas() {
		return null;
	}
	
	protected String defineServicioJasper() {
		return null;
	}
	
	protected FormItem[] generarFilterItems() {
		
		id_mae_terr = new CcMaeTer();
		id_mae_terr.setTitle("Usuario");
		id_mae_terr.setOnClickClear(true);
		id_mae_terr.setVisible(false);
		
		FormItem[] items = { id_mae_terr };
		return items;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		int i = 0;
		String[] rows = new String[3];
		rows[i++] = CiDocumentoSoporteUsuarioDS.Fields.usuario.toString();
		rows[i++] = CiDocumentoSoporteUsuarioDS.Fields.tipo_documento.toString();
		rows[i++] = CiDocumentoSoporteUsuarioDS.Fields.fecha_sys.toString();
		
		
		ListGridField[] defaultListGridFields = new ListGridField[4];
		defaultListGridFields = CiDocumentoSoporteUsuarioDS.getInstance().getDefineListGridFields(rows);
		
		ListGridField adjunto = new ListGridField("adjunto", "Adjunto", 120);
		adjunto.setAlign(Alignment.CENTER);
		adjunto.setIcon("./buttons/pdf.png");
		adjunto.setCellIcon("./buttons/pdf.png");
		adjunto.setCellFormatter(new CellFormatter() {
			
			@Override
			public String format(Object value, ListGridRecord record,
					int rowNum, int colNum) {
				// Every cell shows the same label whatever its value; the file name is read only
				// when the cell is clicked.
				return "<strong>Descarga Aqui!</strong>";
			}
		});
		
		
		adjunto.addRecordClickHandler(new RecordClickHandler() {
			
			@Override
			public void onRecordClick(final RecordClickEvent event) {
				
				// The file name comes from the grid's selected record, not from the click event.
				final Record finalRecord = getSelectedRecord();
				
				
				String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue() + "file/list.json" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
				
				// Each filter criterion becomes a query parameter; for example, a criterion
				// id_mae_ter with value 42 adds "&id_mae_ter=42".
				Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(getFilterForm(), filterFechas());
				
				for (String s : cri.getAttributes()) {
					url += "&" + s + "=" + cri.getAttribute(s); 
				}
				
				// funcionalidad and file_name close the query string, with file_name taken from
				// the row's adjunto attribute.
				url+= "&funcionalidad=documento_soporte&file_name="+ finalRecord.getAttributeAsString(CiDocumentoSoporteUsuarioDS.Fields.adjunto.toString());
				Window.open(url, "", "");
				
			}
		});
		
		// The download column fills the fourth slot, after the three data columns named in rows.
		defaultListGridFields[3] = adjunto; 
		
		// grilla
		adminGrid = new ListGridSH() {
		};
		// Rows load only when the filter runs, which actualizarEstadoItem does after setting the
		// user.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(defaultListGridFields);
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Documentos Soportes de Usuarios");
		
		return adminGrid;
	}

}
