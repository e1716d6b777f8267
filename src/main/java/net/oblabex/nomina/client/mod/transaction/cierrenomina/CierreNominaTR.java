/*
 * Closes the current payroll period after two server checks for assignments that end in the
 * following period. The Cerrar button first asks for confirmation, then queries
 * CierreContratoSigMesDS. If contracts end next period, it lists them in a modal and asks whether
 * to extend them automatically. cerrarEncargo then runs the same check against
 * CierreEncargoSigMesDS, and cerrarPeriodo finally updates the selected PeriodoActualDS record.
 * Each step starts only from the callback of the previous one, so a cancel, a declined
 * confirmation or a failed response stops the chain there.
 */
package net.oblabex.nomina.client.mod.transaction.cierrenomina;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalAcciones;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.PlantillaNomina;
import net.oblabex.nomina.client.ds.ingreso.PeriodoActualDS;
import net.oblabex.nomina.client.ds.transaction.CierreContratoSigMesDS;
import net.oblabex.nomina.client.ds.transaction.CierreEncargoSigMesDS;

public class CierreNominaTR extends CompoundEditorTR{
	
	

	
	public CierreNominaTR() {
		super(PeriodoActualDS.getInstance());
		init();
	}




	private void init() {
		getButton4().setVisible(true);
		getButton4().setTitle("Cerrar");
		getButton4().setWidth(170);
		getButton4().setIcon("./buttons/cancel.png");
		// Starts disabled; cerrarPeriodo calls init() again after a successful close, which
		// restores this state.
		getButton4().setDisabled(true);
		
		
		
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		
		
		setTitulo("Cierre de N\u00f3mina Peri\u00f3dica");
		
		
	}





