/*
 * Captures a concept, a money value and observations against UltimosValoresDS for the employee
 * chosen in CabeceraUltimosValoresTR. defineReplaceFieldItem supplies the three form items, and
 * the filter button is presented to the user as Guardar. On INICIALIZAR with a record,
 * actualizarEstadoItem does two things. It shows the employee's name and position in the header.
 * It also copies the record's document type and number into hidden filter-form fields, so the
 * entry is tied to that employee.
 */
package net.oblabex.nomina.client.mod.transaction.ultimosvalores;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.Validator;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.ds.transaction.UltimosValoresDS;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;

public class CeDetalleUltimosValoresTR extends FormularioDataSourceTR {
  
  public CeDetalleUltimosValoresTR() {
    super(UltimosValoresDS.getInstance());
    inicializar();
  }
  
  private void inicializar()  {
    setVisibleVolverButton(true);
    getButton3().setVisible(false);
    getButton4().setVisible(false);
    
    // Filter form and button stay visible. The button is retitled Guardar with an ok icon instead
    // of its filtering label.
    getFilterForm().setVisible(true);
    getFiltrarButton().setVisible(true);
    getFiltrarButton().setTitle("Guardar");
    getFiltrarButton().setIcon("./icon/ok.png");
    
    setTitulo("Registrar Deducido - Ultimo Valor Pagado");
  }

  protected FormItem[] defineReplaceFieldItem()  {
    CcConceptoNomina concepto = new CcConceptoNomina();
    // Limits the concept picker to concepts whose id_tipo_concepto attribute equals "1".
    concepto.addAttributeFilter("id_tipo_concepto", "1");
    
    CcTextItem valor = new CcTextItem(UltimosValoresDS.Fields.valor.toString(), "Valor");
    valor.setWidth(150);
    valor.setMoney(true);
    // IsFloatValidator rejects text that does not parse as a number, for example "abc".
    valor.setValidators(new Validator[]{new IsFloatValidator()});
    valor.setTextAlign(Alignment.RIGHT);
    
    CcTextItem observaciones = new CcTextItem(UltimosValoresDS.Fields.observaciones.toString(), "Observaciones");
    // Observations are capped at 1000 characters and shown in a taller box than the single-line
    // value.
    observaciones.setLength(1000);
    observaciones.setWidth(300);
    observaciones.setHeight(100);
    
    return new FormItem[]{concepto, valor, observaciones};
  }
  
  public void actualizarEstadoItem()  {
    if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR))  {
      if (getRecordItem() != null)  {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Labels map to EstadoActualDS field names because the record item is a row of the
        // parent's EstadoActualDS grid. LinkedHashMap keeps Funcionario before Cargo.
        map.put("Funcionario", net.oblabex.nomina.client.ds.transaction.EstadoActualDS.Fields.nombre_completo.toString());
        map.put("Cargo", net.oblabex.nomina.client.ds.transaction.EstadoActualDS.Fields.componente.toString());
        createHtmlHead(map, 1);
        
        // The employee's document type and number are set from the record and hidden, so the user
        // cannot change which employee the entry belongs to.
        getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
        getFilterForm().getField("id_tipo_doc").setVisible(false);
        
        getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
        getFilterForm().getField("num_doc").setVisible(false);
      }
    }
  }
  
  
}
