package net.oblabex.nomina.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.nomina.client.ds.parametricas.RubroPresupuestalDS;

/**
 * Combo box for RubroPresupuestalDS records. It shows completo and stores id_rubro.
 */
public class CcRubroPresupuestal  extends CcBasic{

	/** declaración de mi datasource para combo  **/
	private RubroPresupuestalDS consultaDS = RubroPresupuestalDS.getInstance();
	
	public CcRubroPresupuestal() {		
		super(RubroPresupuestalDS.Fields.id_rubro.toString(), "Rubro Presupuestal");
		/**Dependiendo del modo del DS, defino si tengo DS de estado o sino de consulta**/
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){			
			setOptionDataSource(consultaDS);			
		}else{
			setOptionDataSource(consultaDS.getConsultaDS());			
		}
		
		// salida del componente
		ListGridField codigo = new ListGridField(RubroPresupuestalDS.Fields.rubro.toString(),120);
		ListGridField descripcion = new ListGridField(RubroPresupuestalDS.Fields.descripcion.toString());
				
		setPickListFields(new ListGridField [] {codigo, descripcion});
		
		// id_rubro is stored while completo is shown, which is different from the rubro and
		// descripcion columns in the list.
		setValueField(RubroPresupuestalDS.Fields.id_rubro.toString()); //dato id
		setDisplayField(RubroPresupuestalDS.Fields.completo.toString()); //visible
		setSortField(RubroPresupuestalDS.Fields.rubro.toString());
		
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		// Only rows of the current vigencia (id_anhos) are offered.
		addAttributeFilter("id_anhos", String.valueOf(ServicesPropertiesHandler.getInstance().getVigencia()));
	}
}
