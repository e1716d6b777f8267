/*
 * Combo box item for picking a certification by its id_certificacion. The picker shows prefix and
 * description the same way CcCertificacion does, but the value stored differs.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;

public class CcCertificacionId extends CcBasic {
	
	private CertificacionDS consultaDS;
		
	public CcCertificacionId() {
		super(CertificacionDS.Fields.id_certificacion.toString(), "Certificación");
		consultaDS = CertificacionDS.getInstance();

		// A QUERY-type source is bound directly; any other type contributes its getConsultaDS()
		// source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}				
		
		
		ListGridField prefijo = new ListGridField(CertificacionDS.Fields.prefijo.toString(), 60);
		
		ListGridField nombre = new ListGridField(CertificacionDS.Fields.descripcion.toString());		
		
		prefijo.setAlign(Alignment.CENTER);		
		setPickListFields(prefijo, nombre);
		
		// id_certificacion is both the superclass name and the value field, so the form holds the
		// numeric key while the description is displayed.
		setValueField(CertificacionDS.Fields.id_certificacion.toString());
		setDisplayField(CertificacionDS.Fields.descripcion.toString());
		setSortField(CertificacionDS.Fields.descripcion.toString());		
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
	}

}
