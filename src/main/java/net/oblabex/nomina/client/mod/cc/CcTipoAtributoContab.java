/*
 * Combo over TipoAtributoContabDS listing codigo and descripcion sorted by codigo. It stores
 * id_tipo_atributo_contab and shows the completo field in the box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoAtributoContabDS;

public class CcTipoAtributoContab extends CcBasic{
	
	private TipoAtributoContabDS consultaDS = TipoAtributoContabDS.getInstance();

	public CcTipoAtributoContab() {

		super(TipoAtributoContabDS.Fields.id_tipo_atributo_contab.toString(), "Atributo Contable");

		// QUERY mode binds the DS directly; other modes use its getConsultaDS() result.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField codigo = new ListGridField(TipoAtributoContabDS.Fields.codigo.toString(),60);
		ListGridField descripcion = new ListGridField(TipoAtributoContabDS.Fields.descripcion.toString());

		setPickListFields(new ListGridField[] { codigo, descripcion });

		setValueField(TipoAtributoContabDS.Fields.id_tipo_atributo_contab.toString());
		// The shown text comes from completo, while the list shows codigo and descripcion as
		// separate columns.
		setDisplayField(TipoAtributoContabDS.Fields.completo.toString());
		setSortField(TipoAtributoContabDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		// The 250 px list is wider than the 150 px box, leaving about 190 px for descripcion next
		// to the 60 px codigo column.
		setPickListWidth(250);
		setWidth(150);
		setOnClickClear(true);
	}

}