	@Override
	protected void eventoBoton4() {
		
		 
		SC.confirm("AVISO: Recuerde que este proceso se debe realizar una vez que hayan terminado de ejecutar TODOS LOS PROCESOS correspondientes al mes de CERRAR. <br/><br/> Esta Seguro de Realizar el Cierre?", new BooleanCallback() {
			
			@Override
			public void execute(Boolean value) {
				// A negative answer ends here without any server request.
				if (value) {
					 Criteria cri_record_cont = new Criteria();
					 // Scopes the contract check to the id_periodo of the grid's selected row.
					 cri_record_cont.setAttribute(PeriodoActualDS.Fields.id_periodo.toString(), getSelectedRecord().getAttribute(PeriodoActualDS.Fields.id_periodo.toString()));
					 
					 
					 
					 CierreContratoSigMesDS.getInstance().fetchData(cri_record_cont,new DSCallback() {
							
							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {

								// Captured here so that defineCuerpoWinModal, which builds the
								// modal body later, can show these rows.
								final Record[] datos = response.getData();

								// Estado 2: hay contratos que terminan en el siguiente periodo
								if (response.getStatus() == 2) {
									final WinModal ventana = new WinModal();
									ventana.setHeight(300);
									ventana.setEspacioTop("5%");
									ventana.setTituloBotonOK("Aceptar");

									WinModalAcciones accion = new WinModalAcciones() {

										private VLayout ccLayout;

										@Override
										public void postDraw() {
										};

										public boolean permiteCancelar() {
											return true;
										};

										// Cancelling only closes the window, so neither
										// cerrarEncargo nor cerrarPeriodo runs.
										public void eventoCancelar() {
											ventana.getWindow().destroy();
										};

										public void eventoAceptar(WinModal winModal) {
											ventana.getWindow().destroy();
											// The extension question is asked only on this path;
											// when no contracts end next period, the close
											// continues with flag 0.
											SC.confirm("Prorroga Automatica?", new BooleanCallback() {
												
												@Override
												public void execute(Boolean value) {
													
													// Yes gives 1 and No gives 0; the value passes
													// unchanged through cerrarEncargo into cerrarPeriodo
													// as tag_prorroga_fecha.
													int tag_prorroga_fecha=0;
													
													if(value)
														tag_prorroga_fecha=1;
													
													cerrarEncargo(tag_prorroga_fecha);
												}
											});
											
											
										};

										public String defineTituloWinModal() {
											return "Cierre de Terminaci\u00f3n Contrato";
										};

										public com.smartgwt.client.widgets.Canvas defineCuerpoWinModal() {
									

											ccLayout = new VLayout();
											ccLayout.setHeight(100);

											Label lab = new Label(
													"AVISO: Hay nombramientos con fecha que se terminan en el siguiente periodo, seguro de realizar el Cierre.");
											lab.setWidth100();
											lab.setHeight(50);

											ListGrid grilla = new ListGrid();
											grilla.setWidth(450);
											grilla.setHeight(150);
											grilla.setDataSource(CierreContratoSigMesDS.getInstance());
											grilla.setFields(
													CierreContratoSigMesDS.getInstance().defineListGridFields());
											grilla.setData(datos);

											ccLayout.addMember(lab);
											ccLayout.addMember(grilla);
											return ccLayout;
										};
									};
									ventana.setWinModalAcciones(accion);
									ventana.iniciarWinModal();

								}else {
									// Any status other than 2 shows the response messages first;
									// only a success status continues, and then without automatic
									// extension.
									WinModalError.mostrarMensaje(response, rawData, request);
									if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
										return;
									}
									cerrarEncargo(0);
								}
							}

						});
					
				}
			}
		});
		
	}

	/**
	 * Second check, using the same id_periodo criteria against CierreEncargoSigMesDS. It carries
	 * the extension flag chosen earlier, so cerrarPeriodo receives it whichever branch runs.
	 */
	private void cerrarEncargo(int tag_prorroga_fecha) {
		Criteria cri_record = new Criteria();
		// The selected row is read again at this later point, so it must still be the period that
		// was confirmed.
		cri_record.setAttribute(PeriodoActualDS.Fields.id_periodo.toString(),
				getSelectedRecord().getAttribute(PeriodoActualDS.Fields.id_periodo.toString()));

		CierreEncargoSigMesDS.getInstance().fetchData(cri_record,new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				final Record[] datos = response.getData();

				// Estado 2: hay encargos que terminan en el siguiente periodo
				if (response.getStatus() == 2) {
					final WinModal ventana = new WinModal();
					ventana.setHeight(300);
					ventana.setEspacioTop("5%");
					ventana.setTituloBotonOK("Aceptar");

					WinModalAcciones accion = new WinModalAcciones() {

						private VLayout ccLayout;

						@Override
						public void postDraw() {
						};

						public boolean permiteCancelar() {
							return true;
						};

						public void eventoCancelar() {
							ventana.getWindow().destroy();
						};

						// Accepting the encargo list goes straight to closing; no second question
						// is asked.
						public void eventoAceptar(WinModal winModal) {
							ventana.getWindow().destroy();
							cerrarPeriodo(tag_prorroga_fecha);
							
						};

						public String defineTituloWinModal() {
							return "Cierre de N\u00f3mina Peri\u00f3dica";
						};

						public com.smartgwt.client.widgets.Canvas defineCuerpoWinModal() {
							ccLayout = new VLayout();
							ccLayout.setHeight(100);

							Label lab = new Label(
									"AVISO: Hay encargos/comisiones/comisiones en otra entidad que se terminan en el siguiente periodo, seguro de realizar el Cierre.");
							lab.setWidth100();
							lab.setHeight(50);

							ListGrid grilla = new ListGrid();
							grilla.setWidth(450);
							grilla.setHeight(150);
							grilla.setDataSource(CierreEncargoSigMesDS.getInstance());
							grilla.setFields(CierreEncargoSigMesDS.getInstance().defineListGridFields());
							grilla.setData(datos);

							ccLayout.addMember(lab);
							ccLayout.addMember(grilla);
							return ccLayout;
						};
					};
					ventana.setWinModalAcciones(accion);
					ventana.iniciarWinModal();

				} else {

					// Same handling as the contract check: messages first, then stop on any status
					// that is not success.
					WinModalError.mostrarMensaje(response, rawData, request);
					if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
						return;
					}
					cerrarPeriodo(tag_prorroga_fecha);
				}

			}
		});
		
	}




	/**
	 * Marks the selected period inactive and sends it as an update, carrying tag_prorroga_fecha (0
	 * or 1) as a record attribute.
	 */
	private void cerrarPeriodo(int tag_prorroga_fecha) {
		Record record = getSelectedRecord();
		// The selected grid record itself is changed before the update is sent.
		record.setAttribute("activo", Boolean.FALSE);
		record.setAttribute("estado", Boolean.FALSE);
		
		
		record.setAttribute("tag_prorroga_fecha", tag_prorroga_fecha);
		

		PeriodoActualDS.getInstance().updateData(record, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {

				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS) {
					return;
				}
				// After a successful update, the grid is refiltered, the buttons are reset and the
				// template's current period is refreshed. The whole page then reloads, which
				// discards any client state built up to this point.
				eventoFiltrarTransaction(); 
				init();
				PlantillaNomina.getInstance().periodoActual();
				Window.Location.reload();
			}
		});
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
		return null;
	}

}
