/*
 * Defines a general filter screen for the accrued and deducted summary. The superclass receives
 * the data source, and generarFilterItems builds the filters: year, a period filtered by year,
 * plant class, payment form, report type and a withholding flag. Several hidden items mirror the
 * visible choices. The payment-form multi-select is translated into a single estado code and a
 * name, and the withholding checkbox into a 0 or 1 in tag_rete. inicializar configures these items
 * and the buttons, so it must run after they are built. Buttons 2 to 4 request fixed extra
 * reports. The grid groups rows by completo_tipo and shows a summary for each group.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.types.GroupStartOpen;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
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
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.report.ResumenDevenDeducDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;

public class ReResumenDevenDedu extends FiltroGeneralTR  {

	/**
	 * These two strings are the radio options, and defineServicioJasper matches against them to
	 * pick a report.
	 */
	private static final String TIPO_CONCEPTO = "Tipo Concepto";
	private static final String NATURALEZA = "Naturaleza";

	private RadioGroupItem combo;
	private String titulo = "Resumen Devengados y Deducidos";
	private CcTextItem nombre_reporte;

	private CcAnho anho;
	private CcPeriodo periodo;
	
	private CcClasePlanta clase_planta;
	private CcTextItem desc_clase;
	
	private CcTextItem estado;
	private SelectItem estadoCompleto;
	private CcTextItem estado_nombre;
	private BooleanItem retefuente;
	private CcTextItem tag_rete;
	
	/**
	 * The nombre values serve as the pick-list options and as the substrings that the changed
	 * handler looks for in the selection.
	 */
	protected enum Estados {
		
		CHEQUE("Cheque")
		,TRANSFER("Transferencias");
		
		private String nombre;
		
		private Estados(String nombre) {
			this.nombre = nombre;
		}

		public String getNombre() {
			return nombre;
		}
	}

	
	public ReResumenDevenDedu() {
		super(ResumenDevenDeducDS.getInstance());
		
		inicializar();
	}

	/**
	 * Every item used here is dereferenced without a null check, so it depends on
	 * generarFilterItems having built them. nombre_reporte gets its default value and its current
	 * value from titulo.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);

		// The generic report button is hidden, while PDF and Excel are shown and enabled
		// explicitly.
		this.getJasperButton().hide();

		this.getPdfButton().show();
		this.getExcelButton().show();
		this.getPdfButton().setDisabled(false);
		this.getExcelButton().setDisabled(false);

		// Buttons 2, 3 and 4 get titles and icons that match the formats their eventoBoton methods
		// request.
		this.getButton2().show();
		this.getButton2().setTitle("Informe de Acreedores");
		this.getButton2().setWidth(250);
		this.getButton2().setIcon("./buttons/xls.png");

		this.getButton3().show();
		this.getButton3().setTitle("Inf. Presupuestal");
		this.getButton3().setWidth(150);
		this.getButton3().setIcon("./buttons/pdf.png");

		this.getButton4().show();
		this.getButton4().setTitle("Inf. Presupuestal");
		this.getButton4().setWidth(150);
		this.getButton4().setIcon("./buttons/xls.png");

		this.getButton1().hide();

		this.nombre_reporte.setDefaultValue(titulo);
		this.nombre_reporte.setValue(titulo);
		this.nombre_reporte.setVisible(false);
		this.anho.setRequired(true);
		this.anho.setColSpan(4);
		this.periodo.setRequired(true);
		this.estado_nombre.setVisible(false);
		this.estadoCompleto.setRedrawOnChange(true);
		
		// The validator ignores its argument and reads the select item directly. It passes only
		// when at least one payment form is selected.
		CustomValidator val = new CustomValidator() {
			
			@Override
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length != 0;
			}
		};
		
		estadoCompleto.setValidators(new Validator[] { val });
		
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				
				String s = estadoCompleto.getValueAsString();
				if (s == null)
					s = "";
				if (s.contains(Estados.CHEQUE.getNombre() ) && s.contains(Estados.TRANSFER.getNombre()  ))
				{
					estado.setValue(Estado.TODOS.getEstado());
					estado_nombre.setValue("Todos");
				}
				else if (s.contains(Estados.CHEQUE.getNombre()  )){
					estado.setValue(Estado.FALSE.getEstado());
					estado_nombre.setValue("Cheque");
				}
				else if (s.contains(Estados.TRANSFER.getNombre()  )){
					estado.setValue(Estado.TRUE.getEstado());
					estado_nombre.setValue("Transferencia");
				}
				else
					estado.setValue("");
			}
		});
		
		estadoCompleto.setValues(Estados.CHEQUE.getNombre(),Estados.TRANSFER.getNombre()  );
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		anho = new CcAnho();
		anho.setTitle("Vigencia");


		periodo = new CcPeriodo();
		periodo.setName("id_periodo_filtro");
		periodo.setValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		// The period lookup is filtered by the year. Changing the year clears the period, so a
		// period from another year cannot stay selected.
		periodo.addItemFiltro(anho);

		anho.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				periodo.clearValue();
			}
		});
		clase_planta = new CcClasePlanta();
		desc_clase = new CcTextItem("desc_clase", "Desc Clase");
		desc_clase.setVisible(false);

		clase_planta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				desc_clase.setValue(clase_planta.getDisplayValue());
			}
		});
		
		estado_nombre = new CcTextItem("pago_nombre", "estado_nombre");
		estado_nombre.setDefaultValue("Todos");
		
		String[] estados = { Estados.CHEQUE.getNombre(), Estados.TRANSFER.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("pago_comp", "Forma de Pago", estados, null);
		// A click empties the selection, and the custom validator then fails until a payment form
		// is chosen again.
		estadoCompleto.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		
		// This hidden code is kept in step with the payment-form selection by the changed handler
		// in inicializar.
		estado = new CcTextItem("pago", "Estado");
		estado.setDefaultValue(Estado.TODOS.getEstado());
		estado.setVisible(false);
		
		combo = new RadioGroupItem("tipo", "Mostrar reporte PDF/XLS");
		combo.setValueMap(TIPO_CONCEPTO, NATURALEZA);
		combo.setDefaultValue(TIPO_CONCEPTO);
		
		// The checkbox is mirrored as a numeric flag in the hidden tag_rete: 1 when checked, 0
		// otherwise, starting at 0.
		retefuente = new BooleanItem("retefuente", "Func. con Retefuente");
		retefuente.setDefaultValue(false);
		
		tag_rete = new CcTextItem("tag_rete", "tag_rete");
		tag_rete.setDefaultValue(0);
		tag_rete.setVisible(false);
		
		retefuente.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				if(retefuente.getValueAsBoolean())
					tag_rete.setValue(1);
				else
					tag_rete.setValue(0);
					
			}
		});

		FormItem[] array = { nombre_reporte, anho, periodo, clase_planta, desc_clase, estado, estadoCompleto, estado_nombre, combo, retefuente, tag_rete};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The comparison ignores case: "Naturaleza" returns "no_planilla_nom_nat". "Tipo
		// Concepto", null or any other value returns the data source's default report name.
		if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(TIPO_CONCEPTO))
			return ResumenDevenDeducDS.getInstance().JASPER_NAME;
		else if (combo.getValueAsString() != null
				&& combo.getValueAsString().equalsIgnoreCase(NATURALEZA))
			return "no_planilla_nom_nat";
		return ResumenDevenDeducDS.getInstance().JASPER_NAME;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridrecord) {
		
	}
	
	@Override
	protected void eventoBoton2() {
		// Button 2 exports the creditors report as XLS. Buttons 3 and 4 request the same budget
		// report, as PDF and XLS.
		buttonFormat( ConsultaGenerica.FormatJasper.XLS, "no_inf_acreedores", null);
	}

	@Override
	protected void eventoBoton3() {
		buttonFormat( ConsultaGenerica.FormatJasper.PDF, "no_inf_presupuestal", null);
	}
	
	@Override
	protected void eventoBoton4() {
		buttonFormat(ConsultaGenerica.FormatJasper.XLS, "no_inf_presupuestal", null);
	}

	/**
	 * Define el administrador del Grid.
	 * 
	 * @return administrador del grid.
	 */
	@Override
	protected ListGridSH defineAdminGrid() {
		
		// Rows are grouped by completo_tipo, all groups start expanded, and each group shows its
		// own summary row.
		ListGridSH aux = new ListGridSH();
		aux.getListGrid().setDataSource(ResumenDevenDeducDS.getInstance());
		aux.getListGrid().setFields(ResumenDevenDeducDS.getInstance().getFieldsLabel());
		aux.getListGrid().setGroupStartOpen(GroupStartOpen.ALL);
		aux.getListGrid().setGroupByField(ResumenDevenDeducDS.Fields.completo_tipo.toString());
		aux.getListGrid().setShowGroupSummary(true);
		aux.getListGrid().setShowRowNumbers(false);
		
		return aux;
	}

}
