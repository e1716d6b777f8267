/*
 * Builds the entry form that saves a new appointment through NombramientoDS, with the inherited
 * filter button relabelled as the save button. defineReplaceFieldItem supplies the items,
 * including hidden default values for days and hours per month. init then hides the end date and
 * status items. When a parent opens this screen with the INICIALIZAR action and a record,
 * actualizarEstadoItem copies the salary and placement keys from that record into the form. It
 * also hides the placement keys and renders a header describing the position.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.DistribucionPlantaDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcClasePlanta;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;

public class GenerarNombramientoTR extends FormularioDataSourceTR 
{
	CcTextItem asignacion_basica;
	/**
	 * fecha_termina and estado are fields rather than locals so that init can reach them to hide
	 * them.
	 */
	CcDateItem fecha_termina;
	BooleanItem estado;
	BooleanItem continuidad;
	
	public GenerarNombramientoTR() 
	{
		super(NombramientoDS.getInstance());
		init();
	}

	private void init() {
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png"); 

		setTitulo("Registrar Nombramiento");
		
		// The end date starts hidden and empty, so the form carries no termination date unless
		// something later reveals and fills it.
		fecha_termina.hide();
		fecha_termina.clearValue(); 
		
		fecha_termina.setUseTextField(true);
		// estado stays hidden with the default of true given in defineReplaceFieldItem.
		estado.hide();
		
	}

	protected FormItem[] defineReplaceFieldItem() 
	{

		CcTextItem contrato = new CcTextItem(NombramientoDS.Fields.contrato.toString(), "Contrato");
		contrato.setLength(20);
		contrato.setWidth(100);

		final CcFuncionarios funcionario = new CcFuncionarios();   
		final CcTextItem id_tipo_doc = new CcTextItem(NombramientoDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		id_tipo_doc.setVisible(false);
		// Whenever the employee choice changes, the hidden id_tipo_doc item takes that value from
		// the selected employee's record; with no selected record it is set to 1.
		funcionario.addChangedHandler(new ChangedHandler() 
		{
			public void onChanged(ChangedEvent event) 
			{
				Record rec = funcionario.getSelectedRecord();
				if (rec != null) 
				{
					id_tipo_doc.setValue(rec.getAttributeAsString("id_tipo_doc"));
				} else 
				{
					id_tipo_doc.setValue(1);
				}
			}
		});

		CcTextItem doc_nombra = new CcTextItem(NombramientoDS.Fields.doc_nombra.toString(), "Documento de Nombramiento");
		doc_nombra.setLength(20);
		doc_nombra.setWidth(100);

		CcDateItem fecha_nombra = new CcDateItem(NombramientoDS.Fields.fecha_nombra.toString(), "Fecha Nombramiento", false); 
		CcDateItem fecha_ingreso = new CcDateItem(NombramientoDS.Fields.fecha_ingreso.toString(), "Fecha Ingreso", false); 
		
		fecha_termina = new CcDateItem(NombramientoDS.Fields.fecha_termina.toString(), "Fecha Terminación", false); 
		
		fecha_ingreso.addChangedHandler(new ChangedHandler(){
			@Override
			public void onChanged(ChangedEvent event) {
			} 
		});
		
		CcTextItem dias_mes = new CcTextItem(NombramientoDS.Fields.dias_mes.toString(), "Días / Mes");
		dias_mes.setLength(50);
		dias_mes.setWidth(50);
		// Keystrokes are limited to digits and the value must be an integer; the default of 30
		// days stays in the form while the item is hidden.
		dias_mes.setKeyPressFilter("[0-9]");
		dias_mes.setValidators(new IsIntegerValidator());
		dias_mes.setTextAlign(Alignment.RIGHT);
		dias_mes.setValue(30);
		dias_mes.setVisible(false);
		
		
		CcTextItem horas_mes = new CcTextItem(NombramientoDS.Fields.horas_mes.toString(), "Horas / Mes");
		horas_mes.setLength(50);
		horas_mes.setWidth(50);
		horas_mes.setKeyPressFilter("[0-9]");
		horas_mes.setValidators(new IsIntegerValidator());
		horas_mes.setTextAlign(Alignment.RIGHT);
		// A hidden default of 240 hours per month, held to digits and integers in the same way as
		// dias_mes.
		horas_mes.setValue(240);
		horas_mes.setVisible(false);

		
		CcTextItem asignacion_basica = new CcTextItem(NombramientoDS.Fields.asignacion_basica.toString(), "Asignacion Basica");
		asignacion_basica.setWidth(150);
		asignacion_basica.setMoney(true);
		asignacion_basica.setKeyPressFilter("[0-9]");
		asignacion_basica.setValidators(new IsIntegerValidator());
		asignacion_basica.setTextAlign(Alignment.RIGHT);
		// The salary cannot be typed here; its value comes from the parent's record in
		// actualizarEstadoItem.
		asignacion_basica.setDisabled(true);
		

		estado = new BooleanItem(NombramientoDS.Fields.estado.toString(), "Estado");
		estado.setDefaultValue(true);
		
		continuidad = new BooleanItem(NombramientoDS.Fields.solucion_continuidad.toString(), "Solución de Continuidad");
		continuidad.setDefaultValue(false);
		
		CcClasePlanta clase_planta = new CcClasePlanta();
		
		// The items are handed to the form in this array order, starting with the employee picker
		// and ending with the continuity flag.
		return new FormItem[]				
		{
			funcionario, id_tipo_doc, contrato, clase_planta, doc_nombra, fecha_nombra, fecha_ingreso, fecha_termina, asignacion_basica,
				dias_mes, horas_mes, estado, continuidad

		};

	}
	
	@Override
	public void actualizarEstadoItem()
	{
		// This runs only when a parent transaction has opened the screen with INICIALIZAR; in
		// every other case the form is left untouched.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			
			if (getRecordItem() != null) 
			{
				
				// The keys id_dp and id_sa_niv2 are copied from the parent's record and hidden,
				// which ties the saved appointment to the parent's row without letting the user
				// edit them. id_cen_op is hidden but not filled.
				getFilterForm().getField("asignacion_basica").setValue(getRecordItem().getAttribute(NombramientoDS.Fields.asignacion_basica.toString()));
				getFilterForm().getField("id_dp").setValue(getRecordItem().getAttribute(NombramientoDS.Fields.id_dp.toString()));
				getFilterForm().getField("id_dp").hide();
				getFilterForm().getField("id_sa_niv2").setValue(getRecordItem().getAttribute(NombramientoDS.Fields.id_sa_niv2.toString()));
				getFilterForm().getField("id_sa_niv2").hide();
				getFilterForm().getField("id_cen_op").hide();
				
				
				// LinkedHashMap keeps insertion order, so the header shows Cargo, Centro de
				// Operación and Área in that order, each label mapped to a DistribucionPlantaDS
				// field name.
				LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
				hash.put("Cargo",DistribucionPlantaDS.Fields.componente.toString());
				hash.put("Centro de Operación",DistribucionPlantaDS.Fields.centro.toString());
				hash.put("Área",DistribucionPlantaDS.Fields.area.toString());
				createHtmlHead(hash, 1);
				
				
			}
			
		}
	}
	
}
