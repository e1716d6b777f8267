/*
 * Maintains vacation novelty types in a compound editor and opens ConceptosVacacionesTR for the
 * selected type. Selecting a row enables buttons 2, 3 and 5. Button 4 (Detalles Conceptos) is
 * enabled only when the row's liquida_reint is true. eventoBoton4 builds a fresh child on each
 * click and passes it the selected record.
 */
package net.oblabex.nomina.client.mod.transaction.tiponovedadvaca;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;

public class TipoNovedadVacacionesTR extends CompoundEditorTR {
  
  private GenericTransaction conceptos;
  
  public TipoNovedadVacacionesTR() {
    super(TipoNovedadVacacionesDS.getInstance());
    init();
  }
  
  private void init()  {
    getButton3().setVisible(true);
    
    getButton4().setVisible(true);
    getButton4().setTitle("Detalles Conceptos");
    getButton4().setWidth(170);
    getButton4().setIcon("./icon/view.png");
    getButton4().setDisabled(true);
    
    showVolverButton();
    setTitulo("Tipos de Novedad Vacaciones");
  }
  
  @Override
  protected void cambiaSelectedRecord(ListGridRecord recordAsignado)  {
    // Hides the edit layout on every selection change, before the buttons are reset.
    hideEditLayout(null);
    if (recordAsignado == null)  {
      getButton2().disable();
      getButton3().disable();
      getButton4().disable();
      getButton5().disable();
      return;
    }
    
    getButton2().enable();
    getButton3().enable();
    getButton5().enable();
    // Reads the flag from getSelectedRecord rather than from the argument. For example, a type
    // with liquida_reint false leaves Detalles Conceptos disabled.
    if (getSelectedRecord().getAttributeAsBoolean(TipoNovedadVacacionesDS.Fields.liquida_reint.toString()))  {
      getButton4().enable();
    }
    else  {
      getButton4().disable();
    }
  }

  protected FormItem[] generarFilterItems()  {
    return null;
  }

  protected FormItem[] filterFechas()  {
    return null;
  }

  protected String defineServicioJasper()  {
    return null;
  }
  
  protected void eventoBoton4()  {
    conceptos = new ConceptosVacacionesTR();
    addTransaction(conceptos);
    // Record and INICIALIZAR action are set before invocarHijo because the child's
    // actualizarEstadoItem acts only on that action and reads the record item.
    setRecordItem(getSelectedRecord());
    setAccionItem(ConstanteItem.INICIALIZAR);
    invocarHijo(conceptos);
  }
}
