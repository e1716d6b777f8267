/*
 * Defines the kardex novelty data source for SmartGWT: typed fields, list grid columns and a
 * replacement form whose start and end dates keep a day count filled in. When either date changes
 * and both are set, a handler checks their order. If they are inverted, it shows a confirm dialog,
 * clamps the changed date to the other one and calls cargarNumeroDias; otherwise it calls
 * cargarNumeroDias directly. That method fetches from the DiasHabilesDS singleton with both
 * formatted dates as criteria and writes the returned count into the disabled num_dias item.
 * num_dias is instance state set only by defineReplaceFieldItem, so that method must run before
 * any fetch.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.parametricas.DiasHabilesDS;
import net.oblabex.nomina.client.mod.cc.CcPeriodo;
import net.oblabex.nomina.client.mod.cc.CcTipoNovedadKardex;

public class NovedadKardexDS extends BaseDataSource{

    /**
     * Lazily created shared instance, null until getInstance is first called.
     */
    private static NovedadKardexDS instance = null;

    /**
     * Creates the instance on the first call with CRUD type and module name "novedad_kardex".
     * Because num_dias lives on this shared object, each call to defineReplaceFieldItem replaces
     * the item that later fetch callbacks write to.
     */
    public static NovedadKardexDS getInstance() {
        if (instance == null) {
            instance = new NovedadKardexDS(TypeDS.CRUD, "novedad_kardex", null);
        }
        return instance;
    }

    public NovedadKardexDS(TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }
    

    /**
     * Each constant's toString() is the key used by fields, columns, form items and criteria.
     * nombre_apellido, codigo, descripcion, id_periodo, id_anhos_base and id_meses_base are not
     * referenced elsewhere in this class.
     */
    public enum Fields {
        id_novedad_kardex,
        id_tipo_doc,
        num_doc,
        id_tip_nov_ka,
        fecha_ini,
        fecha_fin,
        num_dias,
        numero_doc,
        fecha_doc,
        observaciones,
        prorroga,
        num_dias_ant,
        num_incapacidad,
        fecha_inc,
        nombre_completo,
        nombre_apellido,
        codigo,
        descripcion,
        completo_tipka,
        id_periodo,
        estado,
        id_periodo_base,
        id_anhos_base,
        id_meses_base
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
         Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
         DataSourceField f;

         // Primary key, hidden.
         f = new DataSourceField(Fields.id_novedad_kardex.toString(), FieldType.INTEGER, "Id Novedad Kardex");
         f.setPrimaryKey(true);
         f.setHidden(true);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
         f.setRequired(true);
         fieldsDS.add(f);
         f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
         f.setRequired(true);
         fieldsDS.add(f);
       
         f = new DataSourceField(Fields.id_tip_nov_ka.toString(), FieldType.INTEGER, "Tipo Nov. Kardex");
         f.setRequired(true);
         fieldsDS.add(f);

	 f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
         f.setRequired(true);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
         f.setRequired(true);
         fieldsDS.add(f);

         // Required, yet its form item is disabled, so the form fills it only from the
         // DiasHabilesDS fetch.
         f = new DataSourceField(Fields.num_dias.toString(), FieldType.INTEGER, "Num. Días");
         f.setRequired(true);
         fieldsDS.add(f);
         
         f = new DataSourceField(Fields.numero_doc.toString(), FieldType.TEXT, "No. Documento", 20);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.fecha_doc.toString(), FieldType.DATE, "Fecha Documento");
         fieldsDS.add(f);
         
         f = new DataSourceField(Fields.prorroga.toString(), FieldType.BOOLEAN, "Prorroga");
         fieldsDS.add(f);

         f = new DataSourceField(Fields.num_dias_ant.toString(), FieldType.INTEGER, "No. Días Anterior");
         fieldsDS.add(f);
                 
         // Up to 500 characters, the same length the text area in the form is given.
         f = new DataSourceField(Fields.observaciones.toString(), FieldType.TEXT, "Observaciones", 500);
         fieldsDS.add(f);
         
         f = new DataSourceField(Fields.num_incapacidad.toString(), FieldType.TEXT, "No. Incapacidad", 20);
         fieldsDS.add(f);

         f = new DataSourceField(Fields.fecha_inc.toString(), FieldType.DATE, "Fecha Incapacidad");
         fieldsDS.add(f);
         
         f = new DataSourceField(Fields.estado.toString(), FieldType.BOOLEAN, "Estado");
         f.setHidden(false);
         fieldsDS.add(f);

	 // Required base period; its editor is the CcPeriodo item named id_periodo_base.
	 f = new DataSourceField(Fields.id_periodo_base.toString(), FieldType.INTEGER, "Periodo Base Liquidacion");
         f.setRequired(true);
         fieldsDS.add(f);
        
        return fieldsDS.toArray(new DataSourceField[0]);
    }


    @Override
    public ListGridField[] defineListGridFields() {
	new CellFormat();
	Collection<ListGridField> fields = new ArrayList<ListGridField>();
	ListGridField f;

        // completo_tipka has no data-source field declaration here, so the column shows the
        // attribute as it arrives in the fetched records.
        f = new ListGridField(Fields.completo_tipka.toString(),"Tipo Nov. Kardex",250);
        fields.add(f);
        
        f = new ListGridField(Fields.fecha_ini.toString(),"Fecha Inicial");
        fields.add(f);

        f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final");
        fields.add(f);

        f = new ListGridField(Fields.num_dias.toString(), "Num. Días",80);
        fields.add(f);

        // Document number is text but right-aligned like a number.
        f = new ListGridField(Fields.numero_doc.toString(),"No. Documento",90);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.fecha_doc.toString(), "Fecha Documento",100);
        fields.add(f);

        f = new ListGridField(Fields.observaciones.toString(), "Observaciones");
        fields.add(f);

        f = new ListGridField(Fields.prorroga.toString(), "Prorroga",60);
        fields.add(f);
        
        f = new ListGridField(Fields.num_dias_ant.toString(), "No. Días Anterior",100);
        fields.add(f);
        
	f = new ListGridField(Fields.estado.toString(), "Estado");
        fields.add(f);
      
	return fields.toArray(new ListGridField[0]);
    }


    @Override
    public FormItem[] defineReplaceFieldItem() {       

        final CcDateItem fecha_ini = new CcDateItem(Fields.fecha_ini.toString(),"Fecha Inicial",false);
        final CcDateItem fecha_fin = new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final",false);

	CcDateItem fecha_doc = new CcDateItem(Fields.fecha_doc.toString(),"Fecha Documento",false);
        CcDateItem fecha_inc = new CcDateItem(Fields.fecha_inc.toString(),"Fecha Inc.",false);
        // Assigns the instance field, not a local, so the asynchronous callback in
        // cargarNumeroDias can reach this item after this method returns.
        num_dias = new CcTextItem(Fields.num_dias.toString(),"Num. Días");
        CcTextItem num_dias_ant = new CcTextItem(Fields.num_dias_ant.toString(),"No. Días Anterior");

        CcPeriodo periodo = new CcPeriodo();
        periodo.setName("id_periodo_base");
        periodo.setTitle("Periodo Base Liquidacion");
        // Filter values are passed as strings to restrict which periods the item offers.
        periodo.addAttributeFilter("id_tipo_periodo", "1");
        periodo.addAttributeFilter("activo", "0");
        
        num_dias.setTextAlign(Alignment.RIGHT);
        num_dias.setColSpan(4);
        // Disabled so the day count is set only by cargarNumeroDias, never typed.
        num_dias.setDisabled(true);
        num_dias.setWidth(80);

        num_dias_ant.setTextAlign(Alignment.RIGHT);
        num_dias_ant.setWidth(80);

        CcTipoNovedadKardex tipNovKardex = new CcTipoNovedadKardex();
        tipNovKardex.setColSpan(4);

        TextAreaItem observ = new TextAreaItem(Fields.observaciones.toString(), "Observaciones");
        observ.setLength(500);
        observ.setWidth(600);
        observ.setHeight(50);
        observ.setColSpan(4);

        BooleanItem estado = new BooleanItem(Fields.estado.toString(), "Estado");
        estado.setDefaultValue(true);

        // The array holds the same item objects, so handlers attached after it is built still
        // apply to the returned items.
        FormItem[] array = {fecha_ini, fecha_fin, fecha_doc, fecha_inc, tipNovKardex, observ, num_dias, num_dias_ant, estado, periodo};

        //cuando se cambia el valor de la fecha_ini
        fecha_ini.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                // getValueAsDate() returns null for an empty item, so nothing is compared or
                // fetched until both dates are set.
                if(fecha_ini.getValueAsDate() == null || fecha_fin.getValueAsDate() == null) return;
                // A result greater than zero means the start is after the end. For example, a
                // start on day 10 and an end on day 5 of the same month opens the confirm. The
                // start is then set to day 5 and the count is fetched for that one-day range.
                if(fecha_ini.getValueAsDate().compareTo(fecha_fin.getValueAsDate())> 0){
                    SC.confirm(fecha_ini.getTitle(), "Fecha no puede ser mayor a " +fecha_fin.getValueAsStringOblaBex(), new BooleanCallback() {
                    @Override
                        public void execute(Boolean value) {
                            fecha_ini.setValue(fecha_fin.getValueAsDate());
                            fecha_ini.focusInItem();
                            // Reads the start date again after setValue, so the fetch uses the
                            // clamped value, now equal to the end date.
                            cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
                        }
                    });
                }else{
                    // Dates in order, including equal dates, go straight to the fetch.
                    cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
                }

            }
        });

        //cuando se cambia el valor de la fecha_fin
        fecha_fin.addChangedHandler(new ChangedHandler() {
            @Override
            public void onChanged(ChangedEvent event) {
                if(fecha_fin.getValueAsDate() == null || fecha_ini.getValueAsDate() == null) return;
                // Mirrors the start-date handler: a result below zero means the end precedes the
                // start, and the end is pulled up to the start before refetching.
                if(fecha_fin.getValueAsDate().compareTo(fecha_ini.getValueAsDate())< 0){
                    SC.confirm(fecha_fin.getTitle(), "Fecha no puede ser menor a " +fecha_ini.getValueAsStringOblaBex(), new BooleanCallback() {
                    @Override
                        public void execute(Boolean value) {
                            fecha_fin.setValue(fecha_ini.getValueAsDate());
                            fecha_fin.focusInItem();
                            cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
                        }
                    });
                }else{
                    cargarNumeroDias(DateToolSH.formatDate(fecha_ini.getValueAsDate()),DateToolSH.formatDate(fecha_fin.getValueAsDate()));
                }

            }
        });
        
        return array;
    }


    /**
     * Shared between defineReplaceFieldItem, which assigns it, and the fetch callback, which
     * writes to it; it is null until defineReplaceFieldItem runs.
     */
    CcTextItem num_dias;
    
    /**
     * Asks DiasHabilesDS for the day count between two dates already formatted by DateToolSH. The
     * fetch is asynchronous, so num_dias changes later in the callback, not when this method
     * returns.
     */
    protected void cargarNumeroDias(String fecha_ini, String fecha_fin) {
        Criteria cri = new Criteria();
        cri.setAttribute("fecha_ini", fecha_ini);
        cri.setAttribute("fecha_fin", fecha_fin);

        DiasHabilesDS.getInstance().fetchData(cri, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Every response goes to WinModalError.mostrarMensaje before its status is
                // checked.
                WinModalError.mostrarMensaje(response, rawData, request);
                if (response.getStatus() != RPCResponse.STATUS_SUCCESS){
                    // On any non-success status the previous count is cleared rather than left
                    // standing for the new dates.
                    num_dias.clearValue();
                    return;
                }
                Record[] datos = response.getData();
                // Only the first returned record is read, and its num_dias attribute is taken as a
                // string.
                String dias = datos[0].getAttributeAsString("num_dias");
                num_dias.setValue(dias);
            }
        });
        
    }
}
