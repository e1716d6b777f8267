/*
 * Click handler that clears the employee item and its hidden document type on the bound screen.
 * Through tr it also links the standalone timer and callback classes to that screen.
 */
package net.oblabex.nomina.client.mod.transaction.retefuente;

import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

class LimpiarFuncionarioHandler implements ClickHandler {

    final InformeBaseCalculoRetefuenteTR tr;

    LimpiarFuncionarioHandler ( InformeBaseCalculoRetefuenteTR p_tr ) {
        super();
        tr = p_tr;
    }

    @Override
    public void onClick ( ClickEvent event ) {
        tr.funcionario.clearValue();
        tr.funcionario_tipdoc.clearValue();
    }

}
