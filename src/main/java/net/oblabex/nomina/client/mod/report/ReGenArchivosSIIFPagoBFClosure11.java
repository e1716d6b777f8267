package net.oblabex.nomina.client.mod.report;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;

/**
 * Same field adjustment as the PDF and XLS callbacks, but it opens the pagos TXT URL instead of
 * generating a Jasper report.
 */
class ReGenArchivosSIIFPagoBFClosure11 implements DSCallback {

    final ReGenArchivosSIIFPagoBF outer;

    ReGenArchivosSIIFPagoBFClosure11(final ReGenArchivosSIIFPagoBF outer) {
      this.outer = outer;
    }

    public void execute(final DSResponse response, final Object rawData, final DSRequest request) {
      final Record[] datos = response.getData();
      // Rows found: the employee value goes into desc_clase and id_tipo_doc is cleared. No rows:
      // desc_clase is cleared and the employee value goes into id_tipo_doc.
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
      String url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("serviceHtml_url").getValue() + "gen_archivos_siif_pago_bf_pagos/list" + ServicesPropertiesHandler.getInstance().getAdicionalesSF();
      // The criteria are read after the hidden fields are updated, so the new values are included
      // in the URL.
      final Criteria cri = ServicesPropertiesHandler.getInstance().mapDateToCriteria(outer.getFilterForm(), outer.filterFechas());
      // Attribute values are appended without URL encoding.
      for(final String s : cri.getAttributes()) {
        url += ("&" + s + "=" + cri.getAttribute(s));
      }
      Window.open(url, "", "");
    }
  }
