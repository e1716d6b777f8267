/*
 * Describes the parametros_generales record for the SmartGWT client in three parallel forms, all
 * built from one enum of field names. The first is a typed data-source schema with required flags
 * and a hidden integer primary key. The second is the set of list-grid columns, and the third is
 * the set of form editor items. getInstance lazily creates one shared CRUD instance with no report
 * name and hands those values to the base constructor. Each define method builds fresh objects on
 * every call, and the enum name string links a schema field to its grid column and form item.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;

public class ParametrosGeneralesDS extends BaseDataSource {

	/**
	 * Stays null until the first getInstance call; after that every getInstance call returns this
	 * same object, while the public constructor can still create separate instances.
	 */
	private static ParametrosGeneralesDS instance = null;

	/**
	 * Devuelve la instancia única del DataSource, creándola la primera vez.
	 * @return la instancia de ParametrosGeneralesDS
	 */
	public static ParametrosGeneralesDS getInstance(){
		if (instance == null){
			// Runs only on the first call, with type CRUD, module name parametros_generales and a
			// null report name; later calls skip this branch.
			instance = new ParametrosGeneralesDS(TypeDS.CRUD, "parametros_generales", null);
		}
		return instance;
	}
	/**
	 * ENUMERADO
	 * CONSTANTES DE LOS CAMPOS DE LA TABLA EN GENERAL
	 *
	 */
	public static enum Fields {
		/**
		 * The enum does not override toString, so each constant yields its own identifier as the
		 * field name; renaming a constant renames the field in the schema, the grid and the form
		 * at once.
		 */
		id_param_gen,
		periodo,
		id_anhos,
		id_meses,
		dias_periodo,
		num_per_mes,
		dias_contrato,
		horas_contrato,
		dias_vacaciones,
		maximo_hr_extra,
		max_ded_noley,
		hora_entrada,
		hora_salida,
		codigo_instituto_siif,
		hora_laboral,
		aplica_ibc_ant_vac,
		mes_saldo_retro,
		fecha_solicitud_ini,
		fecha_solicitud_fin
	}
	
	/**
	 * Consciente de su entity y cuál es su JasperReport asociado
	 * @param typeDS
	 * @param mod_name
	 * @param jasper_name
	 */
	public ParametrosGeneralesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	
	/**
	 * MÉTODO: defineDataSourceFields()
	 * Método que se encarga de definir los campos o atributos que existen dentro de la tabla
	 * y sus validaciones.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		// La colección para generar un arreglo con la información de los campos.
		Collection <DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		//DataSourceField
		DataSourceField f;
		//INTEGER
		
		f = new DataSourceField(Fields.id_param_gen.toString(), FieldType.INTEGER, "id_param_gen");
		// The identifier is the record key and is hidden, so it identifies rows without appearing
		// as a regular field.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.periodo.toString(), FieldType.INTEGER, "Periodo");
		// Every integer field from periodo through max_ded_noley is marked required, so a record
		// lacking any of them fails validation.
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_anhos.toString(), FieldType.INTEGER, "Año");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_meses.toString(), FieldType.INTEGER, "Mes");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_periodo.toString(), FieldType.INTEGER, "Días Periodo");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_per_mes.toString(), FieldType.INTEGER, "No. Per. Mes");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_contrato.toString(), FieldType.INTEGER, "Días Contrato");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.horas_contrato.toString(), FieldType.INTEGER, "Horas Contrato");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.dias_vacaciones.toString(), FieldType.INTEGER, "Días Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.maximo_hr_extra.toString(), FieldType.INTEGER, "Máximo Hr Extra");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.max_ded_noley.toString(), FieldType.INTEGER, "Max % Ded. No Ley");
		f.setRequired(true);
		fieldsDS.add(f);

		//TEXT
		f = new DataSourceField(Fields.hora_entrada.toString(), FieldType.TEXT, "Hora Entrada", 20);
		// The fourth constructor argument above caps the text at 20 characters; the four text
		// fields share that limit and none is required, so they may stay empty.
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.hora_salida.toString(), FieldType.TEXT, "Hora Salida", 20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.codigo_instituto_siif.toString(), FieldType.TEXT, "Código Instituto SIIF", 20);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.hora_laboral.toString(), FieldType.TEXT, "Hora Laboral", 20);
		fieldsDS.add(f);
		
		//BLOQUE - BOOLEAN
		f = new DataSourceField(Fields.aplica_ibc_ant_vac.toString(), FieldType.BOOLEAN, "Aplica IBC Vac.");
		fieldsDS.add(f);

		// Typed INTEGER and optional, unlike the required integer fields above.
		f = new DataSourceField(Fields.mes_saldo_retro.toString(), FieldType.INTEGER, "Mes Saldo Retro");
		fieldsDS.add(f);
		
		
		//DATE
		f = new DataSourceField(Fields.fecha_solicitud_ini.toString(), FieldType.DATE, "Fecha Inicio Solicitud Vacaciones");
		// Both vacation request dates are required DATE fields.
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_solicitud_fin.toString(), FieldType.DATE, "Fecha Final Solicitud Vacaciones");
		f.setRequired(true);
		fieldsDS.add(f);
		
		


		// The empty array argument only supplies the element type; toArray returns a correctly
		// sized array in the order the fields were added.
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/**
	 * MÉTODO: defineListGridFields()
	 * Método que se encarga de definir los campos que se mostrarán en el Listado/Grid (SmartClient: ListGrid)
	 *
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		// La colección para generar un arreglo con la información de los campos.
		Collection <ListGridField> fields = new ArrayList<ListGridField>();

		
		new CellFormat();
		ListGridField f = null;

		// Grid columns reuse the enum names so they bind to the schema fields above; the key
		// id_param_gen gets no column, and the third argument is the column width in pixels.
		f = new ListGridField(Fields.periodo.toString(), "Periodo", 60);
		// Periodo is left-aligned and year and month are centered, while the later numeric columns
		// keep the grid's default alignment.
		f.setAlign(Alignment.LEFT);
		fields.add(f);

		f = new ListGridField(Fields.id_anhos.toString(), "Año", 50);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.id_meses.toString(), "Mes", 40);
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.dias_periodo.toString(), "Días Periodo", 90);
		fields.add(f);

		f = new ListGridField(Fields.num_per_mes.toString(), "No. Per. Mes", 80);
		fields.add(f);


		f = new ListGridField(Fields.dias_contrato.toString(), "Días Contrato", 90);
		fields.add(f);

		f = new ListGridField(Fields.horas_contrato.toString(), "Horas Contrato", 90);
		fields.add(f);
		
		f = new ListGridField(Fields.dias_vacaciones.toString(), "Días Vacaciones", 100);
		fields.add(f);

		f = new ListGridField(Fields.maximo_hr_extra.toString(), "Máximo Hr Extra", 100);
		fields.add(f);
		
		f = new ListGridField(Fields.max_ded_noley.toString(), "Max % Ded. No Ley", 110);
		fields.add(f);

		
		f = new ListGridField(Fields.hora_entrada.toString(), "Hora Entrada", 90);
		fields.add(f);
		
		f = new ListGridField(Fields.hora_salida.toString(), "Hora Salida", 90);
		fields.add(f);
		
		// No width is passed here, so this column falls back to the grid's default sizing instead
		// of a fixed pixel width.
		f = new ListGridField(Fields.codigo_instituto_siif.toString(), "Código Instituto SIIF"); 
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.hora_laboral.toString(), "Hora Laboral", 90);
		fields.add(f);

		//BLOQUE - BOOLEAN
		f = new ListGridField(Fields.aplica_ibc_ant_vac.toString(), "Aplica IBC Vac.", 90);
		fields.add(f);
		
		f = new ListGridField(Fields.mes_saldo_retro.toString(), "Mes Saldo Retro", 90);
		fields.add(f);
		
		
		//DATE
		f = new ListGridField(Fields.fecha_solicitud_ini.toString(), "Fecha Sol. Ini", 90);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_solicitud_fin.toString(), "Fecha Sol. Fin", 90);
		fields.add(f);

		return fields.toArray(new ListGridField [] {});
	}
	
	
	/**
	 * Funcion dedicada a definir los valores cambiantes de los campos de replace dentro del apply
	 * recibira directamente el r_value_set del objeto referente
	 * @return FormItem[] que contiene la lista de items que se mostraran en el Form de la tabla en el UIComponent
	 */
	@Override
	public FormItem[] defineReplaceFieldItem(){
		//Creación de cada campo por medio de CcTextItem, BooleanItem o CcDateItem

		//INTEGER
				//Componentes:
				
				CcTextItem id_anhos = new CcTextItem (Fields.id_anhos.toString(), "Año");
				// Only digit keystrokes are accepted, so a minus sign or decimal point cannot be
				// typed; each integer item repeats this filter with a 150-pixel width and right
				// alignment.
				id_anhos.setKeyPressFilter("[0-9]");
				id_anhos.setWidth(150);
				id_anhos.setTextAlign(Alignment.RIGHT);
				
				CcTextItem id_meses  = new CcTextItem (Fields.id_meses.toString(), "Mes");
				id_meses.setKeyPressFilter("[0-9]");
				id_meses.setWidth(150);
				id_meses.setTextAlign(Alignment.RIGHT);

				CcTextItem dias_periodo = new CcTextItem (Fields.dias_periodo.toString(), "Días Periodo");
				dias_periodo.setKeyPressFilter("[0-9]");
				dias_periodo.setWidth(150);
				dias_periodo.setTextAlign(Alignment.RIGHT);
				
				CcTextItem num_per_mes = new CcTextItem (Fields.num_per_mes.toString(), "No. Per. Mes");
				num_per_mes.setKeyPressFilter("[0-9]");
				num_per_mes.setWidth(150);
				num_per_mes.setTextAlign(Alignment.RIGHT);

				CcTextItem dias_contrato = new CcTextItem (Fields.dias_contrato.toString(), "Días Contrato");
				dias_contrato.setKeyPressFilter("[0-9]");
				dias_contrato.setWidth(150);
				dias_contrato.setTextAlign(Alignment.RIGHT);

				CcTextItem horas_contrato = new CcTextItem (Fields.horas_contrato.toString(), "Horas Contrato"); 
				horas_contrato.setKeyPressFilter("[0-9]");
				horas_contrato.setWidth(150);
				horas_contrato.setTextAlign(Alignment.RIGHT);

				CcTextItem dias_vacaciones = new CcTextItem (Fields.dias_vacaciones.toString(), "Días Vacaciones");
				dias_vacaciones.setKeyPressFilter("[0-9]");
				dias_vacaciones.setWidth(150);
				dias_vacaciones.setTextAlign(Alignment.RIGHT);
				
				CcTextItem maximo_hr_extra = new CcTextItem (Fields.maximo_hr_extra.toString(), "Máximo Hr Extra");
				maximo_hr_extra.setKeyPressFilter("[0-9]");
				maximo_hr_extra.setWidth(150);
				maximo_hr_extra.setTextAlign(Alignment.RIGHT);

				CcTextItem max_ded_noley = new CcTextItem (Fields.max_ded_noley.toString(), "Max % Ded. No Ley");
				max_ded_noley.setKeyPressFilter("[0-9]");
				max_ded_noley.setWidth(150);
				max_ded_noley.setTextAlign(Alignment.RIGHT);

				
				//TEXT
				//Componentes:
				CcTextItem hora_entrada = new CcTextItem (Fields.hora_entrada.toString(), "Hora Entrada");
				hora_entrada.setWidth(150);
				hora_entrada.setOnClickClear(true);
				
				CcTextItem hora_salida = new CcTextItem (Fields.hora_salida.toString(), "Hora Salida");
				hora_salida.setWidth(150);
				hora_salida.setOnClickClear(true);
				
				CcTextItem codigo_instituto_siif = new CcTextItem (Fields.codigo_instituto_siif.toString(), "Código Instituto SIIF");
				codigo_instituto_siif.setWidth(150);
				codigo_instituto_siif.setOnClickClear(true);

				CcTextItem hora_laboral = new CcTextItem (Fields.hora_laboral.toString(), "Hora Laboral");
				hora_laboral.setWidth(150);
				hora_laboral.setOnClickClear(true);
				
				//BLOQUE - BOOLEAN
				BooleanItem aplica_ibc_ant_vac = new BooleanItem("aplica_ibc_ant_vac", "Aplica IBC Ant. Vac.");
				// Defaults to false so a new record starts unchecked; the literal name equals the
				// enum constant aplica_ibc_ant_vac, which keeps the item bound to the same field.
				aplica_ibc_ant_vac.setDefaultValue(false);
				aplica_ibc_ant_vac.setTooltip("Campo para Obtener IBC del anterior mes de las vacaciones");
				
				CcTextItem mes_saldo_retro = new CcTextItem (Fields.mes_saldo_retro.toString(), "Mes Saldo Retro");
				// Same digit-only filter as the integer items above, matching its INTEGER type in
				// the schema.
				mes_saldo_retro.setKeyPressFilter("[0-9]");
				mes_saldo_retro.setWidth(150);
				mes_saldo_retro.setTextAlign(Alignment.RIGHT);
				
				//DATE
				//Componentes:
				CcDateItem fecha_ini = new CcDateItem (Fields.fecha_solicitud_ini.toString(), "Fecha Inicio Solicitud Vacaciones", true);
				
				CcDateItem fecha_fin = new CcDateItem (Fields.fecha_solicitud_fin.toString(), "Fecha Final Solicitud Vacaciones", true);
				
				// Both date items are passed together, start first and end second, so they must
				// already exist before this call, and these same objects are the ones placed in
				// the returned array.
				DateToolSH.validarRangoFechas(fecha_ini, fecha_fin);

				//Retorno de todos los componentes dentro de un arreglo:
				FormItem [] arreglo = new FormItem[]{
						id_anhos,
						id_meses,
						dias_periodo,
						num_per_mes,
						dias_contrato,
						horas_contrato,
						dias_vacaciones,
						maximo_hr_extra,
						max_ded_noley,
						hora_entrada,
						hora_salida,
						codigo_instituto_siif,
						hora_laboral,
						aplica_ibc_ant_vac,
						mes_saldo_retro,
						fecha_ini,
						fecha_fin
				};
				// A new array with new item objects is built on every call, in the order listed
				// above; periodo and the key id_param_gen are not among the items.
				return arreglo;
	}

}
