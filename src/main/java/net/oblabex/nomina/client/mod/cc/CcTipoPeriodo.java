/*
 * Configures a picker over TipoPeriodoDS records whose drop-down shows codigo and descripcion. Its
 * value is id_tipo_periodo and its visible text is completo, and everything is set in the
 * constructor.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoPeriodoDS;

public class CcTipoPeriodo extends CcBasic {
	private TipoPeriodoDS consultaDS = TipoPeriodoDS.getInstance();

	public CcTipoPeriodo() {
		super(TipoPeriodoDS.Fields.id_tipo_periodo.toString(), "Tipo Periodo");
		
		// The data source is used directly only when its TYPE reads QUERY; otherwise its
		// getConsultaDS() result supplies the options.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			this.setOptionDataSource(consultaDS);
        } else this.setOptionDataSource(consultaDS.getConsultaDS());

		// codigo has a fixed 50-pixel width, while descripcion has none set and shares the rest of
		// the 300-pixel list.
		ListGridField codigo = new ListGridField(TipoPeriodoDS.Fields.codigo.toString(), 50);
		ListGridField descripcion = new ListGridField(TipoPeriodoDS.Fields.descripcion.toString());

		setPickListFields(codigo, descripcion);

		setValueField(TipoPeriodoDS.Fields.id_tipo_periodo.toString());
		setDisplayField(TipoPeriodoDS.Fields.completo.toString());
		// Sorting by codigo keeps the list in code order even though completo is what shows after
		// a pick.
		setSortField(TipoPeriodoDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
	}
}
