/*
 * Sets up a compound editor over the schedule-type parameter data source, with no filter or date
 * items, a schedule-type title, and that data source's Jasper name as its report.
 */
package net.oblabex.nomina.client.mod.transaction.tipocaracterizacionFuncionarios;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.TipoHorarioDS;

public class TipoHorarioTR extends CompoundEditorTR {

	public TipoHorarioTR() {
		super(TipoHorarioDS.getInstance(), false);
		init();
	}

	private void init() {
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setVisible(false);
		showVolverButton();
		setTitulo("Tipo horario");
	}

	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// The report name is read from the same data source singleton that is passed to the
		// superclass.
		return TipoHorarioDS.getInstance().JASPER_NAME;
	}

}
