/*
 * Supplies the per-row component for the certif_firma column of the certificates grid: a small
 * view button, enabled only when the row's estado is true. Clicking it opens an 850 by 300 modal
 * that lists that person's signed certificates from CertificacionFuncionarioDS. The list is
 * filtered by the selected certificate type and the row's document type and number. Each listed
 * entry has a download button that opens a file-list URL built from the service base, the screen's
 * date filters and the entry's adjunto name. Any other column gets null from this component.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.SortDirection;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.google.gwt.user.client.Window;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.tools.interfaces.RecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.ds.transaction.CertificacionFuncionarioDS;

class ReCertificadosLaboralesTRClosure13 implements RecordComponent {

	final ReCertificadosLaboralesTR tr;

	ReCertificadosLaboralesTRClosure13(ReCertificadosLaboralesTR tr) {
		this.tr = tr;
	}

	/**
	 * Called once per grid cell; fieldName picks the column, and record is captured as finalRecord
	 * for the click handler.
	 */
	public Canvas recordComponentConfiguration(String fieldName,final ListGridRecord record) {
		final Record finalRecord = record;
		final ConsultaGenerica.FormatJasper f = ConsultaGenerica.FormatJasper.PDF;
		if (fieldName.equalsIgnoreCase(CertificadosLaboralesDS.Fields.certif_firma.toString())) {
			ImgButton pdf = new ImgButton();
			pdf.setShowDown(false);
			pdf.setShowRollOver(false);
			pdf.setLayoutAlign(Alignment.CENTER);
			pdf.setSrc("./icon/view.png");
			pdf.setHeight(16);
			pdf.setWidth(16);
			// A row whose estado is false shows the button disabled, so its signed certificates
			// cannot be opened from here.
			pdf.setDisabled(!record.getAttributeAsBoolean(CertificadosLaboralesDS.Fields.estado.toString()));
			pdf.addClickHandler(new ClickHandler() {

				public void onClick(ClickEvent event) {
			        final WinModal win =new WinModal();
			        WinModalAcciones acc=new WinModalAcciones() {
			        ListGridSH creditoList;

						public void postDraw() {

						}

						public boolean permiteCancelar() {
							return true;
						}

						public void eventoCancelar() {
							// Both cancel and accept only destroy the window; the list is
							// read-only and nothing is saved.
							win.getWindow().destroy();
						}

						public void eventoAceptar(WinModal winModal) {
							win.getWindow().destroy();

						}

						public String defineTituloWinModal() {
							return "Certificados Firmados";
						}

						public Canvas defineCuerpoWinModal() {
							// Each time the body is built, a new CellFormat is handed to the
							// screen through _access$2802.
							ReCertificadosLaboralesTR._access$2802(tr, new CellFormat());
							// COLUMNAS PARA LA LISTA
							int i = 0;
							// Array length must match the number of names written below; adding a
							// column means growing it, or the next write overflows.
							String[] listFields = new String[6];
							listFields[i++] = "prefijo";
							listFields[i++] = "consecutivo";
							listFields[i++] = "fecha_proceso";
							listFields[i++] = "estado";
							listFields[i++] = "adjunto";
							listFields[i++] = "observaciones";
							ListGridField[] fields = CertificacionFuncionarioDS.getInstance().getDefineListGridFields(listFields);

							Criteria criteria = new Criteria();
							// The certificate type comes from the screen's selector, not from the
							// row, so changing it changes which signed files are listed.
							criteria.setAttribute("id_certificacion", ReCertificadosLaboralesTR._access$2300(tr).getValueAsString());
							criteria.setAttribute("id_tipo_doc",finalRecord.getAttributeAsString(CertificacionFuncionarioDS.Fields.id_tipo_doc.toString()));
							criteria.setAttribute("num_doc",finalRecord.getAttributeAsString(CertificacionFuncionarioDS.Fields.num_doc.toString()));

							creditoList = new ListGridSH() {
								@Override
								public boolean validarEstadoPDF(
										ListGridRecord record) {
									// Only entries with an adjunto file get an active download
									// button in the Descargar column.
									if (record.getAttribute("adjunto") != null)
										return true;
									else
										return false;
								}
							};
							creditoList.setVisibleColJasperButtons(true);
							creditoList.setVisibleEXCEL(false);
							creditoList.setTituloColJasper("Descargar");
							creditoList.setJasperConfiguration(new JasperRecordComponent() {

								@Override
								public void jasperRecordConfiguration(ImgButton button,
										ConsultaGenerica.FormatJasper format, Record record) {
									final Record finalRecord = record;
									ConsultaGenerica.FormatJasper f = format;

									button.addClickHandler(new ClickHandler() {

										@Override
										public void onClick(ClickEvent event) {
											// The entry's own estado gates the download; with it
											// false, the user only sees a message.
											if (finalRecord.getAttributeAsBoolean(CertificacionFuncionarioDS.Fields.estado.toString())) {
												String url = "";
												// Captura la URL
												url = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url").getValue();
												url += "file/list.json";
												// Captura los parametros
												// adicionales
												url += ServicesPropertiesHandler.getInstance().getAdicionalesSF();

												// Date filters are taken from the screen's filter
												// form at click time, so they follow the filters
												// current then.
												Criteria cri = ServicesPropertiesHandler.getInstance().
														mapDateToCriteria(tr.getFilterForm(), tr.filterFechas());
												for (String s : cri.getAttributes())
													url += "&" + s + "=" + cri.getAttribute(s);
												url += "&funcionalidad=certificados&file_name=" + finalRecord.getAttributeAsString(CertificacionFuncionarioDS.Fields.adjunto.toString());

												Window.open(url, "", ""); // download
											} else
												SC.say("No se permite decargar.");
										}
									});
								}
							});
							// Data source, fields and autoFetch=false are set before fetchData, so
							// only the explicit fetch with the criteria above loads rows.
							creditoList.getListGrid().setDataSource(CertificacionFuncionarioDS.getInstance());
							creditoList.getListGrid().setHeight("200");
							creditoList.getListGrid().setWidth("800");
							creditoList.getListGrid().setTop("20");
							creditoList.getListGrid().setFields(fields);
							creditoList.getListGrid().setAutoFetchData(false);
							creditoList.getListGrid().setCanDrag(true);
							creditoList.getListGrid().setDragDataAction(DragDataAction.COPY);
							creditoList.getListGrid().fetchData(criteria);
							creditoList.getListGrid().setShowAllRecords(true);
							creditoList.getListGrid().setBodyOverflow(Overflow.VISIBLE);
							creditoList.getListGrid().setOverflow(Overflow.VISIBLE);
							// Rows sort descending on the column at index 1 of the defined fields.
							creditoList.getListGrid().setSortDirection(SortDirection.DESCENDING);
							creditoList.getListGrid().setSortField(1);
					        return creditoList.getListGrid();
						}
			        };

			        win.setWinModalAcciones(acc);
			        win.setWidth(850);
			        win.setHeight(300);
			        win.setEspacioTop("5%");
			        win.setEspacioBottom("5%");
			        // Button visibility is changed after iniciarWinModal, so the window already
			        // exists; it then shows only a close button.
			        win.iniciarWinModal();
			        win.setVerBotones(false);
			        win.verBotonCerrar(true);
				}

			});
			return pdf;
		}
		// Null for any column other than certif_firma.
		return null;
	}
}
