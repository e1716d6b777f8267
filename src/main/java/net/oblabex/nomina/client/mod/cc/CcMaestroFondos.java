/*
 * Combo box item for choosing a fondo: id_mae_fondos is stored, completo displayed, and the pick
 * list shows an 80-px codigo column with razon_social, sorted by codigo. The option source is the
 * MaestroFondosDS singleton when its TYPE string equals QUERY's, otherwise the source its
 * getConsultaDS returns.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.MaestroFondosDS;

public class CcMaestroFondos extends CcBasic {

	private MaestroFondosDS consultaDS = MaestroFondosDS.getInstance();

	public CcMaestroFondos() {

		// The key field and the title Fondo go to CcBasic before the data source is set.
		super(MaestroFondosDS.Fields.id_mae_fondos.toString(), "Fondo");
		if (consultaDS.TYPE.toString().equals(
				BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
		} else {
			this.setOptionDataSource(consultaDS.getConsultaDS());
		}
		ListGridField codigo = new ListGridField(
				MaestroFondosDS.Fields.codigo.toString(), 80);

		ListGridField razon_social = new ListGridField(
				MaestroFondosDS.Fields.razon_social.toString());

		this.setPickListFields(codigo, razon_social);
		this.setValueField(MaestroFondosDS.Fields.id_mae_fondos.toString());
		this.setDisplayField(MaestroFondosDS.Fields.completo.toString());
		this.setSortField(MaestroFondosDS.Fields.codigo.toString());
		this.setShowPickerIcon(true);
		this.setPickListWidth(300);
		this.setWidth(300);
		this.setOnClickClear(true);
	}
}
