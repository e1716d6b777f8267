/*
 * Combo box item for picking a budget line (rubro). It stores id_rubro and displays completo. The
 * picker lists rubro, description and a centered "Vigencia" year column, sorted by rubro.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ProyectoDS;
import net.oblabex.nomina.client.ds.parametricas.RubroPresupuestalDS;

public class CcRubroPresupuestal extends CcBasic {
	
	private RubroPresupuestalDS consultaDS;
		
	public CcRubroPresupuestal() {
		super(RubroPresupuestalDS.Fields.id_rubro.toString(), "Rubro Presupuestal");
		consultaDS = RubroPresupuestalDS.getInstance();

		// A QUERY-type source is used as is; any other type supplies getConsultaDS() for lookups.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		ListGridField codigo = new ListGridField(RubroPresupuestalDS.Fields.rubro.toString(), 120);
		
		// The year column takes its field name from ProyectoDS.Fields.ano_fiscal, so rubro records
		// must carry a field with that same name for the column to fill.
		ListGridField ano_fiscal = new ListGridField(ProyectoDS.Fields.ano_fiscal.toString(), "Vigencia", 80);
		ListGridField descripcion = new ListGridField(RubroPresupuestalDS.Fields.descripcion.toString());		
		
		ano_fiscal.setAlign(Alignment.CENTER);
		
		// The year is passed last, so it appears after the description even though it was built
		// before it.
		setPickListFields(codigo, descripcion, ano_fiscal);
		
		setValueField(RubroPresupuestalDS.Fields.id_rubro.toString());
		setDisplayField(RubroPresupuestalDS.Fields.completo.toString());
		// Sorting by the rubro code keeps entries in code order, independent of the description
		// text.
		setSortField(RubroPresupuestalDS.Fields.rubro.toString());
		setShowPickerIcon(true);
		setPickListWidth(600);
		setWidth(300);
	}

}
