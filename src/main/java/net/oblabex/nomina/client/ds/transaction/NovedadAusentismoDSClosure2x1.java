package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.util.BooleanCallback;

class NovedadAusentismoDSClosure2x1 implements BooleanCallback {
	final NovedadAusentismoDS dataSource;

	NovedadAusentismoDSClosure2x1(NovedadAusentismoDS dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public void execute(Boolean value) {
		// Moves the start date onto the current end date and focuses it. This collapses the range
		// to one day, the same reset fecha_inicio's handler applies when the span exceeds 3 days.
		dataSource.fecha_inicio.setValue(dataSource.fecha_final.getValueAsDate());
		dataSource.fecha_inicio.focusInItem();
	}
}
