package net.oblabex.client.util.menu;

import com.smartgwt.client.data.DataSource;

/**
 * A data source that gives the entries of the menu under an entry.
 */
public interface MenuDSInterfaz {

	/**
	 * Attribute of a menu record that holds the entry's title.
	 */
	public String getAtributoTitulo();

	/**
	 * Attribute of a menu record that tells whether the entry is a leaf (opens a command).
	 */
	public String getAtributoHoja();

	/**
	 * Attributes copied from an entry's record into the criteria that fetch its children.
	 */
	public String[] getAtributosDeConsulta();

	/**
	 * The data source to fetch the children from.
	 */
	public DataSource getDataSource();
}
