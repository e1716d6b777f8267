package net.oblabex.nomina.client;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.menu.Menu;

import java.util.LinkedHashMap;

import net.oblabex.client.util.menu.MainMenu;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.AccionesWinModalCampoUnico;
import net.oblabex.nomina.client.ds.ingreso.MenuDS;
import net.oblabex.nomina.client.ds.ingreso.MenuRootDS;
import net.oblabex.nomina.client.ds.ingreso.UsuarioPerfilDS;
import net.oblabex.nomina.client.ds.parametricas.TerceroDS;

/**
 * Clase principal para control del ciclo de vida en el Front del modulo de Nomina.
 */
public class ModuloNomina implements InterfazModulo {
    private static ModuloNomina instance;// Instancia

    private WinModal modalAccesoPublico;

    /*
    * Plantilla del modulo
    * */
    private PlantillaNomina plantilla;

    private Record[] perfiles; // Perfiles de la persona (UsuarioPerfilDS)
    private Record[] competencias; // Registros de la persona en el Maestro de Terceros, uno por regional

    /**
     * Metodo estatico para administrar la session del modulo
     *
     * @return ModuloNomina obtenido/creado
     */
    public static ModuloNomina getInstance() {
        // This is a lazy singleton with no locking. GWT client code runs on one thread, so at most
        // one instance is created.
        if (instance == null) {
            instance = new ModuloNomina();
        }
        return instance;
    }

    /*
    * Constructor de la clase
    *
    * */
    private ModuloNomina() {
    }

    /**
     * Metodo para dibujar desde el portal Nomina
     */
    @Override
    public void iniciarModulo(Record info, Record infoAutenticacion) {

        plantilla = PlantillaNomina.getInstance();
        // The menu is cleared before any fetch starts, and mostrarPlantilla later installs the
        // menu built from the menu data sources.
        plantilla.setMenuPrincipal(null);
        plantilla.setVisibleCompetencia(false);
        plantilla.setVisiblePropiedadesAplicacion(true);

        /*
        * Se vuelve a guardar la dirección IP en el grupo de propiedades adicionales
        * */
        String ip_address = AppPropertiesHolder.getInstance().getProperty("ip_address");
        // The value is read and written back under the same key so that it also sits in the
        // ADICIONALES group, alongside the ids stored later.
        AppPropertiesHolder.getInstance().putProperty("ip_address", ip_address, GruposHolder.ADICIONALES.toString());

        cargarIdUsername(); // Se carga el id del funcionario y la compañía
        mostrarPlantilla();
    }

