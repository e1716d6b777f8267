/*
 * Lets a user enter a SQL statement, pick one of three types and give it a name, then run it after
 * a confirmation dialog. Types S and P send the three values as a record through the data source's
 * updateData. Every response goes to WinModalError, and a success alert appears only on success
 * status. Type L instead opens a new browser window on the list service URL, with the values as
 * query parameters. generarFilterItems keeps the form items in fields so the clear button and the
 * confirm callback can read them later.
 */
package net.oblabex.nomina.client.mod.transaction.noconsultasql;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.formula.NoConsultaSQLDS;

public class NoConsultaSQLTR extends
		CompoundEditorTR {
	// componente
	TextAreaItem consulta;
	/**
	 * Assigned by generarFilterItems; like consulta and caracter it is null until that method
	 * runs, and the handlers read its current value.
	 */
	CcTextItem nombre;
	FormItem caracter;

	public NoConsultaSQLTR() {
		super(NoConsultaSQLDS.getInstance(), true);
		inicializador();
	}

	// inicializador
	public void inicializador() {
		setTitulo("Consultas SQL");
		getJasperButton().hide();
		getPdfButton().hide();
		getExcelButton().hide();
		// Button3 is hidden here but made visible again further down; the later call wins, so it
		// ends up shown as the clear button.
		getButton3().hide();
		getButton4().hide();

		// Definición del boton
		getButton1().setVisible(false);
		// Buttons 1 and 2 get titles and icons but stay invisible, and their event handlers are
		// empty.
		getButton1().setTitle("INSERT");
		getButton1().setWidth(180);
		getButton1().setIcon("./icon/add.png");

		getButton2().setVisible(false);
		getButton2().setTitle("SELECT");
		getButton2().setWidth(180);
		getButton2().setIcon("./icon/view.png");

		getButton3().setVisible(true);
		getButton3().setTitle("Limpiar SQL");
		getButton3().setWidth(180);
		getButton3().setIcon("./icon/trash.png");

		// Ocultar Resultado LayOut
		hideResultadosLayout(null);
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// areado del componente
		consulta = new TextAreaItem(NoConsultaSQLDS.Fields.consulta
				.toString(), "Consulta");
		// Caps the statement text at 4000 characters.
		consulta.setLength(4000);
		consulta.setWidth(1080);
		consulta.setHeight(200);
		consulta.setColSpan(4);
		consulta.setRequired(true);

		nombre = new CcTextItem(NoConsultaSQLDS.Fields.nombre
				.toString(), "Nombre");
		nombre.setLength(50);
		nombre.setWidth(300);
		nombre.setRequired(true);

		// A LinkedHashMap keeps insertion order, so the select lists P, S, L in that order; the
		// keys are the codes the confirm callback compares.
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("P", "P - PL/SQL");
		valueMap.put("S", "S - SQL");
		valueMap.put("L", "L - SELECT");
		caracter = BuilSelectItem.buildSelectItemMap(
				NoConsultaSQLDS.Fields.caracter.toString(),
				"Tipo de query SQL: ", valueMap, null);
		caracter.setRequired(true);

		// areado de los items
		FormItem[] array = { caracter, consulta, nombre };
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

	@Override
	protected void eventoBoton1() {
	}

	@Override
	protected void eventoBoton2() {
	}

	@Override
	protected void eventoBoton3() {
		// Clears only the SQL text; the chosen type and the name stay for the next run.
		consulta.clearValue();
	}

	@Override
	public void eventoFiltrarTransaction() {
		// Results are hidden before asking, so a cancelled dialog also leaves them hidden.
		hideResultadosLayout(null);
		SC.confirm("AVISO: Esta seguro de ejecutar SQL.",
				new BooleanCallback() {
					@Override
					public void execute(Boolean value) {
						if (value) {
							final String url_list = ServicesPropertiesHandler.getInstance().getServiceUrl().concat("no_consulta_sql/list.json");
							// Values are read when the user answers the dialog, not when it opens.
							final String caracterr = (String) caracter.getValue();
							final String consultaa = (String) consulta.getValue();
							final String nombree = (String) nombre.getValue();

							// S and P build the same record and call updateData the same way; they
							// differ only in the success message.
							if (caracterr.equals("S")) {
								Record record = new Record();
								record.setAttribute("caracter", caracterr);
								record.setAttribute("consulta", consultaa);
								record.setAttribute("nombre", nombree);
								
								NoConsultaSQLDS.getInstance().updateData(
										record, new DSCallback() {
											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {
												
												WinModalError.mostrarMensaje(response,
														rawData, request);

												// WinModalError has already received the response,
												// so a failed call just stops without the success
												// message.
												if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
													return;
												}
												AlertMessagePanel
														.getInstance()
														.successfulMessage(
																"SQL ejecutado exitoso.");
											}
										});
								
							} else if (caracterr.equals("P")) {
								Record record = new Record();
								record.setAttribute("caracter", caracterr);
								record.setAttribute("consulta", consultaa);
								record.setAttribute("nombre", nombree);

								NoConsultaSQLDS.getInstance().updateData(
										record, new DSCallback() {
											@Override
											public void execute(
													DSResponse response,
													Object rawData,
													DSRequest request) {

												WinModalError.mostrarMensaje(response,rawData, request);

												if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
													return;
												}
												AlertMessagePanel
														.getInstance()
														.successfulMessage(
																"PL/SQL ejecutado exitoso.");
											}
										});
								
							} else if (caracterr.equals("L")) {
								
								// Only this branch uses url_list; a type other than S, P or L does
								// nothing after confirmation.
								genWindow(caracterr, consultaa, nombree, url_list);
								
							}
						}
					}
				});
	}

	/**
	 * Opens an empty blank tab first and then points it at the URL, with each value passed through
	 * encodeURIComponent; for example a name "a b" is sent as nombree=a%20b.
	 */
	public static native void genWindow(String caracter,String consulta, String nombre, String url) /*-{
		var ventanaPDF = $wnd.open('','_blank');
		var urlGen = url+ "?caracterr=" + encodeURIComponent(caracter) 
									 + "&consultaa=" + encodeURIComponent(consulta)
									 + "&nombree=" + encodeURIComponent(nombre) ;
		ventanaPDF.location = urlGen
	}-*/;
}
