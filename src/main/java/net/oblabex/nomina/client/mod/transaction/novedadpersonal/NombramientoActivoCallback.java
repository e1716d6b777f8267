/*
 * Reacts to a fetch about the selected employee. When at least one record comes back, it opens a
 * modal window whose actions are a SeleccionTipoNovedadAcciones built with this object. When
 * nothing comes back, it shows a retired-employee message and opens nothing. The callbacks that
 * receive this object use its cabecera field to fill the header record and open a child.
 */
package net.oblabex.nomina.client.mod.transaction.novedadpersonal;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.util.SC;

import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.mod.cc.CcNovedades;

class NombramientoActivoCallback implements DSCallback {

    NombramientoActivoCallback(CabeceraNovedadPersonalTR cabeceraTR) {
        cabecera = cabeceraTR;
    }

    public void execute(DSResponse response, Object data, DSRequest request) {
        // A single returned record is enough to open the chooser; only an empty array takes the
        // retired branch.
        if (response.getData().length > 0) {
            WinModal ventana = new WinModal();
            ventana.setHeight(200);

            CcNovedades nov = new CcNovedades();
            // The chooser gets this object so the later callbacks can reach the header through
            // parent.cabecera.
            AccionesWinModalCampoUnico accion = new SeleccionTipoNovedadAcciones(this,
                    "Seleccíon de Tipo de Novedad", nov, nov);
            ventana.setWinModalAcciones(accion);
            ventana.iniciarWinModal();
        } else {
            SC.say(
                    "Este Funcionario se encuentra retirado. Favor verificar novedad a registrar.");
        }
    }
    /**
     * Set once in the constructor, and read by the chained callbacks as padre.cabecera or
     * owner.cabecera.
     */
    final CabeceraNovedadPersonalTR cabecera;
}