    /*
    * Se realiza una consulta para extraer el id del funcionario que está autenticado.
    * */
    private void cargarIdUsername() {
        Criteria cri = new Criteria();
        // The logged-in user's document number (nitocc) and estado_ter 1 together select the
        // active third-party record.
        cri.addCriteria("num_doc", AppPropertiesHolder.getInstance().getProperty("nitocc"));
        cri.addCriteria("estado_ter", 1);

        // Obtener el id del usuario
        TerceroDS.getInstance().fetchData(cri, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                WinModalError.mostrarMensaje(response, rawData, request);
                // Errors are already reported by the call above, so a failed fetch just stops here
                // and leaves the stored ids as they were.
                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                    return;
                }

                Record[] datos = response.getData();

                // The branch depends on how many active third parties share the logged-in document
                // number. Zero blocks the user, one sets the company title and profile, and more
                // than one also offers the change of regional, starting from the first.
                switch (datos.length) {
                    case 0:
                        SC.warn("No se encuentra creado este funcionario en el Maestro de Terceros de Financiera, por favor comuníquese con el administrador para que este inconveniente le sea solucionado.", new BooleanCallback() {
                            @Override
                            public void execute(Boolean value) {
                                // Reloading the page is the only way out of the zero-match case.
                                // The module never gets a usable id_username for that user.
                                Window.Location.reload();
                            }
                        });
                        break;
                    default:
                        // Más de un registro: se toma el primero, como con uno solo
                        competencias = datos;
                        plantilla.setVariasCompetencias(true);
                    case 1:
                        plantilla.setCompañiaTitulo(datos[0].getAttributeAsString(TerceroDS.Fields.completo.toString()));
                        AppPropertiesHolder.getInstance().putProperty("id_username", datos[0].getAttributeAsString("id_mae_ter"), GruposHolder.ADICIONALES.toString());

                        // Consultar el id del perfil de esta persona
                        Criteria cri_user = new Criteria();
                        cri_user.addCriteria("username", AppPropertiesHolder.getInstance().getProperty("username"));

                        // This fetch is asynchronous. The template is drawn right after it is
                        // sent, so id_perfil may still be unset while the first views render.
                        UsuarioPerfilDS.getInstance().fetchData(cri_user, new DSCallback() {
                            @Override
                            public void execute(DSResponse response, Object rawData, DSRequest request) {
                                WinModalError.mostrarMensaje(response, rawData, request);
                                if (response.getStatus() != DSResponse.STATUS_SUCCESS) {
                                    return;
                                }

                                Record[] datos = response.getData();
                                perfiles = datos;
                                plantilla.setVariosPerfiles(datos.length > 1);

                                // A user with no profile row gets id_perfil "0", so readers of
                                // that property always find a value once this callback has run.
                                if (datos.length > 0) {
                                    AppPropertiesHolder.getInstance().putProperty("id_perfil", datos[0].getAttributeAsString("id_perfil"), GruposHolder.ADICIONALES.toString());
                                } else {
                                    AppPropertiesHolder.getInstance().putProperty("id_perfil", "0", GruposHolder.ADICIONALES.toString());
                                }
                            }
                        });
                        mostrarPlantilla();
                        break;
                }
            }
        });
    }

    /**
     * Botón "Cambiar Perfil": la persona elige otro de sus perfiles, que queda como id_perfil.
     */
    public void cambiarPerfil() {
        elegir("Cambiar Perfil", perfiles, "id_perfil", "nombre_perf", "id_perfil");
    }

    /**
     * Botón "Cambiar Regional": la persona elige otro de sus registros del Maestro de Terceros, cuyo
     * id queda como id_username.
     */
    public void cambiarCompetencia() {
        elegir("Cambiar Regional", competencias, "id_mae_ter", TerceroDS.Fields.completo.toString(), "id_username");
    }

    /**
     * Ventana para elegir uno de los registros (se muestra su campo descripcion); el valor de su
     * campo "campo" se guarda en la propiedad adicional "propiedad".
     */
    private void elegir(String titulo, Record[] registros, String campo, String descripcion, final String propiedad) {
        LinkedHashMap<String, String> valores = new LinkedHashMap<String, String>();
        for (Record r : registros) {
            valores.put(r.getAttributeAsString(campo), r.getAttributeAsString(descripcion));
        }
        SelectItem item = new SelectItem(campo, titulo);
        item.setValueMap(valores);
        WinModal win = new WinModal();
        win.setWinModalAcciones(new AccionesWinModalCampoUnico(titulo, item) {
            @Override
            public void postDraw() {
            }

            @Override
            protected void razon(String valor) {
                AppPropertiesHolder.getInstance().putProperty(propiedad, valor, GruposHolder.ADICIONALES.toString());
            }
        });
        win.iniciarWinModal();
    }

    /**
     * Funcion para dibujar las vistas del modulo.
     */
    protected void mostrarPlantilla() {
        plantilla.setMenuPrincipal(getMenuPerfil());
        plantilla.draw();
    }

    /**
     * Metodo para construir el menu principal del modulo.
     *
     * @return el menu principal
     */
    private Menu getMenuPerfil() {
        Menu menuPerfil = null;
        menuPerfil = MainMenu.getInstance(MenuRootDS.getInstance(), MenuDS.getInstance());
        return menuPerfil;
    }

}
