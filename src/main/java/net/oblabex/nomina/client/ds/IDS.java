/*
 * Declares the contract for a client data source that is built up field by field and operation by
 * operation, then applied in one step through setAll.
 */
package net.oblabex.nomina.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.DSOperationType;

public interface IDS {

	/**
	 * Holds sentinel sizes for the size argument of the typed add methods.
	 */
	public enum Size {

		/**
		 * Passing -1 as the size means no length is set on the field.
		 */
		NO_SIZE(-1);

		public int value;

		Size(int value) {
			this.value = value;
		}
	}

	/**
	 * Applies the fields and operations collected so far to the data source.
	 */
	public abstract void setAll();

	public abstract void addAField(DataSourceField field);

	/**
	 * Each typed add method takes the same flags; in SimpleDS a null title or NO_SIZE leaves that
	 * attribute unset.
	 */
	public abstract void addATextField(String name, String title,
			boolean isHidden, boolean isRequired, boolean isPrimaryKey,
			int size);
	
	public abstract void addABooleanField(String name, String title,
			boolean isHidden, boolean isRequired, boolean isPrimaryKey,
			int size);

	public abstract void addAnIntegerField(String name, String title,
			boolean isHidden, boolean isRequired, boolean isPrimaryKey,
			int size);

	public abstract void addAFloatField(String name, String title,
			boolean isHidden, boolean isRequired, boolean isPrimaryKey,
			int size);
	
	public abstract void addADateField(String name, String title,
			boolean isHidden, boolean isRequired, boolean isPrimaryKey,
			int size);

	public abstract void removeFieldByName(String name);

	public abstract DataSourceField getFieldByName(String name);

	/**
	 * Operations are keyed by operation type and service URL, so one URL can serve several
	 * operation types.
	 */
	public void addOperation(DSOperationType opType, String serviceUrl);
}
