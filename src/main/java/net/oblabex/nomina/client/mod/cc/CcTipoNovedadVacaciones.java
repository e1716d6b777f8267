/*
 * Builds a picker over TipoNovedadVacacionesDS records that lists codigo and descripcion. The
 * chosen record's id_tipo_nov_vac becomes the value, and the completo field is shown as text.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoNovedadVacacionesDS;

public class CcTipoNovedadVacaciones extends CcBasic {
	/**
	 * Java runs this initializer after super(...) returns, so the field is set when the
	 * constructor body reads it but not while CcBasic's constructor runs.
	 */
	private TipoNovedadVacacionesDS consultaDS = TipoNovedadVacacionesDS.getInstance();

	public CcTipoNovedadVacaciones() {
		super(TipoNovedadVacacionesDS.Fields.id_tipo_nov_vac.toString(), "Tipo Nov. Vac.");
		
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());

		// The braces that follow are a plain nested block that only groups the right-alignment of
		// this 50-pixel codigo column.
		ListGridField codigo = new ListGridField(TipoNovedadVacacionesDS.Fields.codigo.toString(), 50); {
			codigo.setAlign(Alignment.RIGHT);
		}
		ListGridField descripcion = new ListGridField(TipoNovedadVacacionesDS.Fields.descripcion.toString());

		setPickListFields(codigo, descripcion);

		setValueField(TipoNovedadVacacionesDS.Fields.id_tipo_nov_vac.toString());
		setDisplayField(TipoNovedadVacacionesDS.Fields.completo.toString());
		// Rows are ordered by codigo, not by the completo text shown once a record is picked.
		setSortField(TipoNovedadVacacionesDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(350);
		setWidth(300);
		setOnClickClear(true);
	}
}
