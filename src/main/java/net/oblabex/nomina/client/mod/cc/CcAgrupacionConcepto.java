/*
 * Picker for a concept grouping type, with options from the shared AgrupacionConceptoDS or its
 * query data source. The drop-down lists code and description sorted by code. The item stores
 * id_agrup_concepto but displays the completo field, which is not one of the listed columns.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionConceptoDS;

public class CcAgrupacionConcepto extends CcBasic {

		
	/**
	 * Set before the constructor body runs, so the TYPE check can read it.
	 */
	private AgrupacionConceptoDS consultaDS = AgrupacionConceptoDS.getInstance();
	public CcAgrupacionConcepto() {
		super(AgrupacionConceptoDS.Fields.id_agrup_concepto.toString(), "Tipo Agrupación");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField codigo = new ListGridField(AgrupacionConceptoDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(AgrupacionConceptoDS.Fields.descripcion.toString());

		setPickListFields(codigo,descripcion);
		setValueField(AgrupacionConceptoDS.Fields.id_agrup_concepto.toString());
		setDisplayField(AgrupacionConceptoDS.Fields.completo.toString());
		setSortField(AgrupacionConceptoDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}

}
