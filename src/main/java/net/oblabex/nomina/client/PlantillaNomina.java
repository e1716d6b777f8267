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

/**
 * Clase PlantillaNomina
 * Plantilla General con el menú
 * Consta de Pie de Pagina, Titulo Compañia, Banner y Periodo actual
 */
public class PlantillaNomina extends PlantillaTab {
    private IButton cambiarperfil; // Cambiar perfil de la persona

    private IButton compañiaUsuario; // Compañia del usuario
    private boolean variosPerfiles; // Si la persona tiene más de un perfil

    private boolean mostrarVersion = false;

    private boolean variasCompetencias; // Si el empleado trabaja en más de una regional
    private IButton cambiarCompetencia; // Cambiar la regional en la que trabaja el empleado
    private IButton competenciaUsuario; // Regional del usuario 

    private IButton verPropiedadesAplicacion; // Botón para ver las propiedades de la aplicación
    /* Atributos para que carguen en el Timer */
    private String message = "No Hay Periodo. Favor Verificar";
    private String periodo;
    private String id_periodo;
    private String tipo;
    private IButton botonPeriodo;
    private int time = 60000;
    private Timer timer;
    /* Fin Atributos para que carguen en el Timer */
    private static PlantillaNomina instance;

    /**
     * This is the same lazy singleton pattern as ModuloNomina. The constructor is public, so
     * direct construction bypasses the shared instance.
     */
    public static PlantillaNomina getInstance() {
        if (instance == null) {
            instance = new PlantillaNomina();
        }
        return instance;
    }

