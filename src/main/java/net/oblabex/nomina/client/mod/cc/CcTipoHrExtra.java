/*
 * Builds a drop-down picker over TipoHoraExtraDS records. It lists code and description in code
 * order, keeps id_tipo_hr_extra as the value, and shows completo once a row is chosen.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoHoraExtraDS;

public class CcTipoHrExtra extends CcBasic {

	private TipoHoraExtraDS consultaDS;
	
	public CcTipoHrExtra() {
		super(TipoHoraExtraDS.Fields.id_tipo_hr_extra.toString(), "Tipo Hora Extra");
		consultaDS = TipoHoraExtraDS.getInstance();
		
		// TYPE is checked by its string text. A query type feeds the list directly; any other type
		// hands over its getConsultaDS source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		// With code at 50 px, descripcion gets about 250 of the 300 px list.
		ListGridField codigo = new ListGridField(TipoHoraExtraDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(TipoHoraExtraDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoHoraExtraDS.Fields.id_tipo_hr_extra.toString());
		setDisplayField(TipoHoraExtraDS.Fields.completo.toString());
			
		setSortField(TipoHoraExtraDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
	}
}
