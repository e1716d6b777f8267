/*
 * Defines a CRUD data source over the module "mae_ter" with a four-field schema: an integer key,
 * num_doc, razon_soc and a boolean estado_ter. Those fields feed a three-column grid, and no form
 * items are returned. As in the other data sources here, names come from the Fields enum and
 * getInstance shares one lazily created instance.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class IntercerosDS extends BaseDataSource{

    private static IntercerosDS instance;
    
    /**
     * The constants' names are used as the record attribute names of the schema fields and grid
     * columns.
     */
    public enum Fields {
        id_mae_ter,
        num_doc,
        razon_soc,
        completo,
        estado_ter
    }
    
    public static IntercerosDS getInstance(){
        if ( instance == null ){
            instance = new IntercerosDS( BaseDataSource.TypeDS.CRUD, "mae_ter", null );
        }
        return instance;
    }
    
    public IntercerosDS( BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name ) {
        super( typeDS, mod_name, jasper_name );
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {

        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        
        // The key is the primary key but is not marked hidden, unlike the keys of the other data
        // sources.
        DataSourceField f = new DataSourceField( Fields.id_mae_ter.toString(), FieldType.INTEGER, "Id" );
        f.setPrimaryKey( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.num_doc.toString(), FieldType.TEXT, "Documento" );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.razon_soc.toString(), FieldType.TEXT, "Contratista" );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.estado_ter.toString(), FieldType.BOOLEAN, "Estado" );
        fieldsDS.add( f );
        
        return fieldsDS.toArray( new DataSourceField[0] );
    }

    @Override
    public ListGridField[] defineListGridFields() {

        new CellFormat();
        
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        
        // num_doc is a text field but is right-aligned in a 100-pixel column.
        ListGridField f = new ListGridField( Fields.num_doc.toString(), "Documento", 100 );
        f.setAlign( Alignment.RIGHT );
        fields.add( f );
        
        f = new ListGridField( Fields.razon_soc.toString(), "Razon Social" );
        fields.add( f );
        
        // No cell formatter is set, so the boolean estado_ter uses the grid's default rendering
        // rather than words like the contract grid's estado column.
        f = new ListGridField( Fields.estado_ter.toString(), "Estado Tercero", 150 );
        fields.add( f );
        
        return fields.toArray( new ListGridField[0] );
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // A zero-length array, not null, stands for "no form items".
        FormItem array[] = new FormItem[0];
        return array;
    }

}
