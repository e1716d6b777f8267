/*
 * Builds a drop-down picker over TipoNovedadDevengadosDS records. It lists a right-aligned code
 * and the description sorted by code, stores id_tipo_nov_ded_adic as the value, and shows completo
 * in the box after selection.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadDevengadosDS;

public class CcTipoNovedadAdicional extends CcBasic{

	private TipoNovedadDevengadosDS consultaDS;
	
	public CcTipoNovedadAdicional() {
		super(TipoNovedadDevengadosDS.Fields.id_tipo_nov_ded_adic.toString(), "Tipo Nov. Adicional");
		consultaDS = TipoNovedadDevengadosDS.getInstance();
		
		// TYPE is compared as text. A query type is bound directly; any other binds its
		// getConsultaDS source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		// The code column is fixed at 50 px, leaving about 250 of the 300 px list for descripcion.
		ListGridField codigo = new ListGridField(TipoNovedadDevengadosDS.Fields.codigo.toString(),50);
		// Right alignment applies only to the code column; descripcion keeps its default
		// alignment.
		codigo.setAlign(Alignment.RIGHT);
		ListGridField descripcion = new ListGridField(TipoNovedadDevengadosDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoNovedadDevengadosDS.Fields.id_tipo_nov_ded_adic.toString());
		setDisplayField(TipoNovedadDevengadosDS.Fields.completo.toString());
			
		setSortField(TipoNovedadDevengadosDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
