/*
 * Edits dependants-certificate rows for one staff member and is opened from the dependants header
 * screen. When invoked with INICIALIZAR and a record, it shows a header with the staff name and
 * position. It seeds the hidden id_tipo_doc and num_doc edit fields with that staff's document, so
 * new rows carry it, and copies the same values into hidden filter items before filtering. The
 * filter form and button are hidden, so the user cannot change these filter values.
 */
package net.oblabex.nomina.client.mod.transaction.certificadodependientes;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.CertificadoDependientesDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;

public class CeDetalleCertificadoDependientes extends CompoundEditorTR
{
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	CcTextItem aplica_certif;
	CcTextItem estado;

	public CeDetalleCertificadoDependientes()
	{
		super(CertificadoDependientesDS.getInstance());
		
		inicializar();
	}
	
	private void inicializar()
	{
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		setTitulo("Registrar Certificado");
	}
	
	@Override
	public void actualizarEstadoItem() {
		// Runs only when opened by a parent with INICIALIZAR; any other action leaves the editor
		// untouched.
		if(getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			if(getRecordItem() != null)
			{
				LinkedHashMap<String, String> datos = new LinkedHashMap<String, String>();
				datos.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
				datos.put("Cargo", EstadoActualDS.Fields.componente.toString());
				// Each map entry pairs a header label with the record field whose value is shown.
				createHtmlHead(datos, 1);

				// A default value rather than a plain value, so records started in the edit form
				// get the staff's document; hiding it keeps the user from editing it.
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
				
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);
				
				// Filter items get the same document so the listing matches this staff member.
				id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
			
			}
			// Filtering still runs when no record was passed, using whatever filter values the
			// items already hold.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() 
	{
		id_tipo_doc = new CcTextItem(EstadoActualDS.Fields.id_tipo_doc.toString(), "Tipo Doc");
		num_doc = new CcTextItem(EstadoActualDS.Fields.num_doc.toString(), "Numero Doc");
		
		id_tipo_doc.setVisible(false);
		num_doc.setVisible(false);
		
		aplica_certif = new CcTextItem("aplica_certif", "aplica_certif");
		aplica_certif.setVisible(false);
		// Both hidden items keep fixed defaults: aplica_certif is 1 and estado is 0, while the
		// retefuente editor uses 1 for estado.
		aplica_certif.setDefaultValue(1);
		
		estado = new CcTextItem("estado", "estado");
		estado.setVisible(false);
		estado.setDefaultValue(0);

		FormItem [] items = {id_tipo_doc, num_doc, aplica_certif, estado};
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
}
