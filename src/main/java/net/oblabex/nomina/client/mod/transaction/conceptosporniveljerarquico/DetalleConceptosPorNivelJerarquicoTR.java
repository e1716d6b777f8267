/*
 * Edits the concept assignments (NivelPorConceptoDS) of one hierarchical level chosen in a parent
 * list. When the parent invokes it with INICIALIZAR and a record, actualizarEstadoItem writes a
 * header and copies the level into the hidden filter form. It also copies the level into the edit
 * form's hidden nivel field and restricts the scale-component picker to that level, then
 * refilters. Both filter items built in generarFilterItems are hidden, so the parent record sets
 * the filter, not the user.
 */
package net.oblabex.nomina.client.mod.transaction.conceptosporniveljerarquico;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.parametricas.NivelJerarquicoDS;
import net.oblabex.nomina.client.ds.transaction.NivelPorConceptoDS;
import net.oblabex.nomina.client.mod.cc.CcComponenteEscala;

public class DetalleConceptosPorNivelJerarquicoTR extends CompoundEditorTR{
	public HTMLTable table;
	private String titulo = "Asociar Conceptos a Niveles Jerárquicos";
	CcTextItem nivel;
	CcTextItem descripcion;
	CcComponenteEscala id_com_esc;

	public DetalleConceptosPorNivelJerarquicoTR() {
		super(NivelPorConceptoDS.getInstance());
		inicializar();
	}

	private void inicializar() {
		setTitulo(titulo);
		setVisibleVolverButton(true);
		this.getButton3().setVisible(true);
		// Hidden because actualizarEstadoItem sets its values only from the parent record.
		this.getFilterForm().setVisible(false);
		this.getFiltrarButton().setVisible(false);
		
	}
	
	@Override
	public void actualizarEstadoItem() {
		
		
		// Runs only when opened as a child with INICIALIZAR; in any other state the form and grid
		// stay as they are.
		if (this.getPadre() != null && this.getAccionItem().equals(ConstanteItem.INICIALIZAR)) {

			// With no record, the header and filters are skipped, but the grid is still refiltered
			// below.
			if (this.getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				if( this.getRecordItem().getAttributeAsString(NivelJerarquicoDS.Fields.descripcion.toString()) != null) {
					map.put("Nivel Jerárquico", NivelJerarquicoDS.Fields.descripcion.toString());
				}else {
					map.put("Nivel Jerárquico", "Sin nivel");
				}
				
				
				
				this.createHtmlHead(map, 1);
				
				this.getFilterForm().setValue(NivelJerarquicoDS.Fields.descripcion.toString(),
						this.getRecordItem().getAttribute(NivelJerarquicoDS.Fields.descripcion.toString()));
				
				
				// The nivel filter receives the record's id_pn_jer, so the grid is filtered by the
				// level id.
				this.getFilterForm().setValue(NivelJerarquicoDS.Fields.nivel.toString(),
						this.getRecordItem().getAttribute(NivelJerarquicoDS.Fields.id_pn_jer.toString()));
				// New rows take this id as their default, and the field is hidden. Every concept
				// added here therefore belongs to the selected level.
				editForm.getField(NivelJerarquicoDS.Fields.nivel.toString())
					.setDefaultValue(this.getRecordItem().getAttribute(NivelJerarquicoDS.Fields.id_pn_jer.toString()));
				
				
				editForm.getField(NivelJerarquicoDS.Fields.nivel.toString())
					.setVisible(false);
				
				CcComponenteEscala id_com_esc = ((CcComponenteEscala) editForm.getField(NivelPorConceptoDS.Fields.id_com_esc.toString()));
				// Limits the scale-component choices to components with the same level id.
				id_com_esc.addAttributeFilter("id_nivel_jerarquico", this.getRecordItem().getAttribute(NivelJerarquicoDS.Fields.id_pn_jer.toString()));
				
				
			}

			this.eventoFiltrarTransaction();

		}
	}
	
	
	@Override
	protected FormItem[] generarFilterItems() {
		 // Both items exist only to carry filter values; they are hidden and filled by
		 // actualizarEstadoItem.
		 descripcion = new CcTextItem(NivelJerarquicoDS.Fields.descripcion.toString(), "Descripción");
		 descripcion.setVisible(false);
		 nivel = new CcTextItem(NivelJerarquicoDS.Fields.nivel.toString(), "Nivel");
		 nivel.setVisible(false);
		 
		 FormItem[] array = {nivel,descripcion};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return null;
	}

}
