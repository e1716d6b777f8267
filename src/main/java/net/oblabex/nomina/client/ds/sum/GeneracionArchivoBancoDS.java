/*
 * Declares the fields and grid columns of a SUM-type data source for module genera_bogota, with
 * report name no_genera_bogota, through a lazily built shared instance. Records are keyed by the
 * pair id_tipo_doc and num_doc. The grid lists document, name, bank, code, account, account type
 * and an amount formatted through CellFormat.
 */
package net.oblabex.nomina.client.ds.sum;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

/**
 * Subclase de BaseDataSource {@link BaseDataSource}
 *
 *
 */
public class GeneracionArchivoBancoDS extends BaseDataSource {

    /**
     * Null until getInstance builds it on first use.
     */
    private static GeneracionArchivoBancoDS instance;

    /**
     * Constant names become field names through toString(). Only id_tipo_doc, num_doc and valor
     * are declared as data fields; the others appear only as grid columns or are not used.
     */
    public enum Fields {
        num_doc, nombre_apellido, banco, codigo_ach,
        num_cuenta, descripcion, id_periodo, valor,
	id_tipo_doc, id_bn, tipo_cuenta, periodo
    }

    /**
     * Start singleton.
     *
     * @return {@code instance}
     */
    public static GeneracionArchivoBancoDS getInstance() {
        // The first call creates the instance with module genera_bogota and report
        // no_genera_bogota; every later call returns that same object.
        if (instance == null) {
            instance = new GeneracionArchivoBancoDS(BaseDataSource.TypeDS.SUM,"genera_bogota" , "no_genera_bogota");
        }
        return instance;
    }

    /**
     * Contructor
     *
     * @param typeDS Enum of type DS.
     * @param mod_name Nombre del modulo.
     * @param jasper_name Nombre del reporte jasper.
     */
    public GeneracionArchivoBancoDS(TypeDS typeDS, String mod_name, String jasper_name) {
	super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // id_tipo_doc together with num_doc forms the primary key, so each employee's row of a
        // document type counts as its own record for updates and selection.
        f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "id_tipo_doc");
        f.setPrimaryKey(true);
        f.setHidden(true);
        fieldsDS.add(f);

        // Unlike id_tipo_doc, this key part is not hidden; num_doc is also the first grid column.
        f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "");
        f.setPrimaryKey(true);
        fieldsDS.add(f);

	// valor is stored as INTEGER and shown money-formatted in the grid.
	f = new DataSourceField(Fields.valor.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat format = new CellFormat();

        f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 100);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
        fields.add(f);

	f = new ListGridField(Fields.banco.toString(), "Banco", 200);
        fields.add(f);

	f = new ListGridField(Fields.codigo_ach.toString(), "C\u00f3digo", 70);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

	f = new ListGridField(Fields.num_cuenta.toString(), "Cuenta", 130);
        f.setAlign(Alignment.CENTER);
        fields.add(f);

	f = new ListGridField(Fields.descripcion.toString(), "Tipo Cuenta", 150);
        fields.add(f);

	f = new ListGridField(Fields.valor.toString(), "Valor", 120);
        // The only formatted column: its formatter is built from MONEY and TOKEN_STRONG, and the
        // amount is right-aligned.
        f.setCellFormatter(format.buildCellFormatter(CellFormat.Format.MONEY, CellFormat.Format.TOKEN_STRONG));
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

	return fields.toArray(new ListGridField[]{});
    }

    @Override
    public FormItem[] defineReplaceFieldItem() {
	// Null means this data source supplies no replacement form items.
	return null;
    }
}
