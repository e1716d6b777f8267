/*
 * Combo box item titled "Tipo de Ausentismo" for picking an absence type. Data comes from
 * TipoAusentismoDS, but column, value and display names are taken from TipoRetiroDS.Fields.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoAusentismoDS;
import net.oblabex.nomina.client.ds.parametricas.TipoRetiroDS;

public class CcTipoAusentismo extends CcBasic {

	private TipoAusentismoDS tipoAusentismoDS;

	public CcTipoAusentismo() {
		super(TipoAusentismoDS.Fields.id.toString(), "Tipo de Ausentismo");
		tipoAusentismoDS = TipoAusentismoDS.getInstance();

		// A QUERY-type source is bound directly; otherwise its getConsultaDS() source is used.
		if (tipoAusentismoDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoAusentismoDS);
		} else {
			setOptionDataSource(tipoAusentismoDS.getConsultaDS());
		}

		// Records from TipoAusentismoDS must carry fields named like TipoRetiroDS's id and nombre,
		// or these columns stay empty.
		ListGridField id = new ListGridField(TipoRetiroDS.Fields.id.toString(), "Nro. Tipo Ausentismo", 120);
		ListGridField nombre = new ListGridField(TipoRetiroDS.Fields.nombre.toString(), "Nombre");

		id.setAlign(Alignment.CENTER);

		setPickListFields(id, nombre);

		// The form holds the id and shows the name. Entries are sorted by id, in a 600 px picker
		// under a 400 px item.
		setValueField(TipoRetiroDS.Fields.id.toString());
		setDisplayField(TipoRetiroDS.Fields.nombre.toString());
		setSortField(TipoRetiroDS.Fields.id.toString());
		setShowPickerIcon(true);
		setPickListWidth(600);
		setWidth(400);
		setOnClickClear(true);
	}
}
