/*
 * Edits the community data of one employee record from DatosFuncionariosDS that a parent
 * transaction hands over. The filter form serves as the edit form, and its filter button is
 * retitled Guardar. defineReplaceFieldItem supplies a required community picker and an "Aplica
 * Comunidad" checkbox. actualizarEstadoItem loads the parent's record into that form when the
 * action is INICIALIZAR.
 */
package net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario;

import com.smartgwt.client.widgets.form.fields.BooleanItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FormularioDataSourceTR;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcTipoComunidad;

public class NovedadFuncionarioComunidadTR extends FormularioDataSourceTR {
	public NovedadFuncionarioComunidadTR() {
		super(DatosFuncionariosDS.getInstance());
		inicializar();

	}

	private void inicializar() {

		setVisibleVolverButton(true);

		getButton3().setVisible(false);
		getButton4().setVisible(false);
		// The filter form and its button stay visible because they are the editor and its save
		// action.
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		getFiltrarButton().setTitle("Guardar");
		getFiltrarButton().setIcon("./icon/ok.png");

		setTitulo("Registrar Novedad funcionario de Comunidad");

	}

	/**
	 * Acts only when opened as a child with INICIALIZAR and a record. Otherwise the form keeps
	 * whatever it already held.
	 */
	public void actualizarEstadoItem() {

		if (getPadre() != null) {
			if (getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
				if (getRecordItem() != null) {
					// The form edits the employee's record, so Guardar updates it rather than adding another;
					// editing clears "Aplica Comunidad", which starts checked.
					getFilterForm().editRecord(getRecordItem());
					getFilterForm().setValue("comunidad", true);
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					// The only header entry is the employee's full-name field.
					map.put("Funcionario", DatosFuncionariosDS.Fields.nombre_completo.toString());

					createHtmlHead(map, 1);
					// Copies the record's document type and number into the form, then hides both
					// fields so they travel with the save but cannot be edited.
					getFilterForm().getField("id_tipo_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.id_tipo_doc.toString()));
					getFilterForm().getField("id_tipo_doc").setVisible(false);
					getFilterForm().getField("num_doc").setValue(getRecordItem().getAttribute(NovedadPersonalDS.Fields.num_doc.toString()));
					getFilterForm().getField("num_doc").setVisible(false);
				}
			}
		}
	}

	@Override
	protected FormItem[] defineReplaceFieldItem() {

		// id_tipo_comunidad is required, so the form will not validate until a community is
		// chosen. The checkbox starts checked.
		CcTipoComunidad id_tipo_comunidad = new CcTipoComunidad();
		id_tipo_comunidad.setName("id_tipo_comunidad");
		id_tipo_comunidad.setTitle("Nueva comunidad");
		id_tipo_comunidad.setColSpan(4);
		id_tipo_comunidad.setWidth(400);
		id_tipo_comunidad.setRequired(true);

		BooleanItem comunidad = new BooleanItem();
		comunidad.setName("comunidad");
		comunidad.setTitle("Aplica Comunidad");
		comunidad.setColSpan(4);
		comunidad.setWidth(400);
		comunidad.setValue(true);

		FormItem[] array = new FormItem[] { id_tipo_comunidad, comunidad };

		return array;
	}

}
