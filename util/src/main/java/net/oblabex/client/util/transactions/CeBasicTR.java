package net.oblabex.client.util.transactions;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;

/**
 * The generic editor screen of one data source, as the menu opens it: the grid of all its
 * records and the edit form of {@link CompoundEditorTR}, with no filter items. The flags say
 * which of the editor's actions the screen offers: "Editar" (a selected record), "Nuevo" and
 * "Eliminar". The report buttons show when the data source names a report (JASPER_NAME).
 */
public class CeBasicTR extends CompoundEditorTR {

	/** The data source edited; assigned after the super constructor has built the screen. */
	private BaseDataSource ds;

	/**
	 * An editor that cannot remove records.
	 * 
	 * @param ds the data source edited
	 * @param editar whether the selected record can be edited
	 * @param nuevo whether new records can be added
	 */
	public CeBasicTR(BaseDataSource ds, boolean editar, boolean nuevo) {
		this(ds, editar, nuevo, false);
	}

	/**
	 * @param ds the data source edited
	 * @param editar whether the selected record can be edited
	 * @param nuevo whether new records can be added
	 * @param eliminar whether the selected record can be removed
	 */
	public CeBasicTR(BaseDataSource ds, boolean editar, boolean nuevo, boolean eliminar) {
		super(ds);
		this.ds = ds;
		getButton1().setVisible(nuevo);
		getButton2().setVisible(editar);
		getButton3().setVisible(eliminar);
		getFilterForm().setVisible(false);
		boolean conInforme = ds.JASPER_NAME != null;
		getPdfButton().setVisible(conInforme);
		getExcelButton().setVisible(conInforme);
		getJasperButton().setVisible(false);
	}

	@Override
	protected FormItem[] generarFilterItems() {
		return null;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return ds.JASPER_NAME;
	}
}
