/*
 * Edits withholding-certificate rows for one staff member and is opened from the withholding
 * header screen. When invoked with INICIALIZAR and a record, it builds a header with the staff
 * name and position. It puts the staff's document type and number as hidden defaults in the edit
 * form, sets the same values on hidden filter items and filters. The filter form and button are
 * hidden, so these filter values come only from the parent's record and the fixed defaults.
 */
package net.oblabex.nomina.client.mod.transaction.certificadoretefuente;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.CertificadoRetefuenteDS;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;

public class CeDetalleCertficadoRetefuente extends CompoundEditorTR
{
	CcTextItem id_tipo_doc;
	CcTextItem num_doc;
	CcTextItem aplica_certif;
	CcTextItem estado;

	public CeDetalleCertficadoRetefuente()
	{
		super(CertificadoRetefuenteDS.getInstance());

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
		// Acts only when a parent invoked it with INICIALIZAR; other actions do nothing here.
		if(getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			if(getRecordItem() != null)
			{
				LinkedHashMap<String, String> datos = new LinkedHashMap<String, String>();
				datos.put("Funcionario", EstadoActualDS.Fields.nombre_completo.toString());
				datos.put("Cargo", EstadoActualDS.Fields.componente.toString());
				// Labels map to the record fields whose values fill the header.
				createHtmlHead(datos, 1);

				// Defaults make new rows inherit the staff's document, and hiding the field stops
				// the user editing it.
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.id_tipo_doc.toString()).setVisible(false);
				
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
				editForm.getField(EstadoActualDS.Fields.num_doc.toString()).setVisible(false);

				// Setting the filter items is what limits the listing to this staff member's rows.
				id_tipo_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
				num_doc.setValue(getRecordItem().getAttribute(EstadoActualDS.Fields.num_doc.toString()));
			}
			// Runs even without a record, using the filter values already present.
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
		// aplica_certif and estado both default to 1 here; the dependants editor uses 0 for
		// estado.
		aplica_certif.setDefaultValue(1);
		
		estado = new CcTextItem("estado", "estado");
		estado.setVisible(false);
		estado.setDefaultValue(1);
		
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
