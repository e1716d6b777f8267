/*
 * Builds a JSON RestDataSource step by step: callers call init, add typed fields and operation
 * bindings, then call setAll to push them into the data source. Fields wait in a list and bindings
 * in an insertion-ordered map. setAll copies both into the superclass, sets JSON format and
 * derives each operation's URL from its map key plus the extra parameters from
 * ServicesPropertiesHandler. The typed add methods all go through one private helper that applies
 * the title, flags and length.
 */
package net.oblabex.nomina.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.data.fields.DataSourceBooleanField;
import com.smartgwt.client.data.fields.DataSourceDateField;
import com.smartgwt.client.data.fields.DataSourceFloatField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import net.oblabex.client.util.ServicesPropertiesHandler;

/**
 * Builds a RestDataSource using JSON format.
 * 
 */

public class SimpleDS extends RestDataSource implements IDS {
	/**
	 * Pending fields, kept in insertion order; names are not checked for duplicates.
	 */
	private Collection<DataSourceField> fields;
	/**
	 * Keyed by the type, a bar and the URL; LinkedHashMap keeps the order in which operations were
	 * added, which decides which URL wins in setAll.
	 */
	private Map<String, OperationBinding> operations;

	/**
	 * Init function
	 */
	public void init() {
		// init must run before any add, remove or lookup, since both collections are null until
		// then.
		this.fields = new ArrayList<DataSourceField>();
		this.operations = new LinkedHashMap<String, OperationBinding>();

	}

	@Override
	public void addAField(DataSourceField field) {
		this.fields.add(field);
	}

	/**
	 * Sets the attributes of the field and adds it
	 * 
	 * @param field
	 * @param title
	 * @param isHidden
	 * @param isRequired
	 * @param isPrimaryKey
	 * @param size
	 */
	private void addAField(DataSourceField field, String title,
			boolean isHidden, boolean isRequired, boolean isPrimaryKey, int size) {
		// A null title keeps the field's default title instead of overwriting it.
		if (title != null) {
			field.setTitle(title);
		}
		field.setPrimaryKey(isPrimaryKey);
		field.setHidden(isHidden);
		field.setRequired(isRequired);

		// Size -1 (NO_SIZE) skips setLength; any other value, even 0, is applied as the length.
		if (size != Size.NO_SIZE.value)
			field.setLength(size);
		this.addAField(field);
	}

	/**
	 * @param name
	 * @param title
	 * @param isHidden
	 * @param isRequired
	 * @param isPrimaryKey
	 * @param size
	 */
	@Override
	public void addATextField(String name, String title, boolean isHidden,
			boolean isRequired, boolean isPrimaryKey, int size) {
		DataSourceTextField field = new DataSourceTextField(name);

		this.addAField(field, title, isHidden, isRequired, isPrimaryKey, size);
	}

	@Override
	public void addABooleanField(String name, String title, boolean isHidden, boolean isRequired, boolean isPrimaryKey, int size) {
		DataSourceBooleanField field = new DataSourceBooleanField(name);
		this.addAField(field, title, isHidden, isRequired, isPrimaryKey, size);
	}

	/**
	 * @param name
	 * @param title
	 * @param isHidden
	 * @param isRequired
	 * @param isPrimaryKey
	 * @param size
	 */
	@Override
	public void addAnIntegerField(String name, String title, boolean isHidden,
			boolean isRequired, boolean isPrimaryKey, int size) {
		DataSourceIntegerField field = new DataSourceIntegerField(name);

		this.addAField(field, title, isHidden, isRequired, isPrimaryKey, size);
	}

	/**
	 * @param name
	 * @param title
	 * @param isHidden
	 * @param isRequired
	 * @param isPrimaryKey
	 * @param size
	 */
	@Override
	public void addAFloatField(String name, String title, boolean isHidden,
			boolean isRequired, boolean isPrimaryKey, int size) {
		DataSourceFloatField field = new DataSourceFloatField(name);

		this.addAField(field, title, isHidden, isRequired, isPrimaryKey, size);
	}

	/** {@inheritDoc} */
	@Override
	public void addADateField(String name, String title, boolean isHidden,
			boolean isRequired, boolean isPrimaryKey, int size) {
		DataSourceDateField field = new DataSourceDateField(name);

		this.addAField(field, title, isHidden, isRequired, isPrimaryKey, size);
	}

	@Override
	public void removeFieldByName(String name) {
		// Removes only the first field with that name; the break ends the loop right after the
		// removal, so the list iterator never continues past a structural change.
		for (DataSourceField field : this.fields)
			if (field.getName().equals(name)) {
				this.fields.remove(field);
				break;
			}
	}

	@Override
	public DataSourceField getFieldByName(String name) {
		// Returns the first field with a matching name, or null when none matches.
		for (DataSourceField field : this.fields)
			if (field.getName().equals(name))
				return field;
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void addOperation(DSOperationType opType, String serviceUrl) {
		OperationBinding opb = new OperationBinding();
		opb.setOperationType(opType);
		// Every binding uses POSTPARAMS, so request data is sent as POST parameters.
		opb.setDataProtocol(DSProtocol.POSTPARAMS);

		// Keyed by operation type and URL, so one URL can serve several operation types.
		operations.put(String.valueOf(opType) + "|" + serviceUrl, opb);
	}

	@Override
	public void setAll() {
		DataSourceField[] fsToSet = this.fields
				.toArray(new DataSourceField[this.fields.size()]);
		// Fields and bindings are passed as arrays sized to the current contents.
		super.setFields(fsToSet);

		OperationBinding[] ops = this.operations.values().toArray(
				new OperationBinding[this.operations.size()]);
		super.setOperationBindings(ops);

		super.setDataFormat(DSDataFormat.JSON);

		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();

		// adicionales is appended verbatim to every URL, so a URL "svc/fetch" becomes "svc/fetch"
		// followed by this suffix.
		String adicionales = sph.getAdicionales();

		for (Iterator<Entry<String, OperationBinding>> it = operations
				.entrySet().iterator(); it.hasNext();) {
			Entry<String, OperationBinding> ent = it.next();

			// The URL is the text after the first bar in the key, so the operation-type prefix is
			// dropped.
			String url = ent.getKey().substring(ent.getKey().indexOf('|') + 1);
			OperationBinding op = ent.getValue();

			// With two FETCH bindings added with URLs a and then b, each pass sets the fetch URL
			// and b, added last, wins; types other than these four get no URL.
			switch (op.getOperationType()) {
			case FETCH:
				super.setFetchDataURL(url + adicionales);
				break;
			case ADD:
				super.setAddDataURL(url + adicionales);
				break;
			case UPDATE:
				super.setUpdateDataURL(url + adicionales);
				break;
			case REMOVE:
				super.setRemoveDataURL(url + adicionales);
				break;
			}
		}

	}

}
