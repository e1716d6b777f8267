/*
 * Combo box item titled "CPO" for picking a project. It stores id_proyecto and displays completo.
 * The picker shows code, a centered fiscal year and the description, ordered by code.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ProyectoDS;

public class CcProyecto extends CcBasic {
	
	private ProyectoDS consultaDS;
		
	public CcProyecto() {
		super(ProyectoDS.Fields.id_proyecto.toString(), "CPO");
		consultaDS = ProyectoDS.getInstance();

		// A QUERY-type source is bound directly; any other type hands over its getConsultaDS()
		// source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}
		
		ListGridField codigo = new ListGridField(ProyectoDS.Fields.codigo.toString(), 50);
		
		ListGridField ano_fiscal = new ListGridField(ProyectoDS.Fields.ano_fiscal.toString(), 70);
		ListGridField descripcion = new ListGridField(ProyectoDS.Fields.descripcion.toString());		
		
		ano_fiscal.setAlign(Alignment.CENTER);
		
		// The column order here sets the order in the picker: 50 px code, then 70 px year, then
		// the description filling the rest of the 450 px.
		setPickListFields(codigo, ano_fiscal, descripcion);
		
		setValueField(ProyectoDS.Fields.id_proyecto.toString());
		// completo is shown after selection but is not a picker column.
		setDisplayField(ProyectoDS.Fields.completo.toString());
		setSortField(ProyectoDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(450);
		setWidth(300);
	}

}
