/*
 * Defines the REST data source that loads the top-level menu nodes for the "menuGeneral" module.
 * It declares the same six fields as MenuDS and binds fetch, add, remove and update with
 * POSTPARAMS and JSON. Its main difference is the "root" URL segment passed to
 * ServicesPropertiesHandler.getUser_url. It does not call setID and does not implement
 * MenuDSInterfaz.
 */
package net.oblabex.nomina.client.ds.ingreso;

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

public class MenuRootDS extends RestDataSource {

	/**
	 * Lazily created shared instance; the private constructor makes getInstance the only entry
	 * point.
	 */
	private static MenuRootDS instance;
	private static final String mod_name = "menuGeneral";

	/**
	 * The first call builds the instance with "menuGeneral" and later calls return the same
	 * object.
	 */
	public static MenuRootDS getInstance() {
		if (instance == null) {
			instance = new MenuRootDS(mod_name);
		}

		return instance;
	}

	public enum Fields {
		comando,
	}

	/**
	 * Crea un nuevo menu de datos para el nodo root
	 */
	private MenuRootDS(String id) {
		// The field set matches MenuDS, so root and child records share one shape.
		DataSourceTextField username = new DataSourceTextField("username", "Usuario", 128);
		DataSourceIntegerField id_credencial = new DataSourceIntegerField("id_menu", "id_menu");
		DataSourceTextField rotulo = new DataSourceTextField("rotulo", "Rótulo");
		DataSourceTextField comando = new DataSourceTextField("comando", "Comando");
		DataSourceBooleanField hoja = new DataSourceBooleanField("hoja", "Hoja");

		DataSourceIntegerField id_mod = new DataSourceIntegerField("id_mod", "id_mod");

		setFields(username, id_credencial, rotulo, hoja, comando, id_mod);

		// Four operation bindings, each sending its data as posted parameters.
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

		// se establece el binding
		setOperationBindings(fetch, add, remove, update);

		// JSON response format.
		setDataFormat(DSDataFormat.JSON);
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		// The "root" segment selects the top-level menu endpoint. The extra parameters from
		// getAdicionales are appended to it.
		String rootMod = sph.getUser_url("root", mod_name);
		String adicionales = sph.getAdicionales();

		// All four operations share one URL.
		setFetchDataURL(rootMod + adicionales);
		setAddDataURL(rootMod + adicionales);
		setRemoveDataURL(rootMod + adicionales);
		setUpdateDataURL(rootMod + adicionales);
	}

}
