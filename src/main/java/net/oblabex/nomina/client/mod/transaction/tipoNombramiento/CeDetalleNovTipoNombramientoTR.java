/*
 * Records a change of appointment type for the employee row handed over by
 * CabeceraNovTipoNombramientoTR. On INICIALIZAR it builds a header from that row and prefills
 * hidden or locked edit fields, so a new record carries the employee's document type, number and
 * appointment. It also sets hidden filter items to the same document before filtering the list.
 * After a create, update or delete sequence it refreshes the parent's list and returns to it.
 */
package net.oblabex.nomina.client.mod.transaction.tipoNombramiento;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovTipoNombramientoDS;

public class CeDetalleNovTipoNombramientoTR extends CompoundEditorTR {

	public HTMLTable table;
	private CcTextItem id_tipo_doc,num_doc;
	
	
	public CeDetalleNovTipoNombramientoTR() {
		super(NovTipoNombramientoDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		setTitulo("Registrar Novedad de Cambio");

		// Refiltering the parent before returning makes its grid show the change just saved.
		setAccionesPostCRUD(new PostSecuencia() {
			public void accionesPostSecuencia() {
				getPadre().eventoFiltrarTransaction();
				invocarPadre();
			}
		});
	}

	public void actualizarEstadoItem() {
		// Without a parent or with another action nothing changes; with no record it still
		// refilters with the previous filter values.
		if (getPadre() != null)
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					map.put("Cargo", EstadoActualDS.Fields.componente.toString());
					map.put("Tipo Nombramiento", EstadoActualDS.Fields.tipo_nombra.toString());
					
					// The three labels are paired with current-state fields for the header.
					createHtmlHead(map, 1);

					//Valores del Formulario
					//id_tipo_doc
					editForm.getField(NovTipoNombramientoDS.Fields.id_tipo_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					editForm.getField(NovTipoNombramientoDS.Fields.id_tipo_doc.toString()).setVisible(false);
					
					//num_doc
					editForm.getField(NovTipoNombramientoDS.Fields.num_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(NovTipoNombramientoDS.Fields.num_doc.toString()));
					editForm.getField(NovTipoNombramientoDS.Fields.num_doc.toString()).setVisible(false);
					
					//id_periodo
					editForm.getField(NovTipoNombramientoDS.Fields.id_periodo.toString()).setVisible(false);
					
					//id_sa_niv2_old
					editForm.getField(NovTipoNombramientoDS.Fields.id_sa_niv2_old.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_sa_niv2.toString()));
					// The old level comes from the row's id_sa_niv2 and is disabled rather than
					// hidden, so the user can see but not edit it.
					editForm.getField(NovTipoNombramientoDS.Fields.id_sa_niv2_old.toString()).setDisabled(true);
					
					//id_nombramiento
					editForm.getField(NovTipoNombramientoDS.Fields.id_nombramiento.toString()).setDefaultValue(
							getRecordItem().getAttribute(NovTipoNombramientoDS.Fields.id_nombramiento.toString()));
					editForm.getField(NovTipoNombramientoDS.Fields.id_nombramiento.toString()).setVisible(false);
					
					
					//Asignamos Valores del Filtro
					id_tipo_doc.setValue(getRecordItem().getAttribute(NovTipoNombramientoDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(NovTipoNombramientoDS.Fields.num_doc.toString()));
				}
				eventoFiltrarTransaction();
			}
	}

	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
	}

	protected FormItem[] generarFilterItems() {		
		//id_tipo_doc
		id_tipo_doc = new CcTextItem(NovTipoNombramientoDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		
		//num_doc
		num_doc = new CcTextItem(NovTipoNombramientoDS.Fields.num_doc.toString(), "Numero Doc");
		
		// Both items stay hidden; they are only ever set in actualizarEstadoItem.
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		
		return new FormItem[] { id_tipo_doc, num_doc};
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}
