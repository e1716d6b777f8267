/*
 * Describes contractor contracts as a SmartGWT data source in three parallel views built by the
 * BaseDataSource hooks: the record schema, the list grid columns and the form items, all named
 * through the Fields enum. getInstance lazily creates one shared instance bound to the CRUD type
 * and the module name "cont_contrato", passing null as the third constructor argument. The grid
 * also shows descripcion and municipio columns that the schema does not declare. On the form,
 * changing the department combo clears the municipality combo and filters it by the chosen
 * department. Both money amounts are shown in the grid with a money formatter and edited as money
 * text items that must not be negative.
 */
package net.oblabex.nomina.client.ds.contratistas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.nomina.client.mod.cc.CcAnho;
import net.oblabex.nomina.client.mod.cc.CcDepartamento;
import net.oblabex.nomina.client.mod.cc.CcMunicipios;

public class ContratoContratistaDS extends BaseDataSource {
    /**
     * Holds the instance shared by getInstance; it stays null until the first call.
     */
    private static ContratoContratistaDS instance;
    
    /**
     * Each constant's toString() is used as a field or attribute name, so renaming a constant
     * changes the record attribute that the schema field, grid column or form item binds to.
     */
    public enum Fields{
        id_contrato,
        id_tipo_doc,
        num_doc,
        num_contrato,
        id_anhos,
        fecha_contrato,
        valor_contrato,
        fecha_ini,
        fecha_fin,
        id_depto_contrato,
        id_muni_contrato,
        sueldo,
        estado,
        razon_social,
        ciudad,
        telefono,
        direccion,
        email,
        estado_cont,
        primer_nombre,
        segundo_nombre,
        primer_apellido,
        segundo_apellido,
        descripcion,
        municipio,
        id_tipo_contratista,
        cod_tipo_cont,
        tipo_contratista
    }
    
    /**
     * The null check runs on the browser's single thread, so the first caller creates the instance
     * and later calls get that same object back. The public constructor still lets other code
     * build separate instances.
     */
    public static ContratoContratistaDS getInstance(){
        if ( instance == null ){
            instance = new ContratoContratistaDS( BaseDataSource.TypeDS.CRUD, "cont_contrato", null );
        }
        return instance;
    }
    
    public ContratoContratistaDS( BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name ) {
        super( typeDS, mod_name, jasper_name );
    }
    
