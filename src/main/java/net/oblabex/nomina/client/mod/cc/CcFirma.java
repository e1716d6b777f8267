/*
 * Combo box item for picking a signer. It stores id_firma and displays the completo field. The
 * picker lists a 280 px name column and the position, sorted by name.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.FirmaDS;

public class CcFirma extends CcBasic {
	
	private FirmaDS consultaDS;
		
	public CcFirma() {
		super(FirmaDS.Fields.id_firma.toString(), "Firma");
		consultaDS = FirmaDS.getInstance();

		// A QUERY-type source is bound directly; otherwise its getConsultaDS() source feeds the
		// list.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}				
		
		ListGridField nombre = new ListGridField(FirmaDS.Fields.nombre.toString(), 280);
				
		ListGridField cargo = new ListGridField(FirmaDS.Fields.cargo.toString());
		
		setPickListFields(nombre, cargo);
		
		setValueField(FirmaDS.Fields.id_firma.toString());
		// The display text comes from completo, which is not a picker column, so the text shown
		// after selection can differ from the name in the list.
		setDisplayField(FirmaDS.Fields.completo.toString());
		setSortField(FirmaDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(600);
		setWidth(300);
		
		setOnClickClear(true);
	}

}
