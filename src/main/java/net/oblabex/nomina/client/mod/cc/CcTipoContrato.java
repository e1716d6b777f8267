/*
 * Builds a drop-down picker over TipoContratoDS records. Code and description are listed in code
 * order, id_tipo_contrato is stored as the value, and completo is shown once a record is chosen.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoContratoDS;

public class CcTipoContrato extends CcBasic {

	private TipoContratoDS consultaDS;	
	
	public CcTipoContrato() {
		super(TipoContratoDS.Fields.id_tipo_contrato.toString(),"Tipo Contrato");		
		consultaDS = TipoContratoDS.getInstance();
		
		// Only a source whose TYPE text equals QUERY is bound directly; any other type binds its
		// getConsultaDS source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// The 50 px code column leaves descripcion about 250 of the 300 px list.
		ListGridField codigo = new ListGridField(TipoContratoDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(TipoContratoDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoContratoDS.Fields.id_tipo_contrato.toString());
		setDisplayField(TipoContratoDS.Fields.completo.toString());
			
		setSortField(TipoContratoDS.Fields.codigo.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);		
	}		
}
