/*
 * Lists funcionarios so the user can open the licencia editor for one of them. Selecting a row
 * stores it and enables the single visible button, and pressing that button passes the stored
 * record to the child CRUDPermisosTR with an INICIALIZAR action. The report-name item holds the
 * title as a default value but stays hidden.
 */
package net.oblabex.nomina.client.mod.transaction.permisos;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class PermisosFuncionarioTR extends FiltroGeneralTR {

	private String titulo = "Licencias por Horas";
	private CcTextItem nombre_reporte;

	private CcFuncionarios funcionario;
	private CRUDPermisosTR crudPermisosTR = new CRUDPermisosTR();
	private ListGridRecord record;

	public PermisosFuncionarioTR() {
		super( DatosFuncionariosDS.getInstance() );
		// Registering the child here lets eventoBoton1 open it later with invocarHijo.
		addTransaction(crudPermisosTR);
		init();
	}

	/**
	 * Reads funcionario and nombre_reporte, so generarFilterItems must already have built them
	 * before the constructor reaches this call; otherwise both are still null.
	 */
	private void init(){
		setTitulo( titulo );
		
		super.showVolverButton();
		

		super.getButton1().setTitle("Registrar Licencia");
		super.getButton1().setWidth(180);
		// Starts disabled because no row is selected yet; cambiaSelectedRecord turns it on and
		// off.
		super.getButton1().setDisabled(true);
		super.getButton1().setIcon("./icon/add.png");
		super.getButton2().setVisible(false);
		super.getButton3().setVisible(false);
		super.getButton4().setVisible(false);
		super.getPdfButton().setVisible(false);
		super.getExcelButton().setVisible(false);
		super.getJasperButton().setVisible(false);
		funcionario.setOnClickClear(true);
		nombre_reporte.setVisible(false);
		
	}
        
        @Override
	protected ListGridSH defineAdminGrid() {
            ListGridSH grid = super.defineAdminGrid();
            grid.setTituloGrilla("Funcionarios");
            return grid;
        }

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
            // Stored even when null, so eventoBoton1 uses the latest selection; the button is
            // disabled for null, so a null record is not passed on.
            record = listGridRecord;
            if( listGridRecord == null ) {
                super.getButton1().disable();
            } else{
                super.getButton1().enable();
            }
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue( titulo );

		funcionario = new CcFuncionarios();

		FormItem[] array = {
			nombre_reporte
			, funcionario
		};
		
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
	protected void eventoBoton1() {
		// Record and action are set first so they are in place when invocarHijo opens the child.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(crudPermisosTR);
	}

}
