/*
 * Lists employees from EstadoActualDS, filtered by a CcFuncionarios picker, and opens
 * CeDetalleUltimosValoresTR for the selected one. cambiaSelectedRecord keeps the selection in
 * record and toggles the Registrar Novedad button. eventoBoton1 then hands that record, with the
 * INICIALIZAR action, to the one child created with this object.
 */
package net.oblabex.nomina.client.mod.transaction.ultimosvalores;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class CabeceraUltimosValoresTR extends FiltroGeneralTR  {
  
  private CcFuncionarios funcionario;
  /**
   * Last selection passed to cambiaSelectedRecord, or null when nothing is selected. eventoBoton1
   * forwards it to the child.
   */
  private ListGridRecord record;
  /**
   * Created once per screen and registered in the constructor, so every click of button 1 reuses
   * the same child instance.
   */
  CeDetalleUltimosValoresTR ceDetalle = new CeDetalleUltimosValoresTR();
  
  public CabeceraUltimosValoresTR() {
    super(EstadoActualDS.getInstance());
    addTransaction(ceDetalle);
    init();
  }
  
  @Override
  protected ListGridSH defineAdminGrid()  {
    ListGridSH grid = super.defineAdminGrid();
    grid.setTituloGrilla("Funcionarios");
    return grid;
  }
  
  private void init()  {
    setTitulo("Registro Novedades Otra Entidad");
    showVolverButton();
    
    getButton1().setTitle("Registrar Novedad");
    getButton1().setWidth(180);
    getButton1().setDisabled(true);
    getButton1().setIcon("./icon/view.png");
    
    getButton2().setVisible(false);
    getButton3().setVisible(false);
    getButton4().setVisible(false);
    
    // Dereferences funcionario, which only generarFilterItems assigns, so init depends on that
    // method having run before it.
    funcionario.setOnClickClear(true);
  }

  protected void cambiaSelectedRecord(ListGridRecord recordAsignado)  {
    record = recordAsignado;
    // Button 1 is enabled only while a row is selected, so eventoBoton1 normally runs with a
    // non-null record.
    if (recordAsignado == null)  {
      getButton1().disable();
      return;
    }
    getButton1().enable();
  }

  protected FormItem[] generarFilterItems()  {
    funcionario = new CcFuncionarios();
    
    return new FormItem[]{funcionario};
  }

  protected FormItem[] filterFechas()  {
    return null;
  }

  protected String defineServicioJasper()  {
    return null;
  }
  
  protected void eventoBoton1()  {
    setRecordItem(record);
    setAccionItem(ConstanteItem.INICIALIZAR);
    invocarHijo(ceDetalle);
  }
}
