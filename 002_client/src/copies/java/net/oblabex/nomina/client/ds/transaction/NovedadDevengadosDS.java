/*
 * Describes a devengado novelty record for a SmartGWT data source through three BaseDataSource
 * overrides. The first declares the typed data-source fields with their required flags and
 * lengths, the second the four list grid columns, and the third the form items that replace the
 * default editors. getInstance lazily builds one shared instance with CRUD type, module name
 * "novedad_devengado" and no report name. The three definitions do not call each other; they meet
 * only through the Fields enum, whose names key every field, column and item.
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
import net.oblabex.nomina.client.mod.cc.CCTsTd;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadAdicional;

public class NovedadDevengadosDS extends BaseDataSource{

    /**
     * Lazily created shared instance; null until the first getInstance call.
     */
    private static NovedadDevengadosDS instance = null;

    /**
     * Builds the instance on the first call and returns that same object afterwards, so whatever
     * it holds is shared by every caller; the public constructor still allows separate instances.
     */
    public static NovedadDevengadosDS getInstance() {
        if (instance == null) {
            instance = new NovedadDevengadosDS(TypeDS.CRUD, "novedad_devengado", null);
        }
        return instance;
    }

    public NovedadDevengadosDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    

    /**
     * Each constant's toString() is the exact attribute key used by fields, columns and form
     * items, so renaming a constant changes the key. codigo_novedad, descripcion_novedad,
     * completo_novedad and nombre_completo are not declared as data-source fields; two of them
     * appear only as grid columns.
     */
    public enum Fields {
        id_nov_dec_adic,
        id_tipo_doc,
        num_doc,
        id_tipo_nov_ded_adic,
        fecha_ini,
        fecha_fin,
        tipo_doc_sop,
        num_doc_sop,
        fecha_doc_sop,
        tipo_doc_cierre,
        num_doc_cierre,
        fecha_doc_cierre,
        observaciones_cierre,
        id_periodo,
	estado,
        codigo_novedad,
        descripcion_novedad,
        completo_novedad,
        nombre_completo
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
         Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
         DataSourceField f;

         // Primary key of the record; unlike in the kardex source it is not hidden.
         f = new DataSourceField(Fields.id_nov_dec_adic.toString(), FieldType.INTEGER, "Id Novedad Devengado.");
         f.setPrimaryKey(true);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
         f.setRequired(true);
         fieldsDS.add(f);

	 // Text field limited to 20 characters.
	 f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
         f.setRequired(true);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.id_tipo_nov_ded_adic.toString(), FieldType.INTEGER, "Id Tipo Nov.");
         f.setRequired(true);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
         f.setRequired(true);
         fieldsDS.add(f);

	 // The only date not marked required; its form item is also hidden below.
	 f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
         fieldsDS.add(f);

         //sop
         f = new DataSourceField(Fields.tipo_doc_sop.toString(), FieldType.INTEGER, "Tipo Doc. Soporte");
         f.setRequired(true);
         fieldsDS.add(f);
         f = new DataSourceField(Fields.num_doc_sop.toString(), FieldType.TEXT, "Documento Soporte", 20);
         f.setRequired(true);
         fieldsDS.add(f);
         f = new DataSourceField(Fields.fecha_doc_sop.toString(), FieldType.DATE, "Fecha Soporte");
         f.setRequired(true);
         fieldsDS.add(f);
         //cierre
         f = new DataSourceField(Fields.tipo_doc_cierre.toString(), FieldType.INTEGER, "Tipo Doc. Cierre");
         f.setRequired(false);
         fieldsDS.add(f);
         f = new DataSourceField(Fields.num_doc_cierre.toString(), FieldType.TEXT, "Documento Soporte Cierre", 50);
         f.setRequired(false);
         fieldsDS.add(f);
         f = new DataSourceField(Fields.fecha_doc_cierre.toString(), FieldType.DATE, "Fecha Cierre");
         f.setRequired(false);
         fieldsDS.add(f);
         f = new DataSourceField(Fields.observaciones_cierre.toString(), FieldType.TEXT, "Observaciones Cierre", 50);
         f.setRequired(false);
         fieldsDS.add(f);

	 // Required but hidden, and no form item below edits id_periodo, so its value has to come from
	 // outside these items.
	 f = new DataSourceField(Fields.id_periodo.toString(), FieldType.INTEGER, "Periodo");
         f.setRequired(true);
         f.setHidden(true);
         fieldsDS.add(f);

         // Boolean status; the form item below starts it as true.
         f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
         f.setHidden(false);
         fieldsDS.add(f);
         
        return fieldsDS.toArray(new DataSourceField[0]);
    }


    @Override
    public ListGridField[] defineListGridFields() {
	new CellFormat();
	Collection<ListGridField> fields = new ArrayList<ListGridField>();
	ListGridField f;

        // nombre_completo and completo_novedad have no data-source field declaration here, so
        // these columns show the attributes as they arrive in the fetched records.
        f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
        fields.add(f);

        f = new ListGridField(Fields.completo_novedad.toString(), "Novedad");
        fields.add(f);

        // Fixed 150-pixel width, centered.
        f = new ListGridField(Fields.fecha_ini.toString(),"Fecha Inicial",150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

        f = new ListGridField(Fields.estado.toString(), "Estado", 150);
        f.setAlign(Alignment.CENTER);
        fields.add(f);
      
	return fields.toArray(new ListGridField[0]);
    }


    @Override
    public FormItem[] defineReplaceFieldItem() {       

        // Novelty type editor, placed first in the returned form items.
        CcTipoNovedadAdicional novedad = new CcTipoNovedadAdicional();

        final CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(),"Fecha Inicial",false);
        final CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final",false);

	CcDateItem fecha_doc_sop = new CcDateItem(Fields.fecha_doc_sop.toString(),"Fecha  Soporte",false);
        CcTextItem  num_doc_sop = new CcTextItem(Fields.num_doc_sop.toString(),"Documento Soporte");
        final CCTsTd tipo_doc_sop = new CCTsTd();
        tipo_doc_sop.setTitle("Tipo Documento Soporte");
        tipo_doc_sop.setName(Fields.tipo_doc_sop.toString());

        num_doc_sop.setWidth(150);

        // Created hidden, so the end date cannot be edited through this form.
        fecha_fin.setVisible(false);

	CcDateItem fecha_doc_cierre = new CcDateItem(Fields.fecha_doc_cierre.toString(),"Fecha  Soporte Cierre",false);
        CcTextItem  num_doc_cierre = new CcTextItem(Fields.num_doc_cierre.toString(),"Documento Soporte Cierre");
        CcTextItem  tipo_doc_cierre = new CcTextItem(Fields.tipo_doc_cierre.toString(),"Tipo Documento Soporte Cierre");
        CcTextItem  observaciones_cierre = new CcTextItem(Fields.observaciones_cierre.toString(),"Observaciones Soporte Cierre");
        // All four closing items start hidden and nothing in this class makes them visible.
        fecha_doc_cierre.setVisible(false);
        num_doc_cierre.setVisible(false);
        tipo_doc_cierre.setVisible(false);
        observaciones_cierre.setVisible(false);
           
        BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");
        // New records start with status true.
        estado.setDefaultValue(true);

        // Items are returned in this order; the hidden ones still take part.
        FormItem[] array = {novedad, fecha_ini, fecha_fin, fecha_doc_sop, num_doc_sop,
                        tipo_doc_sop, fecha_doc_cierre, num_doc_cierre,
                        tipo_doc_cierre, observaciones_cierre, estado};

        return array;
    }

}
