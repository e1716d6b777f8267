package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.client.util.transactions.ConsultaGenerica;

/**
 * Callback that adjusts hidden fields after a lookup and then requests the PDF report.
 */
class ReGenArchivosSIIFPagoBFClosure10 implements DSCallback {

    final ReGenArchivosSIIFPagoBF outer;

    ReGenArchivosSIIFPagoBFClosure10(final ReGenArchivosSIIFPagoBF outer) {
      this.outer = outer;
    }

    public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
      final Record[] datos = response.getData();
      // When the lookup returns rows, the employee value goes into desc_clase and the tipo doc is
      // cleared. When it returns no rows, it goes the other way. A null getData() would throw
      // here.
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
      ReGenArchivosSIIFPagoBF._access$1300(outer, ConsultaGenerica.FormatJasper.PDF, outer.defineServicioJasper(), null);
    }
  }
