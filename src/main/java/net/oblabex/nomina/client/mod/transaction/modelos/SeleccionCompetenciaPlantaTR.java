package net.oblabex.nomina.client.mod.transaction.modelos;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.tools.ListGridSH;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.PlantaDS;

/**
 * Editor over PlantaDS in which every toolbar button, including filtering, is hidden.
 */
public class SeleccionCompetenciaPlantaTR extends CompoundEditorTR {
	private String titulo = "Registro de Competencias Comunes";
	private Record record; 	
	private ListGridSH adminGrid;			
	
	// Constructor
	public SeleccionCompetenciaPlantaTR() {
		super(PlantaDS.getInstance());
		inicializar();
	}
	
	// Metodos
	private void inicializar() {
		setTitulo(titulo);
		getJasperButton().hide();
		getPdfButton().hide();
		getExcelButton().hide();
		getButton3().hide();
		getButton4().hide();
		getButton1().hide();
		getFiltrarButton().hide();
	}
		
	// Campos Filtro
	@Override
	protected FormItem[] generarFilterItems() {
		// Returns null because there are no filter fields; the filter button is hidden to match.
		return null;
	}

	// Campos de Fecha
	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	// Servicio Jasper
	@Override
	protected String defineServicioJasper() {
		return null;
	}
}
