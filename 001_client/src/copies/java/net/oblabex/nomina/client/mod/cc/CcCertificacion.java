/*
 * Picker for the labour-certificate type. Options come from the shared CertificacionDS or its
 * query data source, and the list shows prefix and description sorted by description. The stored
 * value is the comando field, which is also the item's name.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;

public class CcCertificacion extends CcBasic {

		
	/**
	 * This initializer runs right after the super call, before the rest of the constructor body,
	 * so the field is already set when the TYPE check below reads it.
	 */
	private CertificacionDS consultaDS = CertificacionDS.getInstance();
	public CcCertificacion() {
		super(CertificacionDS.Fields.comando.toString(), "Tipo de Certif. Laboral");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField prefijo = new ListGridField(CertificacionDS.Fields.prefijo.toString(),60);
		ListGridField nombre = new ListGridField(CertificacionDS.Fields.descripcion.toString());

		prefijo.setAlign(Alignment.CENTER);
		setPickListFields(prefijo,nombre);
		setValueField(CertificacionDS.Fields.comando.toString());
		setDisplayField(CertificacionDS.Fields.descripcion.toString());
		setSortField(CertificacionDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
	}

}
