/*
 * Describes the fields of a UPC adicional record, where each record holds a fund class, a fund, a
 * payroll concept, a document, a UPC value and beneficiary data. It is exposed as a lazily created
 * CRUD data source. defineDataSourceFields gives the record schema. defineListGridFields picks the
 * grid columns. defineReplaceFieldItem builds the edit form items, wiring the fund lookup so that
 * it depends on the chosen fund class and the id_cen_op value. Every field, column and item is
 * keyed by a Fields constant's name, which ties the three views to one record attribute.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.IsFloatValidator;
import com.smartgwt.client.widgets.form.validator.IsIntegerValidator;
import com.smartgwt.client.widgets.form.validator.Validator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcConceptoNomina;
import net.oblabex.nomina.client.mod.cc.CcMaestroFondos;

public class UPCAdicionalDS extends BaseDataSource{

	/**
	 * Each constant's toString() is the key used by the schema, the grid and the form, so renaming
	 * a constant changes that key in all three places at once.
	 */
	public enum Fields{
		id_upc_adicional,
		id_clase_fondo,
		id_mae_fondos,
		id_concep_nomina,
		id_periodo,
		id_tipo_doc,
		num_doc,
		valor_upc,
		num_doc_bene,
		primer_apellido_bene,
        segundo_apellido_bene,
        primer_nombre_bene,
        segundo_nombre_bene,
        parentezco,
        edad,
        estado,
        id_cen_op
	}	
		
	/**
	 * Holds the shared instance, so the claFondo and maefondos items stored below are shared by
	 * every caller of getInstance.
	 */
	private static UPCAdicionalDS instance;

	/**
	 * The instance is built on the first call with type CRUD, module name upc_adicional and no
	 * jasper name, and every later call returns that same object.
	 */
	public static UPCAdicionalDS getInstance() {
	    if(instance == null) {
	        instance = new UPCAdicionalDS(TypeDS.CRUD, "upc_adicional", null);
	    }
	    return instance;
	}

	public UPCAdicionalDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
	
		// This is the record key, so it is hidden from users but still carried with each record.
		f = new DataSourceField(Fields.id_upc_adicional.toString(), FieldType.INTEGER, "id_pension_func");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		// Fund class, fund and payroll concept must each be set before a record is accepted.
		f = new DataSourceField(Fields.id_clase_fondo.toString(), FieldType.INTEGER, "Id Clase Fondo");
        f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_mae_fondos.toString(), FieldType.INTEGER, "Id Fondo");
        f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concep_nomina.toString(), FieldType.INTEGER, "Id Concep_nomina");
        f.setRequired(true);
		fieldsDS.add(f);
		
		// The period is the only id field here that is not marked required.
		f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Tipo Documento");
        f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Documento");
        f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_upc.toString(), FieldType.INTEGER, "Valor UPC");
        f.setRequired(true);
		fieldsDS.add(f);
		
		// The trailing argument caps the length, here 20 characters for the beneficiary document
		// and 30 for each name part below.
		f = new DataSourceField(Fields.num_doc_bene.toString(), FieldType.TEXT, "Num Doc Bene",20);
		fieldsDS.add(f);
		
		// The state field is declared before the beneficiary names, so the schema order differs
		// from the enum order.
		f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.primer_apellido_bene.toString(), FieldType.TEXT, "Primer Apellido Bene",30);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.segundo_apellido_bene.toString(), FieldType.TEXT, "Segundo Apellido Bene",30);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.primer_nombre_bene.toString(), FieldType.TEXT, "Primer Nombre Bene",30);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.segundo_nombre_bene.toString(), FieldType.TEXT, "Segundo Nombre Bene",30);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.parentezco.toString(), FieldType.TEXT, "Parentezco",20);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.edad.toString(), FieldType.INTEGER, "Edad");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.INTEGER, "id_cen_op");
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		CellFormat cellformat =  new CellFormat();
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		// The grid lists only beneficiary details, the UPC value and the state, and leaves the
		// fund, concept, document and period ids out of its columns.
		f = new ListGridField(Fields.num_doc_bene.toString(),"Num Doc Bene",100);
		fields.add(f);

		f = new ListGridField(Fields.primer_apellido_bene.toString(),"Primer Apellido Bene");
		fields.add(f);
		
		f = new ListGridField(Fields.segundo_apellido_bene.toString(),"Segundo Apellido Bene");
		fields.add(f);
		
		f = new ListGridField(Fields.primer_nombre_bene.toString(),"Primer Nombre Bene");
		fields.add(f);
		
		f = new ListGridField(Fields.segundo_nombre_bene.toString(),"Segundo Nombre Bene");
		fields.add(f);
		
		f = new ListGridField(Fields.parentezco.toString(),"Parentezco", 90);
		fields.add(f);
		
		f = new ListGridField(Fields.edad.toString(),"Edad",70);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_upc.toString(), "Valor UPC",100);
		fields.add(f);
		
		f = new ListGridField(Fields.estado.toString(),"Estado",80);
		// Centering keeps the boolean state display in the middle of its 80-pixel column.
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}
	
    /**
     * These are reassigned on every call to defineReplaceFieldItem, so they always point at the
     * items of the most recently built form.
     */
    private CcClaseFondo claFondo;
    private CcMaestroFondos maefondos;

	@Override
	public FormItem[] defineReplaceFieldItem() {
		CcTextItem id_cen_op = new CcTextItem("id_cen_op", "id_cen_op");
		
	      claFondo = new CcClaseFondo();
			
	      maefondos = new CcMaestroFondos();
	      // Clicking the fund class clears the chosen fund, so that a fund picked under a previous
	      // class does not stay selected.
	      claFondo.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					maefondos.clearValue();
				}
			});
			// The fund lookup is filtered by the current fund class and id_cen_op values, and also
			// sends the _filtroNull attribute with the value passed unchanged.
			maefondos.addItemFiltro(claFondo);
			
			maefondos.addItemFiltro(id_cen_op);
			maefondos.addAttributeFilter("_filtroNull", "NULL ");
			
			CcConceptoNomina concepto = new CcConceptoNomina();
			
			CcTextItem valor_upc = new CcTextItem(Fields.valor_upc.toString(), "Valor UPC");
			valor_upc.setLength(100);
			valor_upc.setWidth(150);
			valor_upc.setTextAlign(Alignment.RIGHT);
			// The form accepts decimal input for the UPC value, right-aligned like a number.
			valor_upc.setValidators(new Validator[] { new IsFloatValidator() });
			
			CcTextItem primer_apellido_bene = new CcTextItem(Fields.primer_apellido_bene.toString(), "Primer Apellido Bene");
			primer_apellido_bene.setWidth(300);
			
			CcTextItem segundo_apellido_bene = new CcTextItem(Fields.segundo_apellido_bene.toString(), "Segundo Apellido Bene");
			segundo_apellido_bene.setWidth(300);
			
			CcTextItem primer_nombre_bene = new CcTextItem(Fields.primer_nombre_bene.toString(), "Primer Nombre Bene");
			primer_nombre_bene.setWidth(300);
			
			CcTextItem segundo_nombre_bene = new CcTextItem(Fields.segundo_nombre_bene.toString(), "Segundo Nombre Bene");
			segundo_nombre_bene.setWidth(300);
			
			CcTextItem parentezco = new CcTextItem(Fields.parentezco.toString(), "Parentezco");
			parentezco.setWidth(150);
			
			CcTextItem edad = new CcTextItem(Fields.edad.toString(), "Edad");
			edad.setWidth(100);
			// The key filter blocks non-digit keystrokes, and the integer validator still checks
			// the whole value, for example a pasted one.
			edad.setKeyPressFilter("[0-9]");
			edad.setValidators(new Validator[] { new IsIntegerValidator() });
			
			// This sets the form order: id_cen_op first, then the fund before its class, followed
			// by the concept, the value and the beneficiary items.
			FormItem[] array = { 
					id_cen_op,
					maefondos,
					claFondo,
					concepto,
					valor_upc,
					primer_apellido_bene,
					segundo_apellido_bene,
					primer_nombre_bene,
					segundo_nombre_bene,
					edad,
					parentezco, 
					};
			
		return array;
	}

}
