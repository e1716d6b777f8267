package net.oblabex.nomina.client.mod.transaction.tipoNombramiento;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NovClasePlantaDS;

/**
 * Child editor of CabeceraNovClasePlantaTR that records a change of clase planta for the official
 * chosen in the header, filtered to that official's document type and number.
 */
public class CeDetalleNovClasePlantaTR extends CompoundEditorTR {

	/**
	 * Hidden filter items built by generarFilterItems. They stay null until it has run, and
	 * actualizarEstadoItem writes the header's document keys into them.
	 */
	private CcTextItem id_tipo_doc, num_doc;

	public CeDetalleNovClasePlantaTR() {
		super(NovClasePlantaDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);

		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);

		// The filter form stays hidden, so the user cannot change the official. The list is
		// filtered only by the values actualizarEstadoItem sets.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

		setTitulo("Registrar Novedad de Cambio de Clase Planta");

		setAccionesPostCRUD(new PostSecuencia() {
			public void accionesPostSecuencia() {
				// The header is refiltered before control returns to it, so it shows the new
				// clase planta.
				getPadre().eventoFiltrarTransaction();
				invocarPadre();
			}
		});
	}

	/**
	 * Acts only when there is a parent and the action is INICIALIZAR. Without a record item, the
	 * head and defaults are left as they were, but the list is still refiltered with whatever the
	 * filter items hold.
	 */
	public void actualizarEstadoItem() {
		if (getPadre() != null)
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// Maps each label to an EstadoActualDS field name. LinkedHashMap keeps
					// insertion order, so the head lists Funcionario, Cargo and Clase Planta in
					// that order.
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
					map.put("Cargo", EstadoActualDS.Fields.componente.toString());
					map.put("Clase Planta", EstadoActualDS.Fields.clase_planta.toString());
					createHtmlHead(map, 1);

					// The official's keys and appointment come from the header row and stay hidden,
					// so every new record belongs to that official.
					editForm.getField(NovClasePlantaDS.Fields.id_tipo_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					editForm.getField(NovClasePlantaDS.Fields.id_tipo_doc.toString()).setVisible(false);
					editForm.getField(NovClasePlantaDS.Fields.num_doc.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
					editForm.getField(NovClasePlantaDS.Fields.num_doc.toString()).setVisible(false);
					// id_periodo is hidden and takes no default from the header row.
					editForm.getField(NovClasePlantaDS.Fields.id_periodo.toString()).setVisible(false);
					editForm.getField(NovClasePlantaDS.Fields.id_nombramiento.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_nombramiento.toString()));
					editForm.getField(NovClasePlantaDS.Fields.id_nombramiento.toString()).setVisible(false);

					// The appointment type does not change with the clase planta: both the old and
					// the new one are the official's current id_sa_niv2.
					editForm.getField(NovClasePlantaDS.Fields.id_sa_niv2_old.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_sa_niv2.toString()));
					editForm.getField(NovClasePlantaDS.Fields.id_sa_niv2_old.toString()).setVisible(false);
					editForm.getField(NovClasePlantaDS.Fields.id_sa_niv2_new.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_sa_niv2.toString()));
					editForm.getField(NovClasePlantaDS.Fields.id_sa_niv2_new.toString()).setVisible(false);

					// The current clase planta is shown read-only as the one being replaced.
					editForm.getField(NovClasePlantaDS.Fields.id_clase_planta_old.toString()).setDefaultValue(
							getRecordItem().getAttribute(EstadoActualDS.Fields.id_clase_planta.toString()));
					editForm.getField(NovClasePlantaDS.Fields.id_clase_planta_old.toString()).setDisabled(true);

					// The filter takes the same document keys as the form defaults, so the list
					// shows only this official's novedades.
					id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
					num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				}
				eventoFiltrarTransaction();
			}
	}

	/**
	 * Hidden filter items that restrict the list to the official of the header; actualizarEstadoItem
	 * fills them.
	 */
	protected FormItem[] generarFilterItems() {
		id_tipo_doc = new CcTextItem(NovClasePlantaDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(NovClasePlantaDS.Fields.num_doc.toString(), "Numero Doc");

		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);

		return new FormItem[] { id_tipo_doc, num_doc };
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}
