/*
 * Defines the REST data source that serves child nodes of the menu tree for the "menuGeneral"
 * module. Through MenuDSInterfaz it tells tree code which record attribute holds a node's title,
 * which marks a leaf, and which is sent when querying a node's children. The constructor wires
 * fetch, add, remove and update to one URL built from ServicesPropertiesHandler. Every operation
 * posts its parameters and reads JSON.
 */
package net.oblabex.nomina.client.ds.ingreso;

import com.smartgwt.client.data.DataSource;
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
import net.oblabex.client.util.menu.MenuDSInterfaz;

public class MenuDS extends RestDataSource implements MenuDSInterfaz {

	/**
	 * Lazily created shared instance; getInstance is the only way to get one because the
	 * constructor is private.
	 */
	private static MenuDS instance;
	private static final String mod_name = "menuGeneral";

	public static MenuDS getInstance() {
		if (instance == null) {
			instance = new MenuDS(mod_name);
		}

		return instance;
	}

	public enum Fields {
		comando,
	}

	/**
	 * Crea un nuevo menu de datos para un nodo del arbol
	 */
	private MenuDS(String id) {
		// se configura el nombre del datasource

		setID(id);
		// primer campo
		DataSourceTextField username = new DataSourceTextField("username", "Usuario", 128);

		// The local named id_credencial defines the "id_menu" field.
		DataSourceIntegerField id_credencial = new DataSourceIntegerField("id_menu", "id_menu");

		DataSourceTextField rotulo = new DataSourceTextField("rotulo", "Rótulo");
		DataSourceTextField comando = new DataSourceTextField("comando", "Comando");
		DataSourceBooleanField hoja = new DataSourceBooleanField("hoja", "Hoja");

		DataSourceIntegerField id_mod = new DataSourceIntegerField("id_mod", "id_mod");

		// All six menu fields are registered. They are the user name (length 128), menu id, label,
		// leaf flag, command and module id.
		setFields(username, id_credencial, rotulo, hoja, comando, id_mod);

		// Each of the four operations is bound with POSTPARAMS, so request data goes as posted
		// parameters.
		OperationBinding fetch = new OperationBinding();
		fetch.setOperationType(DSOperationType.FETCH);
		fetch.setDataProtocol(DSProtocol.POSTPARAMS);

		// Se configura el binding para addData
		OperationBinding add = new OperationBinding();
		add.setOperationType(DSOperationType.ADD);
		add.setDataProtocol(DSProtocol.POSTPARAMS);

		// Se configura el binding para removeData
		OperationBinding remove = new OperationBinding();
		remove.setOperationType(DSOperationType.REMOVE);
		remove.setDataProtocol(DSProtocol.POSTPARAMS);

		// Se configura el binding para updateData
		OperationBinding update = new OperationBinding();
		update.setOperationType(DSOperationType.UPDATE);
		update.setDataProtocol(DSProtocol.POSTPARAMS);

		// se establece el binding
		setOperationBindings(fetch, add, remove, update);

		// Responses are parsed as JSON.
		setDataFormat(DSDataFormat.JSON);
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();

		// The URL is built from the "list" segment for "menuGeneral", followed by the extra
		// parameters from getAdicionales. MenuRootDS uses "root" instead.
		String rootMod = sph.getUser_url("list", mod_name);
		String adicionales = sph.getAdicionales();

		// The same URL serves all four operations.
		setFetchDataURL(rootMod + adicionales);
		setAddDataURL(rootMod + adicionales);
		setRemoveDataURL(rootMod + adicionales);
		setUpdateDataURL(rootMod + adicionales);
	}

	@Override
	public String getAtributoTitulo() {
		// The "rotulo" attribute supplies the node title shown in the tree.
		return "rotulo";
	}

	@Override
	public String getAtributoHoja() {
		// The boolean "hoja" attribute marks a node as a leaf.
		return "hoja";
	}

	@Override
	public String[] getAtributosDeConsulta() {
		// A new one-element array is returned on each call. It names "id_menu" as the attribute
		// used to query a node's children.
		String[] array = { "id_menu" };
		return array;
	}

	@Override
	public DataSource getDataSource() {
		// Returns this object itself, since it is already a DataSource.
		return this;
	}

}
