/*
 * Shows the concepts attached to one Kardex novelty type, opened as a child of
 * TipoNovedadKardexTR. When it is invoked with INICIALIZAR and a parent record,
 * actualizarEstadoItem puts the parent's id_tip_nov_ka in two places: as the default of the hidden
 * edit field and in the hidden filter item. It then builds the header from the parent's completo
 * field and filters the list.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovedadkardex;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.ConceptosKardexDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadKardexDS;

public class ConceptosKardexTR extends CompoundEditorTR {
  
  /**
   * Filter item built in generarFilterItems. actualizarEstadoItem writes the parent's type id into
   * it, so it must exist before that call.
   */
  private CcTextItem idTipNov;
  
  public ConceptosKardexTR()  {
    super(ConceptosKardexDS.getInstance(), false);
    init();
  }
  
  private void init()  {
    setVisibleVolverButton(true);
    getButton3().setVisible(true);
    // The filter form stays hidden, so its only item is filled in code and never typed by the
    // user.
    getFilterForm().setVisible(false);
    getFiltrarButton().setVisible(false);
    setTitulo("Detalles de Conceptos");
  }
  
  public void actualizarEstadoItem()  {
    if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR))  {
      if (getRecordItem() != null)  {
        editForm.getField(ConceptosKardexDS.Fields.id_tip_nov_ka.toString()).setDefaultValue(getRecordItem().getAttribute
          (TipoNovedadKardexDS.Fields.id_tip_nov_ka.toString()));
        // Hidden because every new concept takes this id from the parent type rather than from
        // user input.
        editForm.getField(ConceptosKardexDS.Fields.id_tip_nov_ka.toString()).setVisible(false);
        
        idTipNov.setValue(getRecordItem().getAttribute(TipoNovedadKardexDS.Fields.id_tip_nov_ka.toString()));
        
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("Tipo Novedad Kardex", TipoNovedadKardexDS.Fields.completo.toString());
        createHtmlHead(map, 1);
      }
      // Runs whenever the action is INICIALIZAR, even without a record item. In that case idTipNov
      // keeps whatever value it already held.
      eventoFiltrarTransaction();
    }
  }

  protected FormItem[] generarFilterItems()  {
    idTipNov = new CcTextItem(ConceptosKardexDS.Fields.id_tip_nov_ka.toString(), "Tipo Novedad.");
    idTipNov.setVisible(true);
    
    return new FormItem[]{idTipNov};
  }

  protected FormItem[] filterFechas()  {
    return null;
  }

  protected String defineServicioJasper()  {
    return null;
  }
}
