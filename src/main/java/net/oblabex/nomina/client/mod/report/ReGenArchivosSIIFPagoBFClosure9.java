package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Callback that adjusts hidden fields after a lookup and then requests the XLS report.
 */
class ReGenArchivosSIIFPagoBFClosure9 implements DSCallback {

    final ReGenArchivosSIIFPagoBF outer;

    ReGenArchivosSIIFPagoBFClosure9(final ReGenArchivosSIIFPagoBF outer) {
      this.outer = outer;
    }

    public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
      final Record[] datos = response.getData();
      // Rows returned means the employee value goes into desc_clase. An empty result means it goes
      // into id_tipo_doc. The other field is cleared either way.
      if (datos.length > 0) {
        ReGenArchivosSIIFPagoBF._access$800(outer).clearValue();
        if (ReGenArchivosSIIFPagoBF._access$700(outer).getValue() != null) {
          ReGenArchivosSIIFPagoBF._access$900(outer).setValue(ReGenArchivosSIIFPagoBF._access$700(outer).getValueAsString());
        }
      } else {
        ReGenArchivosSIIFPagoBF._access$900(outer).clearValue();
        if (ReGenArchivosSIIFPagoBF._access$700(outer).getValue() != null) {
          ReGenArchivosSIIFPagoBF._access$800(outer).setValue(ReGenArchivosSIIFPagoBF._access$700(outer).getValueAsString());
        }
      }
      ReGenArchivosSIIFPagoBF._access$1200(outer, ConsultaGenerica.FormatJasper.XLS, outer.defineServicioJasper(), null);
    }
  }
