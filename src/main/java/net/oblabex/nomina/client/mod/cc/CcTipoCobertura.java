/*
 * Builds a drop-down picker over TipoCoberturaDS records. Code and description are listed and
 * sorted by code, id_tipo_cobertura is stored as the value, and completo is what the box shows
 * once a row is picked.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoCoberturaDS;

public class CcTipoCobertura extends CcBasic {

	private TipoCoberturaDS consultaDS;	
	
	public CcTipoCobertura() {
		super(TipoCoberturaDS.Fields.id_tipo_cobertura.toString(),"Tipo Cobertura");		
		consultaDS = TipoCoberturaDS.getInstance();
		
		// TYPE is matched against QUERY by string text. A match binds this source; otherwise the
		// one from getConsultaDS is bound.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// A 50 px code column leaves about 250 of the 300 px list for descripcion.
		ListGridField codigo = new ListGridField(TipoCoberturaDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(TipoCoberturaDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoCoberturaDS.Fields.id_tipo_cobertura.toString());
		setDisplayField(TipoCoberturaDS.Fields.completo.toString());
			
		setSortField(TipoCoberturaDS.Fields.codigo.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);		
	}		
}
