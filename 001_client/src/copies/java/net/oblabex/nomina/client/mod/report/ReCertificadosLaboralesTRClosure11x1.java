/*
 * Handles a click on a grid row by assembling the full set of certificate report parameters: row
 * values, every estado_* option of the owning screen, and a tag. When a report is selected, it
 * opens a modal that asks where the certificate is addressed. Accepting validates the single
 * destino field, closes the window and stores destino in the record under the field's name. When
 * estado_hist is "1", a NorhdpmfDS fetch by estado_hist and num_doc runs first, and the report
 * call through _access$2500 waits for its reply; otherwise _access$2600 is called at once. Both
 * calls use PDF format and the selected report's value.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.report.NorhdpmfDS;

class ReCertificadosLaboralesTRClosure11x1 implements ClickHandler {

	/**
	 * Row the handler was created for; supplies periodo, num_doc, id_tipo_doc and the three
	 * amounts copied below.
	 */
	final Record finalRecord;
	final ReCertificadosLaboralesTRClosure11 parent;

	ReCertificadosLaboralesTRClosure11x1(ReCertificadosLaboralesTRClosure11 o, Record record) {
		parent = o;
		finalRecord = record;
	}

	public void onClick(ClickEvent e) {
		Record rec = new Record();
		rec.setAttribute("periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
		rec.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
		rec.setAttribute("nombre_periodo", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
		rec.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(), finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
		rec.setAttribute("valor", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
		rec.setAttribute("valor_prim", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_prim.toString()));
		rec.setAttribute("valor_sum_total", finalRecord.getAttribute(CertificadosLaboralesDS.Fields.valor_sum_total.toString()));
		rec.setAttribute("estado_sal", parent.tr.estado_sal.getValue());
		rec.setAttribute("estado_prim", parent.tr.estado_prim.getValue());
		rec.setAttribute("estado_rec", parent.tr.estado_rec.getValue());
		rec.setAttribute("estado_fun", parent.tr.estado_fun.getValue());
		rec.setAttribute("estado_hist", parent.tr.estado_hist.getValue());
		rec.setAttribute("estado_mancoor", parent.tr.estado_mancoor.getValue());
		rec.setAttribute("estado_sinvin", parent.tr.estado_sinvin.getValue());
		rec.setAttribute("estado_licnorem", parent.tr.estado_licnorem.getValue());
		rec.setAttribute("estado_horlab", parent.tr.estado_horlab.getValue());
		rec.setAttribute("estado_pervac", parent.tr.estado_pervac.getValue());
		rec.setAttribute("estado_tipcont", parent.tr.estado_tipcont.getValue());
		rec.setAttribute("estado_hortra", parent.tr.estado_hortra.getValue());
		// The tag comes from the selector reached through _access$2300, the same one used as
		// id_certificacion in the signed-certificate list.
		rec.setAttribute("tag", ReCertificadosLaboralesTR._access$2300(parent.tr).getValue());

		// Without a selected report, rec is built but nothing else happens. nombre_reporte takes
		// the selector's display text, while the report call below uses its stored value.
		if(ReCertificadosLaboralesTR._access$1800(parent.tr).getValue()!= null){
			rec.setAttribute("nombre_reporte", ReCertificadosLaboralesTR._access$1800(parent.tr).getDisplayValue());
			WinModal modal = new WinModal();
			modal.setWinModalAcciones( new WinModalAcciones() {
				
				// form and destino stay null until defineCuerpoWinModal runs, so eventoAceptar
				// relies on the modal having built its body first.
				private DynamicForm form;
			      CcTextItem destino;
				
				
				@Override
				public void postDraw() {
					
				}
				
				@Override
				public boolean permiteCancelar() {
					return true;
				}
				
				@Override
				public void eventoCancelar() {
					
				}
				
				@Override
				public void eventoAceptar(WinModal winModal) {
					// Nothing happens while the form fails validation; the window is destroyed
					// only after a successful check, before any data request.
					if(form.validate()) {
						winModal.winModalDestroy();
						
						// estado_hist must hold a value here, since toString is called on it
						// directly; only the exact text "1", in any case, takes the fetch path.
						if(parent.tr.estado_hist.getValue().toString().equalsIgnoreCase("1")){
							Criteria criteria=new Criteria();
							criteria.addCriteria("estado_hist", parent.tr.estado_hist.getValue().toString());
							criteria.addCriteria(CertificadosLaboralesDS.Fields.num_doc.toString(),finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
							// The response is not read; the fetch only delays the report call
							// until the server answers.
							NorhdpmfDS.getInstance().fetchData(criteria,new DSCallback() {
								
								@Override
								public void execute(DSResponse response, Object rawData,
										DSRequest request) {
									// destino is read when the callback fires, after the window
									// was destroyed, and is added to rec under the item's name
									// "destino".
									rec.setAttribute(destino.getName(), destino.getValueAsString());
									 ReCertificadosLaboralesTR._access$2500(parent.tr, ConsultaGenerica.FormatJasper.PDF, ReCertificadosLaboralesTR._access$1800(parent.tr).getValue().toString(), rec);
								}
							});
						}else{
						// Same step as in the callback, but run at once, followed by the other
						// report accessor.
						rec.setAttribute(destino.getName(), destino.getValueAsString());
						 ReCertificadosLaboralesTR._access$2600(parent.tr, ConsultaGenerica.FormatJasper.PDF, ReCertificadosLaboralesTR._access$1800(parent.tr).getValue().toString(), rec);
						}
						
						}
				}
				
				@Override
				public String defineTituloWinModal() {
					 return "Certificado";
				}
				
				@Override
				public Canvas defineCuerpoWinModal() {
					 // Builds a fresh form each time the body is requested and keeps references to
					 // it for eventoAceptar.
					 form =new DynamicForm();
				        destino=new CcTextItem("destino","Con destino a");
				        form.setFields(destino);
				        return form;
				}
			});
			modal.setAlign(Alignment.CENTER);
			modal.setWidth(500);
			modal.setHeight(200);
			modal.iniciarWinModal();
			
		}

	}
}
