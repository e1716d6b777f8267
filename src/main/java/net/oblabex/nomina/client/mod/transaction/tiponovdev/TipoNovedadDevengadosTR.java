package net.oblabex.nomina.client.mod.transaction.tiponovdev;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadDevengadosDS;

/**
 * 
 * @brief Transaccion para mantenimiento de Tipos de Novedades de Devengados
 *        Adicionales
 * 
 */
public class TipoNovedadDevengadosTR extends CompoundEditorTR {

	private GenericTransaction conceptos;

	public TipoNovedadDevengadosTR() {
		super(TipoNovedadDevengadosDS.getInstance(), false);
		init();
	}

	private void init() {
		getButton3().setVisible(true);

		// Button 4 is shown here and starts disabled, so eventoBoton4 does not run from it until
		// the button is enabled elsewhere.
		getButton4().setVisible(true);
		getButton4().setTitle("Detalles Conceptos");
		getButton4().setWidth(170);
		getButton4().setIcon("./icon/view.png");
		getButton4().setDisabled(true);

		showVolverButton();

		this.setTitulo("Tipos de Novedad Devengados Adicionales");
	}

	protected FormItem[] generarFilterItems() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

	protected void eventoBoton4() {
		// A new child is built and added each time the action runs.
		conceptos = new ConceptosDevengadosTR();
		addTransaction(conceptos);
		// The selected row becomes the record item; ConceptosDevengadosTR reads
		// id_tipo_nov_ded_adic from it to prefill and filter.
		setRecordItem(getSelectedRecord());
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(conceptos);
	}
}
