/*
 * Builds a drop-down picker over SituaAdminNivelUnoDS records. The list shows code and description
 * and is sorted by code; the stored value is the id_sa_niv1 id, and the box shows the completo
 * text once a record is picked.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.SituaAdminNivelUnoDS;

public class CcSituaAdminNivelUno extends CcBasic {

	private SituaAdminNivelUnoDS consultaDS;	

	public CcSituaAdminNivelUno() {
		super(SituaAdminNivelUnoDS.Fields.id_sa_niv1.toString(),"SA Nivel Uno");
		consultaDS = SituaAdminNivelUnoDS.getInstance();
		
		// TYPE is compared by its string text. A query-type source feeds the list directly; any
		// other type passes its getConsultaDS source instead.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// The code column is fixed at 80 px, leaving about 220 of the 300 px list for descripcion.
		ListGridField codigo = new ListGridField(SituaAdminNivelUnoDS.Fields.codigo.toString(),80);
		ListGridField descripcion = new ListGridField(SituaAdminNivelUnoDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(SituaAdminNivelUnoDS.Fields.id_sa_niv1.toString());
		setDisplayField(SituaAdminNivelUnoDS.Fields.completo.toString());
			
		setSortField(SituaAdminNivelUnoDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
