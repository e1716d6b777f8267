/*
 * Edits the fund affiliations of the record handed down by a parent transaction, using
 * AfiliaFondoDS as its data source. When the parent initializes it, actualizarEstadoItem copies
 * the record's document type and number into the filter form and into hidden edit fields, builds
 * the HTML heading and filters the grid. A change handler on the edit form's fund class item shows
 * the withdrawal items when the chosen class already appears in the grid and hides them otherwise.
 * Button 2 prepares the form for editing a selected row and button 1 restores it for a new one;
 * both toggle items through calls on the AfiliaFondoDS singleton.
 */
package net.oblabex.nomina.client.mod.transaction.afiliafondo;

import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.mod.cc.CcClaseFondo;
import net.oblabex.nomina.client.mod.cc.CcTipoAporte;

public class CeDetalleAfiliaFondoTR extends CompoundEditorTR {
	public HTMLTable table;
	/**
	 * Hidden filter item named after id_tipo_doc; despite its name it is given the record's
	 * document type, not a person's name.
	 */
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;
	/**
	 * Filter item only; eventoBoton2 works on the edit form's id_tipo_aporte field through a local
	 * variable with the same name.
	 */
	private CcTipoAporte tipAporte;
	private CcClaseFondo claFondo;
	/**
	 * The edit form's id_clase_fondo item, looked up in actualizarEstadoItem and read by the
	 * change handler registered there.
	 */
	private FormItem claFondo_ds;
	

	public CeDetalleAfiliaFondoTR() {
		super(AfiliaFondoDS.getInstance(), false);
		inicializar();		
	}

	private void inicializar() {
		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		setTitulo("Afiliar a Fondo");
	}

