/*
 * Builds a screen for printing certificates for one employee. The employee item defaults to the
 * nitocc property and is disabled, and a cut-off date and a certificate type are required. The
 * results grid lists CertificadosLaboralesDS rows, each with a report button. A click copies the
 * row's data into a new record under the report's parameter names, asks for the recipient in a
 * modal window and, on accept, requests a PDF named by the chosen certificate type. The results
 * area stays hidden until the first filter run.
 */
package net.oblabex.nomina.client.mod.report;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.tools.interfaces.JasperRecordComponent;
import net.oblabex.client.util.transactions.ConsultaGenerica;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.nomina.client.ds.report.CertificadosLaboralesDS;
import net.oblabex.nomina.client.mod.cc.CcCertificacion;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class ReCertificadosLaboralesFuncionarioTR extends FiltroGeneralTR {

	private String titulo = "Certificados Laborales por Funcionario";
	private CcTextItem nombre_reporte;

	private CcFuncionarios funcionario;
	private CcTextItem funcionario_tipdoc;
	private CcDateItem fechaCorte;
	private CcCertificacion tipo_certif;
	private CcTextItem tag_firma;

	private ListGridSH adminGrid;

	public ReCertificadosLaboralesFuncionarioTR() {
		super(CertificadosLaboralesDS.getInstance());

		inicializar();
	}

	/**
	 * Runs after generarFilterItems has created the items it touches. The results layout starts
	 * hidden and is revealed by eventoFiltrarTransaction.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton3().hide();
		getButton4().hide();
		getButton2().hide();
		getButton1().hide();

		nombre_reporte.setVisible(false);
		funcionario_tipdoc.setVisible(false);
		// Disabled, so the employee stays fixed at the nitocc property value set as its default.
		funcionario.setDisabled(true);
		fechaCorte.setRequired(true);
		tag_firma.setVisible(false);
		
		hideResultadosLayout(null);

	}
	
	@Override
	public void eventoFiltrarTransaction() {
		super.eventoFiltrarTransaction();
		showResultadosLayout(null);
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {

	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		funcionario = new CcFuncionarios();

		funcionario.setDefaultValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));

		funcionario_tipdoc = new CcTextItem("id_tipo_doc", "id_tipo_doc");

		// The hidden document type is fixed at 1 for the default employee. tag_firma is likewise a
		// hidden constant 1, and every certificate record carries it as "tag".
		funcionario_tipdoc.setDefaultValue(1);

		fechaCorte = new CcDateItem("fecha_corte", "Fecha Corte", false);

		LinkedHashMap<String, String> valueMap2 = new LinkedHashMap<String, String>();
		valueMap2.put("1", "Certificado General");
		valueMap2.put("2", "Certificado de Funciones");

		tipo_certif = new CcCertificacion();
		// Required, and it offers only entries that match all three attribute filters, each set to
		// 1.
		tipo_certif.setRequired(true);
		tipo_certif.addAttributeFilter("tipo_certificacion", "1");
		tipo_certif.addAttributeFilter("aplica_usuario", "1");
		tipo_certif.addAttributeFilter("estado", "1");
		
		tag_firma = new CcTextItem("tag_firma", "tag_firma");
		tag_firma.setDefaultValue(1);

		FormItem[] array = { nombre_reporte, funcionario, funcionario_tipdoc, 
				fechaCorte, tipo_certif, tag_firma};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// fechaCorte is both a regular filter item and the only date filter returned here.
		FormItem[] array = { fechaCorte };
		return array;
	}

	@Override
	protected String defineServicioJasper() {
		return CertificadosLaboralesDS.getInstance().JASPER_NAME;
	}

	@Override
	protected ListGridSH defineAdminGrid() {
		adminGrid = new ListGridSH() {};

		// Fetches grid rows 500 at a time.
		adminGrid.getListGrid().setDataPageSize(500);
		adminGrid.setTituloGrilla("Funcionarios");

		adminGrid.setVisibleColJasperButtons(true);
		adminGrid.setVisibleEXCEL(false);
		adminGrid.setTituloColJasper("Certificado");

		adminGrid.setJasperConfiguration(new JasperRecordComponent() {

			@Override
			public void jasperRecordConfiguration(ImgButton button, ConsultaGenerica.FormatJasper format, Record record) {
				// A final copy of the row record, so the click handler created below can read it
				// after this method returns.
				final Record finalRecord = record;

				button.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						// A new record is used rather than the row itself. Grid attributes are
						// renamed to the names the report expects: id_periodo becomes periodo,
						// periodo_completo becomes nombre_periodo and asignacion_basica becomes
						// valor.
						final Record record = new Record();
						record.setAttribute("periodo",
								finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_periodo.toString()));
						record.setAttribute(CertificadosLaboralesDS.Fields.num_doc.toString(),
								finalRecord.getAttribute(CertificadosLaboralesDS.Fields.num_doc.toString()));
						record.setAttribute("nombre_periodo", finalRecord
								.getAttribute(CertificadosLaboralesDS.Fields.periodo_completo.toString()));
						record.setAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString(),
								finalRecord.getAttribute(CertificadosLaboralesDS.Fields.id_tipo_doc.toString()));
						record.setAttribute("valor", finalRecord
								.getAttribute(CertificadosLaboralesDS.Fields.asignacion_basica.toString()));
						record.setAttribute("sexo",
								finalRecord.getAttribute(CertificadosLaboralesDS.Fields.sexo.toString()));
						record.setAttribute("tag", tag_firma.getValue());
						// Without a selected certificate type the click does nothing; otherwise
						// the type's display text becomes the report title.
						if (tipo_certif.getValue() != null) {
							record.setAttribute("nombre_reporte", tipo_certif.getDisplayValue());

							final WinModal modal = new WinModal();

							// Ask for the certificate's recipient before generating the PDF
							modal.setWinModalAcciones(new WinModalAcciones() {

								private DynamicForm form;
								private CcTextItem destino;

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
									// form and destino exist only after defineCuerpoWinModal has
									// built the body. If the form is valid, the window closes, the
									// recipient is added under the item's name "destino", and the
									// certificate type's current value names the report.
									if (form.validate()) {
										winModal.winModalDestroy();

										record.setAttribute(destino.getName(), destino.getValueAsString());

										jasperService(ConsultaGenerica.FormatJasper.PDF, tipo_certif.getValue().toString(), record);
									}
								}

								@Override
								public String defineTituloWinModal() {
									return "Certificado";
								}

								@Override
								public Canvas defineCuerpoWinModal() {
									form = new DynamicForm();

									destino = new CcTextItem("destino","Con destino a");

									form.setFields(new FormItem[] { destino });

									return form;
								}

							});

							modal.setAlign(Alignment.CENTER);

							modal.setWidth(500);
							modal.setHeight(200);
							// Opens the window only after its actions, alignment and size are set.
							modal.iniciarWinModal();
						}
					}
				});

			}
		});

		return adminGrid;
	}

}
