package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.SepararAgrupRecDS;

/**
 * Modal actions for the separation by financing type. form and destino are set in
 * defineCuerpoWinModal, so eventoAceptar must not run before the body has been built.
 */
class ReGenArchivosSIIFPagoBFClosure12 implements WinModalAcciones {

    private DynamicForm form;
    private CcTextItem destino;
    final ReGenArchivosSIIFPagoBF outer;

    ReGenArchivosSIIFPagoBFClosure12(final ReGenArchivosSIIFPagoBF outer) {
      this.outer = outer;
    }

    public void postDraw() {
    }

    public boolean permiteCancelar() {
      return true;
    }

    public void eventoCancelar() {
    }

    public void eventoAceptar(final WinModal winModal) {
      if (form.validate()) {
        // The window is destroyed before the asynchronous call, so any feedback appears only as
        // messages.
        winModal.winModalDestroy();
        final Record record = new Record();
        record.setAttribute("id_periodo_filtro", outer.periodo.getValueAsString());
        record.setAttribute("tope_nacion", destino.getValueAsString());
        SepararAgrupRecDS.getInstance().addData(record, new DSCallback() {
          public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
            // Errors are shown for every status except -100. Any non-zero status, including -100,
            // skips the success message and the refresh. Zero means success.
            if (response.getStatus() != DSResponse.STATUS_SERVER_TIMEOUT) {
              WinModalError.mostrarMensaje(response, rawData, request);
            }
            if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
              return;
            }
            AlertMessagePanel.getInstance().successfulMessage("Separación exitosa.");
            // The transaction filter runs again so the grid shows the result of the separation.
            outer.eventoFiltrarTransaction();
          }
        });
      }
    }

    public String defineTituloWinModal() {
      return "Separación por Tipo Financiación";
    }

    public Canvas defineCuerpoWinModal() {
      form = new DynamicForm();
      destino = new CcTextItem("tope_nacion", "Valor Tope Nación");
      destino.setWidth(150);
      destino.setMoney(true);
      // Accepts digits only. The default of 0 means no tope applies.
      destino.setKeyPressFilter("[0-9]");
      destino.setDefaultValue(Integer.valueOf(0));
      destino.setRequired(true);
      destino.setTooltip("Valor tope para validación de separacion del tipo de financiación; 0-si no aplica.");
      form.setFields(new FormItem[] { destino });
      return form;
    }
  }
