/*
 * Shows one employee's payment-data records from DatosPagoDS and lets the user inactivate an
 * active one. A parent opens this screen with the INICIALIZAR action and a record.
 * actualizarEstadoItem then copies that record's id_tipo_doc and num_doc into the hidden filter
 * items and into the edit form defaults, and runs the filter. Selecting a row enables the
 * inactivate button only when the row's estado is true. The button writes estado 0 back through
 * updateData and then runs the filter again.
 */
package net.oblabex.nomina.client.mod.transaction.nombramiento;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.DatosPagoDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;

public class DatosPagoTR extends CompoundEditorTR 
{
	public HTMLTable table;
	private ListGridRecord record;
	/**
	 * Hidden filter item bound to id_tipo_doc; together with docfuncionario, which is bound to
	 * num_doc, it forms the document key used to filter the grid.
	 */
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;

	public DatosPagoTR() 
	{
		super(DatosPagoDS.getInstance());
		init();
	}

	private void init() 
	{
		setTitulo("Editar Registro de Pagos");

		getButton1().setVisible(false);
		getButton2().setTitle("Inactivar Pago");
		getButton2().setWidth(180);
		getButton2().setDisabled(true);
		getButton2().setIcon("./buttons/cancel.png");

		setVisibleVolverButton(true);

		// The filter form and its button are hidden because the filter values come only from the
		// parent's record.
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);

	}

	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) 
	{
		record = listGridRecord;
		if (listGridRecord == null) 
		{
			getButton2().disable();
			return;
		}
		// The final state depends on estado: true leaves the button enabled and false disables it,
		// so a payment that is already inactive cannot be inactivated again.
		getButton2().enable();
		if (getSelectedRecord().getAttributeAsBoolean(DatosPagoDS.Fields.estado.toString())) 
			getButton2().enable();
		else 
			getButton2().disable();

	}

	@Override
	public void actualizarEstadoItem() 
	{
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) 
		{
			
			if (getRecordItem() != null) 
			{
				LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
				hash.put("Funcionario",NombramientoDS.Fields.nombre_completo.toString());
				hash.put("Nombramiento: ",NombramientoDS.Fields.tipo_nombra.toString());
				createHtmlHead(hash, 1);
				
				
				// The document key goes into the filter form, so the next filter run is limited to
				// this employee's document type and number.
				getFilterForm().setValue("id_tipo_doc",getRecordItem().getAttribute("id_tipo_doc"));
				getFilterForm().setValue("num_doc",getRecordItem().getAttribute("num_doc"));
				
				// These defaults give new records in the edit form the employee's document while
				// the fields stay hidden.
				editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.id_tipo_doc.toString()));
				editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(AfiliaFondoDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.num_doc.toString()));
				editForm.getField(AfiliaFondoDS.Fields.num_doc.toString()).setVisible(false);
				
				funcionario.setValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.id_tipo_doc.toString()));
				docfuncionario.setValue(getRecordItem().getAttribute(AfiliaFondoDS.Fields.num_doc.toString()));
				
			}
			// The filter runs whenever a parent initialises this screen, even when no record was
			// passed.
			eventoFiltrarTransaction();
		}
	}

	protected FormItem[] generarFilterItems() 
	{

		funcionario = new CcTextItem(AfiliaFondoDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);
		
		docfuncionario = new CcTextItem(AfiliaFondoDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);

		
		FormItem[] filterItems =
		{

			   funcionario, docfuncionario
		};

		return filterItems;
	}

	protected void eventoBoton2() 
	{
		// The selected row object is changed in place, and the whole record is then sent with
		// estado 0 as an update.
		record.setAttribute("estado", 0);
		
		DatosPagoDS.getInstance().updateData(record, new DSCallback() 
		{
			public void execute(DSResponse response, Object rawData, DSRequest request) 
			{
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;
				// On success the filter runs again to refresh the grid; on failure only the
				// message is shown.
				eventoFiltrarTransaction();
			}
		});
	}

	protected String defineServicioJasper() 
	{
		return null;
	}

	protected FormItem[] filterFechas() 
	{
		return null;
	}


}
