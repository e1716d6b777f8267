/*
 * Defines a CRUD data source for contractor types over the module "cont_tipo_contratista", with a
 * hidden integer key and two required text fields, descripcion and codigo. The grid lists
 * descripcion then codigo, and the form edits the same two fields as text items. Unlike the other
 * two data sources here, it passes the module name as the third constructor argument as well.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class TipoContratistaDS extends BaseDataSource {
    private static TipoContratistaDS instance;
    
    /**
     * The constant names serve as the attribute names for the schema, grid columns and form items.
     */
    public enum Fields{
        id_tipo_contratista,
        codigo,
        descripcion
    }
    
    /**
     * Creates the shared instance on first call; later calls return that same instance.
     */
    public static TipoContratistaDS getInstance(){
        if ( instance == null ){
            instance = new TipoContratistaDS( BaseDataSource.TypeDS.CRUD, "cont_tipo_contratista", "cont_tipo_contratista" );
        }
        return instance;
    }
    
    public TipoContratistaDS( BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name ) {
        super( typeDS, mod_name, jasper_name );
    }
    
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        
        // The key is the primary key for record matching and is hidden from generated views.
        DataSourceField f = new DataSourceField( Fields.id_tipo_contratista.toString(), FieldType.INTEGER, "id_tipo_contratista" );
        f.setPrimaryKey( true );
        f.setHidden( true );
        fieldsDS.add( f );
        
        // The fourth argument gives the schema lengths: 500 characters for descripcion and 20 for
        // codigo. Both fields are required.
        f = new DataSourceField( Fields.descripcion.toString(), FieldType.TEXT, "Descripción" , 500);
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.codigo.toString(), FieldType.TEXT, "Código" , 20);
        f.setRequired( true );
        fieldsDS.add( f );
        
        return fieldsDS.toArray( new DataSourceField[0] );
    }
    
    @Override
    public ListGridField[] defineListGridFields() {
        
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        new CellFormat();
        
        // The descripcion column gets no width, so the grid's default sizing applies, while codigo
        // is fixed at 150 pixels.
        ListGridField f = new ListGridField( Fields.descripcion.toString(), "Descripción" );
        fields.add( f );
        f = new ListGridField( Fields.codigo.toString(), "Código" , 150);
        fields.add( f );
        
        return fields.toArray( new ListGridField[0] );
    }
    
    /**
     * Returns two text items, descripcion first, whose names match the schema fields so edited
     * values land in the same attributes.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {
       
        CcTextItem descripcion = new CcTextItem( Fields.descripcion.toString(), "Descripción" );
        descripcion.setLength( 50 );
        CcTextItem codigo = new CcTextItem( Fields.codigo.toString(), "Código" );
        // codigo gets both a length and a display width of 50. descripcion sets only a length and
        // keeps its default width.
        codigo.setLength( 50 );
        codigo.setWidth( 50 );
        
        FormItem array[] = {descripcion,codigo};
        
        return array;
    }
}
