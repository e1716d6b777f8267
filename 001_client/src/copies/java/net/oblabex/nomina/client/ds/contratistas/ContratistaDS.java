/*
 * Describes contractor records to the shared BaseDataSource machinery as a CRUD data source for
 * module "contratista", with no report name. It supplies the server-side fields with their types
 * and lengths, the columns of the list grid, and the inputs of the edit form. The document type
 * and number together form the record key. defineReplaceFieldItem stores those two key inputs in
 * fields so that showItems and hideItems can later switch them on and off, which means the form
 * items must be built before either toggle is called.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcTipoDocumento;

public class ContratistaDS extends BaseDataSource {

    /**
     * Kept as fields, unlike the other inputs, because showItems and hideItems reach them after
     * defineReplaceFieldItem has assigned them; until then both are null.
     */
    CcTipoDocumento id_tipo_doc;
    CcTextItem num_doc;
    

    /**
     * Each constant is turned into a field name through toString(), so it must match the attribute
     * name the server uses for contractors; renaming a constant renames the field wherever that
     * constant is used.
     */
    public enum Fields {

        id_tipo_doc, num_doc, razon_social, ciudad, telefono, direccion,
        email, estado, primer_nombre, segundo_nombre, primer_apellido,
        segundo_apellido, completo;
    }
    private static ContratistaDS instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls; the
     * constructor is public, so other instances with different settings can still be built
     * directly.
     */
    public static ContratistaDS getInstance() {
        if (instance == null) {
            instance = new ContratistaDS(TypeDS.CRUD, "contratista", null);
        }
        return instance;
    }

    public ContratistaDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    /**
     * Both id_tipo_doc and num_doc are flagged as primary key, so a contractor is identified by
     * the pair: document type 1 with number 900123 is a different record from type 2 with the same
     * number. The numeric fourth argument is a maximum length, such as 30 characters for each name
     * part; direccion and email get none.
     */
    public DataSourceField[] defineDataSourceFields() {
        DataSourceField f;
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
                
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
        f.setPrimaryKey(true);
        fieldsDS.add(f);
        
        // Stored as TEXT rather than INTEGER, so the document number is kept as a string, while
        // the form limits what can be typed into it to digits.
        f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
        f.setPrimaryKey(true);        
        fieldsDS.add(f);

        f = new DataSourceField(Fields.razon_social.toString(), FieldType.TEXT, "Contratista");
        fieldsDS.add(f);

        // A boolean that the grid renders as a word and the form starts as true.
        f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
        fieldsDS.add(f);
        
        f = new DataSourceField( Fields.primer_nombre.toString(), FieldType.TEXT, "Primer Nombre", 30);
        fieldsDS.add(f);
        
        f = new DataSourceField( Fields.segundo_nombre.toString(), FieldType.TEXT, "Segundo Nombre", 30);
        fieldsDS.add(f);
        
        f = new DataSourceField( Fields.primer_apellido.toString(), FieldType.TEXT, "Primer Apellido",30);
        fieldsDS.add(f);
        
        f = new DataSourceField( Fields.segundo_apellido.toString(), FieldType.TEXT, "Segundo Apellido", 30);
        fieldsDS.add(f);
        
        f = new DataSourceField(Fields.ciudad.toString(), FieldType.TEXT, "Ciudad",100);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.telefono.toString(), FieldType.TEXT, "Teléfono", 20);
        fieldsDS.add(f);

        f = new DataSourceField(Fields.direccion.toString(), FieldType.TEXT, "Direccion" );
        fieldsDS.add(f);

        f = new DataSourceField(Fields.email.toString(), FieldType.TEXT, "Email");
        fieldsDS.add(f);

        return fieldsDS.toArray(new DataSourceField[0]);
    }

    /**
     * Grid shows the document number, name and contact data plus status; id_tipo_doc and the four
     * name parts are not shown as columns, and only razon_social has no fixed width.
     */
    public ListGridField[] defineListGridFields() {
        CellFormat cell_format = new CellFormat();
        ListGridField f;
        Collection<ListGridField> fields = new ArrayList<ListGridField>();

        f = new ListGridField(Fields.num_doc.toString(), "Documento", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.razon_social.toString(), "Contratista");
        fields.add(f);        
        
        f = new ListGridField(Fields.ciudad.toString(), "Ciudad",120);
        fields.add(f);
        
        f = new ListGridField(Fields.telefono.toString(), "Teléfono", 90);
        fields.add(f);
        
        f = new ListGridField(Fields.direccion.toString(), "Dirección", 200);
        fields.add(f);
        
        f = new ListGridField(Fields.email.toString(), "Email", 180);
        fields.add(f);
        
        f = new ListGridField(Fields.estado.toString(), "Estado",80);                                
        // The formatter ignores the value passed in and reads estado from the record itself: true
        // shows Activo, false shows Inactivo.
        f.setCellFormatter(new CellFormatter() {
            @Override
            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
                if (record.getAttributeAsBoolean(Fields.estado.toString())) {
                    return "Activo";
                }
                return "Inactivo";
             }
        });
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        return fields.toArray(new ListGridField[0]);
    }

    public FormItem[] defineReplaceFieldItem() {
       
        // Both key inputs are required because a record needs both halves of its key before it can
        // be saved.
        id_tipo_doc = new CcTipoDocumento();
        id_tipo_doc.setRequired(true);

        num_doc = new CcTextItem(Fields.num_doc.toString(), "Documento");        
        num_doc.setLength(20);
        num_doc.setWidth(150);                
        // The filter lets only digit keys through, so typing "12-3A" leaves "123" in the input.
        num_doc.setKeyPressFilter("[0-9]");        
        num_doc.setRequired(true);

        CcTextItem primer_nombre = new CcTextItem(Fields.primer_nombre.toString(), "Primer Nombre");
       
        CcTextItem segundo_nombre = new CcTextItem(Fields.segundo_nombre.toString(),"Segundo Nombre" );
                
        CcTextItem primer_apellido = new CcTextItem(Fields.primer_apellido.toString(), "Primer Apellido");
                
        CcTextItem segundo_apellido = new CcTextItem(Fields.segundo_apellido.toString(), "Segundo Apellido");
        
        CcTextItem direccion = new CcTextItem(Fields.direccion.toString(),"Dirección");
        direccion.setLength(200);
        direccion.setWidth(300);        
                
        // Named after the telefono, ciudad and estado fields, so these three inputs bind to those
        // data source fields by name.
        CcTextItem telefono = new CcTextItem(Fields.telefono.toString(),"Teléfono");
        telefono.setLength(20);
        telefono.setWidth(200);
        // The same digit-only filter keeps spaces, dashes and parentheses out of the telephone
        // number.
        telefono.setKeyPressFilter("[0-9]");        
        
        CcTextItem ciudad = new CcTextItem("ciudad","Ciudad");
        ciudad.setLength(50);
        
        CcTextItem email = new CcTextItem(Fields.email.toString(), "Email");
        email.setLength(100);
        email.setWidth(300);        
                        
        CcTextItem razon_social = new CcTextItem(Fields.razon_social.toString(),"Contratista");
        razon_social.setLength(200);
        razon_social.setWidth(300);        
        
        BooleanItem estado = new BooleanItem(Fields.estado.toString(),"Estado");
        // New contractors start out active unless the user unticks this box.
        estado.setValue(true);
                

        // All twelve inputs are returned in this order, which differs from the grid's column
        // order.
        FormItem[] array = {
            id_tipo_doc, num_doc, direccion, 
            email, razon_social, primer_nombre, 
            segundo_nombre,primer_apellido,segundo_apellido,
            telefono,ciudad,estado
        };

        return array;
    }

    @Override
    public void showItems() {
        // Enables the two key inputs so the document type and number can be edited; it needs
        // defineReplaceFieldItem to have run first.
        id_tipo_doc.enable();
        num_doc.enable();
    }

    @Override
    public void hideItems() {
        // Disables the two key inputs so the key cannot be changed while the other inputs stay as
        // they are.
        id_tipo_doc.disable();
        num_doc.disable();
    }
       
}
