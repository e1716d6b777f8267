/*
 * Combo box item for picking a CiTipoDocumentoSoporte record by id. Its picker has a single
 * description column, which is also the display text and the sort order.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.CiTipoDocumentoSoporteDS;

public class CcCiTipoDocumentoSoporte extends CcBasic {
	
	private CiTipoDocumentoSoporteDS consultaDS;
		
	public CcCiTipoDocumentoSoporte() {
		super(CiTipoDocumentoSoporteDS.Fields.id.toString(), "Tipo Documento Soporte");
		consultaDS = CiTipoDocumentoSoporteDS.getInstance();

		// A QUERY-type source is bound as is; any other type supplies getConsultaDS() for lookups.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}				
		
		ListGridField descripcion = new ListGridField(CiTipoDocumentoSoporteDS.Fields.descripcion.toString());
		
		setPickListFields(descripcion);
		
		setValueField(CiTipoDocumentoSoporteDS.Fields.id.toString());
		setDisplayField(CiTipoDocumentoSoporteDS.Fields.descripcion.toString());
		setSortField(CiTipoDocumentoSoporteDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		// With only one column, the picker is given the same 300 px as the item itself.
		setPickListWidth(300);
		setWidth(300);
		
		setOnClickClear(true);
	}

}
