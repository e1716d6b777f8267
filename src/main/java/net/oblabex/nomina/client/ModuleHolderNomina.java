/*
 * Turns a command string into the Smart GWT Canvas to show for it, and reports the name of
 * MenuRootDS's comando field. getTransactionByCommand compares the string, ignoring case, against
 * a fixed list of keys. The matching branch builds a fresh screen object. Some branches wrap a
 * data source from getInstance() in a generic CeBasic, CeBasicTR or CompoundSaldos; others build a
 * dedicated class and keep the result of its getComponent(). Nothing is kept between calls except
 * what getCommandAttributeName writes into the shared AppPropertiesHolder. An unknown command
 * returns null, and so does any exception raised while building a screen, after a Smart GWT
 * warning dialog.
 */
package net.oblabex.nomina.client;

import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.module.InterfazModuleHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.CeBasic;
import net.oblabex.client.util.transactions.CeBasicTR;
import net.oblabex.client.util.transactions.CompoundSaldos;
import net.oblabex.nomina.client.ds.ingreso.MenuRootDS;
import net.oblabex.nomina.client.ds.parametricas.AgrupacionConceptoDS;
import net.oblabex.nomina.client.ds.parametricas.CentroTrabajoDS;
import net.oblabex.nomina.client.ds.parametricas.ClaseFondoDS;
import net.oblabex.nomina.client.ds.parametricas.CodFondoDS;
import net.oblabex.nomina.client.ds.parametricas.ConceptoNominaDS;
import net.oblabex.nomina.client.ds.parametricas.ConceptosAsignacionDS;
import net.oblabex.nomina.client.ds.parametricas.FirmaDS;
import net.oblabex.nomina.client.ds.parametricas.InformeFirmaDS;
import net.oblabex.nomina.client.ds.parametricas.ListaConceptosSIIFDS;
import net.oblabex.nomina.client.ds.parametricas.MaestroFondosDS;
import net.oblabex.nomina.client.ds.parametricas.NovedadesDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosConceptosDS;
import net.oblabex.nomina.client.ds.parametricas.ParametrosGeneralesDS;
import net.oblabex.nomina.client.ds.parametricas.SalarioMinimoDS;
import net.oblabex.nomina.client.ds.parametricas.SituaAdminNivelDosDS;
import net.oblabex.nomina.client.ds.parametricas.TipoAporteDS;
import net.oblabex.nomina.client.ds.parametricas.TipoCoberturaDS;
import net.oblabex.nomina.client.ds.parametricas.TipoConceptoDS;
import net.oblabex.nomina.client.ds.parametricas.TipoContratoDS;
import net.oblabex.nomina.client.ds.parametricas.TipoEntidadDS;
import net.oblabex.nomina.client.ds.parametricas.TipoHoraExtraDS;
import net.oblabex.nomina.client.ds.parametricas.TipoPeriodoDS;
import net.oblabex.nomina.client.ds.parametricas.TipoProcedReteDS;
import net.oblabex.nomina.client.ds.parametricas.TiposNovedadDS;
import net.oblabex.nomina.client.ds.parametricas.UvtDS;
import net.oblabex.nomina.client.ds.parametricas.formula.ConstanteDS;
import net.oblabex.nomina.client.ds.parametricas.formula.ConsultaDS;
import net.oblabex.nomina.client.ds.transaction.RegeneradorSaldosAportesDS;
import net.oblabex.nomina.client.mod.report.CalendarioFestivos;
import net.oblabex.nomina.client.mod.report.ConsultaCertificacionesFuncionarioTR;
import net.oblabex.nomina.client.mod.report.FormatoNominaCompensacion;
import net.oblabex.nomina.client.mod.report.GeneracionArchivoBanco;
import net.oblabex.nomina.client.mod.report.GeneracionPlanillaAuto;
import net.oblabex.nomina.client.mod.report.GeneracionPlanillaAutoCorreccion;
import net.oblabex.nomina.client.mod.report.INFGenArchivosSIIFNacionTR;
import net.oblabex.nomina.client.mod.report.InfPermisoFuncionarioTR;
import net.oblabex.nomina.client.mod.report.InformacionExogenaDianTR;
import net.oblabex.nomina.client.mod.report.InformeCambioTipoNombramientoTR;
import net.oblabex.nomina.client.mod.report.InformeComparativoPrenominaTR;
import net.oblabex.nomina.client.mod.report.InformeGeneralFuncionarioTR;
import net.oblabex.nomina.client.mod.report.InformeNovedadCaracteristicaFunc;
import net.oblabex.nomina.client.mod.report.InformeNovedadControlPagoKardex;
import net.oblabex.nomina.client.mod.report.InformeNovedadTipoHorarioFunc;
import net.oblabex.nomina.client.mod.report.InformePensionFuncionariosTR;
import net.oblabex.nomina.client.mod.report.InformeTrazabilidadCargosTR;
import net.oblabex.nomina.client.mod.report.PlanillaConceptosConsolCesantias;
import net.oblabex.nomina.client.mod.report.PlanillaConceptosPrima;
import net.oblabex.nomina.client.mod.report.ReAgrupacionConceptosTotalizadosTR;
import net.oblabex.nomina.client.mod.report.ReAportesPatronales;
import net.oblabex.nomina.client.mod.report.ReAutoliquidacionAportes;
import net.oblabex.nomina.client.mod.report.ReCertificacionCesantias;
import net.oblabex.nomina.client.mod.report.ReCertificacionCesantiasConsol;
import net.oblabex.nomina.client.mod.report.ReCertificadosLaboralesFuncionarioTR;
import net.oblabex.nomina.client.mod.report.ReCertificadosLaboralesTR;
import net.oblabex.nomina.client.mod.report.ReComprobantePagoNomina;
import net.oblabex.nomina.client.mod.report.ReConsolAportesAutoliquidacion;
import net.oblabex.nomina.client.mod.report.ReConsolAportesFuncionario;
import net.oblabex.nomina.client.mod.report.ReConsultaLiquidacionesDetallado;
import net.oblabex.nomina.client.mod.report.ReConsultaLog;
import net.oblabex.nomina.client.mod.report.ReEnvioModelosManuales;
import net.oblabex.nomina.client.mod.report.ReEstadoPlantaFuncional;
import net.oblabex.nomina.client.mod.report.ReExtractoConsolidadoAnual;
import net.oblabex.nomina.client.mod.report.ReExtractoLiquidacionDefinitiva;
import net.oblabex.nomina.client.mod.report.ReGenArchivosSIIFNacion;
import net.oblabex.nomina.client.mod.report.ReInfEstadoActualCargo;
import net.oblabex.nomina.client.mod.report.ReInformeAfiliacionFondos;
import net.oblabex.nomina.client.mod.report.ReInformeAjusteNomina;
import net.oblabex.nomina.client.mod.report.ReInformeAutorizacionDescuentos;
import net.oblabex.nomina.client.mod.report.ReInformeCausacionVacaciones;
import net.oblabex.nomina.client.mod.report.ReInformeCertificacionRetefuente;
import net.oblabex.nomina.client.mod.report.ReInformeCertificadosMensual;
import net.oblabex.nomina.client.mod.report.ReInformeConsolidadoAnual;
import net.oblabex.nomina.client.mod.report.ReInformeCumpleanos;
import net.oblabex.nomina.client.mod.report.ReInformeDatosPago;
import net.oblabex.nomina.client.mod.report.ReInformeDeducidosConcepto;
import net.oblabex.nomina.client.mod.report.ReInformeDeducidosFuncionario;
import net.oblabex.nomina.client.mod.report.ReInformeDeducidosNoLey;
import net.oblabex.nomina.client.mod.report.ReInformeDevengadosDeducidos;
import net.oblabex.nomina.client.mod.report.ReInformeFechaBonifServicios;
import net.oblabex.nomina.client.mod.report.ReInformeGenNombramientos;
import net.oblabex.nomina.client.mod.report.ReInformeHorasExtras;
import net.oblabex.nomina.client.mod.report.ReInformeLiquidacionCesantias;
import net.oblabex.nomina.client.mod.report.ReInformeLiquidacionDefinitivaTR;
import net.oblabex.nomina.client.mod.report.ReInformeNovedadKardex;
import net.oblabex.nomina.client.mod.report.ReInformeNovedadKardexHistorico;
import net.oblabex.nomina.client.mod.report.ReInformeNovedadPersonal;
import net.oblabex.nomina.client.mod.report.ReInformeNovedadUltimoValor;
import net.oblabex.nomina.client.mod.report.ReInformeNovedadVacac;
import net.oblabex.nomina.client.mod.report.ReInformeNovedadesDeducAdic;
import net.oblabex.nomina.client.mod.report.ReInformePagoCheque;
import net.oblabex.nomina.client.mod.report.ReInformePrenomina;
import net.oblabex.nomina.client.mod.report.ReInformeProcedReteFuenteTR;
import net.oblabex.nomina.client.mod.report.ReInformeProvisionesTR;
import net.oblabex.nomina.client.mod.report.ReInformeRegistroCivil;
import net.oblabex.nomina.client.mod.report.ReLiquidaAportes;
import net.oblabex.nomina.client.mod.report.ReNominaConceptoAsignado;
import net.oblabex.nomina.client.mod.report.ReResolucionVacacionesTR;
import net.oblabex.nomina.client.mod.report.ReResumenAutoliquidaConsol;
import net.oblabex.nomina.client.mod.report.ReResumenAutoliquidaConsolCorrec;
import net.oblabex.nomina.client.mod.report.ReResumenDevenDedu;
import net.oblabex.nomina.client.mod.report.ReResumenSaldosAportes;
import net.oblabex.nomina.client.mod.report.ReTotalNomina;
import net.oblabex.nomina.client.mod.report.clienteInterno.ReConsultaEstadoCuenta;
import net.oblabex.nomina.client.mod.report.consulFunc.CertificadoIngresosRetencionesFuncTR;
import net.oblabex.nomina.client.mod.report.consulFunc.ReComprobantePagoNominaFunc;
import net.oblabex.nomina.client.mod.report.contratistas.CabeceraAfiliaFondoContratistaTR;
import net.oblabex.nomina.client.mod.report.contratistas.CabeceraContratoContratistaTR;
import net.oblabex.nomina.client.mod.report.contratistas.CertificadoIngresosRetencionesContraTR;
import net.oblabex.nomina.client.mod.report.contratistas.CertificadoUnicoIngresosRetencionesContraTR;
import net.oblabex.nomina.client.mod.report.contratistas.GeneracionPlanillaAutoContratistas;
import net.oblabex.nomina.client.mod.report.contratistas.ReContratistaTR;
import net.oblabex.nomina.client.mod.report.contratistas.ReLiquidaAportesContratistas;
import net.oblabex.nomina.client.mod.report.estadisticas.AnalisisEstadisticosNovedad;
import net.oblabex.nomina.client.mod.report.estadisticas.ReAnalisisDemoPlantaPersonal;
import net.oblabex.nomina.client.mod.report.estadisticas.ReAnalisisNominaAdicionales;
import net.oblabex.nomina.client.mod.report.estadisticas.ReAnalisisPlantaPersonal;
import net.oblabex.nomina.client.mod.report.infControl.InformeGeneralAntiguedadFuncionariosTR;
import net.oblabex.nomina.client.mod.report.infControl.ReInformeCostosCGN;
import net.oblabex.nomina.client.mod.report.infControl.ReInformeCostosCGNConsol;
import net.oblabex.nomina.client.mod.report.infControl.ReInformeCostosTotalizado;
import net.oblabex.nomina.client.mod.report.ingreReten.CertificadoIngresosRetencionesTR;
import net.oblabex.nomina.client.mod.report.ingreReten.ConsolidadoAportesCesantiasTR;
import net.oblabex.nomina.client.mod.report.ingreReten.ConsolidadoIngresosRetencionesTR;
import net.oblabex.nomina.client.mod.report.ingreReten.ConsolidadoLiquidacionNominaPeriodoTR;
import net.oblabex.nomina.client.mod.report.ingreReten.ConsolidadoLiquidacionNominaTR;
import net.oblabex.nomina.client.mod.report.ingreReten.ConsolidadoRangoLiqNominaTR;
import net.oblabex.nomina.client.mod.report.ingreReten.DeclaracionMensualReteFuenteTR;
import net.oblabex.nomina.client.mod.report.ingreReten.IngresosRetencionesCargoTR;
import net.oblabex.nomina.client.mod.report.ingreReten.NovedadVacSolitTR;
import net.oblabex.nomina.client.mod.transaction.ActualizarAsignacionBasica;
import net.oblabex.nomina.client.mod.transaction.CargoConvocatoriaCabeceraTR;
import net.oblabex.nomina.client.mod.transaction.CiAprobAusentismoTR;
import net.oblabex.nomina.client.mod.transaction.CiNovedadAusentismoTR;
import net.oblabex.nomina.client.mod.transaction.CiNovedadRetiroTR;
import net.oblabex.nomina.client.mod.transaction.InfControlAusentismosTR;
import net.oblabex.nomina.client.mod.transaction.NovedadCaracterizacionFuncionario.NovedadCaracterizacionFuncionarioTR;
import net.oblabex.nomina.client.mod.transaction.RetroactivoLiquidacionTR;
import net.oblabex.nomina.client.mod.transaction.admin.AdminCertificadosTR;
import net.oblabex.nomina.client.mod.transaction.afiliafondo.CabeceraAfiliaFondoTR;
import net.oblabex.nomina.client.mod.transaction.afiliafondo.CabeceraPensionFuncionariosTR;
import net.oblabex.nomina.client.mod.transaction.afiliafondo.CabeceraUPCAdicionalTR;
import net.oblabex.nomina.client.mod.transaction.agrupaconcepto.AgruparPorConceptoTR;
import net.oblabex.nomina.client.mod.transaction.ajustenomina.CabeceraAjusteNominaTR;
import net.oblabex.nomina.client.mod.transaction.ajustenomina.CabeceraValorPromedioTR;
import net.oblabex.nomina.client.mod.transaction.autorizaciones.CabeceraAutorizacionTR;
import net.oblabex.nomina.client.mod.transaction.bonificaservicios.CabeceraBonificaServiciosTR;
import net.oblabex.nomina.client.mod.transaction.certificadodependientes.CabeceraCertificadoDependientesTR;
import net.oblabex.nomina.client.mod.transaction.certificadoretefuente.CabeceraCertificadoRetefuenteTR;
import net.oblabex.nomina.client.mod.transaction.cierrenomina.CierreNominaTR;
import net.oblabex.nomina.client.mod.transaction.conceptos.FondosTR;
import net.oblabex.nomina.client.mod.transaction.conceptosporniveljerarquico.ConceptosPorNivelJerarquicoTR;
import net.oblabex.nomina.client.mod.transaction.deducidosnoley.CabeceraDeducidosNoLeyTR;
import net.oblabex.nomina.client.mod.transaction.deducidosnoley.ImportarDeducidosNoLeyTR;
import net.oblabex.nomina.client.mod.transaction.descuentos.CabeceraDescuentosTR;
import net.oblabex.nomina.client.mod.transaction.formula.FormulaTR;
import net.oblabex.nomina.client.mod.transaction.horasextra.CabeceraHoraExtraTR;
import net.oblabex.nomina.client.mod.transaction.liquidacion.ConceptosGeneralesDevengadosTR;
import net.oblabex.nomina.client.mod.transaction.liquidacion.LiquidacionAnticipoCesTR;
import net.oblabex.nomina.client.mod.transaction.liquidacion.LiquidacionCesantiaTR;
import net.oblabex.nomina.client.mod.transaction.liquidacion.LiquidacionConsolAnualTR;
import net.oblabex.nomina.client.mod.transaction.liquidacion.LiquidacionDefinitivaTR;
import net.oblabex.nomina.client.mod.transaction.liquidacion.LiquidacionTR;
import net.oblabex.nomina.client.mod.transaction.manual_coordina.CabeceraAsignaManualTR;
import net.oblabex.nomina.client.mod.transaction.manual_coordina.CabeceraManualCoordinaTR;
import net.oblabex.nomina.client.mod.transaction.modelos.SeleccionCargosNivelTR;
import net.oblabex.nomina.client.mod.transaction.modelos.SeleccionCargosPlantaTR;
import net.oblabex.nomina.client.mod.transaction.modelos.SeleccionCompetenciaPlantaTR;
import net.oblabex.nomina.client.mod.transaction.modificaretefuente.CabeceraModificaRetefuenteTR;
import net.oblabex.nomina.client.mod.transaction.noconsultasql.NoConsultaSQLTR;
import net.oblabex.nomina.client.mod.transaction.nombramiento.AnulNombramientoTR;
import net.oblabex.nomina.client.mod.transaction.nombramiento.RegistroDatosPagoTR;
import net.oblabex.nomina.client.mod.transaction.nombramiento.SeleccionCargoTR;
import net.oblabex.nomina.client.mod.transaction.novedadadicional.FiltroFuncionarioTR;
import net.oblabex.nomina.client.mod.transaction.novedadkardex.CabeceraNovControlPagoKardexTR;
import net.oblabex.nomina.client.mod.transaction.novedadkardex.CabeceraNovedadKardexTR;
import net.oblabex.nomina.client.mod.transaction.novedadpersonal.CabeceraNovedadPersonalTR;
import net.oblabex.nomina.client.mod.transaction.novedadprocedrete.CabeceraNovedadProcedReteTR;
import net.oblabex.nomina.client.mod.transaction.novedadprocedrete.Retencion383TR;
import net.oblabex.nomina.client.mod.transaction.novedadprocedrete.RetencionMinimaTR;
import net.oblabex.nomina.client.mod.transaction.novedadtipohorario.NovedadTipoHorarioTR;
import net.oblabex.nomina.client.mod.transaction.novedadvacaciones.CabeceraNovedadVacacionesTR;
import net.oblabex.nomina.client.mod.transaction.periodonomina.ManejoPeriodoTR;
import net.oblabex.nomina.client.mod.transaction.periodonomina.ManejoPeriodoTesoreriaTR;
import net.oblabex.nomina.client.mod.transaction.permisos.PermisosFuncionarioTR;
import net.oblabex.nomina.client.mod.transaction.provision.LiquidaProvisionTR;
import net.oblabex.nomina.client.mod.transaction.provision.LiquidaProvisionTotalTR;
import net.oblabex.nomina.client.mod.transaction.proyeccion.InformeLiquidacionProyeccionTR;
import net.oblabex.nomina.client.mod.transaction.proyeccion.InformeRangoAnualProyeccionesTR;
import net.oblabex.nomina.client.mod.transaction.retefuente.InformeBaseCalculoRetefuenteTR;
import net.oblabex.nomina.client.mod.transaction.tiempootraentidad.CabeceraTiempoOtraEntidadTR;
import net.oblabex.nomina.client.mod.transaction.tipoNombramiento.CabeceraNovClasePlantaTR;
import net.oblabex.nomina.client.mod.transaction.tipoNombramiento.CabeceraNovTipoNombramientoTR;
import net.oblabex.nomina.client.mod.transaction.tipocaracterizacionFuncionarios.TipoComunidadTR;
import net.oblabex.nomina.client.mod.transaction.tipocaracterizacionFuncionarios.TipoDiscapacidadTR;
import net.oblabex.nomina.client.mod.transaction.tipocaracterizacionFuncionarios.TipoHorarioTR;
import net.oblabex.nomina.client.mod.transaction.tipocaracterizacionFuncionarios.TipoPrepensionTR;
import net.oblabex.nomina.client.mod.transaction.tiponovdev.TipoNovedadDevengadosTR;
import net.oblabex.nomina.client.mod.transaction.tiponovedadkardex.TipoNovedadKardexTR;
import net.oblabex.nomina.client.mod.transaction.tiponovedadvaca.TipoNovedadVacacionesTR;
import net.oblabex.nomina.client.mod.transaction.ultimosvalores.CabeceraUltimosValoresTR;

