/*
 * Starts the module by binding the shared PlantillaNomina, hiding its competence button and
 * drawing it at once with the menu from MainMenu. At the same time it looks up the signed-in party
 * by document number. That lookup is asynchronous, so the template is already on screen when its
 * callback runs. The callback stores the matched id_mae_ter as the id_username property, and it
 * redraws the template when there is exactly one match.
 */
package net.oblabex.nomina.client;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.menu.Menu;

import net.oblabex.client.util.menu.MainMenu;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.nomina.client.ds.ingreso.MenuDS;
import net.oblabex.nomina.client.ds.ingreso.MenuRootDS;
import net.oblabex.nomina.client.ds.parametricas.TerceroDS;

public class ModuloNomina implements InterfazModulo {

    private PlantillaNomina plantilla;
    private WinModal modalAccesoPublico;
    /**
     * Created on the first getInstance call and shared after that, so every caller gets the same
     * module and template.
     */
    private static ModuloNomina instance;

    public static ModuloNomina getInstance() {
        if (instance == null) {
            instance = new ModuloNomina();
        }

        return instance;
    }

    private ModuloNomina() {

    }

    /**
     * The info and infoAutenticacion records are not read here. The menu is cleared before the
     * lookup starts, and the first draw does not wait for the fetch to return.
     */
    public void iniciarModulo(Record info, Record infoAutenticacion) {
        plantilla = PlantillaNomina.getInstance();
        plantilla.setMenuPrincipal(null);
        plantilla.setVisibleCompetencia(false);
        cargarIdUsername();

        mostrarPlantilla();
    }

    private void cargarIdUsername() {
        Criteria cri = new Criteria();
        // The document number comes from the nitocc application property, so the application
        // properties must already be loaded when this runs.
        cri.addCriteria("num_doc", AppPropertiesHolder.getInstance().getProperty("nitocc"));
        TerceroDS.getInstance().fetchData(cri, new DSCallback() {

            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Any error message in the response is shown first. A non-success status then ends
                // the callback and leaves id_username unchanged.
                WinModalError.mostrarMensaje(response, rawData, request);
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }
                Record[] datos = response.getData();

                switch (datos.length) {
                // With no matching record, a warning is shown, and closing it reloads the page,
                // which starts the application over.
                case 0:
                    SC.warn("No se encuentra creado este funcionario en el Maestro de Terceros de Financiera, por favor comuníquese con el administrador para que este inconveniente le sea solucionado.",
                            new BooleanCallback() {

                                @Override
                                public void execute(Boolean value) {
                                    com.google.gwt.user.client.Window.Location.reload();
                                }
                            });
                    break;
                // With exactly one match, its id_mae_ter is stored in the ADICIONALES group as
                // id_username, and the template is drawn again with a freshly built menu.
                case 1:
                    AppPropertiesHolder.getInstance().putProperty("id_username",
                            datos[0].getAttributeAsString("id_mae_ter"),
                            GruposHolder.ADICIONALES.toString());
                    mostrarPlantilla();
                    break;
                // With two or more matches, the first record's id is stored the same way, but the
                // template is not redrawn.
                default:
                    AppPropertiesHolder.getInstance().putProperty("id_username",
                            datos[0].getAttributeAsString("id_mae_ter"),
                            GruposHolder.ADICIONALES.toString());
                    break;
                }
            }
        });

    }

    /**
     * Sets the menu before draw so the drawn template includes it. It is called from iniciarModulo
     * and again from the single-match branch of the lookup.
     */
    protected void mostrarPlantilla() {
        plantilla.setMenuPrincipal(getMenuPerfil());
        plantilla.draw();
    }

    private Menu getMenuPerfil() {
        Menu menuPerfil = null;

        // The menu is built from two data sources, one for the root entries and one for the menu
        // items.
        menuPerfil = MainMenu.getInstance(MenuRootDS.getInstance(), MenuDS.getInstance());

        return menuPerfil;
    }

}
