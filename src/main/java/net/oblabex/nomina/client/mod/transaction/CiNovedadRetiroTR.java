/*
 * Lists employees, filtered to the logged-in user's document number from nitocc, and opens the
 * retirement-registration child screen for the selected employee. The constructor registers
 * NovedadRetiroTR as a child. Button 1 is enabled only while a row is selected. When pressed, it
 * normalizes two identifying attributes on the row and passes the row and the INICIALIZAR action
 * to the child.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CiNovedadRetiroTR extends FiltroGeneralTR {
	private String titulo = "Novedad de Retiro";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private ListGridRecord record;
	/**
	 * A single child instance, created once and reused for every opening; the constructor
	 * registers it before init runs.
	 */
	private NovedadRetiroTR  novedadRetiroTR = new NovedadRetiroTR();
	ListGridSH adminGrid;
	
	public CiNovedadRetiroTR() {
		super(DatosFuncionariosDS.getInstance());
		addTransaction(novedadRetiroTR);
		init();
	}

	/**
	 * Relies on funcionario and nombre_reporte, which generarFilterItems has already built.
	 */
	private void init() {
		setTitulo(titulo);
		showVolverButton();
		getButton1().setTitle("Registrar Novedad Retiro");
		getButton1().setWidth(220);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		funcionario.setOnClickClear(true);
		nombre_reporte.setVisible(false);
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		int i = 0;
		// The array size must equal the number of fields added below; there are six now.
		String[] listFields = new String[6];
		listFields[i++] = DatosFuncionariosDS.Fields.nombre_apellido.toString();
		listFields[i++] = DatosFuncionariosDS.Fields.num_doc.toString();
		listFields[i++] = DatosFuncionariosDS.Fields.telefono.toString();
		listFields[i++] = DatosFuncionariosDS.Fields.direccion.toString();
		listFields[i++] = DatosFuncionariosDS.Fields.email.toString();
		listFields[i++] = DatosFuncionariosDS.Fields.genero.toString();
		ListGridField[] fields = DatosFuncionariosDS.getInstance().getDefineListGridFields(listFields);
		adminGrid = new ListGridSH() {
		};

		// Rows are not fetched automatically; they load when the filter runs, 100 per page.
		adminGrid.setAutoFetchData(false);
		adminGrid.setAdminFields(fields);
		adminGrid.getListGrid().setDataPageSize(100);
		adminGrid.setTituloGrilla("Funcionarios");
		return adminGrid;
	}
	
	@Override
	protected void eventoBoton1() {
		// Writes num_doc and id_tipo_doc back onto the selected row as their string forms before
		// the row is handed to the child.
		record.setAttribute("num_doc", record.getAttributeAsString("num_doc")); 
		record.setAttribute("id_tipo_doc", record.getAttributeAsString("id_tipo_doc"));
		// Record and action are set on this screen before invocarHijo, so the child can read them
		// when it initializes.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(novedadRetiroTR);
	}
	
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// A null row means the selection was cleared, so the register button is disabled again.
		if (listGridRecord == null) {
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
		// Filled from nitocc and then disabled, so the filter stays fixed to the user's own
		// document number.
		funcionario.setValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
		funcionario.setDisabled(true);
		FormItem[] array = { nombre_reporte,funcionario};
		return array;
	}
	
	protected FormItem[] filterFechas() {
		return null;
	}
	protected String defineServicioJasper() {
		return null;
	}
	

}
