/*
 * Builds the shared page frame: a header banner and logo, a footer that shows version labels when
 * the versionMostrar property is "true", a competence button, and buttons for the active period,
 * exit and application properties. The constructor fetches the active period once and then
 * refetches it every minute. Each fetch writes the period into the button title and into the
 * id_periodo application property. When there is no usable period, the title shows the fixed
 * fallback message instead. Other classes change the competence and properties buttons through the
 * setters after construction.
 */
package net.oblabex.nomina.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.nomina.client.ds.ingreso.PeriodoActualDS;

public class PlantillaNomina extends PlantillaTab {

    private IButton cambiarperfil;
    private boolean variosPerfiles;
    private boolean mostrarVersion = false;
    private boolean variasCompetencias;
    private IButton cambiarCompetencia;
    private IButton competenciaUsuario;
    private IButton verPropiedadesAplicacion;
    /**
     * Fallback title for the period button. It is used whenever a fetch fails, returns no rows or
     * returns a row without periodo.
     */
    private String message = "No Hay Periodo. Favor Verificar";
    private String periodo;
    private String id_periodo;
    private String tipo;
    private IButton botonPeriodo;
    /**
     * Refresh interval in milliseconds; 60000 means one fetch per minute.
     */
    private int time = 60000;
    private Timer timer;

    /**
     * Filled by getInstance. The constructor is public, so a direct new call gives a separate
     * frame with its own refresh timer.
     */
    private static PlantillaNomina instance;

    public static PlantillaNomina getInstance() {
        if (instance == null) {
            instance = new PlantillaNomina();
        }

        return instance;
    }

