/*
 * Sets up a compound editor over the disability-type parameter data source, with no filter or date
 * items, a disability-types title, and that data source's Jasper name as its report.
 */
package net.oblabex.nomina.client.mod.transaction.tipocaracterizacionFuncionarios;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.TipoDiscapacidadDS;

public class TipoDiscapacidadTR extends CompoundEditorTR {

	public TipoDiscapacidadTR() {
		super(TipoDiscapacidadDS.getInstance(), false);
		init();
	}

	private void init() {
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setVisible(false);
		showVolverButton();
		setTitulo("Tipos de discapacidad");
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
		// superclass constructor.
		return TipoDiscapacidadDS.getInstance().JASPER_NAME;
	}

}
