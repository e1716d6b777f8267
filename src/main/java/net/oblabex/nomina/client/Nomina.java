/*
 * Serves as the GWT entry point. It first loads the application properties and passes itself
 * along, and when continuar runs it registers ModuleHolderNomina and starts the inherited run
 * flow. Its overrides choose public entry, no login form, title or access data source, and
 * ModuloNomina as the module.
 */
package net.oblabex.nomina.client;

import com.google.gwt.core.client.EntryPoint;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.entryPoints.IngresoPrincipalEP;
import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;

public class Nomina extends IngresoPrincipalEP implements EntryPoint,
        IaccionesPostCargaPropiedades {

    /**
     * Pattern of day, month and four-digit year, separated by slashes.
     */
    public static final String FORMATO_DATE = "dd/MM/yyyy";
    public static final DateDisplayFormat DATE_DISPLAY_FORMAT = DateDisplayFormat.TOEUROPEANSHORTDATE;

    private DynamicForm form;

    private String admin, modulo;

    /**
     * Nothing else starts here; continuar carries on once the properties holder calls it back.
     */
    public void onModuleLoad() {
        AppPropertiesHolder.getInstance().cargarPropiedadesAplicacion(this);
    }

    @Override
    public void continuar() {
        // The module holder must be set before run, which then works with the registered holder.
        ModuleHolder.getInstance().setmHolder(new ModuleHolderNomina());
        run();
    }

    @Override
    protected IngresoPrincipalEP.TipoIngreso defineTipoIngreso() {
        // Public entry, which fits the null form and access data source returned below.
        return IngresoPrincipalEP.TipoIngreso.INGRESO_PUBLICO;
    }

    @Override
    protected DynamicForm defineFormulario() {
        return null;
    }

    @Override
    protected String defineTitulo() {
        return null;
    }

    @Override
    protected DataSource defineDataSourceAcceso() {
        return null;
    }

    @Override
    protected String defineNombreAtributoAcceso() {
        return null;
    }

    @Override
    protected InterfazModulo defineModulo() {
        // Returns the shared ModuloNomina instance, the same one any other getInstance caller
        // receives.
        return ModuloNomina.getInstance();
    }

    @Override
    protected void modificarAdicionalesApp(Record parametrosUrl) {

    }

    @Override
    protected boolean defineUsaDataSource() {
        return false;
    }
}
