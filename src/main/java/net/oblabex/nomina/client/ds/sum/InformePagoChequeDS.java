/*
 * Declares the fields and grid columns of a SUM-type data source for module inf_pago_cheque, whose
 * report has the same name, through a lazily built shared instance. Rows are keyed by num_doc
 * alone. The grid shows period, document, name and a money-formatted value.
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

public class InformePagoChequeDS extends BaseDataSource {

    /**
     * Null until the first getInstance call.
     */
    private static InformePagoChequeDS instance;

    public enum Fields {
	/**
	 * Only num_doc, periodo and valor_liquidado become data fields. nombre_apellido is a grid
	 * column only, and id_tipo_doc is not used in this class.
	 */
	id_tipo_doc, num_doc, nombre_apellido, valor_liquidado, periodo
    }

    /**
     * Start Singleton.
     *
     * @return {@code instance}
     */
    public static InformePagoChequeDS getInstance() {
        // Builds the instance on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new InformePagoChequeDS(BaseDataSource.TypeDS.SUM, "inf_pago_cheque", "inf_pago_cheque");
        }

        return instance;
    }

    public InformePagoChequeDS(BaseDataSource.TypeDS typeDS, String mod_name, String jasper_name) {
        super(typeDS, mod_name, jasper_name);
    }

    @Override
    public DataSourceField[] defineDataSourceFields() {
        Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
        DataSourceField f;

        // num_doc is the only primary key here, unlike GeneracionArchivoBancoDS, so records are
        // distinguished by document number alone.
        f = new DataSourceField(Fields.num_doc.toString(), FieldType.INTEGER, "num_doc");
        f.setPrimaryKey(true);
        fieldsDS.add(f);

	// periodo is declared INTEGER; its grid column comes first, left-aligned and 200 wide.
	f = new DataSourceField(Fields.periodo.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	f = new DataSourceField(Fields.valor_liquidado.toString(), FieldType.INTEGER, "");
        fieldsDS.add(f);

	return fieldsDS.toArray(new DataSourceField[]{});
    }

    @Override
    public ListGridField[] defineListGridFields() {
        Collection<ListGridField> fields = new ArrayList<ListGridField>();
        ListGridField f;
        CellFormat format = new CellFormat();

	f = new ListGridField(Fields.periodo.toString(), "Periodo", 200);
        f.setAlign(Alignment.LEFT);
        fields.add(f);

        f = new ListGridField(Fields.num_doc.toString(), "No. Documento", 120);
        f.setAlign(Alignment.RIGHT);
        fields.add(f);

        f = new ListGridField(Fields.nombre_apellido.toString(), "Nombre");
	f.setAlign(Alignment.LEFT);
        fields.add(f);

	// valor_liquidado is titled Valor and is the only money-formatted column.
	f = new ListGridField(Fields.valor_liquidado.toString(), "Valor", 140);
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
