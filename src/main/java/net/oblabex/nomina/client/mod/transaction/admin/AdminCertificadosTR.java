/*
 * Lists certifications (CertificacionDS) filtered by certificate type, and opens the
 * document-parameter editor for the selected one. The filter shows a select of type labels, while
 * a hidden text item carries the matching code. Two handlers keep the label and the code in step.
 * Button 3 hands the selected row to AdminCertificadosDetalleTR with action INICIALIZAR.
 */
package net.oblabex.nomina.client.mod.transaction.admin;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.CertificacionDS;

public class AdminCertificadosTR extends CompoundEditorTR {

	private String titulo  = "Administrar Certificados";
	/**
	 * Assigned only in generarFilterItems, yet init dereferences it, so generarFilterItems must
	 * have run before init.
	 */
	private CcTextItem nombre_reporte;
	private ListGridRecord record;
	private AdminCertificadosDetalleTR adminCertificadosDetalleTR = new AdminCertificadosDetalleTR();

	public AdminCertificadosTR() {
		super(CertificacionDS.getInstance());
		addTransaction(adminCertificadosDetalleTR);
		init();
	}

	private void init() {
		setDrag(true);
		setTitulo(titulo);
		nombre_reporte.setVisible(false);
		getButton1().setVisible(false);
		getButton2().setVisible(true);
		getButton4().setVisible(false);
		
		getButton3().setVisible(true);
		getButton3().setTitle("Parámetrizar Documento");
		getButton3().setWidth(210);
		getButton3().setIcon("./icon/view.png");
		
	}

	@Override
	protected FormItem[] generarFilterItems() {
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		// The hidden item holds the type code, and the select below holds the label. Codes follow
		// the order of valores after its empty entry: "Certificados Laborales" is 1, "Resolución
		// de Vacaciones" is 2 and "Certificados Retirados" is 3.
		CcTextItem tipo_certificacion = new CcTextItem(CertificacionDS.Fields.tipo_certificacion.toString(), "Tipos Certificados");
		String[] valores = { "", "Certificados Laborales", "Resolución de Vacaciones", "Certificados Retirados" };
		final FormItem operadorTipo = BuilSelectItem.buildSelectItem(CertificacionDS.Fields.op_tipo_certificacion.toString(), "Tipos de Certificados", valores, null);
		operadorTipo.setWidth(300);
		operadorTipo.setRequired(false);
		tipo_certificacion.setVisible(false);

		tipo_certificacion.addBlurHandler(new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				// Maps code to label: if the hidden item loses focus holding "2", the select shows
				// "Resolución de Vacaciones". Any code other than 1, 2 or 3 clears the select.
				if (tipo_certificacion.getValue().toString().equalsIgnoreCase("1"))
					operadorTipo.setValue("Certificados Laborales");
				else if (tipo_certificacion.getValue().toString().equalsIgnoreCase("2"))
					operadorTipo.setValue("Resolución de Vacaciones");
				else if (tipo_certificacion.getValue().toString().equalsIgnoreCase("3"))
					operadorTipo.setValue("Certificados Retirados");
				else
					operadorTipo.clearValue();
			}
		});

		operadorTipo.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The reverse mapping, from label to code. Picking "Certificados Laborales" sets
				// the hidden item to "1", and the empty choice clears it. The matches ignore case.
				if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Laborales"))
					tipo_certificacion.setValue("1");
				else if (operadorTipo.getValue().toString().equalsIgnoreCase("Resolución de Vacaciones"))
					tipo_certificacion.setValue("2");
				else if (operadorTipo.getValue().toString().equalsIgnoreCase("Certificados Retirados"))
					tipo_certificacion.setValue("3");
				else
					tipo_certificacion.clearValue();
			}
		});
		FormItem[] formItems = { nombre_reporte, operadorTipo, tipo_certificacion	};
		return formItems;
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord record) {
		this.record = record;
		if (record == null){
			getButton2().disable();
			getButton3().disable();
		} else {
			getButton2().enable();
			// Any selected row enables button 2, but button 3 is enabled only when the row's
			// aplica_docu_param is true.
			if(record.getAttributeAsBoolean(CertificacionDS.Fields.aplica_docu_param.toString())){
				getButton3().enable();
			}else{
				getButton3().disable();
			}
			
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

	@Override
	protected void eventoBoton3() {
		// AdminCertificadosDetalleTR reads the id_certificacion of this record item when it
		// handles INICIALIZAR.
		setRecordItem(record);
		setAccionItem(ConstanteItem.INICIALIZAR);
		invocarHijo(adminCertificadosDetalleTR);
	}

}