/**
 * Has no fields, so one instance can serve any number of calls. Each lookup constructs its screen
 * objects anew, and nothing is cached here.
 */
public class ModuleHolderNomina implements InterfazModuleHolder{

	/**
	 * Returns the toString() of MenuRootDS.Fields.comando. Before that, on every call, it passes
	 * that same name and the literal "comando" to setKeyTituloAlterno. Calling it twice repeats
	 * the call with identical arguments.
	 */
	public String getCommandAttributeName() {
		// Runs before the return, so the setKeyTituloAlterno call has already happened when a
		// caller receives the name. It goes through AppPropertiesHolder.getInstance(), not through
		// a field of this class.
		AppPropertiesHolder.getInstance().setKeyTituloAlterno(MenuRootDS.Fields.comando.toString(),"comando");
		return MenuRootDS.Fields.comando.toString();
	}

	/**
	 * Tests tI against every key in turn with equalsIgnoreCase, so "NO_CONLOG" and "no_conlog"
	 * pick the same screen. The ifs have no else and no early return, so every comparison runs on
	 * every call. If two branches ever shared a key, both constructors would run and the later
	 * branch's object would be returned. A key that is not listed leaves tc null and returns null
	 * with no message; a failure while building the screen shows a warning and also returns null.
	 */
	public Canvas getTransactionByCommand(String tI) {
		// Declared as Object because the branches store values of several types: CeBasic,
		// CompoundSaldos and getComponent() results. The single cast to Canvas happens at the
		// return.
		Object tc= null;
		// One try covers every comparison and constructor. An exception from any screen's
		// construction or its getComponent() ends the scan and jumps to the catch, and the
		// branches after the failing one are not tested.
		try {
			// First comparison. A null tI fails here, before any branch can match, so it ends in
			// the catch with a null result.
			if (tI.equalsIgnoreCase("no_conlog"))
				tc =new ReConsultaLog().getComponent();
			// The CeBasic itself is stored, not a getComponent() result, so it reaches the final
			// (Canvas) cast directly. The same holds for every CeBasic and CompoundSaldos branch
			// below.
			if (tI.equalsIgnoreCase("no_adm_firma"))
				tc =new CeBasic(FirmaDS.getInstance());
			// Same CeBasic class as the previous branch; the two screens differ only in the data
			// source instance passed to the constructor.
			if (tI.equalsIgnoreCase("no_asig_firma"))
				tc =new CeBasic(InformeFirmaDS.getInstance());
			if (tI.equalsIgnoreCase("no_admin_certif"))
				tc =new AdminCertificadosTR().getComponent();
			// Unlike CeBasic, the CeBasicTR object is not kept: only its getComponent() result is
			// stored. This branch and the next pass the two flags true, false.
			if (tI.equalsIgnoreCase("no_param_gen"))
				tc =new CeBasicTR(ParametrosGeneralesDS.getInstance(),true,false).getComponent();
			if (tI.equalsIgnoreCase("no_param_concep"))
				tc =new CeBasicTR(ParametrosConceptosDS.getInstance(),true,false).getComponent();
			// CompoundSaldos is stored directly like CeBasic. It must therefore be a Canvas, or
			// the cast at the return fails outside the try.
			if (tI.equalsIgnoreCase("no_regsal_aportes"))
				tc =new CompoundSaldos(RegeneradorSaldosAportesDS.getInstance());
			if (tI.equalsIgnoreCase("no_tip_nov_ka"))
				tc =new TipoNovedadKardexTR().getComponent();
			if (tI.equalsIgnoreCase("no_tipo_nov_vac"))
				tc =new TipoNovedadVacacionesTR().getComponent();
			if (tI.equalsIgnoreCase("no_festivos"))
				tc =new CalendarioFestivos().getComponent();
			// Starts a run of branches that wrap a parametric data source in a plain CeBasic with
			// no extra arguments. Adding another screen of this kind takes one more if with a new
			// key and its DS.getInstance().
			if (tI.equalsIgnoreCase("no_tipo_concepto"))
				tc = new CeBasic(TipoConceptoDS.getInstance());
			if (tI.equalsIgnoreCase("no_agrup_concepto"))
				tc = new CeBasic(AgrupacionConceptoDS.getInstance());
			// Passes true, true, whereas no_param_gen and no_param_concep pass true, false with
			// the same argument shape.
			if (tI.equalsIgnoreCase("no_lista_conceptos_siif"))
				tc = new CeBasicTR(ListaConceptosSIIFDS.getInstance(),true,true).getComponent();
			if (tI.equalsIgnoreCase("no_concep_nomina"))
				tc = new CeBasic(ConceptoNominaDS.getInstance());
			if (tI.equalsIgnoreCase("no_tipo_contrato"))
				tc = new CeBasic(TipoContratoDS.getInstance());
			if (tI.equalsIgnoreCase("no_tipo_hr_extra"))
				tc = new CeBasic(TipoHoraExtraDS.getInstance());
			// AgruparPorConceptoTR is also built for "no_agrup_variable" further down. Each key
			// gets its own new instance, so opening both commands yields two separate objects.
			if (tI.equalsIgnoreCase("no_agrupacion"))
				tc =new AgruparPorConceptoTR().getComponent();
			if (tI.equalsIgnoreCase("no_tipo_entidad"))
				tc = new CeBasic(TipoEntidadDS.getInstance());
			if (tI.equalsIgnoreCase("no_tipo_cobertura"))
				tc = new CeBasic(TipoCoberturaDS.getInstance());
			if (tI.equalsIgnoreCase("no_clase_fondo"))
				tc = new CeBasic(ClaseFondoDS.getInstance());
			if (tI.equalsIgnoreCase("no_mae_fondos"))
				tc = new CeBasic(MaestroFondosDS.getInstance());
			// Four-argument form of CeBasicTR with three true flags. The same form is used for
			// no_concep_liquid_asigna, no_uvt, no_constante and no_consulta.
			if (tI.equalsIgnoreCase("no_salario_minimo")) 
				tc = new CeBasicTR(SalarioMinimoDS.getInstance(),true,true,true).getComponent();
			if (tI.equalsIgnoreCase("no_tipo_aporte"))
				tc = new CeBasic(TipoAporteDS.getInstance());
			// CabeceraDescuentosTR is a dedicated screen built with no arguments, unlike the
			// CeBasic branches around it.
			if (tI.equalsIgnoreCase("no_descuento_ss"))
				tc =new CabeceraDescuentosTR().getComponent();
			if (tI.equalsIgnoreCase("no_concepto_fondo"))
				tc =new FondosTR().getComponent();
			if (tI.equalsIgnoreCase("no_tipo_novedad"))
				tc = new CeBasic(TiposNovedadDS.getInstance());
			if (tI.equalsIgnoreCase("no_novedades")) 
				tc =new CeBasic(NovedadesDS.getInstance());
			if (tI.equalsIgnoreCase("no_tipo_per")) 
				tc =new CeBasic(TipoPeriodoDS.getInstance());
			// ManejoPeriodoTR serves two commands: false here and true for no_periodo_bloqueo on
			// the next branch. The constructor flag is the only difference between the two
			// results.
			if (tI.equalsIgnoreCase("no_periodo"))  
				tc =new ManejoPeriodoTR(false).getComponent();
			if (tI.equalsIgnoreCase("no_periodo_bloqueo"))  
				tc =new ManejoPeriodoTR(true).getComponent();
			// A separate class from ManejoPeriodoTR, built with no arguments.
			if (tI.equalsIgnoreCase("no_periodo_tesoreria"))  
				tc = new ManejoPeriodoTesoreriaTR().getComponent();
			// The key no_tipo_nov_adic builds TipoNovedadDevengadosTR. Keys and class names need
			// not match, so find a screen's branch by its key, not by its class name.
			if (tI.equalsIgnoreCase("no_tipo_nov_adic")) 
				tc =new TipoNovedadDevengadosTR().getComponent();
			if (tI.equalsIgnoreCase("no_concep_liquid_asigna")) 
				tc =new CeBasicTR(ConceptosAsignacionDS.getInstance(),true,true,true).getComponent();
			if (tI.equalsIgnoreCase("no_centro_trabajo")) 
				tc =new CeBasic(CentroTrabajoDS.getInstance());
			// This key has no "no_" prefix. Keys are compared as whole strings, so a prefix means
			// nothing to the lookup, and the incoming string must equal the key apart from letter
			// case.
			if (tI.equalsIgnoreCase("situa_admin_nivel_dos")) 
				tc =new CeBasic(SituaAdminNivelDosDS.getInstance());
			if (tI.equalsIgnoreCase("no_tipo_proced_rete"))  
				tc =new CeBasic(TipoProcedReteDS.getInstance());
			// RetencionMinimaTR and Retencion383TR come from the same novedadprocedrete package as
			// CabeceraNovedadProcedReteTR but are reached by separate keys.
			if (tI.equalsIgnoreCase("no_retencion_minima"))  
				tc =new RetencionMinimaTR().getComponent();
			if (tI.equalsIgnoreCase("no_retencion_383"))  
				tc =new Retencion383TR().getComponent();
			if (tI.equalsIgnoreCase("no_uvt"))  
				tc =new CeBasicTR(UvtDS.getInstance(),true,true,true).getComponent();
			if (tI.equalsIgnoreCase("no_cod_fondo"))  
				tc =new CeBasic(CodFondoDS.getInstance());
			// Four branches build the tipocaracterizacionFuncionarios screens, each with a
			// no-argument constructor followed by getComponent().
			if (tI.equalsIgnoreCase("no_tip_dis"))  
				tc =new TipoDiscapacidadTR().getComponent();
			if (tI.equalsIgnoreCase("no_tip_pre"))  
				tc =new TipoPrepensionTR().getComponent();
			if (tI.equalsIgnoreCase("no_tip_com"))  
				tc =new TipoComunidadTR().getComponent();
			if (tI.equalsIgnoreCase("no_tip_hor"))  
				tc =new TipoHorarioTR().getComponent();
			if (tI.equalsIgnoreCase("no_nivel_conceptos"))
				tc =new ConceptosPorNivelJerarquicoTR().getComponent();
			if (tI.equalsIgnoreCase("no_constante"))
				tc =new CeBasicTR(ConstanteDS.getInstance(),true,true,true).getComponent();
			// Builds the same configuration as no_agrup_concepto, a CeBasic over
			// AgrupacionConceptoDS. The two keys give equal setups but distinct objects.
			if (tI.equalsIgnoreCase("no_variable"))
				tc = new CeBasic(AgrupacionConceptoDS.getInstance());
			if (tI.equalsIgnoreCase("no_agrup_variable"))
				tc = new AgruparPorConceptoTR().getComponent();
			// ConsultaDS here and NoConsultaSQLTR on the next branch sit behind different keys.
			// The first goes through the generic CeBasicTR; the second is a dedicated class.
			if (tI.equalsIgnoreCase("no_consulta"))
				tc = new CeBasicTR(ConsultaDS.getInstance(),true,true,true).getComponent();
			if (tI.equalsIgnoreCase("no_consulta_sql"))
				tc = new NoConsultaSQLTR().getComponent();
			if (tI.equalsIgnoreCase("no_formula"))
				tc = new FormulaTR().getComponent();
			if (tI.equalsIgnoreCase("no_manual_coordina"))
				tc = new CabeceraManualCoordinaTR().getComponent();
			if (tI.equalsIgnoreCase("no_manual_func"))
				tc = new CabeceraAsignaManualTR().getComponent();
			// From here most branches build dedicated classes from the mod.transaction packages.
			// Each one is created, and asked for getComponent(), only when its key matches,
			// because the new sits inside the if body.
			if (tI.equalsIgnoreCase("no_nombramiento"))
				tc = new SeleccionCargoTR().getComponent();
			if (tI.equalsIgnoreCase("no_datos_pago"))
				tc = new RegistroDatosPagoTR().getComponent();
			if (tI.equalsIgnoreCase("no_afilia_fondo"))
				tc = new CabeceraAfiliaFondoTR().getComponent();
			if (tI.equalsIgnoreCase("no_novedad_personal"))
				tc = new CabeceraNovedadPersonalTR().getComponent();
			if (tI.equalsIgnoreCase("no_novedad_kardex"))
				tc = new CabeceraNovedadKardexTR().getComponent();
			if (tI.equalsIgnoreCase("no_novedad_vacaciones"))
				tc = new CabeceraNovedadVacacionesTR().getComponent();
			if (tI.equalsIgnoreCase("no_resol_vacaciones"))
				tc = new ReResolucionVacacionesTR().getComponent();
			if (tI.equalsIgnoreCase("no_liquid_nomina"))
				tc = new LiquidacionTR().getComponent();
			if (tI.equalsIgnoreCase("no_concep_gen_deven"))  
				tc = new ConceptosGeneralesDevengadosTR().getComponent();
			// The key no_nov_adic builds FiltroFuncionarioTR from the novedadadicional package.
			if (tI.equalsIgnoreCase("no_nov_adic"))  
				tc = new FiltroFuncionarioTR().getComponent();
			// Because nothing is cached, asking for the same command twice constructs a second
			// screen object instead of returning the first one.
			if (tI.equalsIgnoreCase("no_cierre_nomina_per"))  
				tc = new CierreNominaTR().getComponent();
			// ReLiquidaAportes is a different class from ReLiquidaAportesContratistas, which is
			// reached only through cont_liquida_aporte.
			if (tI.equalsIgnoreCase("no_liquida_aporte"))  
				tc = new ReLiquidaAportes().getComponent();
			// GeneracionPlanillaAuto, GeneracionPlanillaAutoCorreccion (no_gener_planilla_correc)
			// and GeneracionPlanillaAutoContratistas (cont_gener_planilla) are three separate
			// classes, each behind its own key.
			if (tI.equalsIgnoreCase("no_gener_planilla"))  
				tc = new GeneracionPlanillaAuto().getComponent();
			if (tI.equalsIgnoreCase("no_liquid_cesantias"))  
				tc = new LiquidacionCesantiaTR().getComponent();
			if (tI.equalsIgnoreCase("no_deduc_no_ley"))  
				tc = new CabeceraDeducidosNoLeyTR().getComponent();
			if (tI.equalsIgnoreCase("no_impor_deduc_no_ley"))  
				tc = new ImportarDeducidosNoLeyTR().getComponent();
			// The key no_nov_otra_entidad builds CabeceraUltimosValoresTR, whereas
			// CabeceraTiempoOtraEntidadTR sits behind no_certif_otra_entidad.
			if (tI.equalsIgnoreCase("no_nov_otra_entidad"))
				tc = new CabeceraUltimosValoresTR().getComponent();
			if (tI.equalsIgnoreCase("no_modif_reten_fuente"))
				tc = new CabeceraModificaRetefuenteTR().getComponent();
			if (tI.equalsIgnoreCase("no_ajuste_nomina"))
				tc = new CabeceraAjusteNominaTR().getComponent();
			if (tI.equalsIgnoreCase("no_valor_promedio"))
				tc = new CabeceraValorPromedioTR().getComponent();
			if (tI.equalsIgnoreCase("no_lote_hora_extra"))
				tc = new CabeceraHoraExtraTR().getComponent();
			// LiquidacionDefinitivaTR comes from the liquidacion transaction package. The report
			// class with a similar name, ReInformeLiquidacionDefinitivaTR, sits behind
			// no_inf_liquid_definitiva.
			if (tI.equalsIgnoreCase("no_liquida_definitiva"))
				tc = new LiquidacionDefinitivaTR().getComponent();
			if (tI.equalsIgnoreCase("no_liquid_consol_anual"))
				tc = new LiquidacionConsolAnualTR().getComponent();
			if (tI.equalsIgnoreCase("no_constancia_rete"))
				tc = new CabeceraCertificadoRetefuenteTR().getComponent();
			if (tI.equalsIgnoreCase("no_inf_base_calc_rete"))
				tc = new InformeBaseCalculoRetefuenteTR().getComponent();
			if (tI.equalsIgnoreCase("no_bonifica_servicios"))
				tc = new CabeceraBonificaServiciosTR().getComponent();
			if (tI.equalsIgnoreCase("no_anul_nombramiento"))
				tc = new AnulNombramientoTR().getComponent();
			if (tI.equalsIgnoreCase("no_certif_depen"))
				tc = new CabeceraCertificadoDependientesTR().getComponent();
			if (tI.equalsIgnoreCase("no_autori_desc"))
				tc = new CabeceraAutorizacionTR().getComponent();
			if (tI.equalsIgnoreCase("no_act_asig_basica"))
				tc = new ActualizarAsignacionBasica().getComponent();
			if (tI.equalsIgnoreCase("no_retroactivo_liq"))
				tc = new RetroactivoLiquidacionTR().getComponent();
			if (tI.equalsIgnoreCase("no_gener_planilla_correc"))
				tc = new GeneracionPlanillaAutoCorreccion().getComponent();
			if (tI.equalsIgnoreCase("no_nov_tip_nombra"))
				tc = new CabeceraNovTipoNombramientoTR().getComponent();
			if (tI.equalsIgnoreCase("no_pension_func"))
				tc = new CabeceraPensionFuncionariosTR().getComponent();
			if (tI.equalsIgnoreCase("no_permiso_func"))
				tc = new PermisosFuncionarioTR().getComponent();
			if (tI.equalsIgnoreCase("no_upc_adicional"))
				tc = new CabeceraUPCAdicionalTR().getComponent();
			// Key suffixes and class names do not line up one to one here. no_competencia_cargo
			// builds SeleccionCargosPlantaTR, and no_competencia_planta builds
			// SeleccionCompetenciaPlantaTR.
			if (tI.equalsIgnoreCase("no_competencia_cargo"))
				tc = new SeleccionCargosPlantaTR().getComponent();
			if (tI.equalsIgnoreCase("no_competencia_nivel"))
				tc = new SeleccionCargosNivelTR().getComponent();
			if (tI.equalsIgnoreCase("no_competencia_planta"))
				tc = new SeleccionCompetenciaPlantaTR().getComponent();
			// LiquidaProvisionTR and LiquidaProvisionTotalTR are separate classes from the
			// provision package. The report ReInformeProvisionesTR is reached through
			// inf_provisiones.
			if (tI.equalsIgnoreCase("no_liquida_provision"))
				tc = new LiquidaProvisionTR().getComponent();
			if (tI.equalsIgnoreCase("no_liquida_provision_total"))
				tc = new LiquidaProvisionTotalTR().getComponent();
			if (tI.equalsIgnoreCase("no_novedad_proced_rete"))  
				tc = new CabeceraNovedadProcedReteTR().getComponent();
			if (tI.equalsIgnoreCase("no_nov_clase_planta"))
				tc = new CabeceraNovClasePlantaTR().getComponent();
			if (tI.equalsIgnoreCase("no_certif_otra_entidad"))
				tc = new CabeceraTiempoOtraEntidadTR().getComponent();
			if (tI.equalsIgnoreCase("no_nov_carac_func"))  
				tc = new NovedadCaracterizacionFuncionarioTR().getComponent();
			if (tI.equalsIgnoreCase("no_nov_tipo_hor"))  
				tc = new NovedadTipoHorarioTR().getComponent();
			if (tI.equalsIgnoreCase("no_novedad_control_pago_ka"))
				tc = new CabeceraNovControlPagoKardexTR().getComponent();
			// Report classes imported from the mod.report package start here. They follow the same
			// pattern: construct the object and store its getComponent().
			if (tI.equalsIgnoreCase("no_inf_gen_nombra"))
				tc = new ReInformeGenNombramientos().getComponent();
			if (tI.equalsIgnoreCase("no_inf_datos_pago"))
				tc = new ReInformeDatosPago().getComponent();
			if (tI.equalsIgnoreCase("no_inf_func_reg"))
				tc = new ReInformeRegistroCivil().getComponent();
			// ReComprobantePagoNomina is distinct from ReComprobantePagoNominaFunc, which is
			// reached through no_comp_func.
			if (tI.equalsIgnoreCase("no_comp_pago_nomina"))
				tc = new ReComprobantePagoNomina().getComponent();
			if (tI.equalsIgnoreCase("no_res_deven_dedu"))
				tc = new ReResumenDevenDedu().getComponent();
			if (tI.equalsIgnoreCase("no_inf_afilia_fondo"))
				tc = new ReInformeAfiliacionFondos().getComponent();
			if (tI.equalsIgnoreCase("no_concep_liquidado"))
				tc = new ReNominaConceptoAsignado().getComponent();
			if (tI.equalsIgnoreCase("no_inf_prenomina"))
				tc = new ReInformePrenomina().getComponent();
			// Key and class names diverge: no_planilla_auto builds ReAutoliquidacionAportes, while
			// GeneracionPlanillaAuto sits behind no_gener_planilla.
			if (tI.equalsIgnoreCase("no_planilla_auto"))
				tc = new ReAutoliquidacionAportes().getComponent();
			if (tI.equalsIgnoreCase("no_res_auto_consol"))
				tc = new ReResumenAutoliquidaConsol().getComponent();
			if (tI.equalsIgnoreCase("no_inf_liquid_cesantias"))
				tc = new ReInformeLiquidacionCesantias().getComponent();
			if (tI.equalsIgnoreCase("no_inf_deduc_concepto"))
				tc = new ReInformeDeducidosConcepto().getComponent();
			if (tI.equalsIgnoreCase("no_inf_deduc_funcionario"))
				tc = new ReInformeDeducidosFuncionario().getComponent();
			if (tI.equalsIgnoreCase("no_inf_deduc_noley"))
				tc = new ReInformeDeducidosNoLey().getComponent();
			if (tI.equalsIgnoreCase("no_inf_novedad_kardex"))
				tc = new ReInformeNovedadKardex().getComponent();
			// Another key without the "no_" prefix, mixed in among prefixed ones. The order of the
			// branches does not affect which screen is returned as long as each key is unique.
			if (tI.equalsIgnoreCase("inf_liqui_prima"))
				tc = new PlanillaConceptosPrima().getComponent();
			if (tI.equalsIgnoreCase("no_inf_nov_ultimo_valor"))
				tc = new ReInformeNovedadUltimoValor().getComponent();
			if (tI.equalsIgnoreCase("no_consul_liquida_detallado"))
				tc = new ReConsultaLiquidacionesDetallado().getComponent();
			if (tI.equalsIgnoreCase("no_inf_pago_cheque"))
				tc = new ReInformePagoCheque().getComponent();
			if (tI.equalsIgnoreCase("no_gener_archivo_banco"))
				tc = new GeneracionArchivoBanco().getComponent();
			if (tI.equalsIgnoreCase("no_inf_deven_deduc"))
				tc = new ReInformeDevengadosDeducidos().getComponent();
			if (tI.equalsIgnoreCase("no_estado_planta"))
				tc = new ReEstadoPlantaFuncional().getComponent();
			if (tI.equalsIgnoreCase("no_inf_hora_extra"))
				tc = new ReInformeHorasExtras().getComponent();
			if (tI.equalsIgnoreCase("no_inf_ajuste_nomina"))
				tc = new ReInformeAjusteNomina().getComponent();
			if (tI.equalsIgnoreCase("no_inf_nov_personal"))
				tc = new ReInformeNovedadPersonal().getComponent();
			if (tI.equalsIgnoreCase("no_inf_causacion_vac"))
				tc = new ReInformeCausacionVacaciones().getComponent();
			if (tI.equalsIgnoreCase("no_inf_liquid_definitiva"))
				tc = new ReInformeLiquidacionDefinitivaTR().getComponent();
			if (tI.equalsIgnoreCase("no_inf_liquid_consol_anual"))
				tc = new ReInformeConsolidadoAnual().getComponent();
			if (tI.equalsIgnoreCase("no_inf_certif"))
				tc = new ReInformeCertificacionRetefuente().getComponent();
			if (tI.equalsIgnoreCase("no_inf_cumple"))
				tc = new ReInformeCumpleanos().getComponent();
			// Screens from the ingreReten package. CertificadoIngresosRetencionesTR here is a
			// different class from the variants reached by no_reten_contra, no_reten_contra_unico
			// and no_reten_func.
			if (tI.equalsIgnoreCase("no_certif_ingre_reten"))
				tc = new CertificadoIngresosRetencionesTR().getComponent();
			if (tI.equalsIgnoreCase("no_consol_ingre_reten"))
				tc = new ConsolidadoIngresosRetencionesTR().getComponent();
			if (tI.equalsIgnoreCase("no_consol_liquid_nomina"))
				tc = new ConsolidadoLiquidacionNominaTR().getComponent();
			if (tI.equalsIgnoreCase("no_consol_liquid_nomina_periodo"))
				tc = new ConsolidadoLiquidacionNominaPeriodoTR().getComponent();
			if (tI.equalsIgnoreCase("no_consol_liquid_rango"))
				tc = new ConsolidadoRangoLiqNominaTR().getComponent();
			if (tI.equalsIgnoreCase("no_planilla_consol_ces"))
				tc = new PlanillaConceptosConsolCesantias().getComponent();
			if (tI.equalsIgnoreCase("no_extracto_liquid_definitiva"))
				tc = new ReExtractoLiquidacionDefinitiva().getComponent();
			if (tI.equalsIgnoreCase("no_extracto_consol_anual"))
				tc = new ReExtractoConsolidadoAnual().getComponent();
			if (tI.equalsIgnoreCase("no_inf_nove_deven_adi"))
				tc = new ReInformeNovedadesDeducAdic().getComponent();
			if (tI.equalsIgnoreCase("no_inf_fech_bonif_servicio"))
				tc = new ReInformeFechaBonifServicios().getComponent();
			if (tI.equalsIgnoreCase("no_inf_certif_mensual"))
				tc = new ReInformeCertificadosMensual().getComponent();
			if (tI.equalsIgnoreCase("no_inf_autori_desc"))
				tc = new ReInformeAutorizacionDescuentos().getComponent();
			if (tI.equalsIgnoreCase("no_est_act_cargo"))
				tc = new ReInfEstadoActualCargo().getComponent();
			if (tI.equalsIgnoreCase("no_inf_novedad_vacaciones"))
				tc = new ReInformeNovedadVacac().getComponent();
			if (tI.equalsIgnoreCase("no_inf_compara_prenomina"))
				tc = new InformeComparativoPrenominaTR().getComponent();
			if (tI.equalsIgnoreCase("no_inf_exogena_dian"))
				tc = new InformacionExogenaDianTR().getComponent();
			if (tI.equalsIgnoreCase("no_certif_labor"))
				tc = new ReCertificadosLaboralesTR().getComponent();
			if (tI.equalsIgnoreCase("no_aportes_patronales"))
				tc = new ReAportesPatronales().getComponent();
			if (tI.equalsIgnoreCase("no_res_auto_consol_correc"))
				tc = new ReResumenAutoliquidaConsolCorrec().getComponent();
			if (tI.equalsIgnoreCase("no_envio_manuales"))
				tc = new ReEnvioModelosManuales().getComponent();
			if (tI.equalsIgnoreCase("no_decla_men_rete"))
				tc = new DeclaracionMensualReteFuenteTR().getComponent();
			if (tI.equalsIgnoreCase("no_agrup_concep_tot"))
				tc = new ReAgrupacionConceptosTotalizadosTR().getComponent();
			if (tI.equalsIgnoreCase("inf_provisiones"))
				tc = new ReInformeProvisionesTR().getComponent();
			if (tI.equalsIgnoreCase("inf_nov_kardex_hist"))
				tc = new ReInformeNovedadKardexHistorico().getComponent();
			if (tI.equalsIgnoreCase("no_certif_cesantias"))
				tc = new ReCertificacionCesantias().getComponent();
			if (tI.equalsIgnoreCase("inf_nov_proced_rete"))
				tc = new ReInformeProcedReteFuenteTR().getComponent();
			if (tI.equalsIgnoreCase("inf_ingre_reten_cargo"))
				tc = new IngresosRetencionesCargoTR().getComponent();
			// gen_archivos_siif_nacion and inf_gen_archivos_siif_nacion differ only by the "inf_"
			// prefix and build different classes. equalsIgnoreCase compares whole strings, so
			// neither key matches the other.
			if (tI.equalsIgnoreCase("gen_archivos_siif_nacion"))    
				tc= new ReGenArchivosSIIFNacion().getComponent();
			if (tI.equalsIgnoreCase("inf_gen_archivos_siif_nacion"))    
				tc= new INFGenArchivosSIIFNacionTR().getComponent();
			if (tI.equalsIgnoreCase("no_certif_cesantias_consol"))
				tc = new ReCertificacionCesantiasConsol().getComponent();
			if (tI.equalsIgnoreCase("no_res_saldos_aportes"))
				tc = new ReResumenSaldosAportes().getComponent();
			if (tI.equalsIgnoreCase("no_total_nomina"))
				tc = new ReTotalNomina().getComponent();
			// consol_aportes_autoliq and consol_aportes_autoliq_func are distinct keys. The longer
			// string does not match the shorter one, since no prefix matching is done.
			if (tI.equalsIgnoreCase("consol_aportes_autoliq"))
				tc = new ReConsolAportesAutoliquidacion().getComponent();
			if (tI.equalsIgnoreCase("consol_aportes_autoliq_func"))
				tc = new ReConsolAportesFuncionario().getComponent();
			if (tI.equalsIgnoreCase("consol_aportes_cesantias"))
				tc = new ConsolidadoAportesCesantiasTR().getComponent();
			// certificacion_func builds ConsultaCertificacionesFuncionarioTR, a different class
			// from ReCertificadosLaboralesFuncionarioTR, which is reached by no_certif_labor_func.
			if (tI.equalsIgnoreCase("certificacion_func"))
				tc = new ConsultaCertificacionesFuncionarioTR().getComponent();
			if (tI.equalsIgnoreCase("inf_general_func"))
				tc = new InformeGeneralFuncionarioTR().getComponent();
			if (tI.equalsIgnoreCase("inf_carac_func"))
				tc = new InformeNovedadCaracteristicaFunc().getComponent();
			if (tI.equalsIgnoreCase("inf_tipo_horario"))
				tc = new InformeNovedadTipoHorarioFunc().getComponent();
			if (tI.equalsIgnoreCase("inf_nov_control_pago_ka"))
				tc = new InformeNovedadControlPagoKardex().getComponent();
			if (tI.equalsIgnoreCase("inf_traza_cargos"))
				tc = new InformeTrazabilidadCargosTR().getComponent();
			if (tI.equalsIgnoreCase("inf_no_permiso_func"))
				tc = new InfPermisoFuncionarioTR().getComponent();
			// Screens from the estadisticas package.
			if (tI.equalsIgnoreCase("no_ana_planta_personal"))
				tc = new ReAnalisisPlantaPersonal().getComponent();
			if (tI.equalsIgnoreCase("no_ana_demo_pla_perso"))
				tc = new ReAnalisisDemoPlantaPersonal().getComponent();
			if (tI.equalsIgnoreCase("no_ana_nom_adic"))
				tc = new ReAnalisisNominaAdicionales().getComponent();
			if (tI.equalsIgnoreCase("no_ana_novedades"))
				tc = new AnalisisEstadisticosNovedad().getComponent();
			// Branches for classes imported from mod.report.contratistas, including those whose
			// names start with Cabecera.
			if (tI.equalsIgnoreCase("contratista"))
				tc = new ReContratistaTR().getComponent();
			if (tI.equalsIgnoreCase("cont_contrato"))
				tc = new CabeceraContratoContratistaTR().getComponent();
			if (tI.equalsIgnoreCase("cont_afilia_fondo"))
				tc = new CabeceraAfiliaFondoContratistaTR().getComponent();
			if (tI.equalsIgnoreCase("cont_liquida_aporte"))
				tc = new ReLiquidaAportesContratistas().getComponent();
			if (tI.equalsIgnoreCase("cont_gener_planilla"))
				tc = new GeneracionPlanillaAutoContratistas().getComponent();
			if (tI.equalsIgnoreCase("no_reten_contra"))    
				tc= new CertificadoIngresosRetencionesContraTR().getComponent();
			// Classes from the infControl package.
			if (tI.equalsIgnoreCase("inf_costos_cgn"))
				tc = new ReInformeCostosCGN().getComponent();
			if (tI.equalsIgnoreCase("inf_costos_cgn_consol"))
				tc = new ReInformeCostosCGNConsol().getComponent();
			if (tI.equalsIgnoreCase("inf_costos_totalizado"))
				tc = new ReInformeCostosTotalizado().getComponent();
			if (tI.equalsIgnoreCase("inf_gen_ant_func"))
				tc = new InformeGeneralAntiguedadFuncionariosTR().getComponent();
			if (tI.equalsIgnoreCase("form_uni_sol_presta"))
				tc = null;
			if (tI.equalsIgnoreCase("certif_inf_laboral"))
				tc = null;
			if (tI.equalsIgnoreCase("certif_sal_mes_mes"))
				tc = null;
			if (tI.equalsIgnoreCase("form_act_datos"))
				tc = null;
			if (tI.equalsIgnoreCase("inf_segui_admin"))
				tc = null;
			if (tI.equalsIgnoreCase("auto_notif_elect_pens"))
				tc = null;
			if (tI.equalsIgnoreCase("format_nomina_compensa"))
				tc =new FormatoNominaCompensacion().getComponent();
			// The consulFunc package supplies this screen and the one for no_reten_func.
			if (tI.equalsIgnoreCase("no_comp_func"))
				tc =new ReComprobantePagoNominaFunc().getComponent();
			if (tI.equalsIgnoreCase("no_reten_func"))    
				tc= new CertificadoIngresosRetencionesFuncTR().getComponent();
			if (tI.equalsIgnoreCase("no_certif_labor_func"))    
				tc= new ReCertificadosLaboralesFuncionarioTR().getComponent();
			if (tI.equalsIgnoreCase("no_reten_contra_unico"))    
				tc= new CertificadoUnicoIngresosRetencionesContraTR().getComponent();
			// The only branch using the clienteInterno package.
			if (tI.equalsIgnoreCase("ci_cons_est_cuenta"))    
				tc= new ReConsultaEstadoCuenta().getComponent();
			// The remaining branches mix classes from mod.transaction and mod.report. Their place
			// at the end has no effect on the lookup.
			if (tI.equalsIgnoreCase("no_cargo_convocatoria"))
				tc = new CargoConvocatoriaCabeceraTR().getComponent();
			if (tI.equalsIgnoreCase("ci_aprob_ausentismo"))
				tc = new CiAprobAusentismoTR().getComponent();
			if (tI.equalsIgnoreCase("ci_novedad_ausentismo"))
				tc = new CiNovedadAusentismoTR().getComponent();
			if (tI.equalsIgnoreCase("ci_novedad_retiro"))
				tc = new CiNovedadRetiroTR().getComponent();
			if (tI.equalsIgnoreCase("inf_control_ausentismos"))
				tc = new InfControlAusentismosTR().getComponent();
			if (tI.equalsIgnoreCase("inf_cambio_tipo_nombra"))
				tc = new InformeCambioTipoNombramientoTR().getComponent();
			// InformeLiquidacionProyeccionTR and InformeRangoAnualProyeccionesTR
			// (consol_liquid_rango_proy) both come from the proyeccion package.
			if (tI.equalsIgnoreCase("informe_liquid_proyeccion"))
				tc = new InformeLiquidacionProyeccionTR().getComponent();
			if (tI.equalsIgnoreCase("inf_pension_func"))
				tc = new InformePensionFuncionariosTR().getComponent();
			if (tI.equalsIgnoreCase("consol_liquid_rango_proy"))
				tc = new InformeRangoAnualProyeccionesTR().getComponent();
			if (tI.equalsIgnoreCase("liquidacion_anticipo_ces"))
				tc = new LiquidacionAnticipoCesTR().getComponent();
			// Last branch. After it, tc holds the matched screen, or null when no key equalled tI.
			if (tI.equalsIgnoreCase("novedad_vac_solit"))
				tc = new NovedadVacSolitTR().getComponent();
		} catch (Exception e) {
 			// Any Exception raised by a constructor or getComponent() in the matching branch is
 			// shown in a Smart GWT warning dialog with the exception's localized message. It is
 			// not passed on to the caller.
 			SC.warn(e.getLocalizedMessage());
			// Forces a null result after a failure, so the caller sees the same value as for an
			// unknown command.
			tc  = null;
		}
		// The cast sits outside the try, so a stored object that is not a Canvas would throw
		// ClassCastException to the caller instead of showing the warning. A null tc casts to null
		// without error.
		return (Canvas) tc;
	}
 

}
