/*
 * Shows a form that records a new non-statutory deduction for the employee chosen on the header
 * screen. The filter button is shown with the title Guardar and an ok icon, so it serves as the
 * save action. defineReplaceFieldItem supplies the editors for the deduction fields.
 * actualizarEstadoItem runs after the parent sets the INICIALIZAR action and the record; it shows
 * the employee header and fills the hidden document fields.
 */
package net.oblabex.nomina.client.mod.transaction.deducidosnoley;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.DeducidoNoleyDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class CeDetalleDeducidosNoLeyTR extends FormularioDataSourceTR {
	
	public CeDetalleDeducidosNoLeyTR() {
		super(DeducidoNoleyDS.getInstance());
		inicializar();
	}

	private void inicializar() {

		
		// Inicio parametros
		setVisibleVolverButton(true);

		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		// Botones para Filtro
		
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		
		setTitulo("Registrar Deducido");
	}
	
	@Override
	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				// Without a record there is no employee to attach the deduction to, so the form is
				// left untouched.
				if (getRecordItem() == null) {
					return;
				}
				
				LinkedHashMap<String, String> heads = new LinkedHashMap<String, String>();
				heads.put("Funcionario",
						EstadoActualAllDS.Fields.nombre_completo.toString());
				heads.put("Cargo",
						EstadoActualAllDS.Fields.componente.toString());
				
				createHtmlHead(heads, 1);
				
					// The document type and number come from the employee record and are then
					// hidden, tying the new deduction to that employee without letting the user
					// edit them.
					getFilterForm().getField("id_tipo_doc")
					.setValue(getRecordItem().getAttribute(
									NovedadPersonalDS.Fields.id_tipo_doc.toString()));
					getFilterForm().getField("id_tipo_doc").setVisible(false);
					
					getFilterForm().getField("num_doc")
					.setValue(getRecordItem().getAttribute(
									NovedadPersonalDS.Fields.num_doc.toString()));
					getFilterForm().getField("num_doc").setVisible(false);
				
			}
		}
		
		
	}
	
	@Override
	protected FormItem[] defineReplaceFieldItem() {
		
		CcConceptoNomina concepto = new CcConceptoNomina ();
		
		// Limits concept choices to concept type 3, the same value the annul screen fixes and
		// locks on its concept-type item.
		concepto.addAttributeFilter("id_tipo_concepto", "3");

		CcTextItem num_cuotas = new CcTextItem(DeducidoNoleyDS.Fields.num_cuotas.toString(), "Número de Cuotas");
		num_cuotas.setWidth(50);
		// The key filter lets only digits be typed, so the number of instalments is entered as a
		// whole number.
		num_cuotas.setKeyPressFilter("[0-9]");
		
		CcTextItem cuotas_desc = new CcTextItem(DeducidoNoleyDS.Fields.cuotas_desc.toString(), "Cuotas Descontadas");
		// Hidden and defaulted to 0, so a new deduction starts with no instalments discounted.
		cuotas_desc.setVisible(false);
		cuotas_desc.setDefaultValue(0);
		
		CcTextItem valor_cuota = new CcTextItem(DeducidoNoleyDS.Fields.valor_cuota.toString(), "Valor Cuota");
		valor_cuota.setWidth(150);
		valor_cuota.setMoney(true);
		// Value and percentage both accept decimals, checked by IsFloatValidator, and both are
		// shown as right-aligned money amounts.
		valor_cuota.setValidators(new Validator[]{new IsFloatValidator()});
		valor_cuota.setTextAlign(Alignment.RIGHT);
		
		CcTextItem porcentaje_cuota = new CcTextItem(DeducidoNoleyDS.Fields.porcentaje_cuota.toString(), "Porcentaje Cuota");
		porcentaje_cuota.setWidth(150);
		porcentaje_cuota.setMoney(true);
		porcentaje_cuota.setValidators(new Validator[]{new IsFloatValidator()});
		porcentaje_cuota.setTextAlign(Alignment.RIGHT);
		
		CcTextItem saldo = new CcTextItem(DeducidoNoleyDS.Fields.saldo.toString(), "Saldo");
		saldo.setVisible(false);
		
		CcTextItem id_periodo_ini = new CcTextItem(DeducidoNoleyDS.Fields.id_periodo_ini.toString(), "Periodo Inicial");
		// Start and end periods both default to the current period from the application
		// properties, so a single-period deduction needs no edit here.
		id_periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		CcTextItem id_periodo_fin = new CcTextItem(DeducidoNoleyDS.Fields.id_periodo_fin.toString(), "Periodo Final");
		id_periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
		
		BooleanItem estado = new BooleanItem(DeducidoNoleyDS.Fields.estado.toString(), "Estado");
		// New deductions start active; the annul screen enables its button only for rows whose
		// estado is true.
		estado.setDefaultValue(true);
		
		CcMaeTer acreedor = new CcMaeTer();
		acreedor.setWidth(350);
		acreedor.setColSpan(4);
		
		FormItem[] array = {concepto, num_cuotas, cuotas_desc, valor_cuota, porcentaje_cuota, saldo, id_periodo_ini,
				id_periodo_fin, estado, acreedor};
		
		return array;
	}

	
}
