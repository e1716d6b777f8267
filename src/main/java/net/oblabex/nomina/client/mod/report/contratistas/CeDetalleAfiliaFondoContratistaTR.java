/*
 * Detail editor for one contratista's fund affiliations, backed by AfiliaFondoContratistaDS. When
 * a parent opens it with INICIALIZAR, actualizarEstadoItem builds a header from the document and
 * name. It then copies the document type and number into hidden filter items and hidden edit-form
 * defaults, presets the period and runs the filter. A change handler on the fund-class item shows
 * or hides the retiro items for new records. The two action buttons switch item visibility through
 * the data source.
 */
package net.oblabex.nomina.client.mod.report.contratistas;

import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.AfiliaFondoContratistaDS;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;

public class CeDetalleAfiliaFondoContratistaTR extends CompoundEditorTR {
	public HTMLTable table;
	/**
	 * Hidden filter items named like the keys set on the filter form in actualizarEstadoItem, so
	 * the grid shows only the selected contratista's rows.
	 */
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;

	public CeDetalleAfiliaFondoContratistaTR() {
		super(AfiliaFondoContratistaDS.getInstance());
		this.inicializar();
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(false);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(false);
		setTitulo("Registrar Afiliación");
	}
	private FormItem claFondo_ds;

	public void actualizarEstadoItem() {
		// Acts only when opened from a parent with INICIALIZAR; a null record item skips the setup
		// but still runs the filter.
		if ((getPadre() != null)
				&& (getAccionItem().equals(ConstanteItem.INICIALIZAR))) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> mapa = new LinkedHashMap<String, String>();
				mapa.put("Documento", AfiliaFondoContratistaDS.Fields.num_doc.toString());
				mapa.put("Contratista", AfiliaFondoContratistaDS.Fields.razon_social.toString());
				// LinkedHashMap keeps Documento before Contratista in the header, each label
				// paired with its data-source field name.
				createHtmlHead(mapa, 1);
				this.getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc")); 
				this.getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc")); 

				claFondo_ds = editForm.getItem(AfiliaFondoContratistaDS.Fields.id_clase_fondo.toString());
				// On a new record, show the retiro items only if the chosen fondo class is already in the grid
				claFondo_ds.addChangedHandler(new ChangedHandler() {
					public void onChanged(ChangedEvent event) {
						Boolean mostrar = true;
						// Skipped when the edit form's group title is Editar, so an existing
						// record keeps its current item visibility.
						if(!editForm.getGroupTitle().equals("Editar")){
							RecordList records = getListGrid().getRecordList();
							for (int i = 0; i < records.getLength(); i++) {
								int cla = records.get(i).getAttributeAsInt(AfiliaFondoContratistaDS.Fields.id_clase_fondo.toString());
								System.out.println(claFondo_ds.getValue()+" - "+cla);
								// Compares the chosen value with each loaded grid row's fund class
								// as a boxed int; for example, choosing 3 when a row already has 3
								// shows the retiro items and stops the scan, while no match hides
								// them.
								if(claFondo_ds.getValue().equals(cla)){
									mostrar = false;
									AfiliaFondoContratistaDS.getInstance().showItemsRetiro();
									break;
								}
							}
							if(mostrar) AfiliaFondoContratistaDS.getInstance().hideItemsRetiro();
						}
					}
				});

				// Hidden defaults make a new record carry the contratista's document type and
				// number, and the current period from the application properties.
				editForm.getField(AfiliaFondoContratistaDS.Fields.fecha_ingreso.toString()).setColSpan(4);
				editForm.getField(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()));
				editForm.getField(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(AfiliaFondoContratistaDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.num_doc.toString()));
				editForm.getField(AfiliaFondoContratistaDS.Fields.num_doc.toString()).setVisible(false);
				editForm.getField(AfiliaFondoContratistaDS.Fields.id_periodo.toString()).setDefaultValue(AppPropertiesHolder.getInstance().getProperty("id_periodo"));
				editForm.getField(AfiliaFondoContratistaDS.Fields.id_periodo.toString()).setVisible(false);
				funcionario.setValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.id_tipo_doc.toString()));
				docfuncionario.setValue(getRecordItem().getAttribute(AfiliaFondoContratistaDS.Fields.num_doc.toString()));

			}
			eventoFiltrarTransaction();
		}


	}
	/**
	 * Runs the base handling, then hides the data source's items; the console message labels this
	 * path as editing.
	 */
	protected void eventoBoton2() {
		super.eventoBoton2();
		System.out.println("Accion Editar");
		AfiliaFondoContratistaDS.getInstance().hideItems();
	}
	/**
	 * New-record path: shows all items, then hides the retiro items until the fund-class handler
	 * finds that fund already in the grid.
	 */
	protected void eventoBoton1() {
		super.eventoBoton1();
		System.out.println("Accion NO Editar");
		AfiliaFondoContratistaDS.getInstance().showItems();
		AfiliaFondoContratistaDS.getInstance().hideItemsRetiro();
	}
	@Override
	protected FormItem[] generarFilterItems() {
		// The names id_tipo_doc and num_doc must match the keys written with
		// getFilterForm().setValue, or the filter would not pick them up.
		this.funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		this.funcionario.setVisible(false);
		this.docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		this.docfuncionario.setVisible(false);
		FormItem[] items = { this.funcionario, this.docfuncionario };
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