    /**
     * Builds the schema in declaration order. All fields are required except fecha_contrato,
     * fecha_ini, fecha_fin and estado. The result is copied from the list into a typed array.
     */
    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        
        // The integer key is both primary key and hidden. SmartGWT matches records for update and
        // remove by the primary key, and hiding it keeps the key out of generated views.
        DataSourceField f = new DataSourceField( Fields.id_contrato.toString(), FieldType.INTEGER, "id_contrato" );
        f.setPrimaryKey( true );
        f.setHidden( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.num_doc.toString(), FieldType.TEXT, "Documento" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        // The fourth argument sets the field length to 20 characters.
        f = new DataSourceField( Fields.num_contrato.toString(), FieldType.TEXT, "No. Contrato", 20 );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.id_anhos.toString(), FieldType.INTEGER, "Años" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.fecha_contrato.toString(), FieldType.DATE, "Fecha Contrato" );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.valor_contrato.toString(), FieldType.FLOAT, "Valor Contrato" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial" );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final" );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.id_depto_contrato.toString(), FieldType.INTEGER, "Departamento" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.id_muni_contrato.toString(), FieldType.INTEGER, "Municipio" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.sueldo.toString(), FieldType.FLOAT, "Sueldo" );
        f.setRequired( true );
        fieldsDS.add( f );
        
        f = new DataSourceField( Fields.estado.toString(), FieldType.BOOLEAN, "Estado" );
        fieldsDS.add( f );
        
        return fieldsDS.toArray( new DataSourceField[0] );
    }
    
    /**
     * Grid columns use field names, not DataSourceField objects, so descripcion and municipio show
     * whatever those attributes carry on fetched records even though the schema lacks them. A
     * single CellFormat builds both money formatters.
     */
    @Override
    public ListGridField[] defineListGridFields() {
    
        CellFormat cellformat = new CellFormat();
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        
        ListGridField f = new ListGridField( Fields.num_contrato.toString(), "No. Contrato", 150 );
        fields.add( f );
        
        f = new ListGridField( Fields.id_anhos.toString(), "Año", 60 );
        f.setAlign( Alignment.CENTER );
        fields.add( f );
        
        f = new ListGridField( Fields.fecha_contrato.toString(), "Fecha Contrato", 100 );
        f.setAlign( Alignment.CENTER );
        fields.add( f );
        
        f = new ListGridField( Fields.valor_contrato.toString(), "Valor Contrato", 100 );
        f.setCellFormatter( cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}) );
        f.setAlign( Alignment.RIGHT );
        fields.add( f );
        
        f = new ListGridField( Fields.fecha_ini.toString(), "Fecha Inicial", 80 );
        f.setAlign( Alignment.CENTER );
        fields.add( f );
        
        f = new ListGridField( Fields.fecha_fin.toString(), "Fecha Final", 80 );
        f.setAlign( Alignment.CENTER );
        fields.add( f );
        
        f = new ListGridField( Fields.descripcion.toString(), "Departamento" );
        fields.add( f );
        
        f = new ListGridField( Fields.municipio.toString(), "Municipio" );
        fields.add( f );
        
        f = new ListGridField( Fields.sueldo.toString(), "Sueldo", 100 );
        f.setCellFormatter( cellformat.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY}) );
        f.setAlign( Alignment.RIGHT );
        fields.add( f );
        
        f = new ListGridField( Fields.estado.toString(), "Estado", 100 );
        // The formatter ignores the cell value and reads estado from the record itself, turning
        // true into "Activo" and false into "Inactivo".
        f.setCellFormatter( new CellFormatter() {
            
            @Override
            public String format( Object value, ListGridRecord record, int rowNum,
                                  int colNum ) {
                if ( record.getAttributeAsBoolean(Fields.estado.toString()) ) {
                    return "Activo";
                } else {
                    return "Inactivo";
                }
            }
        } );
        f.setAlign( Alignment.CENTER );
        fields.add( f );
        
        return fields.toArray( new ListGridField[0] );
    }
    
    /**
     * Returns eight form items in display order. The department and municipality combos are linked
     * by a change handler, and both money items share one validator.
     */
    @Override
    public FormItem[] defineReplaceFieldItem() {
        
        CcAnho id_anhos = new CcAnho();
        
        CcDateItem fecha_contrato = new CcDateItem( Fields.fecha_contrato.toString(), "Fecha Contrato", true );
        
        CcDateItem fecha_ini = new CcDateItem( Fields.fecha_ini.toString(), "Fecha Inicial", true );
        
        CcDateItem fecha_fin = new CcDateItem( Fields.fecha_fin.toString(), "Fecha Final.", false );
        
        // Both combos are final because the anonymous ChangedHandler below captures them.
        final CcDepartamento id_depto_contrato = new CcDepartamento();
        // The names are set to match the schema fields id_depto_contrato and id_muni_contrato, so
        // each selected value is stored under the same attribute.
        id_depto_contrato.setName("id_depto_contrato");
        final CcMunicipios id_muni_contrato = new CcMunicipios();
        id_muni_contrato.setName("id_muni_contrato");
        
        // Called only after both date items exist, because it receives fecha_ini and fecha_fin
        // together.
        DateToolSH.validarRangoFechas( fecha_ini, fecha_fin );
        
        // Restrict the municipios to the selected departamento
        id_depto_contrato.addChangedHandler( new ChangedHandler() {
            
            @Override
            public void onChanged( ChangedEvent event ) {
                // The body runs only when a department record is actually selected. The
                // municipality value is cleared before the new filter is applied, so a
                // municipality from the previous department cannot remain. The id is turned into a
                // string by concatenation: a department value of 11 sets the filter depto = "11".
                if ( id_depto_contrato.getSelectedRecord() != null ) {
                    id_muni_contrato.clearValue();
                    id_muni_contrato.addAttributeFilter( "depto",
                                                         id_depto_contrato.getValue() + "" );
                }
            }
        } );
        
        // One FloatRangeValidator with only a minimum of 0.0 is shared by valor_contrato and
        // sueldo. The minimum is inclusive, so 0 passes and -1 fails, and there is no upper bound.
        FloatRangeValidator val = new FloatRangeValidator();
        val.setMin( 0.0F );
        CcTextItem valor_contrato = new CcTextItem(Fields.valor_contrato.toString(),"Valor Contrato");
        valor_contrato.setTextAlign(Alignment.RIGHT);
        valor_contrato.setWidth( 150 );
        valor_contrato.setMoney( true );
        valor_contrato.setValidators( new Validator[]{val} );
        CcTextItem sueldo = new CcTextItem(Fields.sueldo.toString(),"Sueldo");
        sueldo.setTextAlign(Alignment.RIGHT);
        sueldo.setWidth( 150 );
        sueldo.setMoney( true );
        sueldo.setValidators( new Validator[]{val} );
        
        // The order of this array is the order of the items returned, with the year first and
        // sueldo last.
        FormItem array[] = {id_anhos,fecha_contrato,fecha_ini,fecha_fin,id_depto_contrato,id_muni_contrato,valor_contrato,sueldo};
        
        return array;
    }

    /**
     * Each change event it receives re-runs the validators of the wrapped valor_contrato item. The
     * data source reference is only stored.
     */
    static class ValidarValorContratoChangedHandler implements ChangedHandler{

        final CcTextItem valorContrato;
        final ContratoContratistaDS contratoDS;
        
        ValidarValorContratoChangedHandler( ContratoContratistaDS ds,CcTextItem item) {
            contratoDS = ds;
            valorContrato = item;
        }

        @Override
        public void onChanged(ChangedEvent event) {

            valorContrato.validate();
        }
    }

    /**
     * Works like the valor_contrato handler but re-runs validation on the wrapped sueldo item.
     */
    static class ValidarSueldoChangedHandler implements ChangedHandler{

        final CcTextItem sueldo;
        final ContratoContratistaDS contratoDS;
        
        ValidarSueldoChangedHandler( ContratoContratistaDS ds, CcTextItem item) {
            contratoDS = ds;
            sueldo = item;
        }

        @Override
        public void onChanged(ChangedEvent event) {

            sueldo.validate();
        }
    }
}
