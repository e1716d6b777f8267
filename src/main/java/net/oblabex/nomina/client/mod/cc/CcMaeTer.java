package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.HashMap;
import java.util.Map;

import net.oblabex.client.util.Estado;
import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.nomina.client.ds.IDS;
import net.oblabex.nomina.client.ds.SimpleDS;

public class CcMaeTer extends ComboBoxItem {
	private CcMaeTer ccMaeTer;
	private boolean onClickClear;
	String service_name = "mae_ter";
	private boolean autorizado = false;
	private Map<String, String> filtros = new HashMap<String, String>();

	public CcMaeTer() {
		ccMaeTer = this;
		// Clearing on click starts off for this item; callers turn it on with setOnClickClear.
		ccMaeTer.setOnClickClear(false);
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();

		setName("id_mae_ter");
		setTitle("Tercero");
		SimpleDS mtDS = new SimpleDS();
		mtDS.init();

		// The data source is built here for each item instead of shared, with the FETCH URL of
		// service mae_ter.
		mtDS.addATextField("id_mae_ter", "id_mae_ter", false, true, false, IDS.Size.NO_SIZE.value);
		// Only num_doc has a length limit, 32 characters.
		mtDS.addATextField("num_doc", "Identificaci\u00f3n", false, true, false, 32);
		mtDS.addATextField("razon_soc", "Nombre", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_cuenta", "Cuenta", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("completo", "Completo", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("codigo_ach", "ACH", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addOperation(DSOperationType.FETCH, sph.getJsonUrlModule(DSOperationType.FETCH, service_name));
		mtDS.setAll();

		ListGridField fId = new ListGridField("num_doc", 100);
		ListGridField fNom = new ListGridField("razon_soc", 300);
		setPickListFields(fId,fNom);
		setOptionDataSource(mtDS);
		setValueField("id_mae_ter");
		setDisplayField("completo");
		// Sorting uses id_mae_ter although the picker shows num_doc and razon_soc.
		setSortField("id_mae_ter");
		setShowPickerIcon(false);
		setPickListWidth(400);
		setWidth(300);
		addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The value is cleared only when one is set and clearing on click is on.
				if (ccMaeTer.getValue() != null) {
					if (ccMaeTer.isOnClickClear()) {
						ccMaeTer.clearValue();
					}
				}
			}
		});
	}

	public void setAutorizado(boolean val) {
		autorizado = val;
	}

	public boolean isAutorizado() {
		return autorizado;
	}

	/**
	 * Por medio de una funcion sobreescrita de la clase principal ComboBoxItem,
	 * se le asigna el criterio de filtro Se puede agregar otros criterios de
	 * filtro en crit, para enviar al DS en la operacion Fetch
	 */
	@Override
	public Criteria getPickListFilterCriteria() {
		Criteria crit = null;
		
		// Filters with a null value are skipped; if none remain, crit stays null.
		for (String s : this.filtros.keySet()) {
			if (filtros.get(s) != null) {
				if (crit == null) {
					crit = new Criteria();
				}
				crit.addCriteria(s, filtros.get(s));
			}
		}

		// With no value, only the extra filters are sent, or null when there are none.
		if (getValue() == null) {// si valor es null
			return crit;
		}
		// When a record is chosen, crit is replaced, so the extra filters and typed text are both
		// dropped and only autorizado may be sent.
		if (this.getSelectedRecord() != null) {// si esta seleccionado un
												// elemento
			// para evitar que llegue el input cuando se cambia el valor, el
			// criterio siempre estara vacio

			crit = new Criteria();
			if (this.autorizado) {
				crit.addCriteria("autorizado", "1");
			}
			return crit;
		} else {// si el valor es diferente de un elemento, buscara el input

			// Free text keeps the extra filters and adds the typed text as input, skipped when
			// empty.
			if (crit == null) {
				crit = new Criteria();
			}

			String input = this.getValueAsString();
			if (input != null && input.length() != 0) {
				if (crit == null) {
					crit = new Criteria();
				}
				crit.addCriteria("input", input);
			}
			if (this.autorizado) {
				crit.addCriteria("autorizado", "1");
			}
			return crit;
		}
	}

	public boolean isOnClickClear() {
		return onClickClear;
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}
	
	/**
	 * Método que permite agregar un filtro adicional al pick list.
	 * 
	 * @param name El nombre del filtro
	 * @param valor El valor del filtro
	 */
	public void addAttributeFilter(String name, String valor) {
		this.filtros.put(name, valor);
	}
	
	/**
	 * Método que permite agregar un filtro adicional al pick list.
	 * 
	 * @param name El nombre del filtro
	 * @param valor El valor del filtro
	 */
	public void addAttributeFilterBoolean(String name, Estado valor) {
		// The Estado is stored as its getEstado string; a null valor throws here.
		this.filtros.put(name, valor.getEstado());
	}
	
	/**
	 * Método que permite remover un filtro adicional al pick list.
	 * 
	 * @param name El nombre del filtro
	 */
	public void removeAttributeFilter(String name) {
		this.filtros.remove(name);
	}
	
	/**
	 * Método que permite remover todos los filtros adicionales al pick list.
	 * 
	 */
	public void removeAllAttributeFilter() {
		this.filtros.clear();
	}

}