    public PlantillaNomina() {
        HLayout principalPie = new HLayout();
        HLayout pie = new HLayout();

        Label labelCentral = new Label();
        labelCentral.setWidth("50%");
        labelCentral.setAlign(Alignment.CENTER);
        labelCentral.setIcon("buttons/favicon.ico");
        labelCentral.setContents(" Empresa Ejemplo Ltda. © 2014 ");
        labelCentral.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Window.open("http://www.ejemplo.example/", "", "");
            }
        });

        pie.setAlign(Alignment.CENTER);

        pie.addMember(labelCentral);

        // If reading versionMostrar throws, the message is printed and mostrarVersion stays false,
        // so the footer holds only the centred label.
        try{
            if(AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue()!=null&&
                    AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue().equals("true")){
                mostrarVersion = true;
            }
        }catch(Exception e){
            System.out.println("No existen variables de manejo versiones.");
        }

        // In version mode, the centred footer sits between a left label and a right label, each
        // 25% wide, with the 50% label in the middle.
        if(mostrarVersion){

            Label labelIzq = new Label();
            labelIzq.setWidth("25%");
            labelIzq.setAlign(Alignment.LEFT);
            labelIzq.setContents(" Versión GWT 0.43.1 ");
            
            Label labelDer = new Label();
            labelDer.setWidth("25%");
            labelDer.setAlign(Alignment.RIGHT);
            labelDer.setContents(" Versión PHP "+ AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP").getValue());

            principalPie.addMember(labelIzq);
            principalPie.addMember(pie);
            principalPie.addMember(labelDer);
            principalPie.setLayoutMargin(3);
        }else{
            principalPie.addMember(pie);
        }

        String imagen = "nomina.png";
        int ancho = 300;
        int alto = 80;
        int margen = 7;
        Img banner = new Img(imagen);
        banner.setWidth(ancho);
        banner.setHeight(alto);
        banner.setMargin(margen);

        Img logo = new Img("LogoEmpresa.png");
        logo.setWidth(300);
        logo.setHeight(90);

        // Exit works by reloading the whole page, which drops all client state.
        IButton botonSalir = new IButton("<center>Salir</center>", new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                com.google.gwt.user.client.Window.Location.reload();
            }
        });
        botonSalir.setIcon("./icon/exit.png");

        setImagenTitulo(banner);
        setLogo(logo);
        setFootComponent(principalPie);
        // Created before any setter can run, because setVisibleCompetencia and
        // setCompetenciaTitulo call it without a null check.
        competenciaUsuario = new IButton();
        addCentralInfo(competenciaUsuario);

        botonPeriodo = new IButton("");
        addAuxiliarInfo(botonPeriodo);
        
        // Refresca periodicamente el periodo activo mostrado
        periodoActual();
        timer = new Timer() {
            @Override
            public void run() {
                try {
                    periodoActual();
                } catch (Exception e) {
                    botonPeriodo.setTitle(message);
                }
            }
        };
        timer.scheduleRepeating(time);

        addAuxiliarInfo(botonSalir);

        verPropiedadesAplicacion = new IButton("Propiedades Aplicación", new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                AppPropertiesHolder.getInstance().verAplicacionPropiedades();
            }
        });
        // Hidden until setVisiblePropiedadesAplicacion(true) is called.
        verPropiedadesAplicacion.setVisible(false);
        addAuxiliarInfo(verPropiedadesAplicacion);
    }

    public boolean isVariosPerfiles() {
        return variosPerfiles;
    }

    /**
     * cambiarperfil is never assigned in this class, so its visibility is only updated when the
     * button exists.
     */
    public void setVariosPerfiles(boolean variosPerfiles) {
        this.variosPerfiles = variosPerfiles;
        if (cambiarperfil != null) {
            cambiarperfil.setVisible(variosPerfiles);
        }
    }

    public boolean isVariasCompetencias() {
        return variasCompetencias;
    }

    public void setVariasCompetencias(boolean variasCompetencias) {
        this.variasCompetencias = variasCompetencias;
    }

    public void setVisibleCompetencia(boolean visibleCompetencia) {
        competenciaUsuario.setVisible(visibleCompetencia);
    }

    /**
     * The given title is wrapped in a center tag so it sits in the middle of the button.
     */
    public void setCompetenciaTitulo(String tituloCompetencia) {
        competenciaUsuario.setTitle("<center>" + tituloCompetencia + "</center>");
    }

    public void setVisiblePropiedadesAplicacion(boolean visiblePropiedadesAplicacion) {
        verPropiedadesAplicacion.setVisible(visiblePropiedadesAplicacion);
    }
    
    /**
     * Fetches the active period and updates the button title and the id_periodo property. It is
     * called once by the constructor and then every minute by the timer.
     */
    public void periodoActual() {
        // An unattached grid is used only to run the fetch; its records are read back in the
        // callback.
        final ListGrid fantasma = new ListGrid();
        fantasma.setDataSource(PeriodoActualDS.getInstance());
        // Only rows whose activo is "1" are requested.
        Criteria cri = new Criteria("activo", "1");
        fantasma.fetchData(cri, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Status 0 is the success code. Any other status switches the title to the
                // fallback message.
                if(response.getStatus() == 0){
                    ListGridRecord[] arr = fantasma.getRecords();
                    if (arr != null && arr.length > 0) {
                        // Only the first returned row is used, even when the fetch returns
                        // several.
                        Record temp = arr[0];
                        if (temp.getAttribute("periodo")!=null){
                        id_periodo = temp.getAttributeAsString("id_periodo");
                        periodo = temp.getAttribute("periodo");
                        tipo = temp.getAttribute("descripcion_tipo");
                        // For example, tipo "A" and periodo "B" give the title "Periodo: A B".
                        botonPeriodo.setTitle("Periodo: "+tipo+" "+periodo);
                        // Stored in the ADICIONALES group so other code can read the active period
                        // id through the properties holder.
                        AppPropertiesHolder.getInstance().putProperty("id_periodo",id_periodo,GruposHolder.ADICIONALES.toString());
                        }else{
                    // A row with no periodo changes the title but leaves id_periodo and the
                    // property at their previous values.
                    periodo = message;
                   botonPeriodo.setTitle(periodo);
                        }

                    }else{
                    // With no rows returned, the earlier id_periodo property also stays as it was.
                    periodo = message;
                   botonPeriodo.setTitle(periodo);
                }

                }else{
                    periodo = message;
                   botonPeriodo.setTitle(periodo);
                }
            }
        });
    }
}
