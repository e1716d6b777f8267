/*
 * Declares the read-only (QUERY) data source for the "area" module, with no report name. It lists
 * an area's id, description, acronym, dependency and level ids, code, and a combined "completo"
 * label. It gives no grid columns and no replacement form items, returning null for both hooks.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class AreaDS extends BaseDataSource {
    
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static AreaDS instance;
    
    public static enum Fields {
        id_area,descripcion,sigla,id_dependencia,codigo,id_nivel,completo,
    }
    /**
     * The first call creates the QUERY instance and later calls reuse it. The constructor is
     * public, so separate instances can still be built directly.
     */
    public static AreaDS getInstance(){
        if (instance == null){
            instance = new AreaDS(TypeDS.QUERY,"area",null);
        }
        return instance;
    }

    public AreaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS= new ArrayList<DataSourceField>();
        DataSourceField f;
        
        // Hidden primary key.
        f= new DataSourceField(Fields.id_area.toString(), FieldType.INTEGER,"Id Area");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);
        
        // Description and acronym are the two required fields, with lengths 1000 and 100.
        f=new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,"Descripción",1000);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f= new DataSourceField(Fields.sigla.toString(), FieldType.TEXT,"Sigla",100);
        f.setRequired(true);
        fieldsDS.add(f);
        
        f= new DataSourceField(Fields.id_dependencia.toString(), FieldType.INTEGER,"id_dependencia");
        fieldsDS.add(f);
        
        f=new DataSourceField(Fields.codigo.toString(), FieldType.TEXT,"Codigo",100);
        fieldsDS.add(f);
        
        f= new DataSourceField(Fields.id_nivel.toString(), FieldType.INTEGER,"id_nivel");
        fieldsDS.add(f);
        
        // Combined label field titled "Area".
        f=new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Area");
        fieldsDS.add(f);

        
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
        // No grid columns are defined here.
        return null;
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        return null;
    }

}
