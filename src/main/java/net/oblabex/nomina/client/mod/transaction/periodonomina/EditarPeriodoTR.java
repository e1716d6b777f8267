/*
 * Builds the edit form for an existing payroll period, backed by PeriodoDS. defineReplaceFieldItem
 * creates the form items and keeps the year, the month and three editable dates in fields. The
 * constructor then calls condicionesItems, which attaches change handlers to those stored items,
 * so the items must already exist by then. Year, month, period type, state flags and payment data
 * are read-only. Start, end and news-cutoff dates stay editable and are forced onto the period's
 * year and month. The bloqueo flag given to the constructor decides whether the definitive/lock
 * checkbox is shown.
 */
package net.oblabex.nomina.client.mod.transaction.periodonomina;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.FormItemIfFunction;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

public class EditarPeriodoTR extends FormularioDataSourceTR {

	private CcAnho id_anhos;
	private CcMes id_meses;
	private CcDateItem fecha_ini;
	private CcDateItem fecha_fin;
	private CcDateItem fecha_cierre_nov;
	/**
	 * Copied from the constructor argument and read by the definitivo show-if function each time
	 * the form evaluates it, so the checkbox is visible only while this is true.
	 */
	private boolean bloqueo;

	/**
	 * Crear un nuevo objeto EditarPeriodoTR.
	 * 
	 * @param bloqueo
	 */
	public EditarPeriodoTR(boolean bloqueo) {
		super(PeriodoDS.getInstance());
		this.bloqueo = bloqueo;
		init();
		// condicionesItems dereferences fecha_ini, fecha_fin, fecha_cierre_nov, id_anhos and
		// id_meses, so defineReplaceFieldItem must already have populated them before this call.
		condicionesItems();
	}

	private void init() {
		// The inherited filter button serves as this form's confirm button, so it is relabelled
		// and given an OK icon.
		getFiltrarButton().setTitle("Aceptar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Editar Periodo");
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {
		id_anhos = new CcAnho();
		id_meses = new CcMes();
		fecha_ini = new CcDateItem(PeriodoDS.Fields.fecha_ini.toString(), "Fecha Inicial", true);
		fecha_fin = new CcDateItem(PeriodoDS.Fields.fecha_fin.toString(), "Fecha Final", true);
		// fecha_cierre stays a local, hidden and disabled, and unlike the other three dates it
		// gets no change handler in condicionesItems.
		CcDateItem fecha_cierre = new CcDateItem(PeriodoDS.Fields.fecha_cierre.toString(), "Fecha Cierre", true);
		fecha_cierre_nov = new CcDateItem(PeriodoDS.Fields.fecha_cierre_nov.toString(), "Fecha Cierre Novedades",
				true);
		fecha_cierre.setVisible(false);
		CcTipoPeriodo tipper = new CcTipoPeriodo();
		// Restricts the period-type options to those whose periodica attribute is 0.
		tipper.addAttributeFilter("periodica", "0");

		BooleanItem estado = new BooleanItem(PeriodoDS.Fields.estado.toString(), "Estado");
		BooleanItem activo = new BooleanItem(PeriodoDS.Fields.activo.toString(), "Activo");
		// estado and activo travel with the form but are hidden and disabled, so they cannot be
		// changed from here.
		estado.setVisible(false);
		activo.setVisible(false);

		CcTextItem max_ded_noley = new CcTextItem("max_ded_noley", "Max Ded. No Ley");
		// Only digits can be typed, the default is "0" and the item is required, so validation
		// rejects an empty value.
		max_ded_noley.setKeyPressFilter("[0-9]");
		max_ded_noley.setDefaultValue("0");
		max_ded_noley.setTextAlign(Alignment.RIGHT);
		max_ded_noley.setWidth(100);
		max_ded_noley.setRequired(true);

		CcTextItem nom_adicional = new CcTextItem("nom_adicional", "Nombre Adicional");
		nom_adicional.setWidth(200);
		CcDateItem fecha_pago = new CcDateItem("fecha_pago", "Fecha Pago", false);
		CcTextItem num_doc_pago = new CcTextItem("num_doc_pago", "No. Doc Pago");
		num_doc_pago.setWidth(200);

		
		BooleanItem definitivo = new BooleanItem(PeriodoDS.Fields.definitivo.toString(), "Definitivo/Bloqueo");
		definitivo.setTooltip("Estado definitivo consulta funcionarios, bloqueo de periodo.");
		// The show-if function runs whenever the form re-evaluates visibility. Besides returning
		// the bloqueo field as its answer, it disables the checkbox once it holds true, so a
		// definitive period cannot be unchecked here, while an unchecked one stays editable.
		definitivo.setShowIfCondition(new FormItemIfFunction() {			
			@Override
			public boolean execute(FormItem item, Object value, DynamicForm form) {
				if (definitivo.getValueAsBoolean()){
					definitivo.setDisabled(true);
				}else{
					definitivo.setDisabled(false);
				}
				return bloqueo;
			}
		});
		
		// The treasury date and observation are part of the item array but hidden, so they are
		// never shown in this form.
		CcDateItem fecha_tesoreria = new CcDateItem("fecha_tesoreria", "Fecha Tesorería", false);
		fecha_tesoreria.setVisible(false);
		
		TextAreaItem observ_tesoreria = new TextAreaItem("observ_tesoreria", "Observ. Tesorería");
		observ_tesoreria.setHeight(45);
		observ_tesoreria.setLength(2000);
		observ_tesoreria.setVisible(false);
		observ_tesoreria.setColSpan(4);
		
		// After these calls, only the three dates, max_ded_noley, nom_adicional and definitivo
		// (when shown) remain editable.
		id_anhos.setDisabled(true);
		id_meses.setDisabled(true);
		fecha_ini.setDisabled(false);
		fecha_fin.setDisabled(false);
		fecha_cierre.setDisabled(true);
		fecha_cierre_nov.setDisabled(false);
		tipper.setDisabled(true);
		estado.setDisabled(true);
		activo.setDisabled(true);
		fecha_pago.setDisabled(true);
		num_doc_pago.setDisabled(true);
		

		// Array order is the display order of the items in the form.
		FormItem[] array = { id_anhos, id_meses, fecha_ini, fecha_fin, fecha_cierre, fecha_cierre_nov, tipper, estado,
				activo, max_ded_noley, 
				nom_adicional, fecha_pago, 
				num_doc_pago, definitivo, fecha_tesoreria, observ_tesoreria };

		return array;
	}

	/**
	 * ChangedHandlers que ajustan las fechas al año y mes del periodo y
	 * validan su orden respecto a la fecha inicial y final.
	 */
	private void condicionesItems() {
		// Keeps only the day of the picked date and rebuilds the value as year-month-day from the
		// read-only year and month selectors through DateToolSH.invertFormat. For example, picking
		// day 15 in any month yields day 15 of the period's own month.
		fecha_ini.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				fecha_ini.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-"
						+ id_meses.getValueAsString() + "-" + DateToolSH.getDay(fecha_ini.getValueAsDate())));

