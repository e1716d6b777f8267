/*
 * Describes overtime-hour records for the "horas_extras" CRUD module. defineDataSourceFields lists
 * the stored columns, defineListGridFields the display columns, and defineReplaceFieldItem the
 * edit form items. The grid reads nombre_completo and descripcion_tipo by name from fetched
 * records, although neither is declared as a data source field. The form ties a hidden
 * document-type item to the employee selector: when the employee changes or loses focus, the
 * chosen record's id_tipo_doc is copied into it. That fills the required document type without the
 * user typing it.
 */
package net.oblabex.nomina.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.nomina.client.mod.cc.CcFuncionarios;
import net.oblabex.nomina.client.mod.cc.CcTipoHrExtra;

public class HoraExtraDS extends BaseDataSource{
	
	 /**
	  * Lazily created shared instance returned by getInstance.
	  */
	 private static HoraExtraDS instance;
	 /**
	  * These form items are kept as instance fields so the handlers built in
	  * defineReplaceFieldItem can reach them. Each call of that method replaces them, so the
	  * handlers act on whatever items the most recent call stored.
	  */
	 private CcDateItem fecha;
	 private CcFuncionarios funcionario;
	 private CcTextItem id_tipo_doc;
	
	 public enum Fields{
	    id_hr_extra,	
	    id_tipo_doc,
	    num_doc,
	    id_lote_hr_extra,	
	    id_tipo_hr_extra,
	    fecha,
	    cantidad,
	    valor_liquidado, 
	    nombre_completo,
	    codigo_tipo, 
	    descripcion_tipo,
	    completo_tipo, 
	    total_horas,
	    estado, 
	    id_meses, 
	    id_anhos,
	    descripcion_periodo
	}
	
	public static HoraExtraDS getInstance() {
		if (instance == null) {
			instance = new HoraExtraDS(TypeDS.CRUD, "horas_extras", null);
		}
		return instance;
	}
	
	public HoraExtraDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields(){
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
			// Hidden integer primary key, with no item in the edit form.
			f = new DataSourceField(Fields.id_hr_extra.toString(), FieldType.INTEGER, "Id Hora Extra");
			f.setPrimaryKey(true);
			f.setHidden(true);
			fieldsDS.add(f);

			f = new DataSourceField(Fields.id_lote_hr_extra.toString(), FieldType.INTEGER, "Lote");
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.id_tipo_doc.toString(), FieldType.INTEGER, "Id Tipo Doc.");
			f.setRequired(true);
			fieldsDS.add(f);				

			// Required text of at most 20 characters.
			f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/Cc", 20);
			f.setRequired(true);
			fieldsDS.add(f);
						
			f = new DataSourceField(Fields.fecha.toString(), FieldType.DATE, "Fecha Ingreso");
			f.setRequired(true);
			fieldsDS.add(f);
			
			f = new DataSourceField(Fields.id_tipo_hr_extra.toString(), FieldType.INTEGER, "Tipo Hora Extra");
			f.setRequired(true);
			fieldsDS.add(f);			 
			
			f = new DataSourceField(Fields.cantidad.toString(), FieldType.FLOAT, "Cantidad");
			f.setRequired(true);
			fieldsDS.add(f);			 
			
			// Hidden here and given no form item, so users never enter it. The grid shows it
			// formatted as money.
			f = new DataSourceField(Fields.valor_liquidado.toString(), FieldType.INTEGER, "Valor Liquidado", 20);
			f.setHidden(true);
			fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[]{});
	}

	@Override
	public ListGridField[] defineListGridFields() { 
		CellFormat cellformat = new CellFormat();
		
		Collection<ListGridField>fields = new ArrayList<ListGridField>();
		ListGridField f;
		f = new ListGridField(Fields.nombre_completo.toString(),"Funcionario");
		fields.add(f);
		f = new ListGridField(Fields.descripcion_tipo.toString(), "Tipo de Hora Extra",200);
		fields.add(f);
		f = new ListGridField(Fields.fecha.toString(), "Fecha", 150);
		fields.add(f);
		f = new ListGridField(Fields.cantidad.toString(), "Horas", 150);
		fields.add(f);
		f = new ListGridField(Fields.valor_liquidado.toString(), "Valor Liquidado", 150);
		// Money formatting, right-aligned so that amounts line up.
		f.setCellFormatter(cellformat.buildCellFormatter(CellFormat.Format.MONEY));
		f.setAlign(Alignment.RIGHT);
		fields.add(f);		
		return fields.toArray(new ListGridField[]{});
	}	

	@Override
	public FormItem[] defineReplaceFieldItem() {
	
			funcionario = new CcFuncionarios();
			
			// Hidden item that carries the chosen employee's document type. Only the two handlers
			// below fill it.
			id_tipo_doc = new CcTextItem(Fields.id_tipo_doc.toString(), "Tipo Doc");
			id_tipo_doc.setVisible(false);
			
			funcionario.addChangedHandler(new ChangedHandler() {
					@Override
					public void onChanged(ChangedEvent event) {
						// Cleared first, so a change that yields no selected record does not keep
						// the previous employee's type.
						id_tipo_doc.clearValue();
						Record rec = funcionario.getSelectedRecord();
						if(rec != null){
							id_tipo_doc.setValue(rec.getAttributeAsString("id_tipo_doc"));
						}	
					}
				});
			
			funcionario.addBlurHandler(new BlurHandler() {
				
				@Override
				public void onBlur(BlurEvent event) {
					// On blur the type is copied again but not cleared first. Leaving the field
					// with no selected record keeps whatever value it already had.
					Record rec = funcionario.getSelectedRecord();
					if(rec != null){
						id_tipo_doc.setValue(rec.getAttributeAsString("id_tipo_doc"));
						
					}
				}
			});
			funcionario.setOnClickClear(true);
			
			fecha = new CcDateItem(Fields.fecha.toString(), "Fecha", false);
			
			CcTextItem cantidad = new CcTextItem(Fields.cantidad.toString(), "Cantidad");
			
			CcTipoHrExtra tipo = new CcTipoHrExtra();
			
			// The hidden id_tipo_doc item is returned with the visible ones, so it sits in the
			// same form as the selector whose handlers fill it.
			final FormItem[] array = {funcionario, fecha, cantidad, tipo, id_tipo_doc};
			return array;
	}		
}