    public PlantillaNomina() {
        final HLayout principalPie = new HLayout();
        final HLayout pie = new HLayout();

        //crear la etiqueta para el logo de la empresa
        Label labelCentral = new Label();
        labelCentral.setWidth("50%");
        labelCentral.setAlign(Alignment.CENTER);
        labelCentral.setIcon("buttons/favicon.ico");
        labelCentral.setContents(" Empresa Ejemplo © 2024 ");
        labelCentral.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                Window.open("http://www.empresa.example/", "", "");
            }
        });

        pie.setAlign(Alignment.CENTER);
        pie.addMember(labelCentral);
        // Se muestra la versión sólo si lo indica el valor en PropiedadesAplicacion
        try {
            // A missing "versionMostrar" property throws here and is caught below, which leaves
            // mostrarVersion false. Only the exact string "true" turns the version labels on.
            if (AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue() != null && AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionMostrar").getValue().equals("true")) {
                mostrarVersion = true;
            }
        } catch (Exception e) {
            System.out.println("No existen variables de manejo versiones.");
        }
        // With versions shown, the footer splits into 25% left label, 50% centre label and 25%
        // right label. Otherwise it holds only the centre block.
        if (mostrarVersion) {
            Label labelIzq = new Label();
            labelIzq.setWidth("25%");
            labelIzq.setAlign(Alignment.LEFT);
            labelIzq.setContents(" Versión GWT 0.43.1 ");

            Label labelDer = new Label();
            labelDer.setWidth("25%");
            labelDer.setAlign(Alignment.RIGHT);
            labelDer.setContents(" Versión PHP " + AppPropertiesHolder.getInstance().getPropiedadAplicacion("versionPHP").getValue());

            principalPie.addMember(labelIzq);
            principalPie.addMember(pie);
            principalPie.addMember(labelDer);
            principalPie.setLayoutMargin(3);
        } else {
            principalPie.addMember(pie);
        }

        compañiaUsuario = new IButton();
        addCentralInfo(compañiaUsuario);

        // Oculto hasta que ModuloNomina indique que la persona tiene varios perfiles (setVariosPerfiles)
        cambiarperfil = new IButton("Cambiar Perfil", new ClickHandler() {
            public void onClick(ClickEvent event) {
                ModuloNomina.getInstance().cambiarPerfil();
            }
        });
        cambiarperfil.setVisible(false);
        addCentralInfo(cambiarperfil);

        // If id_mod is absent, this empty Img stays as the title image and the company button
        // keeps its default visibility.
        Img banner = new Img();
        if (AppPropertiesHolder.getInstance().getProperty("id_mod") != null) {

            // The property is parsed as a number, so "16" and "16.0" both select the payroll
            // banner. A non-numeric value throws NumberFormatException out of the constructor.
            if (Double.valueOf(AppPropertiesHolder.getInstance().getProperty("id_mod")) == 16) {
                //Si id_modulo es 16 se muestra el banner del módulo Nómina y se oculta el título de la compañía
                banner = new Img("nomina.png");
                banner.setWidth(300);
                banner.setHeight(80);
                banner.setMargin(7);
                setVisibleCompañia(false);
            } else {
                //En otro caso se muestra el banner de Cliente Interno y el título de la compañía
                banner = new Img("Cliente Interno.png");
                banner.setWidth(450);
                banner.setHeight(80);
                banner.setMargin(7);
                setVisibleCompañia(true);
            }
        }

        final Img logo = new Img("LogoEmpresa.png");

        logo.setWidth(300);
        logo.setHeight(90);

        final IButton botonSalir = new IButton("<center>Recargar Modulo</center>", new ClickHandler() {
            public void onClick(ClickEvent event) {
                Window.Location.reload();
            }
        });
        botonSalir.setIcon("./icon/exit.png");

        String remove_header = "0";
        String remove_footer = "0";

        // A missing remove_header property means the header is shown. When the property exists,
        // only the value "0" shows it and any other value hides both banner and logo.
        if (AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_header") != null) {
            remove_header = AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_header").getValue();

            if (remove_header.equals("0")) {
                setImagenTitulo(banner);
                setLogo(logo);
            }
        } else {
            setImagenTitulo(banner);
            setLogo(logo);
        }

        // This follows the same rule as the header: an absent property or "0" shows the footer,
        // and any other value hides it.
        if (AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_footer") != null) {
            remove_footer = AppPropertiesHolder.getInstance().getPropiedadAplicacion("remove_footer").getValue();

            if (remove_footer.equals("0")) {
                setFootComponent(principalPie);
            }
        } else {
            setFootComponent(principalPie);
        }

        // The competence button is created after the company button, so it follows it in the
        // central info area. ModuloNomina hides it at start-up.
        competenciaUsuario = new IButton();
        addCentralInfo(competenciaUsuario);

        // Oculto hasta que ModuloNomina indique que la persona trabaja en varias regionales (setVariasCompetencias)
        cambiarCompetencia = new IButton("Cambiar Regional", new ClickHandler() {
            public void onClick(ClickEvent event) {
                ModuloNomina.getInstance().cambiarCompetencia();
            }
        });
        cambiarCompetencia.setVisible(false);
        addCentralInfo(cambiarCompetencia);

        //CARGUE DE INFORMACIÓN DEL PERIODO ACTUAL
        botonPeriodo = new IButton("");
        addAuxiliarInfo(botonPeriodo);

        periodoActual(); // Se carga por primera vez
        // Se indica las funciones cada minuto, para que se vuelva a cargar la info sin tener que volver a iniciar sesión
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
        // The time value is in milliseconds: 60000 ms is 60 s. The timer repeats for the life of
        // the page and nothing here cancels it.
        timer.scheduleRepeating(time);
        //CARGUE DE INFORMACIÓN DEL PERIODO ACTUAL
        addAuxiliarInfo(botonSalir);

        // Acceso a las propiedades de la aplicación
        verPropiedadesAplicacion = new IButton("Propiedades Aplicación", new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                AppPropertiesHolder.getInstance().verAplicacionPropiedades();
            }
        });

        // The button is hidden by default and is shown only through
        // setVisiblePropiedadesAplicacion.
        verPropiedadesAplicacion.setVisible(false);
        addAuxiliarInfo(verPropiedadesAplicacion);
    }

    public void setVisibleCompañia(boolean visibleCompañia) {
        this.compañiaUsuario.setVisible(visibleCompañia);
    }

    public void setCompañiaTitulo(String tituloCompañia) {
        // The title is set as HTML, so markup in the company name is rendered rather than escaped.
        this.compañiaUsuario.setTitle("<center>" + tituloCompañia + "</center>");
    }

    public boolean isVariosPerfiles() {
        return variosPerfiles;
    }

    public void setVariosPerfiles(boolean variosPerfiles) {
        this.variosPerfiles = variosPerfiles;
        cambiarperfil.setVisible(variosPerfiles);
    }

    /**
     * @return the variasCompetencias
     */
    public boolean isVariasCompetencias() {
        return variasCompetencias;
    }

    /**
     * @param variasCompetencias the variasCompetencias to set
     */
    public void setVariasCompetencias(boolean variasCompetencias) {
        this.variasCompetencias = variasCompetencias;
        cambiarCompetencia.setVisible(variasCompetencias);
    }

    public void setVisibleCompetencia(boolean visibleCompetencia) {
        this.competenciaUsuario.setVisible(visibleCompetencia);
    }

    public void setCompetenciaTitulo(String tituloCompetencia) {
        this.competenciaUsuario.setTitle("<center>" + tituloCompetencia + "</center>");
    }

    public void setVisiblePropiedadesAplicacion(boolean visiblePropiedadesAplicacion) {
        this.verPropiedadesAplicacion.setVisible(visiblePropiedadesAplicacion);
    }

    public void periodoActual() {
        // The grid is never drawn. It only holds the fetch result so the records can be read back
        // through getRecords.
        final ListGrid fantasma = new ListGrid();
        fantasma.setDataSource(PeriodoActualDS.getInstance());
        Criteria cri = new Criteria("activo", "1");

        fantasma.fetchData(cri, new DSCallback() {
            @Override
            public void execute(DSResponse response, Object rawData, DSRequest request) {
                // Any failure, an empty result or a record without "periodo" all show the same
                // fallback message. Only a record with "periodo" changes the stored id_periodo.
                if (response.getStatus() == DSResponse.STATUS_SUCCESS) {
                    ListGridRecord[] arr = fantasma.getRecords();
                    // Only the first record is used. Several active periods give no error and the
                    // rest are ignored.
                    if (arr != null && arr.length > 0) {
                        Record temp = arr[0];

                        if (temp.getAttribute("periodo") != null) {
                            id_periodo = temp.getAttributeAsString("id_periodo");
                            periodo = temp.getAttribute("periodo");
                            tipo = temp.getAttribute("descripcion_tipo");
                            botonPeriodo.setTitle("Periodo: " + tipo + " " + periodo);
                            // The id is republished on every successful refresh, so other screens
                            // reading id_periodo see the current period within one timer tick.
                            AppPropertiesHolder.getInstance().putProperty("id_periodo", id_periodo, GruposHolder.ADICIONALES.toString());
                        } else {
                            periodo = message;
                            botonPeriodo.setTitle(periodo);
                        }
                    } else {
                        periodo = message;
                        botonPeriodo.setTitle(periodo);
                    }
                } else {
                    periodo = message;

                    botonPeriodo.setTitle(periodo);
                }

            }
        });
    }

}
