/*
 * Defines the tipo modalidad catalogue as a SmartGWT data source with a hidden integer id, a
 * required descripcion and a boolean estado. getInstance shares one CRUD instance for module
 * no_tipo_modalidad and passes the same name as the jasper prefix. The grid shows all three
 * fields, while the form edits only descripcion.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Clase que implementa al datasource de Tipo Modalidad
 *
 */
public class NoTipoModalidadDS extends BaseDataSource{

    public enum Fields{
        id_tipo_modalidad,
        descripcion,
        estado
    }
    
    //construccion de un singleton    
    private static NoTipoModalidadDS INSTANCE;
    	
	/**
	 * Devueleve una Unica Instancia del DS
	 * @return Instancia existente del DS
	 */
	public static NoTipoModalidadDS getInstance(){
		// Lazy creation: the first call builds the instance, and each later call returns that same
		// object.
		if(NoTipoModalidadDS.INSTANCE == null){
			NoTipoModalidadDS.INSTANCE = new NoTipoModalidadDS(TypeDS.CRUD, "no_tipo_modalidad", "no_tipo_modalidad");
		}
		return NoTipoModalidadDS.INSTANCE ;
	}
    
    
    public NoTipoModalidadDS(TypeDS tipo, String nombre_mod,String prefijo_jasper){
        super(tipo, nombre_mod, prefijo_jasper);

        
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        
        DataSourceField f;
        
        // Hidden primary key; the grid still shows it explicitly as a 50-wide ID column.
        f = new DataSourceField(Fields.id_tipo_modalidad.toString(), FieldType.INTEGER,"Id");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        

        f = new DataSourceField(Fields.descripcion.toString(),
                FieldType.TEXT, "Descripción", 500);
        f.setRequired(true);
        fieldsDS.add(f);
        
        // Boolean and not required; the form has no item for it, so it is not edited there.
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN,"Estado", 10);
        fieldsDS.add(f);
        
        
        
        
        return fieldsDS.toArray(new DataSourceField[0]);
    }
    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        
        new CellFormat();
        
        ListGridField f;
        f=new ListGridField(Fields.id_tipo_modalidad.toString(),"ID",50);
        fields.add(f);
        
        f = new ListGridField(Fields.descripcion.toString(),"Descripción");
        fields.add(f);


        
        
        f = new ListGridField(Fields.estado.toString(), "Estado",100);
        fields.add(f);
        
        
        return fields.toArray(new ListGridField[0]);        
    }
    @Override
    public FormItem[] defineReplaceFieldItem() {
        
        // The form caps typing at 50 characters, although the data source field allows 500.
        CcTextItem descripcion = new CcTextItem(Fields.descripcion.toString(),"Descripción");
        descripcion.setLength(50);
        
        // descripcion is the only item, so id and estado are not edited in this form.
        FormItem[] items = { descripcion };
        
        return items;
    }

    
    
}
