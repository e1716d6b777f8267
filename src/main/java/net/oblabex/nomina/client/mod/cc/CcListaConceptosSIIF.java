/*
 * Picker for an entry in the SIIF concept list, with options from the shared ListaConceptosSIIFDS
 * or its query data source. The drop-down shows the right-aligned SIIF code and the description.
 * The item stores id_lista_conceptos_siif while displaying the completo field.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.ListaConceptosSIIFDS;

public class CcListaConceptosSIIF extends CcBasic {

		
	private ListaConceptosSIIFDS consultaDS = ListaConceptosSIIFDS.getInstance();
	public CcListaConceptosSIIF() {
		super(ListaConceptosSIIFDS.Fields.id_lista_conceptos_siif.toString(), "Lista de Conceptos SIIF");
		
		// Only a data source whose TYPE prints as QUERY is bound directly; any other type uses
		// getConsultaDS() instead.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField codigo = new ListGridField(ListaConceptosSIIFDS.Fields.codigo_siif.toString(),"Código SIIF",100);
		codigo.setAlign(Alignment.RIGHT);
		ListGridField descripcion = new ListGridField(ListaConceptosSIIFDS.Fields.descripcion.toString(), "Descripción");

		setPickListFields(codigo,descripcion);
		setValueField(ListaConceptosSIIFDS.Fields.id_lista_conceptos_siif.toString());
		setDisplayField(ListaConceptosSIIFDS.Fields.completo.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
	}

}
