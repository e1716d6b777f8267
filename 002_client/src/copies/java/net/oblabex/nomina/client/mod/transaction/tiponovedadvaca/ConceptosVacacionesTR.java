/*
 * Shows the concepts attached to one vacation novelty type, opened as a child of
 * TipoNovedadVacacionesTR. When it is invoked with INICIALIZAR and a parent record,
 * actualizarEstadoItem puts the parent's id_tipo_nov_vac in two places: as the default of the
 * hidden edit field and in the hidden filter item. It then builds the header from the parent's
 * completo field and filters the list.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovedadvaca;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.ConceptosVacacionesDS;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;

public class ConceptosVacacionesTR extends CompoundEditorTR {
  
  /**
   * Filter item built in generarFilterItems. actualizarEstadoItem later writes the parent's type
   * id into it, so it must exist before that call.
   */
  private CcTextItem idTipNov;
  
  public ConceptosVacacionesTR()  {
    super(ConceptosVacacionesDS.getInstance());
    init();
  }
  
  private void init()  {
    setVisibleVolverButton(true);
    getButton3().setVisible(true);
    // The filter form stays hidden, so its only item is set programmatically and never typed by
    // the user.
    getFilterForm().setVisible(false);
    getFiltrarButton().setVisible(false);
    setTitulo("Detalles de Conceptos");
  }
  
  public void actualizarEstadoItem()  {
    if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR))  {
      if (getRecordItem() != null)  {
        editForm.getField(ConceptosVacacionesDS.Fields.id_tipo_nov_vac.toString()).setDefaultValue(getRecordItem().getAttribute
          (TipoNovedadVacacionesDS.Fields.id_tipo_nov_vac.toString()));
        // Hidden because every new concept takes this id from the parent vacation type rather than
        // from user input.
        editForm.getField(ConceptosVacacionesDS.Fields.id_tipo_nov_vac.toString()).setVisible(false);
        
        idTipNov.setValue(getRecordItem().getAttribute(TipoNovedadVacacionesDS.Fields.id_tipo_nov_vac.toString()));
        
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("Tipo Novedad Vacaciones", TipoNovedadVacacionesDS.Fields.completo.toString());
        createHtmlHead(map, 1);
      }
      // Runs whenever the action is INICIALIZAR, even without a record item. In that case idTipNov
      // keeps whatever value it already held.
      eventoFiltrarTransaction();
    }
  }

  protected FormItem[] generarFilterItems()  {
    idTipNov = new CcTextItem(ConceptosVacacionesDS.Fields.id_tipo_nov_vac.toString(), "Tipo Novedad.");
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
