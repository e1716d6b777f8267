/*
 * Defines the data source for minimum wage records: the stored fields with their validators, the
 * grid columns with money formatting, and the edit form. One shared instance is created on first
 * request. In the form, leaving the monthly value fills a read-only daily value. The vigencia year
 * selector is copied into both dates whenever either date or the year changes, so the start and
 * end dates carry the selected year. Changing a date also compares it with the other one, and if
 * they are out of order a dialog is shown and the date is reset.
 */
package net.oblabex.nomina.client.ds.parametricas;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.BlurEvent;
import com.smartgwt.client.widgets.form.fields.events.BlurHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.validator.FloatRangeValidator;
import com.smartgwt.client.widgets.form.validator.IntegerRangeValidator;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.client.util.tools.CellFormat;
import net.oblabex.client.util.tools.DateToolSH;

public class SalarioMinimoDS extends BaseDataSource{

	/**
	 * Each constant name is used as the field name in all three definitions, so renaming one
	 * changes the record attribute it binds to.
	 */
	public enum Fields{
		id_smdlv, valor_dia, valor_mensual, fecha_ini, fecha_null, fecha_fin, vigencia ;
	}
	private static SalarioMinimoDS instance;
	
	/**
	 * Creates the CRUD instance on the first call and returns that same instance afterwards; the
	 * module and report names are both "salario_minimo".
	 */
	public static SalarioMinimoDS getInstance(){
		if(instance == null){
			instance = new SalarioMinimoDS(TypeDS.CRUD,"salario_minimo","salario_minimo");
		}
		return instance;
	}

	public SalarioMinimoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// Only a minimum is set, so negative numbers are rejected while zero passes. vigencia uses
		// the integer validator and both money fields use the float one.
		IntegerRangeValidator numero = new IntegerRangeValidator();
		numero.setMin(0);
		FloatRangeValidator decimal = new FloatRangeValidator();
		decimal.setMin(0f);
		
