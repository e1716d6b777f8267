/*
 * Editor for the hourly leave records of one employee, opened as a child of PermisosFuncionarioTR.
 * Its filter form and filter button are hidden; the filter is driven by two hidden items holding
 * the employee's document type and number. actualizarEstadoItem copies that key from the parent's
 * record into the filter and edit forms, builds a header showing the employee, and then reloads
 * the grid. Buttons two to six are enabled only while a row is selected.
 */
package net.oblabex.nomina.client.mod.transaction.permisos;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.PermisosDS;

public class CRUDPermisosTR extends CompoundEditorTR {	

	public HTMLTable table;
	
	private CcTextItem funcionario, docfuncionario;
	private ListGridRecord record;
	private ListGridSH adminGrid;	
	
	
	public CRUDPermisosTR() {
		super(PermisosDS.getInstance());
		inicializar();		
	}
	
	private void inicializar() {
		this.setVisibleVolverButton(true);
		
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		
		setTitulo("Registrar Licencias por Horas");		
	}		
	
	@Override
	public void actualizarEstadoItem() {		
		// The header and the key copy happen only when there is a parent, the action is
		// INICIALIZAR and a record was passed; in any other case only the reload at the end runs.
		if (getPadre()!=null && getAccionItem().equals(ConstanteItem.INICIALIZAR) && getRecordItem()!=null) {
			// A LinkedHashMap keeps insertion order, so the name label is placed before the
			// document-number label in the header.
			LinkedHashMap<String, String> headerItems = new LinkedHashMap<String, String>();
			// agregar lo que se quiere desplegar del padre
			headerItems.put("Funcionario",DatosFuncionariosDS.Fields.nombre_apellido.toString());
			headerItems.put("Número de documento",DatosFuncionariosDS.Fields.num_doc.toString());
			// llenar el arreglo con los datos desde el padre
			createHtmlHead(headerItems, 1);			
			getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
			getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));
			
			// The employee's key becomes the default for the edit form's key fields, so a new
			// leave record starts tied to this employee. The fields are then hidden so the key is
			// not edited by hand.
			editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
			editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setVisible(false);
			editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
			editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setVisible(false);	
			
			// The hidden items are also set directly, in addition to being set by name through the
			// filter form. The item titled "Funcionario" receives the document type, not the name.
			funcionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
			docfuncionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));			
		}
		// Runs on every call, so the grid reloads even when the initialisation branch is skipped.
		eventoFiltrarTransaction();		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {		
		
		// The items are named after ContratoContratistaDS fields but hold the employee key; they
		// are hidden because the whole filter form is hidden.
		funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);			
		
		docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);
		
		FormItem[] fields = new FormItem[] { funcionario,docfuncionario };
		
		return fields;
	}
	
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		record = listGridRecord;
		// The edit and delete style buttons two to six require a selected row and are disabled
		// whenever the selection is cleared.
		if (listGridRecord == null) {			
			getButton2().disable();
			getButton3().disable();
			getButton4().disable();
			getButton5().disable();
			getButton6().disable();			
		}else{
			
			getButton2().enable();
			getButton3().enable();
			getButton4().enable();
			getButton5().enable();
			getButton6().enable();			
		}		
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
