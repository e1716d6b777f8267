/*
 * Describes a query keyed on codigo_cargo. A lazily built shared instance gets the same string as
 * mod_name and jasper_name. The schema declares a single required text primary key. The grid shows
 * six frozen descriptive columns, then twelve monthly money columns and a frozen total, and every
 * money column is summed in group summary rows. The grid reads the total from each record as given
 * and does not add up the month cells itself.
 */
package net.oblabex.nomina.client.ds.report.ingreReten;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.types.SummaryFunctionType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class IngresosRetencionesCargoDS extends BaseDataSource { 

    /**
     * Null until the first getInstance call, after which it holds the instance every call returns.
     */
    private static IngresosRetencionesCargoDS instance = null;

 /**
  * No constant overrides toString(), so each name is the attribute name its column binds to. The
  * thirteen valor_ constants back the twelve month columns and the total.
  */
 public  enum Fields {
        codigo_cargo,denominacion_comp,nombre,area,agrupacion_orden,nombre_agrup,valor_enero,valor_febrero,valor_marzo,
        valor_abril,valor_mayo,valor_junio,valor_julio,valor_agosto,valor_septiembre,valor_octubre,valor_noviembre,valor_diciembre,valor_total;        
    }
    
    /**
     * Creates the instance with TypeDS.QUERY on first use; later calls get the same object.
     */
    public static IngresosRetencionesCargoDS getInstance(){
        if( instance == null){        	
            instance = new IngresosRetencionesCargoDS(TypeDS.QUERY,"inf_ingre_reten_cargo", "inf_ingre_reten_cargo");
        }
        return instance;
}
 
    public IngresosRetencionesCargoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        
        // codigo_cargo is both primary key and required, so each record is identified by this text
        // value. It is the only field the schema declares; the other columns read attributes not
        // listed here.
        DataSourceField f = new DataSourceField(Fields.codigo_cargo.toString(),FieldType.TEXT,"codigo_cargo");
        f.setPrimaryKey(true);
        f.setRequired(true);
        fieldsDS.add(f);
        
        return fieldsDS.toArray(new DataSourceField[0]);
    }

    @Override
    public ListGridField[] defineListGridFields() {
    	Collection<ListGridField> fields = new ArrayList<ListGridField>();
        // A single CellFormat is created per call and shared by all thirteen money columns.
        CellFormat format = new CellFormat();
        // The first six columns are frozen so they stay in view while the twelve month columns
        // scroll sideways.
        ListGridField f = new ListGridField(Fields.codigo_cargo.toString(),"Codigo Cargo",80);
        f.setAlign(Alignment.CENTER);
        f.setFrozen(true);
        fields.add(f);               
        f = new ListGridField(Fields.denominacion_comp.toString(),"Cargo",190);
        f.setFrozen(true);
        fields.add(f);               
        f = new ListGridField(Fields.nombre.toString(),"Tipo Nombramiento",130);
        f.setFrozen(true);
        fields.add(f);                       
        f = new ListGridField(Fields.area.toString(),"Area",230);
        f.setFrozen(true);
        fields.add(f);               
        f = new ListGridField(Fields.agrupacion_orden.toString(),"No. Agrup",60);
        f.setAlign(Alignment.CENTER);
        f.setFrozen(true);
        fields.add(f);               
        f = new ListGridField(Fields.nombre_agrup.toString(),"Agrupación",100);
        f.setFrozen(true);
        fields.add(f);                       
        // Each month column is 80 pixels wide, left out of record summaries and summed per group.
        // For example, a group with Enero values of 1,000 and 2,500 shows 3,500 under Enero.
        f = new ListGridField(Fields.valor_enero.toString(),"Enero",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_febrero.toString(),"Febrero",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_marzo.toString(),"Marzo",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);                       
        f = new ListGridField(Fields.valor_abril.toString(),"Abril",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_mayo.toString(),"Mayo",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_junio.toString(),"Junio",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_julio.toString(),"Julio",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);                       
        f = new ListGridField(Fields.valor_agosto.toString(),"Agosto",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_septiembre.toString(),"Septiembre",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_octubre.toString(),"Octubre",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);                       
        f = new ListGridField(Fields.valor_noviembre.toString(),"Noviembre",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        f = new ListGridField(Fields.valor_diciembre.toString(),"Diciembre",80);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setAlign(Alignment.RIGHT);
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY));
        fields.add(f);               
        // The total is wider, at 110 pixels, and is frozen like the descriptive columns so it
        // stays visible. Its group row adds the rows' valor_total values directly and does not
        // derive them from the month cells.
        f = new ListGridField(Fields.valor_total.toString(),"Total",110);
        f.setIncludeInRecordSummary(false);
        f.setSummaryFunction(SummaryFunctionType.SUM);
        f.setShowGroupSummary(true);
        f.setFrozen(true);
        f.setAlign(Alignment.RIGHT);
        // This is the only column that passes TOKEN_STRONG to buildCellFormatter along with MONEY.
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG));
        fields.add(f);                       
      
    
    // toArray with an empty array allocates a result sized to the list, here nineteen columns: six
    // descriptive, twelve months and the total.
    return fields.toArray(new ListGridField[0]);
    
}

    @Override
    public FormItem[] defineReplaceFieldItem() {
        // Returns null rather than an empty array, so code that iterates the result must check for
        // null.
        return null;
    }
}
