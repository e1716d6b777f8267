/*
 * Builds a picker over TipoContratistaDS records, binding the datasource itself for the QUERY type
 * and its query datasource otherwise. It shows only the descripcion column, stores
 * id_tipo_contratista and sorts by description.
 */
package net.oblabex.nomina.client.mod.cc.contratistas;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.contratistas.TipoContratistaDS;

/**
 * 
 * Combo de Tipo Contratista
 */
public class CCTipoContratista extends CcBasic {

	/**
	 * Assigned after the super constructor returns and read only while choosing the option
	 * datasource below.
	 */
	private TipoContratistaDS consultaDS = TipoContratistaDS.getInstance();

	public CCTipoContratista() {
		super(TipoContratistaDS.Fields.id_tipo_contratista.toString(), "Tipo Contratista");
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField descripcion = new ListGridField(TipoContratistaDS.Fields.descripcion.toString());
		ListGridField codigo = new ListGridField(TipoContratistaDS.Fields.codigo.toString(), 50);
		
		// Only the description column appears in the pick list. Selecting a row still stores
		// id_tipo_contratista, as set just below.
		setPickListFields(descripcion);

		setValueField(TipoContratistaDS.Fields.id_tipo_contratista.toString());
		setDisplayField(TipoContratistaDS.Fields.descripcion.toString());
		setSortField(TipoContratistaDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}

}
