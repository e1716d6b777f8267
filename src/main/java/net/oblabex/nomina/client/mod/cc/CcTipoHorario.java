/*
 * Combo of schedule types from TipoHorarioEstDS. It lists codigo and descripcion sorted by codigo,
 * stores id_tipo_horario and shows descripcion in a 200 px box.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.tiposcaracest.TipoHorarioEstDS;

public class CcTipoHorario extends CcBasic {

	private TipoHorarioEstDS tipoHorarioDS;

	public CcTipoHorario() {

		super(TipoHorarioEstDS.Fields.id_tipo_horario.toString(), "Tipo horario");

		// Assigned after super(...) and before the TYPE check that reads it; leaving it unassigned
		// would make that check dereference null.
		tipoHorarioDS = TipoHorarioEstDS.getInstance();

		// A DS in QUERY mode is bound as is; otherwise the combo uses getConsultaDS().
		if (tipoHorarioDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tipoHorarioDS);
		} else {
			setOptionDataSource(tipoHorarioDS.getConsultaDS());
		}

		// The 40 px Codigo column leaves Descripción roughly 360 px of the 400 px pick list.
		ListGridField car = new ListGridField(TipoHorarioEstDS.Fields.codigo.toString(), "Codigo", 40);
		ListGridField des = new ListGridField(TipoHorarioEstDS.Fields.descripcion.toString(), "Descripción");
		des.setAlign(Alignment.LEFT);

		setPickListFields(new ListGridField[] { car, des });

		setValueField(TipoHorarioEstDS.Fields.id_tipo_horario.toString()); // dato id
		setDisplayField(TipoHorarioEstDS.Fields.descripcion.toString()); // visible
		setSortField(TipoHorarioEstDS.Fields.codigo.toString());

		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(200);
		setOnClickClear(true);
	}

}
