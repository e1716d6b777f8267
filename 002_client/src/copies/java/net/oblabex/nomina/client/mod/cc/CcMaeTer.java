/*
 * Combo box for choosing a tercero, built on ComboBoxItem rather than CcBasic. The constructor
 * defines its own SimpleDS with six text fields and a FETCH operation whose URL
 * ServicesPropertiesHandler builds for the mae_ter service. The item stores id_mae_ter, shows
 * completo and lists num_doc and razon_soc. getPickListFilterCriteria turns the current value into
 * fetch criteria, adding autorizado=1 once setAutorizado(true) was called, and a click handler
 * clears the value when onClickClear is on.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.nomina.client.ds.IDS;
import net.oblabex.nomina.client.ds.SimpleDS;

public class CcMaeTer extends ComboBoxItem {
	/**
	 * The item itself, kept so the anonymous click handler can reach its methods.
	 */
	private CcMaeTer ccMaeTer;
	private boolean onClickClear;
	String service_name = "mae_ter";
	/**
	 * Read each time getPickListFilterCriteria runs, so a change affects later pick-list filters.
	 */
	private boolean autorizado = false;
	
	public CcMaeTer() {
		ccMaeTer = this;
		// Clearing on click starts off; callers turn it on with setOnClickClear(true).
		ccMaeTer.setOnClickClear(false);
		
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		this.setName("id_mae_ter");
		this.setTitle("Tercero");
		SimpleDS mtDS = new SimpleDS();
		mtDS.init();
		mtDS.addATextField("id_mae_ter", "id_mae_ter", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_doc", "Identificación", false, true, false, 32 );
		mtDS.addATextField("razon_soc", "Nombre", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("num_cuenta", "Cuenta", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("completo", "Completo", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addATextField("codigo_ach", "ACH", false, true, false, IDS.Size.NO_SIZE.value);
		mtDS.addOperation(DSOperationType.FETCH, sph.getJsonUrlModule(DSOperationType.FETCH, service_name) );
		mtDS.setAll();
		
		ListGridField fId = new ListGridField("num_doc", 100);
		ListGridField fNom = new ListGridField("razon_soc", 300);
		
		ListGridField[] pickL = new ListGridField[] {fId, fNom};

		this.setPickListFields(pickL);
		this.setOptionDataSource(mtDS);
		this.setValueField( "id_mae_ter");
		this.setDisplayField( "completo");
		this.setSortField("id_mae_ter");
		this.setShowPickerIcon(false);
		this.setPickListWidth(400);
		this.setWidth(300);
		this.addClickHandler(new ClickHandler() {
			
			public void onClick(ClickEvent event) {
				// With the default false flag, clicks never clear the value.
				if(ccMaeTer.getValue() != null && ccMaeTer.isOnClickClear())
				ccMaeTer.clearValue();
			}
		});
	}
	
	public void setAutorizado(boolean val){
		this.autorizado = val;
	}
	
	public boolean isAutorizado(){
		return autorizado;
	}

	@Override
	public Criteria getPickListFilterCriteria() {

		Criteria crit = null;
		// With no value, null is returned, so no filter applies and autorizado is not sent either.
		if (this.getValue() == null) {
			return crit; // No criteria
		}
		if (this.getSelectedRecord() != null) {
			// A value was picked: the display text is hiding the internal
			// values, so the typed text is not used as a filter.
			crit = new Criteria();
			if(autorizado) crit.addCriteria( "autorizado", "1");

			return crit;
		}
		if ( crit == null) {
			crit = new Criteria();
		}

		// Reached with a value but no selected record: typed "123" with autorizado set gives
		// input=123 and autorizado=1; empty text gives only autorizado, or no entries.
		String input = this.getValueAsString();
		if (input.length() != 0) {
			crit=new Criteria("input", input);
		}
		if(autorizado) crit.addCriteria( "autorizado", "1");
		return crit;
	}

	public boolean isOnClickClear() {
		return onClickClear;
	}

	public void setOnClickClear(boolean onClickClear) {
		this.onClickClear = onClickClear;
	}

	
}
