/*
 * Form that registers an appointment through NombramientoDS. defineReplaceFieldItem builds the
 * fields and stores fecha_termina, fecha_acta, estado and continuidad in instance fields. init
 * then reads fecha_termina and estado, so it depends on that method having run first. When the
 * form is opened from a parent with the INICIALIZAR action and a record, actualizarEstadoItem
 * copies asignacion_basica, id_dp and id_sa_niv2 from that record. It also builds a header from
 * three DistribucionPlantaDS fields.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.DistribucionPlantaDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class GenerarNombramientoTR extends FormularioDataSourceTR {

	CcTextItem asignacion_basica;
	CcDateItem fecha_termina;
	BooleanItem estado;
	BooleanItem continuidad;
	CcDateItem fecha_acta;

	public GenerarNombramientoTR() {
		super(NombramientoDS.getInstance());
		init();
	}

	/**
	 * Inicializadora
	 */
	private void init() {
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");
		setTitulo("Registrar Nombramiento");
		// The termination date may stay empty: it is cleared, shown as a free text field without
		// date enforcement, and set to null.
		fecha_termina.clearValue();
		fecha_termina.setUseTextField(true);
		fecha_termina.setEnforceDate(false);
		fecha_termina.setValue((String) null);

		// Every click on the field empties it, so the user retypes the date rather than editing
		// it.
		fecha_termina.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				fecha_termina.clearValue();

			}
		});
		
		//Por defecto el estado se encontrara como Activo
		estado.hide();
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {

		//CAMPOS DEL FORMULARIO:
		final CcTextItem contrato = new CcTextItem(
				NombramientoDS.Fields.contrato.toString(), "Contrato");
		contrato.setLength(20);
		contrato.setWidth(100);

		final CcFuncionarios funcionario = new CcFuncionarios();

		final CcTextItem id_tipo_doc = new CcTextItem(
				NombramientoDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		id_tipo_doc.setVisible(false);

		//evento al seleccionarse un registro.-nos genera el tipo de documento
		funcionario.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The hidden document type follows the selected employee's id_tipo_doc; with no
				// selected record it falls back to 1.
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) {
					id_tipo_doc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else {
					id_tipo_doc.setValue(1);
				}

			}
		});

		final CcTextItem doc_nombra = new CcTextItem(
				NombramientoDS.Fields.doc_nombra.toString(),
				"Documento de Nombramiento");
		doc_nombra.setLength(20);
		doc_nombra.setWidth(100);
		
		final CcDateItem fecha_nombra = new CcDateItem(
				NombramientoDS.Fields.fecha_nombra.toString(),
				"Fecha Nombramiento", false);

		final CcDateItem fecha_ingreso = new CcDateItem(
				NombramientoDS.Fields.fecha_ingreso.toString(), "Fecha Ingreso",
				false);
		
		// Assigned to the field, not a local, because init and the click handler use it after this
		// method returns.
		fecha_termina = new CcDateItem(
				NombramientoDS.Fields.fecha_termina.toString(),
				"Fecha Terminación", false);
				
		fecha_ingreso.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
			}
		});
		// Receives both date items, so it has to run after fecha_termina is created.
		DateToolSH.validarRangoFechas(fecha_ingreso, fecha_termina);

		final CcTextItem dias_mes = new CcTextItem(
				NombramientoDS.Fields.dias_mes.toString(), "Días / Mes");
		dias_mes.setLength(50);
		dias_mes.setWidth(50);
		// Digits only and checked as an integer; the item is hidden, so the default 30 is the
		// value held unless it is changed elsewhere.
		dias_mes.setKeyPressFilter("[0-9]");
		dias_mes.setValidators(new IsIntegerValidator());
		dias_mes.setTextAlign(Alignment.RIGHT);
		dias_mes.setValue(30);
		dias_mes.setVisible(false);

		final CcTextItem horas_mes = new CcTextItem(
				NombramientoDS.Fields.horas_mes.toString(), "Horas / Mes");
		horas_mes.setLength(50);
		horas_mes.setWidth(50);
		horas_mes.setKeyPressFilter("[0-9]");
		horas_mes.setValidators(new IsIntegerValidator());
		horas_mes.setTextAlign(Alignment.RIGHT);
		// Same pattern as dias_mes, with a hidden default of 240.
		horas_mes.setValue(240);
		horas_mes.setVisible(false);

		final CcTextItem asignacion_basica = new CcTextItem(
				NombramientoDS.Fields.asignacion_basica.toString(),
				"Asignacion Basica");
		asignacion_basica.setWidth(150);
		asignacion_basica.setMoney(true);
		asignacion_basica.setKeyPressFilter("[0-9]");
		asignacion_basica.setValidators(new IsIntegerValidator());
		asignacion_basica.setTextAlign(Alignment.RIGHT);
		// Not editable by the user; actualizarEstadoItem fills it from the parent record through
		// the field named asignacion_basica.
		asignacion_basica.setDisabled(true);

		estado = new BooleanItem(NombramientoDS.Fields.estado.toString(),
				"Estado");
		estado.setDefaultValue(true) ;

		continuidad = new BooleanItem(
				NombramientoDS.Fields.solucion_continuidad.toString(),
				"Solución de Continuidad");
		continuidad.setDefaultValue(false) ;
		
		final CcClasePlanta clase_planta = new CcClasePlanta();

		final CcTextItem no_acta = new CcTextItem(
				NombramientoDS.Fields.no_acta.toString(), "No. Acta Posesión");
		no_acta.setLength(20);
		no_acta.setWidth(100);
		no_acta.setOnClickClear(true);
		
		// Handled like fecha_termina: free text, no date enforcement, starts null and is emptied
		// on each click.
		fecha_acta = new CcDateItem(
				NombramientoDS.Fields.fecha_acta.toString(),
				"Fecha Acta Posesión", false);
		fecha_acta.setUseTextField(true);
		fecha_acta.setEnforceDate(false);
		fecha_acta.setValue((String) null);

		fecha_acta.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				fecha_acta.clearValue();

			}
		});

		//CAMPO DE MESES:
		final CcTextItem num_meses = new CcTextItem(NombramientoDS.Fields.num_meses.toString(), "No. Meses Contrato");
		num_meses.setLength(50);
		num_meses.setWidth(50);
		num_meses.setKeyPressFilter("[0-9]");
		num_meses.setValidators(new IsIntegerValidator());
		// Digits only and integer-validated, but unlike dias_mes and horas_mes it is visible and
		// has no default.
		num_meses.setTextAlign(Alignment.RIGHT);
		
		//campos a retornar
		FormItem[] array = { funcionario, id_tipo_doc, contrato, clase_planta,
				doc_nombra, fecha_nombra, fecha_ingreso, fecha_termina,
				asignacion_basica, dias_mes, horas_mes, estado, continuidad, 
				no_acta, fecha_acta,
				num_meses };
		return array;
	}

	@Override
	public void actualizarEstadoItem() {
		// Does nothing unless the form has a parent, the action is INICIALIZAR and a record was
		// passed.
		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					getFilterForm().getField("asignacion_basica")
							.setValue(
									getRecordItem()
											.getAttribute(
													NombramientoDS.Fields.asignacion_basica
															.toString()));
					getFilterForm().getField("id_dp").setValue(getRecordItem().getAttribute(NombramientoDS.Fields.id_dp.toString()));
					// id_dp, id_sa_niv2 and id_cen_op are looked up by name on the filter form and
					// hidden, so the copied ids are kept out of view.
					getFilterForm().getField("id_dp").hide();
					getFilterForm().getField("id_sa_niv2").setValue(getRecordItem().getAttribute(NombramientoDS.Fields.id_sa_niv2.toString()));
					getFilterForm().getField("id_sa_niv2").hide();
					getFilterForm().getField("id_cen_op").hide();
					
					// The LinkedHashMap keeps the header in the order Cargo, Centro de Operación,
					// Área, and each label maps to a DistribucionPlantaDS field name.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Cargo", DistribucionPlantaDS.Fields.componente.toString());
					map.put("Centro de Operación", DistribucionPlantaDS.Fields.centro.toString());
					map.put("Área", DistribucionPlantaDS.Fields.area.toString());
					createHtmlHead(map, 1);
					
				}
			} 
		}

	}

}