	@Override
	public void actualizarEstadoItem() {

		// Setup runs only when a parent exists and the action is INICIALIZAR. If the record item
		// is null, only the final filter call runs.
		if (getPadre() != null
				&& getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {

				// Generar Colunmas
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("Funcionario",
						NombramientoDS.Fields.nombre_completo.toString());
				map.put("Nombramiento",
						NombramientoDS.Fields.tipo_nombra.toString());
				// LinkedHashMap keeps insertion order, so the Funcionario column comes before
				// Nombramiento in the heading; each label maps to a NombramientoDS field name.
				createHtmlHead(map, 1);

				// setiar datos de afiliacion
				getFilterForm().setValue("id_tipo_doc",
						getRecordItem().getAttribute("id_tipo_doc"));
				getFilterForm().setValue("num_doc",
						getRecordItem().getAttribute("num_doc"));
				getFilterForm().setValue("estado", 1.0);
               
				
				//Datos Retiro del Fondo.
			    claFondo_ds = editForm.getItem(AfiliaFondoDS.Fields.id_clase_fondo.toString());
			    claFondo_ds.addChangedHandler(new ChangedHandler() {
					
			    	
					@Override
					public void onChanged(ChangedEvent event) {
						
						Boolean mostrar = true ;
						// In edit mode, recognised by the group title "Editar", the withdrawal
						// items are left unchanged.
						if(editForm.getGroupTitle().equals("Editar"))
						{
							return ;
						} else {
							RecordList record = getListGrid().getRecordList();
							
							// Checks the chosen class against every row currently loaded in the
							// grid and stops at the first match. Example: with rows of class 2 and
							// 5, a value equal to Integer 5 shows the withdrawal items, while 3
							// reaches the end with mostrar still true and hides them.
							for(int i = 0; i<record.getLength() ; i++) {
								int cla = record.get(i).getAttributeAsInt(AfiliaFondoDS.Fields.id_clase_fondo.toString());
								System.out.println(claFondo_ds.getValue() +" - "+cla);
								// getValue() is dereferenced, so the item must hold a value when
								// this fires; cla is boxed to Integer for equals.
								if(claFondo_ds.getValue().equals(cla)) {
									mostrar = false;
									AfiliaFondoDS.getInstance().showItemsRetiro();
									
									break ;
								}
								
							}
							//En caso de no tener afiliaciones pasadas
							if(mostrar){
							  AfiliaFondoDS.getInstance().hideItemsRetiro();
							}
						}
						
					}
				});						
				
				// The three hidden fields default to the incoming record, so rows entered here
				// take its id_tipo_doc, num_doc and id_cen_op without the user typing them.
				editForm.getField(AfiliaFondoDS.Fields.fecha_ingreso.toString())
						.setColSpan(4);

				editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString())
						.setDefaultValue(
								getRecordItem()
										.getAttribute(
												AfiliaFondoDS.Fields.id_tipo_doc
														.toString()));
				editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString())
						.setVisible(false);

				editForm.getField(AfiliaFondoDS.Fields.num_doc.toString())
						.setDefaultValue(
								getRecordItem().getAttribute(
										AfiliaFondoDS.Fields.num_doc.toString()));
				editForm.getField(AfiliaFondoDS.Fields.num_doc.toString())
						.setVisible(false);

				editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString())
						.setDefaultValue(
								getRecordItem()
										.getAttribute(
												AfiliaFondoDS.Fields.id_cen_op
														.toString()));
				editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString())
						.setVisible(false);

				// The hidden filter items mirror the same document type and number.
				funcionario.setValue(getRecordItem().getAttribute(
						AfiliaFondoDS.Fields.id_tipo_doc.toString()));
				docfuncionario.setValue(getRecordItem().getAttribute(
						AfiliaFondoDS.Fields.num_doc.toString()));
			}

			eventoFiltrarTransaction();

		}

	}

	/**
	 * VOER DATOS PARA EDICION
	 */
	@Override
	protected void eventoBoton2() {

		// Repeats the hidden-field setup from actualizarEstadoItem before the superclass edit
		// handler runs.
		editForm.getField(AfiliaFondoDS.Fields.fecha_ingreso.toString())
				.setColSpan(4);

		editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString())
				.setDefaultValue(
						getRecordItem().getAttribute(
								AfiliaFondoDS.Fields.id_tipo_doc.toString()));
		editForm.getField(AfiliaFondoDS.Fields.id_tipo_doc.toString())
				.setVisible(false);

		editForm.getField(AfiliaFondoDS.Fields.num_doc.toString())
				.setDefaultValue(
						getRecordItem().getAttribute(
								AfiliaFondoDS.Fields.num_doc.toString()));
		editForm.getField(AfiliaFondoDS.Fields.num_doc.toString()).setVisible(
				false);

		editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString())
				.setDefaultValue(
						getRecordItem().getAttribute(
								AfiliaFondoDS.Fields.id_cen_op.toString()));
		editForm.getField(AfiliaFondoDS.Fields.id_cen_op.toString())
				.setVisible(false);

		funcionario.setValue(getRecordItem().getAttribute(
				AfiliaFondoDS.Fields.id_tipo_doc.toString()));
		docfuncionario.setValue(getRecordItem().getAttribute(
				AfiliaFondoDS.Fields.num_doc.toString()));

		super.eventoBoton2();
       System.out.println("Accion Editar");
		AfiliaFondoDS.getInstance().hideItems();

		CcTipoAporte tipAporte = (CcTipoAporte) editForm.getField(AfiliaFondoDS.Fields.id_tipo_aporte.toString());

		tipAporte.fetchData();
		// getSelectedRecord() is dereferenced, so a grid row must be selected. Its id_tipo_aporte
		// becomes the combo's default after fetchData is requested, and redraw refreshes the item.
		tipAporte.setDefaultValue(getListGrid().getSelectedRecord()
				.getAttributeAsString(
						AfiliaFondoDS.Fields.id_tipo_aporte.toString()));
		tipAporte.redraw();
	}

	/**
	 * VOLVER DATOS INICIALES PARA NUEVO REGISTRO.
	 */
	@Override
	protected void eventoBoton1() {
		// Shows the items hidden for editing and hides the withdrawal items, the same state the
		// fund class handler gives a class with no earlier affiliation.
		super.eventoBoton1();
		System.out.println("Accion NO Editar");
		AfiliaFondoDS.getInstance().showItems();
		AfiliaFondoDS.getInstance().hideItemsRetiro();
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// The references kept in these fields are null until this method runs. funcionario and
		// docfuncionario stay hidden and are filled from the record later, while claFondo and
		// tipAporte are the visible choices.
		funcionario = new CcTextItem(
				AfiliaFondoDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);

		docfuncionario = new CcTextItem(AfiliaFondoDS.Fields.num_doc.toString(),
				"No. Documento");
		docfuncionario.setVisible(false);

		tipAporte = new CcTipoAporte();

		claFondo = new CcClaseFondo();

		FormItem[] array = { funcionario, docfuncionario, claFondo,tipAporte };

		return array;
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
