/*
 * Defines a query data source for income and withholding certificate records, keyed by
 * id_certif_ingre_reten. Its grid lists them by year, sequence, document, employee name and the
 * Envío column. getInstance builds one shared instance with the same name as module name and
 * report name. Both definition methods take their keys from the Fields enum.
 */
package net.oblabex.nomina.client.ds.report.ingreReten;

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
 *
 * <p>Origen de datos de los certificados de ingresos y retenciones.</p>
 *
 */
public class CertificadoIngresosRetencionesDS extends BaseDataSource {
	
	/**
	 * Instancia nueva.
	 */
	private static CertificadoIngresosRetencionesDS instance = null;
	
	/**
	 * Each constant's name is its field key. This class's grid uses only id_anhos, secuencia,
	 * num_doc, nombre_apellido and envio.
	 */
	public enum Fields {
		id_certif_ingre_reten,
		id_tipo_doc,
		num_doc,
		id_anhos,
		id_concep_nomina,
		valor_enero,
		valor_febrero,
		valor_marzo,
		valor_abril,
		valor_mayo,
		valor_junio,
		valor_julio,
		valor_agosto,
		valor_septiembre,
		valor_octubre,
		valor_noviembre,
		valor_diciembre,
		valor_total,
		nombre_apellido,
		nombre_completo,
		codigo,
		descripcion,
		completo,
		id_consecutivo_certif,
		secuencia,
		email,
		envio;
	}
	
	/**
	 * Created lazily on the first call, after which every call returns the same object.
	 */
	public static CertificadoIngresosRetencionesDS getInstance() {
		if( instance == null ) {
			instance = new CertificadoIngresosRetencionesDS(
					TypeDS.QUERY, "certif_ingre_reten", "certif_ingre_reten");
		}
		return instance;
	}

	public CertificadoIngresosRetencionesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// This is the only declared field. It is a required integer primary key, and with no
		// setHidden call it is not marked hidden.
		f = new DataSourceField(Fields.id_certif_ingre_reten.toString(), FieldType.INTEGER, "id_certif_ingre_reten");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[] {});
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		// Column order follows insertion order: Vigencia (centred), Secuencia, Documento,
		// Funcionario with no width given, then Envío.
		f = new ListGridField(Fields.id_anhos.toString(), "Vigencia", 100);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		f = new ListGridField(Fields.secuencia.toString(), "Secuencia", 100);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.num_doc.toString(), "Documento", 150);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		f = new ListGridField(Fields.nombre_apellido.toString(), "Funcionario");
		fields.add(f);
		f = new ListGridField(Fields.envio.toString(), "Envío", 120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		return fields.toArray(new ListGridField[] {});
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null rather than any form items.
		return null;
	}

}
