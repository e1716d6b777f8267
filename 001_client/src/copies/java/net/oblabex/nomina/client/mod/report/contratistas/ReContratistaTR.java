package net.oblabex.nomina.client.mod.report.contratistas;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.validator.CustomValidator;
import com.smartgwt.client.widgets.form.validator.Validator;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratistaDS;
import net.oblabex.nomina.client.ds.transaction.AfiliaFondoDS;

public class ReContratistaTR extends CompoundEditorTR {
	private String titulo = "Registro de Contratistas";
	private CcTextItem nombre_reporte;
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;
	private SelectItem estadoCompleto;
	private CcTextItem estado;

	/**
	 * Display labels for the multi-pick list; the changed handler matches the selected text
	 * against these same strings.
	 */
	protected enum Estados {
		ACTIVO("Activo"), INACTIVO("Inactivo");

		private String nombre;
		private Estados(String nombre) {
			this.nombre = nombre;
		}
		public String getNombre() {
			return nombre;
		}
	}
	
	public ReContratistaTR() {
		super(ContratistaDS.getInstance());
		inicializar();
	}
	
	/**
	 * After the base action, the estado item of the edit form (found by the data-source field
	 * name, not the hidden filter field) is set to true and the shared data source hides its
	 * items; eventoBoton1 does the same but shows them.
	 */
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		FormItem estado = editForm.getItem(ContratistaDS.Fields.estado.toString());
		estado.setValue(true);
		System.out.println("Accion Editar");
		ContratistaDS.getInstance().hideItems();
	}
	
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		FormItem estado = editForm.getItem(ContratistaDS.Fields.estado.toString());
		estado.setValue(true);
		System.out.println("Accion NO Editar");
		ContratistaDS.getInstance().showItems();
	}
	
	/**
	 * Every item used here is assigned only in generarFilterItems, so that must already have run
	 * when the constructor calls this.
	 */
	private void inicializar(){
		setTitulo(titulo);
		setDrag(true);
		getButton3().setVisible(true);
		
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		
		nombre_reporte.setVisible(false);
		funcionario.setVisible(false);
		
		estadoCompleto.setRedrawOnChange(true);
		
		// Passes only when at least one state is selected, and enforces the same rule as
		// setRequired on the select item.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length!= 0;
			}
		};
		estadoCompleto.setValidators(new Validator[]{val});
		estadoCompleto.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString() == null ? "" : estadoCompleto.getValueAsString();
				// contains is case-sensitive, so a lone "Inactivo" never matches "Activo" and
				// correctly reaches the INACTIVO branch.
				if (s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.INACTIVO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
				} else if (s.contains(Estados.ACTIVO.getNombre())) {
					estado.setValue(Estado.TRUE.getEstado());
				} else if (s.contains(Estados.INACTIVO.getNombre())) {
					estado.setValue(Estado.FALSE.getEstado());
				} else {
					// With nothing selected the hidden filter is emptied instead of keeping the
					// last state.
					estado.setValue("");
				}
			}
		});
		// Starts with both states selected.
		estadoCompleto.setValues(Estados.ACTIVO.getNombre(), Estados.INACTIVO.getNombre());
	}
	
	protected FormItem[] generarFilterItems() {
		// Hidden item, hidden in inicializar, that carries the screen title as the report name.
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);
		
		// Reuses the id_tipo_doc field name from AfiliaFondoDS with a default of 1; inicializar
		// hides it.
		funcionario = new CcTextItem(AfiliaFondoDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setDefaultValue(1);
		
		docfuncionario = new CcTextItem(AfiliaFondoDS.Fields.num_doc.toString(), "No. Documento");
		// Only digit key presses are accepted for the document number.
		docfuncionario.setKeyPressFilter("[0-9]");
		
		String[] estados = { Estados.ACTIVO.getNombre(), Estados.INACTIVO.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
		// Any click on the list wipes the whole selection, so the user rebuilds it from scratch
		// and the required check fails until a state is picked again.
		estadoCompleto.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);
		
		// Hidden field holding the value derived from estadoCompleto; it carries the ContratistaDS
		// estado field name.
		estado = new CcTextItem(ContratistaDS.Fields.estado.toString(), "Estado");
		estado.setVisible(false);

		FormItem[] array = {nombre_reporte, funcionario, docfuncionario, estadoCompleto, estado }; 
		return array;
	}
		
	/**
	 * Returning null means this screen has no date-range items.
	 */
	protected FormItem[] filterFechas() {
		return null;
	}
	
	protected String defineServicioJasper() {
		return null;
	}

}