		// The primary key is hidden from users but still identifies each record.
		f = new DataSourceField(Fields.id_smdlv.toString(), FieldType.INTEGER, "Id SMDLV");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.vigencia.toString(), FieldType.INTEGER, "Vigencia");
		f.setValidators(numero);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_null.toString(), FieldType.BOOLEAN, "Fecha Final vacia");
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_mensual.toString(), FieldType.FLOAT, "Valor Mensual");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_dia.toString(), FieldType.FLOAT, "Valor Diario");
		f.setValidators(decimal);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		CellFormat format = new CellFormat();
		
		f = new ListGridField(Fields.id_smdlv.toString(), "Id SMDLV",10);
		f.setHidden(true);
		fields.add(f);
		
		f = new ListGridField(Fields.vigencia.toString(), "Vigencia",120);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_ini.toString(), "Fecha Inicial",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_fin.toString(), "Fecha Final",120);
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		f = new ListGridField(Fields.valor_mensual.toString(), "Valor Mensual");
		// Both money columns go through CellFormat with MONEY and then TOKEN_STRONG, in that
		// order.
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		f = new ListGridField(Fields.valor_dia.toString(), "Valor Diario");
		f.setCellFormatter(format.buildCellFormatter(new CellFormat.Format[]{CellFormat.Format.MONEY,CellFormat.Format.TOKEN_STRONG}));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		Collection<FormItem> items = new ArrayList<FormItem>();
		final CcDateItem ini,fin;
		FormItem f;
		
		final CcTextItem mensual = new CcTextItem(Fields.valor_mensual.toString(), "Valor Mensual");
		final CcTextItem dia = new CcTextItem(Fields.valor_dia.toString(), "Valor Diario");
		
		mensual.setMoney(true);
		mensual.setWidth(200);
		// Only digits and dots can be typed, which limits what reaches the Double parse in the
		// blur handler.
		mensual.setKeyPressFilter("[0-9.]");
		mensual.setOnClickClear(true);
		// the daily value is derived from the monthly value over 30 days
		mensual.addBlurHandler(new BlurHandler() {
			public void onBlur(BlurEvent event) {	
				mensual.redraw();
				// A null value and an empty string both clear the daily value and return before
				// the number parse.
				if(mensual.getValue()== null){
					dia.clearValue();
					return;
				}
				if(mensual.getValueAsString().length()==0){
					dia.clearValue();
					return;
				}
				double valor = Double.valueOf(mensual.getValueAsString());
				// Example: a monthly value of 900000 gives 900000 / 30 = 30000 for the daily
				// value.
				dia.setValue(valor/30);
			}
		});
		items.add(mensual);
		
		dia.setMoney(true,  10);
		dia.setWidth(200);
		// The field is disabled, so the daily value is set only by the monthly blur handler.
		dia.setDisabled(true);
		items.add(dia);

		f= ini= new CcDateItem(Fields.fecha_ini.toString(), "Fecha Inicial",true);
		items.add(f);
		
		f= fin= new CcDateItem(Fields.fecha_fin.toString(), "Fecha Final",false);
		items.add(f);
		
		// Declared final so the date handlers below can read the chosen year.
		final SelectItem vigencia = BuilSelectItem.buildVigencia(Fields.vigencia.toString(), "Vigencia", 2000,false);
		
		ini.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// Rebuilds the picked date as year-month-day, using the vigencia year with the
				// picked month and day, and passes it through DateToolSH.invertFormat before
				// setting it. A date picked in another year is therefore moved into the selected
				// one, keeping its month and day.
				ini.setValue(DateToolSH.invertFormat(vigencia.getValueAsString()+"-"+DateToolSH.getMonth(ini.getValueAsDate())+"-"+DateToolSH.getDay(ini.getValueAsDate())));
				// Nothing is checked while the end date is empty. Equal dates also skip the check,
				// so the inner test fires only when the start is strictly after the end.
				if(fin.getValueAsDate()!=null && ini.getValueAsDate().compareTo(fin.getValueAsDate())!=0)
				if(ini.getValueAsDate().compareTo(fin.getValueAsDate())>0){
					SC.confirm(ini.getTitle(), "Fecha no puede ser mayor a "+fin.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							// When the dialog closes, the start date is set to the end date and
							// focus goes back to the start field.
							ini.setValue(fin.getValueAsDate());
							ini.focusInItem();
						}
					});
				}
			}
		});
		
		fin.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				fin.setValue(DateToolSH.invertFormat(vigencia.getValueAsString()+"-"+DateToolSH.getMonth(fin.getValueAsDate())+"-"+DateToolSH.getDay(fin.getValueAsDate())));
				// As for the start date, equal dates skip the check, so the warning appears only
				// when the end is strictly before the start.
				if(ini.getValueAsDate()!=null && fin.getValueAsDate().compareTo(ini.getValueAsDate())!=0)
				if(fin.getValueAsDate().compareTo(ini.getValueAsDate())<=0){
					SC.confirm(fin.getTitle(), "Fecha no puede ser menor a "+ini.getValueAsStringOblaBex(), new BooleanCallback() {
						public void execute(Boolean value) {
							fin.setValue(ini.getValueAsDate());
							fin.focusInItem();
						}
					});
				}
			}
		});
		
		// Changing the year moves both dates into that year and keeps their month and day.
		vigencia.addChangedHandler(new ChangedHandler() {
			
			public void onChanged(ChangedEvent event) {
				String year = vigencia.getValueAsString();
				ini.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(ini.getValueAsDate())+"-"+DateToolSH.getDay(ini.getValueAsDate())));
				fin.setValue(DateToolSH.invertFormat(year+"-"+DateToolSH.getMonth(fin.getValueAsDate())+"-"+DateToolSH.getDay(fin.getValueAsDate())));
				
			}
		});
		f=vigencia;
		// The selector spans four form columns.
		f.setColSpan(4);
		items.add(f);
		
		return items.toArray(new FormItem[0]);
	}
}