				// A compareTo result above 0 means the start falls after the end. The callback
				// ignores the user's answer and always copies the end date into the start and
				// refocuses it, so start and end become equal.
				if (fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate()) > 0) {

					SC.confirm(fecha_ini.getTitle(),
							"Fecha no puede ser mayor a " + fecha_fin.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_ini.setValue(fecha_fin.getValueAsDate());
									fecha_ini.focusInItem();
								}
							});
				}
			}
		});

		// Same rebuild as the start date. If the result lies before the start, the callback copies
		// the start date in, whatever the user answers.
		fecha_fin.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				fecha_fin.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString() + "-"
						+ id_meses.getValueAsString() + "-" + DateToolSH.getDay(fecha_fin.getValueAsDate())));

				if (fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_fin.getTitle(),
							"La fecha no puede ser menor a " + fecha_ini.getValueAsStringOblaBex(),
							new BooleanCallback() {

								@Override
								public void execute(Boolean value) {
									fecha_fin.setValue(fecha_ini.getValueAsDate());
									fecha_fin.focusInItem();
								}
							});
				}
			}
		});
		
		// The news-cutoff date is pinned to the period month the same way, and it is checked only
		// against the start date, never against the end date.
		fecha_cierre_nov.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				fecha_cierre_nov.setValue(DateToolSH.invertFormat(id_anhos.getValueAsString()+"-"+
															id_meses.getValueAsString() + "-" +
															DateToolSH.getDay(fecha_cierre_nov.getValueAsDate())));

				if (fecha_cierre_nov.getValueAsDate().compareTo(fecha_ini.getValueAsDate()) < 0) {
					SC.confirm(fecha_cierre_nov.getTitle(), "La fecha no puede ser menor a "+
							fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
						
						@Override
						public void execute(Boolean value) {
							fecha_cierre_nov.setValue(fecha_ini.getValueAsDate());
							fecha_cierre_nov.focusInItem();
						}
					});
				}
			}
		});
	}
}
