/*
 * Describes the records of the "no_cargo_convocatoria" CRUD module, each carrying an OPEC number,
 * a call date, a modality and a boolean estado. defineDataSourceFields declares the stored
 * columns, including a hidden key and a hidden fecha_log. defineListGridFields displays
 * description and user columns that are read by name from records without being declared as data
 * source fields. defineReplaceFieldItem supplies the form: number, date, a modality selector
 * filtered on estado and a hidden estado item preset to true. Several Fields constants, such as
 * fecha_anu or contrato, are used nowhere in this file.
 */
package net.oblabex.nomina.client.ds.transaction;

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
import net.oblabex.nomina.client.mod.cc.CcTipoModalidad;

public class NoCargoConvocatoriaDS extends BaseDataSource{
 /**
  * Shared instance, built on the first getInstance call.
  */
 private static NoCargoConvocatoriaDS instance;
 
 /**
  * Each constant's toString is its name, and that name serves as the column name, so renaming a
  * constant changes the column it maps to.
  */
 public enum Fields{
 	   id_cargo_convocatoria                                                                                                                                             ,      
 	   id_dp                                                                                                                                                             ,      
 	   no_opec                                                                                                                                                          ,      
 	   fecha_convocatoria                                                                                                                                            ,      
 	   id_tipo_modalidad                                                                                                                                               ,      
 	   tipo_modalidad                                                                                                                                              ,      
 	   estado                                                                                                                                                         ,      
 	   fecha_log                                                                                                                                                     ,      
 	   usuario_log                                                                                                                                                  ,      
 	   id_nombramiento                                                                                                                                                 ,      
 	   id_novedad_personal  
 	  ,fecha_anu  
 	  ,usuario_anu     
 	  ,contrato        
 	  ,descripcion_novedad        
 	  ,descripcion_nombramiento        
 	  ,codigo       
 }

 public static NoCargoConvocatoriaDS getInstance() {
	 if(instance == null) {
		 instance = new NoCargoConvocatoriaDS(TypeDS.CRUD,"no_cargo_convocatoria", null);										
	 }
	 return instance;								
 }	

 public NoCargoConvocatoriaDS(TypeDS typeDS, String mod_name, String jasper_name) {
	 super(typeDS, mod_name, jasper_name);
 }

 @Override
 public DataSourceField[] defineDataSourceFields() {
 	 Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
 	 DataSourceField f;
 	 
 		 f = new DataSourceField(Fields.id_cargo_convocatoria.toString(), FieldType.INTEGER, "Id"                                                          );
 		 f.setPrimaryKey(true);f.setHidden(true);
 		 fieldsDS.add(f);
 		 								  
 		 // A required integer whose title is its raw column name. No grid column or form item is
 		 // defined for it here.
 		 f = new DataSourceField(Fields.id_dp.toString()                     , FieldType.INTEGER, "id_dp"                                              );
 		 f.setRequired(true);
 		 fieldsDS.add(f);
 		 								  
 		 f = new DataSourceField(Fields.no_opec.toString()               , FieldType.TEXT   , "No. Opec", 20                                        );
 		 f.setRequired(true);
 		 fieldsDS.add(f);
 		 								  
 		 f = new DataSourceField(Fields.fecha_convocatoria.toString()                 , FieldType.DATE   , "Fecha Convocatoria"                                             );
 		 f.setRequired(true);
 		 fieldsDS.add(f);
 		 								  
 		 f = new DataSourceField(Fields.id_tipo_modalidad.toString()               , FieldType.INTEGER, "Tipo Modalidad"                                        );
 		 f.setRequired(true);
 		 fieldsDS.add(f);
 		 								  
 		 // A required boolean. The form fills it through a hidden BooleanItem that defaults to
 		 // true.
 		 f = new DataSourceField(Fields.estado.toString()                 , FieldType.BOOLEAN, "Estado"    );
 		 f.setRequired(true);
 		 fieldsDS.add(f);
 		 
 		// Hidden as a data source field, yet the grid still shows it under the title Fecha
 		// Creación.
 		f = new DataSourceField(Fields.fecha_log.toString()                 , FieldType.DATE   , "fecha_log"                                              );
 		f.setHidden(true);
 		fieldsDS.add(f);
 		 									  								  								  
 	 return fieldsDS.toArray(new DataSourceField[]{});
 }

