/*
 * Builds a contractor and intern register screen on the contractor data source. It has a filter
 * form by document number, contractor type and status, plus add and edit actions on its edit form.
 * A visible Activo/Inactivo multi-select drives a hidden estado filter item through a changed
 * handler, so the filter carries a single status code. The constructor runs inicializar after the
 * superclass constructor, and inicializar dereferences the items that generarFilterItems creates,
 * so those items must exist by then.
 */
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
import net.oblabex.nomina.client.mod.cc.contratistas.CCTipoContratista;

public class ReContratistaTR extends CompoundEditorTR {

	private String titulo = "Registro de Contratistas/Pasantes";
	private CcTextItem nombre_reporte;
	CCTipoContratista tipo_contratista;
	private CcTextItem funcionario;
	private CcTextItem docfuncionario;
	private SelectItem estadoCompleto;
	private CcTextItem estado;

	/**
	 * Valores del campo estado de la tabla contratista.
	 */
	protected static enum Estados {
		/**
		 * The display names are what the status multi-select lists and what its changed handler
		 * searches for in the selected value string.
		 */
		ACTIVO("Activo"), INACTIVO("Inactivo");

		private String nombre;

		Estados(String nombre) {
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
	 * Evento del boton editar
	 */
	@Override
	protected void eventoBoton2() {
		super.eventoBoton2();
		
		// This local estado shadows the hidden filter field: it is the edit form's item for the
		// estado column, which both add and edit preset to true.
		FormItem estado = editForm.getItem(ContratistaDS.Fields.estado.toString());
		estado.setValue(true);
		
		System.out.println("Accion Editar");
		// Edit hides data source items and add shows them, so the edit form's visible fields
		// depend on which button was last pressed.
		ContratistaDS.getInstance().hideItems();		
	}

	/**
	 * Evento del boton agregar
	 */
	@Override
	protected void eventoBoton1() {
		super.eventoBoton1();
		
		FormItem estado = editForm.getItem(ContratistaDS.Fields.estado.toString());
		estado.setValue(true);
		
		System.out.println("Accion NO Editar");
		ContratistaDS.getInstance().showItems();
	}


	/**
	 * Inicializa los botones del modulo.
	 */
	private void inicializar() {
		setTitulo(titulo);
		setDrag(true);
		getButton3().setVisible(true);

		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);

		nombre_reporte.setVisible(false);
		funcionario.setVisible(false);

		estadoCompleto.setRedrawOnChange(true);

		// Rejects the filter when no status is selected, so the multi-select cannot be submitted
		// empty.
		CustomValidator val = new CustomValidator() {
			@Override
			protected boolean condition(Object value) {
				return estadoCompleto.getValues().length != 0;
			}
		};
		estadoCompleto.setValidators(new Validator[] { val });

		estadoCompleto.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString() == null ? "" : estadoCompleto.getValueAsString();

				if (s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.INACTIVO.getNombre())) {
					estado.setValue(Estado.TODOS.getEstado());
				} else if (s.contains(Estados.ACTIVO.getNombre())) {
					estado.setValue(Estado.TRUE.getEstado());
				} else if (s.contains(Estados.INACTIVO.getNombre())) {
					estado.setValue(Estado.FALSE.getEstado());
				} else {
					estado.setValue("");
				}
			}
		});

		estadoCompleto.setValues(Estados.ACTIVO.getNombre(), Estados.INACTIVO.getNombre());
	}

	@Override
	protected FormItem[] generarFilterItems() {

		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(titulo);

		// Hidden item that holds document type 1 under the id_tipo_doc field name of
		// AfiliaFondoDS.
		funcionario = new CcTextItem(AfiliaFondoDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setDefaultValue(1);

		docfuncionario = new CcTextItem(AfiliaFondoDS.Fields.num_doc.toString(), "No. Documento");	
		// Any keystroke that is not a digit is dropped from the document number.
		docfuncionario.setKeyPressFilter("[0-9]");
		

		tipo_contratista = new CCTipoContratista();

		String[] estados = { Estados.ACTIVO.getNombre(), Estados.INACTIVO.getNombre() };
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
		estadoCompleto.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Clicking the picker clears its selection, so the user picks the statuses again
				// from nothing.
				estadoCompleto.clearValue();
			}
		});
		estadoCompleto.setRequired(true);

		estado = new CcTextItem(ContratistaDS.Fields.estado.toString(), "Estado");
		estado.setVisible(false);

		FormItem[] fi = new FormItem[] { nombre_reporte, funcionario, docfuncionario, tipo_contratista,estadoCompleto, estado };
		return fi;
	}

	@Override
	protected FormItem[] filterFechas() {
		// This screen defines no date filter and no Jasper service; both methods return null.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
