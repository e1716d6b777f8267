/*
 * Builds a drop-down picker over TipoDocumentoDS records keyed by id_tipo_doc. The list shows
 * abreviacion and descripcion ordered by abreviacion, and the box shows descripcion after a
 * choice.
 */
package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.TipoDocumentoDS;

public class CcTipoDocumento extends CcBasic{
	
	private TipoDocumentoDS consultaDS;
	
	public CcTipoDocumento() {
		super(TipoDocumentoDS.Fields.id_tipo_doc.toString(),"Tipo documento");
		consultaDS = TipoDocumentoDS.getInstance();
		
		// The string comparison of TYPE with QUERY decides whether this source or its
		// getConsultaDS source feeds the list.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		
		ListGridField descripcion = new ListGridField(TipoDocumentoDS.Fields.descripcion.toString());
		ListGridField abreviacion = new ListGridField(TipoDocumentoDS.Fields.abreviacion.toString(),80);
		
		// abreviacion is passed first, so it becomes the left column, 80 px wide, even though
		// descripcion was created first. That leaves about 220 px for descripcion.
		setPickListFields(abreviacion,descripcion);
		setValueField(TipoDocumentoDS.Fields.id_tipo_doc.toString());
		setDisplayField(TipoDocumentoDS.Fields.descripcion.toString());
			
		setSortField(TipoDocumentoDS.Fields.abreviacion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
	
}