 @Override
 public ListGridField[] defineListGridFields() {		
 	 Collection<ListGridField>fields = new ArrayList<ListGridField>();
 	 @SuppressWarnings("unused")
    final CellFormat cellformat = new CellFormat();		
 	 ListGridField f;

 		 f = new ListGridField(Fields.no_opec.toString()             	 , "No. OPEC"                    , 120 );
 		 f.setAlign(Alignment.CENTER);
 		 fields.add(f);

 		 f = new ListGridField(Fields.fecha_convocatoria.toString()                        , "Fecha Convocatoria"                 , 150                         );
 		 f.setAlign(Alignment.CENTER);
 		 fields.add(f);

 		 // Shows the description column tipo_modalidad, not the stored id_tipo_modalidad.
 		 f = new ListGridField(Fields.tipo_modalidad.toString()                         , "Tipo Modalidad"                       );
 		 f.setAlign(Alignment.LEFT);
 		 fields.add(f);
 		 
 		 f = new ListGridField(Fields.descripcion_nombramiento.toString()                         , "Nombramiento"            , 320           );
 		 f.setAlign(Alignment.LEFT);
 		 fields.add(f);
 		 
 		 f = new ListGridField(Fields.descripcion_novedad.toString()                         , "Novedad"            , 320           );
 		 f.setAlign(Alignment.LEFT);
 		 fields.add(f);

 		 f = new ListGridField(Fields.estado.toString()                        , "Estado"                , 100                         );
 		 f.setAlign(Alignment.CENTER);
 		 fields.add(f);
 		 
 		 f = new ListGridField(Fields.fecha_log.toString()                        , "Fecha Creación"                , 100                         );
 		 f.setAlign(Alignment.CENTER);
 		 fields.add(f);
 		 
 		 // usuario_log is read by name from fetched records; it is not among the declared data
 		 // source fields.
 		 f = new ListGridField(Fields.usuario_log.toString()                        , "Usuario Creación"                , 120                         );
 		 f.setAlign(Alignment.LEFT);
 		 fields.add(f);

 	 return fields.toArray(new ListGridField[]{});
 }
 
 @SuppressWarnings("unused")
 @Override
 public FormItem[] defineReplaceFieldItem() {
 	 	 	 
 	 // These widths belong to the form items: 200 for the number, 300 for the date and for the
 	 // modality selector.
 	 CcTextItem no_opec = new CcTextItem(Fields.no_opec.toString(), "No. Opec");
 	 no_opec.setWidth(200);
 	 
	 CcDateItem fecha_convocatoria = new CcDateItem(Fields.fecha_convocatoria.toString(), "Fecha Convocatoria", false);
	 fecha_convocatoria.setWidth(300);
	 
	 CcTipoModalidad id_tipo_modalidad = new CcTipoModalidad();
	 // Clicking the selector clears its value. The attribute filter adds estado = 1 to what the
	 // selector offers.
	 id_tipo_modalidad.setOnClickClear(true);
	 id_tipo_modalidad.setWidth(300);
	 id_tipo_modalidad.addAttributeFilter("estado", "1");
	 
     // estado is required but hidden, so this item supplies true by default unless another value
     // is set.
     BooleanItem estado = new BooleanItem(Fields.estado.toString());
     estado.setDefaultValue(true);
     estado.setVisible(false);
	

 	 // id_dp and fecha_log get no form item here, so this form never sets them.
 	 final FormItem[] array = {
 		  no_opec
 		 ,fecha_convocatoria
 		 ,id_tipo_modalidad 
 		 ,estado
 	 };

 	 return array;
 }		
}
