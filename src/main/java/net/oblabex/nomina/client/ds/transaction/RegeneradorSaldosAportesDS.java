/*
 * Configures a RestDataSource directly for the "saldo_aporte" module, keyed by year and month. The
 * private constructor declares the fields and binds fetch, add, remove and update to POST
 * parameters with JSON responses. It then points each operation at a URL built from
 * ServicesPropertiesHandler. getInstance creates the single shared instance on first use.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.data.fields.DataSourceBooleanField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;

import net.oblabex.client.util.ServicesPropertiesHandler;

public class RegeneradorSaldosAportesDS extends RestDataSource {
	
	private static RegeneradorSaldosAportesDS instance = null;
	/**
	 * Drives all four operation URLs, so changing it moves every request to another module.
	 */
	private static final String mod_name = "saldo_aporte";
	
	public static RegeneradorSaldosAportesDS getInstance() {
		if (instance == null) {
			instance = new RegeneradorSaldosAportesDS(mod_name);
		}
		return instance;
	}
	
	private RegeneradorSaldosAportesDS(String id) {
		// id_anhos and id_meses are both marked as primary keys, so a row is identified by the
		// pair of year and month, not by either value alone.
		DataSourceIntegerField id_vigencia = new DataSourceIntegerField("id_anhos", "Año");		
		id_vigencia.setPrimaryKey(true);
		id_vigencia.setRequired(true);
		
		DataSourceIntegerField id_periodo = new DataSourceIntegerField("id_meses", "Mes");		
		id_periodo.setPrimaryKey(true);
		id_periodo.setHidden(true);
		
		// The arguments give a length of 128 and mark the field as required, and the same holds
		// for periodo.
		DataSourceTextField nom_periodo = new DataSourceTextField("descripcion","Descripción",128, true);
		DataSourceTextField periodo = new DataSourceTextField("periodo","Periodo",128, true);
		
		// Both flags have a length of 1 and are required.
		DataSourceBooleanField activo = new DataSourceBooleanField("activo","Activo", 1, true);
		DataSourceBooleanField estado = new DataSourceBooleanField("estado","Abierto", 1, true);
		
		setFields(id_vigencia, id_periodo, nom_periodo, periodo, activo, estado);
		
		// With POSTPARAMS, each request sends the record's values as HTTP POST parameters rather
		// than as a serialized body.
		OperationBinding fetch = new OperationBinding();
		fetch.setOperationType(DSOperationType.FETCH);
		fetch.setDataProtocol(DSProtocol.POSTPARAMS);
		
		OperationBinding add = new OperationBinding();
		add.setOperationType(DSOperationType.ADD);
		add.setDataProtocol(DSProtocol.POSTPARAMS);
		
		OperationBinding remove = new OperationBinding();
		remove.setOperationType(DSOperationType.REMOVE);
		remove.setDataProtocol(DSProtocol.POSTPARAMS);
		
		OperationBinding update = new OperationBinding();
		update.setOperationType(DSOperationType.UPDATE);
		update.setDataProtocol(DSProtocol.POSTPARAMS);
		
		setOperationBindings(fetch, add, remove, update);
		
		setDataFormat(DSDataFormat.JSON);
		
		// The same extra text is appended unchanged to all four URLs, so every operation receives
		// identical additional parameters.
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		String adicionales = sph.getAdicionales();
		
		setFetchDataURL(sph.getJsonUrlModule(DSOperationType.FETCH, mod_name) + adicionales);
		setAddDataURL(sph.getJsonUrlModule(DSOperationType.ADD, mod_name) + adicionales);
		setRemoveDataURL(sph.getJsonUrlModule(DSOperationType.REMOVE, mod_name) + adicionales);
		setUpdateDataURL(sph.getJsonUrlModule(DSOperationType.UPDATE, mod_name) + adicionales);
	}
}
