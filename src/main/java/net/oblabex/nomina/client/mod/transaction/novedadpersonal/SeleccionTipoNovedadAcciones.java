/*
 * Turns the novelty type chosen in the novedades field into a lookup of the selected employee's
 * current state, then hands the reply to a type-specific callback. razon compares the chosen
 * value, ignoring case, with each TipoNovedad name in turn. The first match builds a Criteria with
 * estado "1", plus id_tipo_doc and num_doc from the header's selected record and, for most types,
 * an id_novedad of "3" or "8". Most branches fetch from NovedadPersonalDS, while
 * contract-termination extension fetches from NombramientoDS. Callbacks built with this reach the
 * header through parent.cabecera; the rest receive the header directly.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.transaction.EstadoActualDS;
import net.oblabex.nomina.client.ds.transaction.NombramientoDS;
import net.oblabex.nomina.client.ds.transaction.NovedadPersonalDS;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

class SeleccionTipoNovedadAcciones extends AccionesWinModalCampoUnico {

    /**
     * Field whose current value selects the branch in razon.
     */
    final CcNovedades novedades;
    /**
     * Gives access to the header as parent.cabecera; callbacks built with this also depend on it.
     */
    final NombramientoActivoCallback parent;

    /**
     * idCampo and campoReferencia are passed unchanged to the AccionesWinModalCampoUnico base.
     */
    SeleccionTipoNovedadAcciones(NombramientoActivoCallback parent, String idCampo, FormItem campoReferencia, CcNovedades novedades) {
        super(idCampo, campoReferencia);
        this.parent = parent;
        this.novedades = novedades;
    }

    @Override
    public void postDraw() {
    }

    @Override
    protected void razon(String razon) {

        // Consulta las novedades activas del funcionario seleccionado según el tipo de novedad elegido
        String valor = this.novedades.getValueAsString();
        // The first matching branch wins. A value matching none of the TipoNovedad names issues no
        // fetch, and nothing happens.
        if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.ASCENSO.getNombre())) {

            // Each branch builds a fresh Criteria. The header must have a selected record when
            // this runs, since its document fields are read here.
            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // AscensoCallback gets the header directly.
            NovedadPersonalDS.getInstance().fetchData(c, new AscensoCallback(this.parent.cabecera));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.RETIRO.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // RetiroCallback ignores what this fetch returns, so these criteria do not affect
            // whether ceRetiro opens.
            NovedadPersonalDS.getInstance().fetchData(c, new RetiroCallback(this.parent.cabecera));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.ENCARGO.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // EncargoCallback also receives the header itself.
            NovedadPersonalDS.getInstance().fetchData(c, new EncargoCallback(this.parent.cabecera));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.TERMINACIONENCARGO.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // TerminacionEncargoCallback falls back to an id_novedad "7" query when this one
            // returns nothing.
            NovedadPersonalDS.getInstance().fetchData(c, new TerminacionEncargoCallback(this));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.PRORROGAENCARGO.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // ProrrogaEncargoCallback also falls back to id_novedad "7" when this fetch returns no
            // rows.
            NovedadPersonalDS.getInstance().fetchData(c, new ProrrogaEncargoCallback(this));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.INCORPORACION.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // IncorporacionCallback, like the comisión branch below, gets this instance rather
            // than the header.
            NovedadPersonalDS.getInstance().fetchData(c, new IncorporacionCallback(this));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.COMISION.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            NovedadPersonalDS.getInstance().fetchData(c, new ComisionCallback(this));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.COMISIONOTRAENTIDAD.getNombre())) {

            Criteria c = new Criteria();
            // Uses id_novedad "8", the value shared with the two comisión-otra-entidad branches
            // below.
            c.addCriteria("id_novedad", "8");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            NovedadPersonalDS.getInstance().fetchData(c, new ComisionOtraEntidadCallback(this));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.TERMINACIONNOMBRAMIENTO.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "3");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // TerminacionNombramientoCallback is handed this instance.
            NovedadPersonalDS.getInstance().fetchData(c, new TerminacionNombramientoCallback(this));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.TERMICOMISIONOTRAENTIDAD.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "8");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // Same "8" query as above; TerminacionComisionOECallback opens ceTerminaOE on a hit.
            NovedadPersonalDS.getInstance().fetchData(c, new TerminacionComisionOECallback(this.parent.cabecera));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.PRORRCOMISIONOTRAENTIDAD.getNombre())) {

            Criteria c = new Criteria();
            c.addCriteria("id_novedad", "8");
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // ProrrogaComisionOECallback opens ceProrrogaOE when a row matches.
            NovedadPersonalDS.getInstance().fetchData(c, new ProrrogaComisionOECallback(this.parent.cabecera));

        } else if (valor.equalsIgnoreCase(CabeceraNovedadPersonalTR.TipoNovedad.PRORROGATERMINACIONCONTRATO.getNombre())) {

            // No id_novedad here: the appointment data source is queried by estado and the
            // employee's document alone.
            Criteria c = new Criteria();
            c.addCriteria("estado", "1");
            c.addCriteria("id_tipo_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.id_tipo_doc.toString()));
            c.addCriteria("num_doc", this.parent.cabecera.getSelectedRecord().getAttribute(EstadoActualDS.Fields.num_doc.toString()));

            // Rows come from NombramientoDS, so the callback reads appointment field names such as
            // fecha_ingreso.
            NombramientoDS.getInstance().fetchData(c, new ProrrogaTerminacionContratoCallback(this.parent.cabecera));

        }
    }
}
