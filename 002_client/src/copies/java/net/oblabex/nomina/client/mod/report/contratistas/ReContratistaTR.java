/*
 * Builds the filter panel for the contractor register report. It has a hidden report name, a
 * hidden document-type item, a numeric document field and an Activo/Inactivo multi-select that
 * must keep at least one choice. Each change of the multi-select is mapped onto the hidden estado
 * item, so filtering carries a single Estado code rather than the list of labels.
 * generarFilterItems creates the items and inicializar then configures them, so the items must
 * already exist when the constructor body runs. filterFechas and defineServicioJasper both return
 * null.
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

public class ReContratistaTR extends CompoundEditorTR{
	
	/**
	 * Also serves as the default value of the hidden nombre_reporte item.
	 */
	private static final String titulo = "Registro de Contratistas";
	//FILTROS
	private CcTextItem nombre_reporte;	
	private CcTextItem funcionario;	
	private CcTextItem docfuncionario;
	private SelectItem estadoCompleto;
	/**
	 * Hidden item that receives the Estado code derived from estadoCompleto; this is the estado
	 * field of ContratistaDS.
	 */
	private CcTextItem estado;
	
	// tipo de estados
	protected enum Estados{
		ACTIVO("Activo"),
		INACTIVO("Inactivo");
		private String nombre;
		private Estados(String nombre) {this.nombre = nombre;}
		public String getNombre() {return nombre;}
	}
	
	public ReContratistaTR() {
		super(ContratistaDS.getInstance());
		inicializar();
	}
	
	/**
	 * Dereferences every filter field, so it throws if those items were not built first. It also
	 * attaches the required-selection validator and the label-to-code mapping to estadoCompleto.
	 */
	private void inicializar(){
		this.setTitulo(titulo);
		this.setDrag(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(true);
		getFiltrarButton().setVisible(true);
		nombre_reporte.setVisible(false);
		funcionario.setVisible(false);
		estadoCompleto.setRedrawOnChange(true);
		
		// se exige al menos un estado seleccionado
		final CustomValidator val = new CustomValidator() {
            @Override
            protected boolean condition(Object value) {
                // The value argument is ignored and the select's current list is read instead, so
                // an empty selection fails validation.
                return estadoCompleto.getValues().length != 0;
            }
        };
        estadoCompleto.setValidators(new Validator[]{val});

		estadoCompleto.addChangedHandler(new ChangedHandler(){
			public void onChanged(ChangedEvent event) {
				String s = estadoCompleto.getValueAsString();
				// sin seleccion se trata como vacio
				if (s == null) s = "";
				if (s.contains(Estados.ACTIVO.getNombre()) && s.contains(Estados.INACTIVO.getNombre())){
					estado.setValue(Estado.TODOS.getEstado());
				}else{
					if (s.contains(Estados.ACTIVO.getNombre())){
						estado.setValue(Estado.TRUE.getEstado());
					}else{
						if (s.contains(Estados.INACTIVO.getNombre())){
							estado.setValue(Estado.FALSE.getEstado());
						}else{
							estado.setValue("");
						}
					}
				}
			}
		
		});
		
		// valores iniciales: ambos estados
		estadoCompleto.setValues(Estados.ACTIVO.getNombre(), Estados.INACTIVO.getNombre());
		
	}
	
	@Override
	protected FormItem[] generarFilterItems() {
		
		//nombre de repote jasper
		nombre_reporte = new CcTextItem("nombre_reporte", "nombre_reporte");
		nombre_reporte.setDefaultValue(this.titulo);
		
		// filtro por funcionario
		funcionario = new CcTextItem(AfiliaFondoDS.Fields.id_tipo_doc.toString(), "Funcionario");
		// The item is hidden, so this default of 1 is the value it carries.
		funcionario.setDefaultValue(1);
		docfuncionario = new CcTextItem(AfiliaFondoDS.Fields.num_doc.toString(), "No. Documento");
		// Keystrokes other than digits are dropped, so the document filter only ever holds
		// numbers.
		docfuncionario.setKeyPressFilter("[0-9]");//solo acepta numeros del 0 al 9.
		
		// filtro por estado
		String[] estados = new String[]{Estados.ACTIVO.getNombre(),	Estados.INACTIVO.getNombre()};
		estadoCompleto = BuilSelectItem.buildSelectItemMultiplePickList("estadoLiq", "Estado", estados, null);
		
		estadoCompleto.addClickHandler(new ClickHandler(){
			public void onClick(ClickEvent event) {
				// Every click empties the selection, so the user rebuilds it from scratch, and
				// until then the required validator fails.
				estadoCompleto.clearValue();
			}
		});
		
		estadoCompleto.setRequired(true);
		
		//Item para manejo del estado
		estado = new CcTextItem(ContratistaDS.Fields.estado.toString(), "Estado");
		estado.setVisible(false);
		
		// The hidden estado item is included so its mapped code travels with the other filter
		// values.
		final FormItem[] items = {nombre_reporte, funcionario, docfuncionario, estadoCompleto, estado };
		return items;
	}

	@Override
	protected FormItem[] filterFechas() {return null;}

	@Override
	protected String defineServicioJasper() {return null;}

}
