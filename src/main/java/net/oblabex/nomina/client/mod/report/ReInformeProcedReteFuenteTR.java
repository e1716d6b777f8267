/*
 * Builds the filter panel for the withholding-tax procedure report, with an employee, a procedure
 * type and two multi-select pickers for status and for whether the employee files income tax. Each
 * picker has a hidden companion item that a changed handler rewrites from the picked labels: one
 * gets an Estado code and the other gets a readable name, and both travel with the filter values.
 * generarFilterItems creates every item and inicializar then hides the helper items and wires
 * validation and handlers, so the items must exist before inicializar runs. The report name comes
 * from NovedadProcedReteDS.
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
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.NovedadProcedReteDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoProcedRete;

public class ReInformeProcedReteFuenteTR extends FiltroGeneralTR {

	/**
	 * Also used as the default value of the hidden nombre_reporte item, so the panel title and the
	 * report name stay the same.
	 */
	private static final String titulo= "Informe de Procedimientos de ReteFuente";
	private CcTextItem nombre_reporte;
	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcTipoProcedRete tipoProcedRete;
	private CcTextItem estado;
	/**
	 * Multi-select for Activo/Inactivo. Its picks are turned into the code kept in estado and the
	 * label kept in estado_nombre.
	 */
	private SelectItem estadoCompleto; 
	private CcTextItem estado_nombre;
	private CcTextItem estado_renta;
	/**
	 * Multi-select for the two income-tax labels. Its picks drive estado_renta and
	 * estado_nombre_renta in the same way as the status picker.
	 */
	private SelectItem estadoCompleto_renta; 
	private CcTextItem estado_nombre_renta;
	

	/**
	 * Display labels offered by the status picker. The changed handler also searches the picker's
	 * string value for these exact texts.
	 */
	protected enum Estados {
		ACTIVO("Activo"),INACTIVO("Inactivo");
		private String nombre;

		private Estados(String nombre) {
			this.nombre = nombre;
		}
		public String getNombre() {
			return nombre;
		}
	}
	
	/**
	 * Display labels offered by the income-tax picker. The "1." and "2." prefixes keep either
	 * label from being a substring of the other, so "2.No Declara Renta" does not contain
	 * "1.Declara Renta".
	 */
	protected enum EstadosRenta {
		DECLARA("1.Declara Renta"),NODECLARA("2.No Declara Renta");
		private String nombre;

		private EstadosRenta(String nombre) {
			this.nombre = nombre;
		}
		public String getNombre() {
			return nombre;
		}
	}
	
	public ReInformeProcedReteFuenteTR() {
		super(NovedadProcedReteDS.getInstance());
		// inicializar dereferences items that are built in generarFilterItems. Those fields have
		// no initializers, so values set on them before this body runs are kept.
		inicializar();
	}

	
	public void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		nombre_reporte.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		estado_nombre.setVisible(false);
		// Redraws the form on every change, so the validator and the hidden items are refreshed as
		// the selection changes.
		estadoCompleto.setRedrawOnChange(true);
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				// Rejects an empty selection. This works together with setRequired(true) in
				// generarFilterItems.
				return ReInformeProcedReteFuenteTR.this.estadoCompleto.getValues().length != 0;
			}
		};
		estadoCompleto.setValidators(new Validator[] { val });
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String s = ReInformeProcedReteFuenteTR.this.estadoCompleto.getValueAsString() == null ? "" : ReInformeProcedReteFuenteTR.this.estadoCompleto.getValueAsString();
				String nombreActivo = Estados.ACTIVO.getNombre();
				String nombreInactivo = Estados.INACTIVO.getNombre();
				if (s.contains(nombreActivo) && s.contains(nombreInactivo)) {
					ReInformeProcedReteFuenteTR.this.estado.setValue(Estado.TODOS.getEstado());
					ReInformeProcedReteFuenteTR.this.estado_nombre.setValue("Todos");
				} else if (s.contains(nombreActivo)) {
					ReInformeProcedReteFuenteTR.this.estado.setValue(Estado.TRUE.getEstado());
					ReInformeProcedReteFuenteTR.this.estado_nombre.setValue("Activos");
				} else if (s.contains(nombreInactivo)) {
					ReInformeProcedReteFuenteTR.this.estado.setValue(Estado.FALSE.getEstado());
					ReInformeProcedReteFuenteTR.this.estado_nombre.setValue("Inactivos");
				} else
					ReInformeProcedReteFuenteTR.this.estado.setValue("");
			}
		});
		// Preselects Activo, which matches the defaults given in generarFilterItems (estado TRUE,
		// estado_nombre "Activos").
		estadoCompleto.setValues(new String[] { Estados.ACTIVO.getNombre() });
		

		
		estado_nombre_renta.setVisible(false);
		estadoCompleto_renta.setRedrawOnChange(true);
		CustomValidator val1 = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return ReInformeProcedReteFuenteTR.this.estadoCompleto_renta.getValues().length != 0;
			}
		};
		estadoCompleto_renta.setValidators(new Validator[] { val1 });
		estadoCompleto_renta.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				String s = ReInformeProcedReteFuenteTR.this.estadoCompleto_renta.getValueAsString() == null ? "" : ReInformeProcedReteFuenteTR.this.estadoCompleto_renta.getValueAsString();
				String nombreDeclara = EstadosRenta.DECLARA.getNombre();
				String nombreNoDeclara = EstadosRenta.NODECLARA.getNombre();
				if (s.contains(nombreDeclara) && s.contains(nombreNoDeclara)) {
					ReInformeProcedReteFuenteTR.this.estado_renta.setValue(Estado.TODOS.getEstado());
					ReInformeProcedReteFuenteTR.this.estado_nombre_renta.setValue("Todos");
				} else if (s.contains(nombreDeclara)) {
					ReInformeProcedReteFuenteTR.this.estado_renta.setValue(Estado.TRUE.getEstado());
					ReInformeProcedReteFuenteTR.this.estado_nombre_renta.setValue("Declara Renta");
				} else if (s.contains(nombreNoDeclara)) {
					ReInformeProcedReteFuenteTR.this.estado_renta.setValue(Estado.FALSE.getEstado());
					ReInformeProcedReteFuenteTR.this.estado_nombre_renta.setValue("No Declara Renta");
				} else
					ReInformeProcedReteFuenteTR.this.estado_renta.setValue("");
			}
		});
		estadoCompleto_renta.setValues(new String[] { EstadosRenta.DECLARA.getNombre(), EstadosRenta.NODECLARA.getNombre() });
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte","nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		funcionario = new CcFuncionarios();
		funcionario.setOnClickClear(true);
		// Copies the selected employee's id_tipo_doc into the hidden item, and clears it when no
		// record is selected. The handler reads funcionario_tipdoc only when a change fires, by
		// which time the next statements have assigned it.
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
		funcionario_tipdoc = new CcTextItem("id_tipo_doc","d_tipo_doc");
	    tipoProcedRete = new CcTipoProcedRete();
	    tipoProcedRete.setOnClickClear(true);
		estado_nombre = new CcTextItem("estado_nombre","estado_nombre");
		estado_nombre.setDefaultValue("Activos");
		
		
		final String[] estados = { Estados.ACTIVO.getNombre(), Estados.INACTIVO.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
		// Any click on the picker clears its current selection, so the user picks the options
		// again from scratch.
		estadoCompleto.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				ReInformeProcedReteFuenteTR.this.estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		// Hidden carrier of the status code, named after the data source's estado field. It starts
		// as TRUE to match the preselected Activo.
		estado = new CcTextItem(NovedadProcedReteDS.Fields.estado.toString(), "Estado");
		estado.setDefaultValue(Estado.TRUE.getEstado());
		estado.setVisible(false);

		
		estado_nombre_renta = new CcTextItem("estado_nombre_renta","estado_nombre_renta");
		estado_nombre_renta.setDefaultValue("Todos");
		
		final String[] estados_renta = { EstadosRenta.DECLARA.getNombre(), EstadosRenta.NODECLARA.getNombre() };
		estadoCompleto_renta = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq_renta", "Declara Renta", estados_renta, null);
		estadoCompleto_renta.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				ReInformeProcedReteFuenteTR.this.estadoCompleto_renta.clearValue();
			}
		});
		estadoCompleto_renta.setRequired(true);
		estado_renta = new CcTextItem("declara_renta", "Estado Renta");
		estado_renta.setDefaultValue(Estado.TODOS.getEstado());
		estado_renta.setVisible(false);

		
		// The order of this array is the order in which the items are handed to the filter form.
		FormItem[] array = {nombre_reporte,funcionario,funcionario_tipdoc,tipoProcedRete, estado,estadoCompleto,estado_nombre, estado_renta, estadoCompleto_renta, estado_nombre_renta };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Supplies no date items, so the report is filtered only by the items above.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return NovedadProcedReteDS.getInstance().JASPER_NAME;
	}

}
