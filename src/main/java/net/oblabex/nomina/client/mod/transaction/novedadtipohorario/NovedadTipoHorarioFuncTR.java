package net.oblabex.nomina.client.mod.transaction.novedadtipohorario;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.detail.HTMLTable;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.nomina.client.ds.contratistas.ContratoContratistaDS;
import net.oblabex.nomina.client.ds.transaction.DatosFuncionariosDS;
import net.oblabex.nomina.client.ds.transaction.NovedadTipoHorarioFuncionarioDS;

/**
 *
 * clase que permite registrar los cambios de horario de los funcionarios
 *
 */
public class NovedadTipoHorarioFuncTR extends CompoundEditorTR {

	/**
	 * Day numbers run 1 to 7 starting Monday; the teletrabajo list is matched against these
	 * numbers as text, so a stored value outside 1-7 never shows.
	 */
	protected enum Dias {
		LUNES("Lunes", 1), 
		MARTES("Martes", 2), 
		MIERCOLES("Miercoles", 3), 
		JUEVES("Jueves", 4), 
		VIERNES("Viernes", 5), 
		SABADO("Sabados", 6), 
		DOMINGO("Domingo", 7);

		/** * Cadena de texto del nombre del dia. */
		private String nombre;

		/** * Variable que identifica numericamente el dia */
		private int numero;

		/** * Constructor. * @param nombre Cadena de texto del nombre del dia. * @param numero Variable que identifica numericamente el dia */
		Dias(String nombre, int numero) {
			this.nombre = nombre;
			this.numero = numero;
		}

		public String getNombre() {
			return nombre;
		}

		public int getNumero() {
			return numero;
		}
	}

	/** * Campo que muestra las tablas en la HTML. */
	public HTMLTable table;

	/** * Campo que nos permite definir el tipo de documento del funcionario */
	private CcTextItem funcionario;

	/** * Campo que nos permite definir el numero de documento  funcionario */
	private CcTextItem docfuncionario;

	/** * Constructor. */
	public NovedadTipoHorarioFuncTR() {
		super(NovedadTipoHorarioFuncionarioDS.getInstance());
		inicializar();
	}

	/**
	 * Metodo que inicializa la interfaz de usuario grafica */
	private void inicializar() {
		setVisibleVolverButton(true);
		getButton2().setVisible(true);
		getButton3().setVisible(true);
		getFilterForm().setVisible(false);
		getFiltrarButton().setVisible(true);
		setTitulo("Registrar Novedad de Cambio Horario a Funcionario");
	}

	/**
	 * MEtodo en el cual creamos el codigo html con la cabecera de los datos de los funcionarios
	 * para poder visualizar el horario y los dias de teletrabajo que tiene
	 */
	@Override
	public void actualizarEstadoItem() {
		// Runs only when the parent opened this editor with INICIALIZAR; any other action leaves
		// the header and filter untouched.
		if (getPadre() != null && getAccionItem().equals(ConstanteItem.INICIALIZAR)) {
			if (getRecordItem() != null) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// The map value is a field name, not the data; createHtmlHead is given the field
				// names to read from the record.
				map.put("Funcionario", DatosFuncionariosDS.Fields.nombre_completo.toString());
				if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.descripcion_horario.toString()) != null) {
					map.put("Horario", DatosFuncionariosDS.Fields.descripcion_horario.toString());
				} else {
					// When the record has no schedule, the literal text is stored instead of a
					// field name.
					map.put("Horario", "Sin tipo de horario");
				}

				if (getRecordItem().getAttributeAsString(DatosFuncionariosDS.Fields.teletrabajo_text.toString()) != null) {
					map.put("Aplica teletrabajo", DatosFuncionariosDS.Fields.teletrabajo_text.toString());
				} else {
					map.put("Aplica teletrabajo", "No aplica teletrabajo");
				}

				// los datos aqui se debe de mirar si los dias de teletrabajo tienen datos para poder visualizar el campo los dias de teletrabajo, pero si no tienen le enviamos "sin dias"
				String resul = null;
				// dias_teletrabajo is a comma-separated list of day numbers, e.g. "1, 3,5".
				resul = getRecordItem().getAttribute(DatosFuncionariosDS.Fields.dias_teletrabajo.toString());
				if (resul != null) {
					// aqui se convierte el campo a tipo array
					resul = resul.trim();
					// Splitting "1, 3,5" gives "1", " 3", "5"; elements after the first are
					// trimmed below so " 3" matches "3".
					String[] ary = resul.split(",");

					// obtenemos los dias que tiene de teletrabajo el funcionario para poder mostrarlos
					String acuma = null;
					if (ary.length > 0) {

						// The outer loop runs over the days, so the names come out in week order,
						// not stored order, e.g. "5,1" shows "Lunes, Viernes, ".
						for (NovedadTipoHorarioFuncTR.Dias dia : NovedadTipoHorarioFuncTR.Dias.values()) {
							for (int i = 0; i < ary.length; i++) {
								String d = String.valueOf(dia.getNumero());
								// The first element is never trimmed, but the whole string was
								// trimmed above, so it has no leading space.
								if (i == 0) {
									ary[i] = ary[i];
								} else {
									ary[i] = ary[i].replace(",", "");
									ary[i] = ary[i].trim();
								}

								if (ary[i].equals(d)) {
									if (acuma != null) {
										// Every name keeps a trailing ", ", including the last
										// one; a day listed twice is shown twice.
										acuma = acuma + dia.getNombre() + ", ";
									} else {
										acuma = dia.getNombre() + ", ";
									}
								}
							}
						}
					}

					// si los dias tienen datos se agregan con mapp para que se visualicen, si no se agrega otro dato "sin dias"
					if (acuma != null) {
						// acuma stays null when no number in the list matches a day, so an empty
						// or unmatched list shows "Sin dias".
						map.put("Dias teletrabajo", acuma);
					} else {
						map.put("Dias teletrabajo", "Sin dias");
					}
				} else {
					map.put("Dias teletrabajo", "Sin dias");
				}

				createHtmlHead(map, 1);
				getFilterForm().setValue("id_tipo_doc", getRecordItem().getAttribute("id_tipo_doc"));
				getFilterForm().setValue("num_doc", getRecordItem().getAttribute("num_doc"));

				// The hidden edit fields default to the worker's document so that new records are
				// tied to this worker.
				editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
				editForm.getField(DatosFuncionariosDS.Fields.id_tipo_doc.toString()).setVisible(false);
				editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setDefaultValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
				editForm.getField(DatosFuncionariosDS.Fields.num_doc.toString()).setVisible(false);

				// These hidden filter items were created in generarFilterItems; they limit the
				// filter to the selected worker's records.
				funcionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.id_tipo_doc.toString()));
				docfuncionario.setValue(getRecordItem().getAttribute(DatosFuncionariosDS.Fields.num_doc.toString()));
			}
			// Filtering runs even without a record, using whatever values the filter items already
			// hold.
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		// These names come from ContratoContratistaDS; the filtered records must have fields with
		// the same names.
		funcionario = new CcTextItem(ContratoContratistaDS.Fields.id_tipo_doc.toString(), "Funcionario");
		funcionario.setVisible(false);
		docfuncionario = new CcTextItem(ContratoContratistaDS.Fields.num_doc.toString(), "No. Documento");
		docfuncionario.setVisible(false);

		FormItem items[] = { funcionario, docfuncionario };
		return items;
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
