/*
 * Builds the entry form for a new payroll period on the period data source and relabels the
 * inherited filter button as the save action. The constructor binds the form to PeriodoDS and then
 * runs init. The item builder returns the period type, year, month, the four dates, hidden status
 * flags and a numeric limit. Hidden flags default to true, so a new period is submitted both open
 * and active without the user setting them.
 */
package net.oblabex.nomina.client.mod.transaction.periodonomina;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.parametricas.PeriodoDS;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcMes;
import net.oblabex.nomina.client.mod.cc.CcTipoPeriodo;

/**
 * Transaccion para crear un nuevo Periodo de Nomina.
 */
public class CrearPeriodoTR extends FormularioDataSourceTR {

	/** Constructor General */
	public CrearPeriodoTR() {
		// Binds the form to the period data source, so the field names taken from PeriodoDS.Fields
		// must match that source's fields.
		super(PeriodoDS.getInstance());

		// Runs after super so the inherited button and title widgets exist before they are
		// relabelled.
		init();

	}

	/** Configura botones de la pantalla */
	private void init() {

		// The inherited filter button is reused as the save action for this screen; only its title
		// and icon change.
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Crear Periodo");

	}

	/**
	 * Inicializa items para el Layout.
	 * */
	@Override
	protected FormItem[] defineReplaceFieldItem() {

		// ///Separando los FormItems
		
		CcAnho id_anhos = new CcAnho();
		CcMes id_meses = new CcMes();
		
		CcDateItem fecha_ini = new CcDateItem(PeriodoDS.Fields.fecha_ini
				.toString(), "Fecha Inicial", true);
		CcDateItem fecha_fin = new CcDateItem(PeriodoDS.Fields.fecha_fin
				.toString(), "Fecha Final", true);
		CcDateItem fecha_cierre = new CcDateItem(PeriodoDS.Fields.fecha_cierre
				.toString(), "Fecha Cierre", true);
		CcDateItem fecha_cierre_nov = new CcDateItem(
				PeriodoDS.Fields.fecha_cierre_nov.toString(),
				"Fecha Cierre Novedades", true);

		// The closing date is part of the record but is not entered when a period is created, so
		// it stays hidden.
		fecha_cierre.setVisible(false);

		CcTipoPeriodo tipper = new CcTipoPeriodo();
		// Only period types whose periodica attribute is "0" are offered, so this form creates
		// non-periodic periods.
		tipper.addAttributeFilter("periodica", "0");

		BooleanItem estado = new BooleanItem(PeriodoDS.Fields.estado.toString(),
				"Estado");
		BooleanItem activo = new BooleanItem(PeriodoDS.Fields.activo.toString(),
				"Activo");

		// Both flags default to true while hidden, so every period saved from this form starts
		// with estado and activo set.
		estado.setDefaultValue(true);
		activo.setDefaultValue(true);

		estado.setVisible(false);
		activo.setVisible(false);

		CcTextItem max_ded_noley = new CcTextItem("max_ded_noley", "Max Ded. No Ley");
		// The key filter accepts digits only, and the default "0" satisfies the required check if
		// the user types nothing.
		max_ded_noley.setKeyPressFilter("[0-9]");
		max_ded_noley.setDefaultValue("0");
		max_ded_noley.setTextAlign(Alignment.RIGHT);
		max_ded_noley.setWidth(100);
		max_ded_noley.setRequired(true);

		// Every item built above is returned here, including the hidden ones, so their values
		// still travel with the form.
		FormItem[] array = { tipper, id_anhos, id_meses, fecha_ini, fecha_fin,
				fecha_cierre, fecha_cierre_nov, estado, activo, max_ded_noley };

		return array;

	}
}
