/*
 * Form for registering a new voluntary deduction in DeducidoNoleyDS for the employee picked on the
 * parent screen. The filter form holds the entry fields, and its filter button is relabelled
 * Guardar. actualizarEstadoItem fills the hidden employee keys from the record it is passed.
 * defineReplaceFieldItem supplies the items for the remaining fields, with their defaults and
 * input rules.
 */
package net.oblabex.nomina.client.mod.transaction.deducidosnoley;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.DeducidoNoleyDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualAllDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;
import net.oblabex.nomina.client.mod.transaction.NovAnticipoCesDS;

public class CeDetalleDeducidosNoLeyTR extends FormularioDataSourceTR {

	public CeDetalleDeducidosNoLeyTR() {
		super(DeducidoNoleyDS.getInstance());
		inicializar();
	}
	
	private void inicializar(){
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Deducido");
	}
	
	
	public void actualizarEstadoItem() {
		if (getPadre() != null) {
			// Only the INICIALIZAR action with a record sets the header and the keys; unlike the
			// list screen, this method starts no fetch.
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> cabecera = new LinkedHashMap<String, String>();
					cabecera.put("Funcionario", EstadoActualAllDS.Fields.nombre_completo.toString());
					cabecera.put("Cargo", EstadoActualAllDS.Fields.componente.toString());
					this.createHtmlHead(cabecera, 1);
					// The form must contain fields named id_tipo_doc and num_doc. They take their
					// values from the parent's record and are then hidden from the user.
					getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
					getFilterForm().getField("id_tipo_doc").setVisible(false);
					getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
					getFilterForm().getField("num_doc").setVisible(false);
				}
			}
		}
	}
	
	@Override
	   protected FormItem[] defineReplaceFieldItem() {
	      CcConceptoNomina concepto= new CcConceptoNomina();
	      // Only concepts whose id_tipo_concepto is 3 are offered, the same type the deductions
	      // list fixes in its filter.
	      concepto.addAttributeFilter("id_tipo_concepto","3");
	      
	      CcTextItem num_cuotas = new CcTextItem(DeducidoNoleyDS.Fields.num_cuotas.toString(), "Número de Cuotas");
	      num_cuotas.setWidth(50);
	   	  // Only digit keys are accepted, so the count cannot be typed with a sign or a decimal
	   	  // point.
	   	  num_cuotas.setKeyPressFilter("[0-9]");
	   	  
	      CcTextItem cuotas_desc = new CcTextItem(DeducidoNoleyDS.Fields.cuotas_desc.toString(), "Cuotas Descontadas");
	      cuotas_desc.setVisible(false);
	      // Hidden and set to 0 by default, so a new deduction starts with no instalments counted
	      // as taken.
	      cuotas_desc.setDefaultValue(0);
	      
	      CcTextItem valor_cuota = new CcTextItem(DeducidoNoleyDS.Fields.valor_cuota.toString(), "Valor Cuota");
	      valor_cuota.setWidth(150);
	      valor_cuota.setMoney(true);
	      // Each amount only has to parse as a float; nothing here ties the value, percentage and
	      // total to one another.
	      valor_cuota.setValidators(new Validator[] { new IsFloatValidator() });
	      valor_cuota.setTextAlign(Alignment.RIGHT);
	      
	      CcTextItem porcentaje_cuota = new CcTextItem(DeducidoNoleyDS.Fields.porcentaje_cuota.toString(), "Porcentaje Cuota");
	      porcentaje_cuota.setWidth(150);
	      porcentaje_cuota.setMoney(true);
	      porcentaje_cuota.setValidators(new Validator[] { new IsFloatValidator() });
	      porcentaje_cuota.setTextAlign(Alignment.RIGHT);
	      
	      CcTextItem saldo = new CcTextItem(DeducidoNoleyDS.Fields.saldo.toString(), "Saldo");
	      // Hidden and given no default, so this form leaves saldo without a value.
	      saldo.setVisible(false);
	      
	      CcTextItem id_periodo_ini = new CcTextItem(DeducidoNoleyDS.Fields.id_periodo_ini.toString(), "Periodo Inicial");
	      // Start and end both default to the current id_periodo property, so unless edited they
	      // name the same period.
	      id_periodo_ini.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
	      
	      CcTextItem id_periodo_fin = new CcTextItem(DeducidoNoleyDS.Fields.id_periodo_fin.toString(), "Periodo Final");
	      id_periodo_fin.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
	      
	      BooleanItem estado = new BooleanItem(DeducidoNoleyDS.Fields.estado.toString(), "Estado");
	      // New deductions start active, which makes them eligible for Anular on the list screen.
	      estado.setDefaultValue(true);
	      
	      CcMaeTer acreedor= new CcMaeTer();
	      acreedor.setWidth(350);
	      
	      CcTextItem total_ded = new CcTextItem(DeducidoNoleyDS.Fields.total_ded.toString(), "Total Deducido");
	      total_ded.setWidth(150);
	      total_ded.setMoney(true);
	      total_ded.setValidators(new Validator[] { new IsFloatValidator() });
	      total_ded.setTextAlign(Alignment.RIGHT);
	      
	      // The field name is taken from NovAnticipoCesDS, and the value is limited to 20
	      // characters.
	      CcTextItem doc_soporte = new CcTextItem(NovAnticipoCesDS.Fields.doc_soporte.toString(), "Doc. Soporte");
	      doc_soporte.setLength(20);
	      doc_soporte.setWidth(150);
	      
	      
	      // The support date is optional, is typed as free text without date enforcement, and
	      // starts empty.
	      CcDateItem fecha_soporte = new CcDateItem(NovedadPersonalDS.Fields.fecha_soporte.toString(), "Fecha Soporte", false);
	      fecha_soporte.setRequired(false);
	      fecha_soporte.setUseTextField(true);
	      fecha_soporte.setEnforceDate(false);
	      fecha_soporte.setValue((String) null);
	      
	      FormItem[] items = { concepto, num_cuotas, cuotas_desc, valor_cuota,porcentaje_cuota,saldo,id_periodo_ini,id_periodo_fin,estado,acreedor,total_ded,doc_soporte, fecha_soporte};
	      return items;
	      
	   }


}
