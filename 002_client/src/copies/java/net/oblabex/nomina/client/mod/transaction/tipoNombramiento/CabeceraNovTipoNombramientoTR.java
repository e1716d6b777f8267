/*
 * Lists employees from the current-state data source, filtered by a chosen employee, and opens a
 * detail editor to register a change of appointment type. Selecting a row stores it and enables
 * the only visible button. Pressing that button hands the stored row to the detail transaction
 * with the INICIALIZAR action. The filter items built in generarFilterItems are the same fields
 * that inicializar configures, so they must exist before inicializar runs.
 */
package net.oblabex.nomina.client.mod.transaction.tipoNombramiento;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraNovTipoNombramientoTR extends FiltroGeneralTR {

	private String titulo = "Novedad Cambio de Tipo Nombramiento";
	private CcTextItem nombre_reporte;
	private ListGridRecord record;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	/**
	 * Created with the header and registered as its child in the constructor, so the same detail
	 * instance is reused on every button press.
	 */
	private CeDetalleNovTipoNombramientoTR ceDetalleNovTipoNombramientoTR = new CeDetalleNovTipoNombramientoTR();

	public CabeceraNovTipoNombramientoTR() {
		super(EstadoActualDS.getInstance());

		addTransaction(ceDetalleNovTipoNombramientoTR);

		inicializar();
	}

	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The report-name item holds the title as its default value but is kept out of sight.
		nombre_reporte.setVisible(false);

		funcionario.setColSpan(4);
		
		funcionario_tipdoc.setVisible(false);
	}

	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovTipoNombramientoTR);
	}

	/**
	 * A null selection disables the button, so the button cannot open the detail without a stored
	 * row.
	 */
	protected void cambiaSelectedRecord(ListGridRecord selectedRecord) {
		this.record = selectedRecord;
		if (selectedRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Keeps the hidden document-type item in step with the chosen employee, copying
		// id_tipo_doc from its record or clearing it; funcionario_tipdoc is assigned below, which
		// works because the handler only runs on a later change.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if(rec!=null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}
				else{
					funcionario_tipdoc.clearValue();
				}					
			}
		});
		
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		return new FormItem[] { nombre_reporte,funcionario,funcionario_tipdoc };
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid=super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	/**
	 * The confirmation appears only when the action coming back is ACTUALIZAR; any other action
	 * passes silently.
	 */
	public void actualizarEstadoItem() {
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR) == 0)
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad de Cambio");
	}
}
