/*
 * Builds the filter form for a general report of appointments, whose Jasper service name comes
 * from InformeGenNombramientosDS. The superclass constructor has to run generarFilterItems, which
 * creates every item, before inicializar uses those items to hide buttons and helper fields and to
 * attach handlers. Choosing an appointment type writes fixed Estado codes into the hidden titular
 * and encargado items. Choosing an employee copies that employee's document type into the hidden
 * funcionario_tipdoc item. These hidden values then go out with the visible filter values.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformeGenNombramientosDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcSituaAdminNivelDos;

public class ReInformeGenNombramientos extends FiltroGeneralTR {
	
	private static final String titulo = "Informe General de Nombramientos";
	
	//objetos del filtro
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcSituaAdminNivelDos tipo_nombra;
	private CcTextItem titular;
	private CcTextItem encargado;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;

	public ReInformeGenNombramientos() {
		super(InformeGenNombramientosDS.getInstance());
		inicializar();
	}
	
	/**
	 * Every field used here is assigned only in generarFilterItems, so this method depends on that
	 * call having finished inside super(...); called earlier, the first dereference would throw a
	 * NullPointerException.
	 */
	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// Hidden rather than removed, so the item still holds the report title as its default
		// value and stays part of the filter.
		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		tipo_nombra.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// No selection means the field was cleared; titular and encargado are then cleared
				// as well.
				ListGridRecord record = tipo_nombra.getSelectedRecord();
				if (record != null){					
					int id_sa_niv2 = Integer.parseInt(tipo_nombra.getValueAsString());
					switch (id_sa_niv2) {
					case 1:
						titular.setValue(Estado.NULO.getEstado());
						encargado.setValue(Estado.NULO.getEstado());
						break;
					case 2:
						titular.setValue(Estado.NULO.getEstado());
						encargado.setValue(Estado.NOTNULL.getEstado());
						break;
					case 4:
						titular.setValue(Estado.TODOS.getEstado());
						encargado.setValue(Estado.NULO.getEstado());
						break;
					case 10:
						titular.setValue(Estado.NULO.getEstado());
						encargado.setValue(Estado.NULO.getEstado());
						break;
					case 23:
						titular.setValue(Estado.NULO.getEstado());
						encargado.setValue(Estado.NULO.getEstado());
						break;
					}
				} else {
					titular.clearValue();
					encargado.clearValue();
				}
			}
		});
		// A click empties the field without a change event, so it clears titular and encargado too.
		tipo_nombra.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				titular.clearValue();
				encargado.clearValue();
			}
		});
		
		// Holds the selected employee's document type; only the funcionario change handler writes
		// to it.
		funcionario_tipdoc.setVisible(false);
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		//nombre reporte
		nombre_reporte = new CcTextItem("nombre_reporte",
				"nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		//fecha inicio
		fecha_ini = new CcDateItem("fecha_ini","Fecha inicial", true, true);
		
		//fecha fin
		fecha_fin = new CcDateItem("fecha_fin","Fecha final", false, true);
		// Runs only after both date items exist, because it takes both of them.
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		
		//tipo nombramiento
		tipo_nombra = new CcSituaAdminNivelDos();
		// Restricts the selector's records to those whose nombramiento attribute is "1".
		tipo_nombra.addAttributeFilter("nombramiento", "1");
		tipo_nombra.setTitle("Tipo Nombramiento");
		
		// titular and encargado are hidden. Only the tipo_nombra handlers set or clear them.
		titular = new CcTextItem("titular", "Titular");
		titular.setVisible(false);
		encargado = new CcTextItem("encargado", "Encargado");
		encargado.setVisible(false);
		
		//funcionario
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler reads funcionario_tipdoc only when the event fires, so it is fine that the
		// item is created a few lines below. A clear selection empties the copied document type.
		funcionario.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				Record rec = funcionario.getSelectedRecord();
				if (rec != null){
					funcionario_tipdoc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				}else{
					funcionario_tipdoc.clearValue();
				}
			}
		});
		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "d_tipo_doc");
		
		// The array order sets the field order, and only items listed here belong to the filter.
		FormItem[] array = {nombre_reporte, fecha_ini, fecha_fin, tipo_nombra, titular, encargado, funcionario, funcionario_tipdoc};
		return array;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}
	
	@Override
	protected FormItem[] filterFechas() {
		// Hands both date items to the base class so it can treat them as dates when it builds the
		// criteria.
		FormItem[] array = { fecha_ini, fecha_fin };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return InformeGenNombramientosDS.getInstance().JASPER_NAME;
	}
	
}
