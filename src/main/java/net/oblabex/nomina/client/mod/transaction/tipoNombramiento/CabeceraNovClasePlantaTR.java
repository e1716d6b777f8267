/*
 * Lets the user filter employees from the current-state data source and, for the selected row,
 * open the detail form that registers a change of plant class. The single visible action button is
 * enabled only while a row is selected, and its handler hands the stored record to the child with
 * the INICIALIZAR action. A change handler on the employee picker keeps a hidden document-type
 * item in step with the chosen employee. When the action item reports ACTUALIZAR, a message
 * confirms the registration.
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

/**
 * Permite seleccionar un funcionario para registrar una nueva Novedad de
 * cambio de Clase Planta en el formulario de detalle.
 */
public class CabeceraNovClasePlantaTR extends FiltroGeneralTR {

	private String titulo = "Novedad Cambio de Clase Planta";
	private CcTextItem nombre_reporte;
	private ListGridRecord record;
	private CcFuncionarios funcionario; 
	private CcTextItem funcionario_tipdoc; 

	private CeDetalleNovClasePlantaTR ceDetalleNovClasePlantaTR = new CeDetalleNovClasePlantaTR();

	public CabeceraNovClasePlantaTR() {
		super(EstadoActualDS.getInstance());
		addTransaction(ceDetalleNovClasePlantaTR);
		inicializar();
	}

	/**
	 * Uses nombre_reporte, funcionario and funcionario_tipdoc, so it must run after
	 * generarFilterItems has created them; called earlier it throws a NullPointerException.
	 */
	public void inicializar() {
		setTitulo(titulo);
		
		setDrag(true);


		//configuracion de los botones de la barra de acciones
		getButton1().setTitle("Registrar Novedades");
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		//Configuracion de los item del filtro
		nombre_reporte.setVisible(false);
		funcionario.setColSpan(4);
		funcionario_tipdoc.setVisible(false);
	}

	@Override
	protected void eventoBoton1() {
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(ceDetalleNovClasePlantaTR);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		// The stored record is what eventoBoton1 sends; a null selection disables the button so it
		// cannot be pressed with no record stored.
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			return;
		}
		getButton1().enable();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc only when the picker changes, and by then the
		// assignment below has run, so the item exists even though it is created later in this
		// method. Example: picking an employee whose record has id_tipo_doc set copies that value
		// into the hidden item; clearing the picker leaves no selected record and clears it.
		funcionario.addChangedHandler(new ChangedHandler() {	
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					funcionario_tipdoc.clearValue();
				}
			}
		} );
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");

		FormItem[] array = {nombre_reporte, funcionario, funcionario_tipdoc };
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
	protected ListGridSH defineAdminGrid(){
		ListGridSH grid = super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}

	@Override
	public void actualizarEstadoItem() {
		// Only the ACTUALIZAR action triggers the confirmation; any other action leaves the panel
		// silent.
		if (getAccionItem().compareTo(ConstanteItem.ACTUALIZAR)==0) {
			//alerta informativa para indicar al usuario que se concreto el registro
			//exitosamente.
			AlertMessagePanel.getInstance().warningMessage("Se ha registrado la Novedad de Cambio");
		}
	}
}
