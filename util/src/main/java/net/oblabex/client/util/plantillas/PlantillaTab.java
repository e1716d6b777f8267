package net.oblabex.client.util.plantillas;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.StretchImgButton;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.LayoutSpacer;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.menu.IMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import net.oblabex.client.util.module.ModuleHolder;

/**
 * Page template: a header (title image, central info, logo), a bar with the main menu and the
 * auxiliary info, the tabs where the screens open, and a foot component. Screens opened from the
 * menu go to the template built last.
 */
public class PlantillaTab extends VLayout {

	private HLayout contenedorTitulo;
	private VLayout centralInfo;
	private HLayout contenedorLogo;
	private IMenuButton botonMenu;
	private HLayout auxiliarInfo;
	private TabSet tabs;
	private HLayout contenedorPie;

	public PlantillaTab() {
		setWidth100();
		setHeight100();

		contenedorTitulo = new HLayout();
		contenedorTitulo.setAutoWidth();
		contenedorTitulo.setDefaultLayoutAlign(VerticalAlignment.CENTER);

		centralInfo = new VLayout();
		centralInfo.setAlign(VerticalAlignment.CENTER);
		centralInfo.setDefaultLayoutAlign(Alignment.CENTER);
		centralInfo.setMembersMargin(5);

		contenedorLogo = new HLayout();
		contenedorLogo.setAutoWidth();
		contenedorLogo.setDefaultLayoutAlign(VerticalAlignment.CENTER);

		HLayout encabezado = new HLayout();
		encabezado.setWidth100();
		encabezado.setAutoHeight();
		encabezado.setDefaultLayoutAlign(VerticalAlignment.CENTER);
		encabezado.setMembers(contenedorTitulo, centralInfo, contenedorLogo);

		botonMenu = new IMenuButton("Menú");
		botonMenu.setAutoFit(true);
		// The button stays hidden until setMenuPrincipal() gives it a menu.
		botonMenu.setVisible(false);

		auxiliarInfo = new HLayout();
		auxiliarInfo.setAutoWidth();
		auxiliarInfo.setMembersMargin(5);

		HLayout barra = new HLayout();
		barra.setWidth100();
		barra.setAutoHeight();
		barra.setLayoutMargin(3);
		// The spacer takes the free width, pushing auxiliarInfo to the right end of the bar.
		barra.setMembers(botonMenu, new LayoutSpacer(), auxiliarInfo);

		tabs = new TabSet();
		tabs.setWidth100();
		// "*" gives the tabs the height left over by the header, the bar and the foot, which size
		// to their content.
		tabs.setHeight("*");

		contenedorPie = new HLayout();
		contenedorPie.setWidth100();
		contenedorPie.setAutoHeight();

		setMembers(encabezado, barra, tabs, contenedorPie);

		// Registering in the constructor makes this the target of menu commands before it is
		// drawn, replacing any earlier template.
		ModuleHolder.getInstance().setPlantilla(this);
	}

	/**
	 * @param imagenTitulo the image shown at the left of the header, in place of the previous one
	 */
	public void setImagenTitulo(Img imagenTitulo) {
		reemplazar(contenedorTitulo, imagenTitulo);
	}

	/**
	 * @param logo the image shown at the right of the header, in place of the previous one
	 */
	public void setLogo(Img logo) {
		reemplazar(contenedorLogo, logo);
	}

	/**
	 * @param footComponent the component shown at the foot of the page, in place of the previous one
	 */
	public void setFootComponent(Canvas footComponent) {
		reemplazar(contenedorPie, footComponent);
	}

	/**
	 * Adds a component below the previous ones in the middle of the header. Buttons fit their titles.
	 */
	public void addCentralInfo(Canvas info) {
		ajustar(info);
		centralInfo.addMember(info);
	}

	/**
	 * Adds a component after the previous ones at the right of the menu bar. Buttons fit their titles.
	 */
	public void addAuxiliarInfo(Canvas info) {
		ajustar(info);
		auxiliarInfo.addMember(info);
	}

	/**
	 * @param menuPrincipal the menu of the menu button; null hides the button
	 */
	public void setMenuPrincipal(Menu menuPrincipal) {
		botonMenu.setMenu(menuPrincipal);
		botonMenu.setVisible(menuPrincipal != null);
	}

	/**
	 * Opens a screen in a new closable tab and selects it.
	 *
	 * @param titulo the title of the tab
	 * @param contenido the screen
	 */
	public void agregarTab(String titulo, Canvas contenido) {
		Tab tab = new Tab(titulo);
		tab.setCanClose(true);
		tab.setPane(contenido);
		tabs.addTab(tab);
		// Every call adds a new tab, even when a tab with the same title is already open.
		tabs.selectTab(tab);
	}

	private static void reemplazar(HLayout contenedor, Canvas componente) {
		// All members are removed first, so a null component leaves the slot empty.
		contenedor.removeMembers(contenedor.getMembers());
		if (componente != null) {
			contenedor.addMember(componente);
		}
	}

	private static void ajustar(Canvas info) {
		// Only StretchImgButtons are changed; other components keep the size they were given.
		if (info instanceof StretchImgButton) {
			((StretchImgButton) info).setAutoFit(true);
		}
	}
}
