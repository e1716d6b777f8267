/*
 * Builds the filter screen for the pension report of employees by contributor type. inicializar
 * dereferences every item that generarFilterItems creates, so those items must already exist when
 * the constructor calls it after super(...). The multi-select status picker drives two hidden
 * items: estado holds the status code and estado_nombre a readable label. The hidden
 * funcionario_tipdoc mirrors the document type of the chosen employee. The report is named through
 * defineServicioJasper.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.InformePensionFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadKardexDS;
import net.oblabex.nomina.client.mod.cc.CCSupTipoCotizante;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class InformePensionFuncionariosTR extends FiltroGeneralTR{
	/**
	 * Static, so its value is already set whenever generarFilterItems reads it, whatever the
	 * construction order.
	 */
	private static final String titulo="Informe Funcionarios Pensiones por Tipo de Cotizante";
	private CcTextItem nombre_reporte;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CCSupTipoCotizante id_suptipo_cotizante;
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	
	/**
	 * Maps each picker option to its visible label. The change handler searches the selection
	 * string for these exact texts, so renaming a label changes which status it yields.
	 */
	protected enum Estados {
		ACTIVO("Activo"), ANULADO("Inactivo");

		private String nombre;

		Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}	
	
	public InformePensionFuncionariosTR(){
		super(InformePensionFuncionariosDS.getInstance());
		inicializar();
	}

	public void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		nombre_reporte.setVisible(false);
		fecha_ini.setRequired(true);
		fecha_fin.setRequired(true);
		// fecha_fin was computed in generarFilterItems from fecha_ini's value at that earlier
		// moment, before this call.
		fecha_ini.updateYearFirstDay();
		
		funcionario_tipdoc.setVisible(false);
		estado_nombre.setVisible(false);
		
		estadoCompleto.setRedrawOnChange(true);

		// Passes only when at least one status is selected, so an empty picker blocks validation.
		CustomValidator val = new CustomValidator() {
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length != 0;
			}
		};

		estadoCompleto.setValidators(val);
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString();
				// A cleared picker can give null, which is treated as empty so it reaches the last
				// branch.
				if (s == null) {
					s = "";
				}
				if (s.contains(Estados.ACTIVO.getNombre())
						&& s.contains(Estados.ANULADO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				} else {
					if (s.contains(Estados.ACTIVO.getNombre())) {
						estado.setValue(Estado.TRUE.getEstado());
						estado_nombre.setValue("Activos");
					} else {
						if (s.contains(Estados.ANULADO.getNombre())) {
							estado.setValue(Estado.FALSE.getEstado());
							estado_nombre.setValue("Anulados");
						} else {
							// With no status selected, estado is blanked while estado_nombre keeps
							// its previous label.
							estado.setValue("");
						}
					}
				}
			}
		});
		
		//Carga los valores por defecto del estado completo
		estadoCompleto.setValues(Estados.ACTIVO.getNombre(),
				Estados.ANULADO.getNombre());		
		
	}
	
	/**
	 * Selecting a result row needs no action on this screen.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	
	}

	/**
	 * Creates and returns the filter items in display order. This is the only place the item
	 * fields are assigned, so inicializar depends on it having run.
	 */
	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		fecha_ini=new CcDateItem("fecha_ini", "Fecha Inicial Pensión", true, true);
		fecha_fin=new CcDateItem("fecha_fin", "Fecha Final Pensión", false, true);
		
		DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);
		// fecha_fin starts 30 days after fecha_ini's current value. For example, 1 March gives 31
		// March.
		fecha_fin.setValue(DateToolSH.addDaysToDateSafe(fecha_ini.getValueAsDate(), 30));
		
		
		funcionario=new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// The handler refers to funcionario_tipdoc, which is created a few lines below. That works
		// because the handler only runs on a later user change.
		funcionario.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {

				// Copies the selected employee's id_tipo_doc into the hidden item, and clears it
				// when no record is selected, so the document type follows the employee choice.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {

					funcionario_tipdoc.setValue(rec
							.getAttributeAsString("id_tipo_doc"));

				} else {
					funcionario_tipdoc.clearValue();
				}

			}
		});
		funcionario_tipdoc=new CcTextItem("id_tipo_doc","d_tipo_doc");
		
		id_suptipo_cotizante = new CCSupTipoCotizante();
		
		estado_nombre = new CcTextItem("estado_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");

		String[] estados = { Estados.ACTIVO.getNombre(),
				Estados.ANULADO.getNombre() };
		// Multi-select picker offering both labels. The handler added in inicializar turns its
		// selection into estado.
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList(
				"estadoLiq", "Estado", estados, null);
		// Any click on the picker empties its selection, so the user picks the statuses again from
		// scratch.
		estadoCompleto.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);

		estado = new CcTextItem(NovedadKardexDS.Fields.estado
				.toString(), "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		
		// The hidden items are returned too, so they are part of the form even though inicializar
		// hides them.
		FormItem[] array = { this.nombre_reporte,
				this.fecha_ini,
				this.fecha_fin,
				this.funcionario,
				this.funcionario_tipdoc,
				this.id_suptipo_cotizante,
				this.estado,
				this.estadoCompleto,
				this.estado_nombre};
		return array;
	}

	/**
	 * Only the two pension dates are exposed as the date filter pair.
	 */
	@Override
	protected FormItem[] filterFechas() {
		FormItem[] array = { this.fecha_ini,
				this.fecha_fin };
		return array;
	}

	/**
	 * Names the report service from the data source singleton's JASPER_NAME.
	 */
	@Override
	protected String defineServicioJasper() {
		return InformePensionFuncionariosDS.getInstance().JASPER_NAME.toString();
		}
}
