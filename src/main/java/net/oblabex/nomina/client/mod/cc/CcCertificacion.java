/*
 * Combo box item for picking a certification. It stores the record's comando value rather than its
 * id and shows the description. The picker has a centered 60 px prefix column and a description
 * column, sorted by description.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;

public class CcCertificacion extends CcBasic {
	
	private CertificacionDS consultaDS;
		
	public CcCertificacion() {
		super(CertificacionDS.Fields.comando.toString(), "Certificación");
		consultaDS = CertificacionDS.getInstance();

		// A QUERY-type source is bound directly; otherwise its getConsultaDS() source serves the
		// pick list.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}				
		
		
		ListGridField prefijo = new ListGridField(CertificacionDS.Fields.prefijo.toString(), 60);
		
		ListGridField nombre = new ListGridField(CertificacionDS.Fields.descripcion.toString());		
		
		prefijo.setAlign(Alignment.CENTER);		
		setPickListFields(prefijo, nombre);
		
		// The stored value is comando, the same name given to the superclass constructor. A form
		// reading this item therefore gets the command value, not id_certificacion.
		setValueField(CertificacionDS.Fields.comando.toString());
		setDisplayField(CertificacionDS.Fields.descripcion.toString());
		setSortField(CertificacionDS.Fields.descripcion.toString());		
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
	}

}
