/*
 * Builds a drop-down picker over TipoNovedadKardexDS records. It shows a right-aligned code and
 * the description in code order, keeps id_tip_nov_ka as the value, and shows completo in the box
 * after a choice.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadKardexDS;

public class CcTipoNovedadKardex extends CcBasic{

	private TipoNovedadKardexDS consultaDS;
	
	public CcTipoNovedadKardex() {
		super(TipoNovedadKardexDS.Fields.id_tip_nov_ka.toString(), "Tipo Nov. Kardex");
		consultaDS = TipoNovedadKardexDS.getInstance();
		
		// The TYPE text decides the source: this instance for QUERY, otherwise its getConsultaDS
		// source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		// A 50 px code column, right-aligned below, leaves about 250 of the 300 px list for
		// descripcion.
		ListGridField codigo = new ListGridField(TipoNovedadKardexDS.Fields.codigo.toString(),50);
		codigo.setAlign(Alignment.RIGHT);
		ListGridField descripcion = new ListGridField(TipoNovedadKardexDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoNovedadKardexDS.Fields.id_tip_nov_ka.toString());
		setDisplayField(TipoNovedadKardexDS.Fields.completo.toString());
			
		setSortField(TipoNovedadKardexDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
