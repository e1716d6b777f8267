/*
 * Builds a drop-down picker over TipoConceptoDS records. It shows code and description sorted by
 * code, keeps id_tipo_concepto as the stored value, and displays completo in the box after
 * selection.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoConceptoDS;

public class CcTipoConcepto extends CcBasic{

	private TipoConceptoDS consultaDS;	
	
	public CcTipoConcepto() {
		
		super(TipoConceptoDS.Fields.id_tipo_concepto.toString(),"Tipo Concepto");		
		consultaDS = TipoConceptoDS.getInstance();
		
		// The option source depends on TYPE's string text: a query type is used directly, and any
		// other type uses its getConsultaDS source.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		// With code fixed at 50 px, descripcion fills about 250 of the 300 px list.
		ListGridField codigo = new ListGridField(TipoConceptoDS.Fields.codigo.toString(),50);
		ListGridField descripcion = new ListGridField(TipoConceptoDS.Fields.descripcion.toString());
		
		setPickListFields(codigo,descripcion);
		setValueField(TipoConceptoDS.Fields.id_tipo_concepto.toString());
		setDisplayField(TipoConceptoDS.Fields.completo.toString());
			
		setSortField(TipoConceptoDS.Fields.codigo.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);		
	}			
}
