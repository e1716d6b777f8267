/*
 * Looks up the third party whose num_doc equals the nitocc application property, selects it in the
 * required Usuario filter, and runs the filter over IntercerosDS. Button 1, titled Nuevo
 * Documento, hands the selected record and the INICIALIZAR action to the child
 * DocumentoSoporteUsuarioCreateTR and invokes it. init registers that child. init also uses
 * id_mae_ter, which only generarFilterItems assigns, so generarFilterItems has to run before init.
 */
package net.oblabex.nomina.client.mod.transaction;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.nomina.client.ds.contratistas.IntercerosDS;
import net.oblabex.nomina.client.mod.cc.CcMaeTer;

public class DocumentoSoporteUsuarioTR extends FiltroGeneralTR {

	private CcMaeTer id_mae_ter;
	private ListGridRecord record;
	private DocumentoSoporteUsuarioCreateTR documentoSoporteUsuarioCreateTR; 

	public DocumentoSoporteUsuarioTR() {
		super(IntercerosDS.getInstance(), true);
		init();
	}

	private void init() {
		setTitulo("Registro de Documento Soporte de Usuario");

		getButton1().setVisible(true);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getButton1().setTitle("Nuevo Documento");
		getButton1().setWidth(180);
		getButton1().setIcon("./icon/add.png");

		getFiltrarButton().setVisible(true);
		getPdfButton().setVisible(false);
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		
		
		// TRANSACCIÓN HIJA
		documentoSoporteUsuarioCreateTR = new DocumentoSoporteUsuarioCreateTR();
		addTransaction(documentoSoporteUsuarioCreateTR);
		
		id_mae_ter.addAttributeFilter("num_doc", AppPropertiesHolder.getInstance()
				.getProperty("nitocc"));
		
		id_mae_ter.fetchData(new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData,
					DSRequest request) {
				
				Record datos[] = response.getData();
				
				// With no match, the raw nitocc value is put in the item and a warning is shown.
				// Otherwise the first match's id_mae_ter is chosen, even when several records
				// share that num_doc.
				if(datos.length == 0){
					id_mae_ter.setValue(AppPropertiesHolder.getInstance().getProperty("nitocc"));
					SC.warn("El Usuario no se encontro.");
				}else{
					id_mae_ter.setValue(datos[0].getAttributeAsString("id_mae_ter"));
				}
				// The filter starts only from this second fetch's callback, after the value has
				// been set, so the grid is filtered by the chosen user.
				id_mae_ter.fetchData(new DSCallback() {
					
					@Override
					public void execute(DSResponse response, Object rawData,
							DSRequest request) {
						eventoFiltrarTransaction();
					}
				});
			}
		});
	}

	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		if (record == null) {
			return;
		}
	}
	
	@Override
	protected void eventoBoton1() {
		// record can be null when no row was selected; the child then skips copying the user and
		// only runs its filter.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR); 
		invocarHijo(documentoSoporteUsuarioCreateTR);
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}


	@Override
	protected FormItem[] generarFilterItems() {
		id_mae_ter = new CcMaeTer();
		id_mae_ter.setTitle("Usuario");
		id_mae_ter.setColSpan(4);
		id_mae_ter.setOnClickClear(true);
		id_mae_ter.addAttributeFilter("num_doc", AppPropertiesHolder.getInstance()
				.getProperty("nitocc"));
		id_mae_ter.setRequired(true);
		id_mae_ter.setRedrawOnChange(true);
		
		FormItem[] items = { id_mae_ter };
		return items;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}
	
	
}
