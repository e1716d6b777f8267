/*
 * Drives a vacation-request screen. It lists employee rows from CausaVacacionesDS and opens one of
 * three child transactions: register, view or approve requests. Each child receives the selected
 * row with the INICIALIZAR action. The selection handler keeps the last clicked row in `record`
 * and gates the register and view buttons. `init` runs after the three children are attached. It
 * reads the session profile and locks the employee filter to the logged-in document when the
 * profile is not an administrator.
 */
package net.oblabex.nomina.client.mod.report.ingreReten;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.CausaVacacionesDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.transaction.AprobacionSolicitudNovedadVacTR;
import net.oblabex.nomina.client.mod.transaction.NovedadSolicitudVacacionesCreateTR;
import net.oblabex.nomina.client.mod.transaction.NovedadSolicitudVacacionesViewTR;

public class NovedadVacSolitTR extends FiltroGeneralTR{

	/**
	 * Employee filter item. It is assigned only in generarFilterItems, yet init dereferences it,
	 * so generarFilterItems must have run before init.
	 */
	private CcFuncionarios funcionario;
	/**
	 * Last row passed to cambiaSelectedRecord, or null. Every button handler hands it to a child
	 * transaction.
	 */
	private ListGridRecord record;
	private NovedadSolicitudVacacionesViewTR novedadSolicitudVacacionesViewTR;
	/**
	 * Created at field initialisation so it already exists when the constructor registers it as
	 * the first child.
	 */
	private NovedadSolicitudVacacionesCreateTR novedadSolicitudVacacionesCreateTR =new NovedadSolicitudVacacionesCreateTR() ;
	private AprobacionSolicitudNovedadVacTR aprobacionSolicitudNovedadVacTR;
	private CcTextItem id_estado_func;
	private CcTextItem saldo_dias;
	private boolean tag_peril_admin;
	private String numero_documento;
	
	public NovedadVacSolitTR() {
		super(CausaVacacionesDS.getInstance());
		addTransaction(novedadSolicitudVacacionesCreateTR);
		novedadSolicitudVacacionesViewTR=new NovedadSolicitudVacacionesViewTR();
		addTransaction(novedadSolicitudVacacionesViewTR);
		aprobacionSolicitudNovedadVacTR=new AprobacionSolicitudNovedadVacTR();
		addTransaction(aprobacionSolicitudNovedadVacTR);
		// Parametrizacion
		init();
	}
	
	@Override
	protected ListGridSH defineAdminGrid() {
		ListGridSH grid=super.defineAdminGrid();
		grid.setTituloGrilla("Funcionarios");
		return grid;
	}
	
	
	/*
	 * 
	 * Define los titulos los iconos y visualizacion de los botones
	 *   y restringe el funcionario si el usuario no es administrador
	 */
	private void init() {
		//Parametrizar Transaccion
		setTitulo("Registro de Solicitud Novedad de Vacaciones");
		
		//Definir estados de visualizacion de botones
		showVolverButton();
		// Buttons 1 and 2 start disabled and are enabled only by cambiaSelectedRecord. Button 3 is
		// never disabled here.
		getButton1().setTitle("Registrar Solicitudes");		
		getButton1().setWidth(180);
		getButton1().setDisabled(true);
		getButton1().setIcon("./icon/add.png");
		getButton1().setVisible(true);
		getButton2().setTitle("Ver Solicitudes");	
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setVisible(true);
		getButton2().setIcon("./icon/view.png");
		getButton3().setTitle("Aprobar Solicitudes");
		getButton3().setWidth(180);
		getButton3().setIcon("./icon/start.png");
		getButton4().setVisible(false);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		
		// se verifica que tipo de usuario inicia sesion si es administrador
		tag_peril_admin=false;
		// Stored in a field that no shown method reads; the non-admin branch below reads the same
		// property again.
		numero_documento=AppPropertiesHolder.getInstance().getProperty("nitocc");
		String id_perfil=AppPropertiesHolder.getInstance().getProperty("id_perfil");
		String peril_admin=AppPropertiesHolder.getInstance().getPropiedadAplicacion("perfilAdmin").getValue();
		// The admin setting is a comma-separated list of profile ids. For example, "1,4" with
		// id_perfil "4" sets the flag and stops the loop. Pieces are not trimmed, so "1, 4" yields
		// " 4", which would not match "4".
		String[] parts=peril_admin.split(",");
		for (String string : parts) {
			if(id_perfil.equalsIgnoreCase(string)){
				tag_peril_admin=true;
				break;
			}
		}
		
		if(!tag_peril_admin){
			//Se define el numero de documento para asigna como funcionario al usuario logeado
			funcionario.setValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
			// Non-administrators cannot pick another employee: the filter is pre-filled with their
			// own document number and disabled.
			funcionario.setDisabled(true);
		}
		
		funcionario.setOnClickClear(true);
	}
	
	/*
	 * Evento cuando se presiona el boton 1
	 */
	@Override
	protected void eventoBoton1() {
		
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(novedadSolicitudVacacionesCreateTR);
	
	}
	
	/*
	 * Evento cuando se presiona el boton 2
	 */
	@Override
	protected void eventoBoton2() {
			setRecordItem(record);
			setAccionItem(ConstanteItem.INICIALIZAR);
			invocarHijo(novedadSolicitudVacacionesViewTR);
	}
	
	/*
	 * Evento cuando se presiona el boton 3
	 */
	@Override
	protected void eventoBoton3() {
			setRecordItem(record);
			setAccionItem(ConstanteItem.INICIALIZAR);
			invocarHijo(aprobacionSolicitudNovedadVacTR);
	}
	
	/*
	 * Habilita o deshabilita los botones segun el registro seleccionado
	 * 
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		if (listGridRecord == null) {
			getButton1().disable();
			getButton2().disable();
		} else {
			getButton1().enable();
			getButton2().enable();
		    // Registration needs positive remaining days and rownum_ exactly "1". For example,
		    // saldos_dias 5 with rownum_ "2" leaves button 1 disabled, while button 2 stays
		    // enabled.
		    if (record.getAttributeAsInt(CausaVacacionesDS.Fields.saldos_dias.toString())>0 && record.getAttributeAsString("rownum_").equals("1"))
				getButton1().enable();
			else
				getButton1().disable();
		}
	}
	
	protected FormItem[] filterFechas() {
		// Null means this screen has no date filters.
		return null;
	}
	
	
	/* 
	 * Genera los campos del filtro
	 */
	protected FormItem[] generarFilterItems() {
		id_estado_func = new CcTextItem(
				"id_estado_func","Estado Func");
		// Hidden filter sent with the criteria, defaulting to the Estado.NULO value.
		id_estado_func.setDefaultValue(Estado.NULO.getEstado());
		id_estado_func.setVisible(false);
		
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		funcionario.setDisabled(false);

		saldo_dias = new CcTextItem(
				"saldo_dias","Saldo de Dias");
		
		// Hidden filter that always contributes a saldo_dias value of 0 unless changed elsewhere.
		saldo_dias.setDefaultValue(0);
		saldo_dias.setVisible(false);
		
		FormItem[] array = new FormItem[3];
		array[0] = funcionario;
		array[1] = id_estado_func;
		array[2] = saldo_dias;
		
		return array;
	}

	protected String defineServicioJasper() {
		return null;
	}

}
