package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.PrintSource;
import com.jidesoft.app.framework.Printer;
import com.jidesoft.app.framework.gui.DataViewEvent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Enabled only while a primary view with a model is active and a printer is enabled. It also
 * follows the printer's Enabled property.
 */
public class PageSetupAction extends ActiveStateAction implements PropertyChangeListener {

    private static final long serialVersionUID = 3977578087154069814L;

    public PageSetupAction() {
        this.setEnabled(false);
    }

    @Override
    public void actionPerformedDetached(ActionEvent e) {
        Printer printer = this.getApplication().getPrinter();
        if (null != printer) {
            printer.showPageSetupDialog();
        }
    }

    @Override
    public void dataViewActivated(DataViewEvent evt) {

        /*
         * Only primary views of an installed action are considered
         */
        if (!evt.isPrimary() || this.getApplication() == null) {
            // A null application means the action is not installed. Non-primary views leave the
            // enabled state unchanged.
            return;
        }

        boolean result = false;
        
        /*
         * Must have a dataModel
         */
        if (evt.getApplication().getDataModel(evt.getDataView()) != null) {
            Printer printer = this.getApplication().getPrinter();
            result = (null != printer) && printer.isEnabled();

            /*
             * The dataView must be a PrintSource
             */
            result = result && (evt.getDataView() instanceof PrintSource);
            
            /*
             * The printSource must also return true for isPrintable()
             */
            result = result && ((PrintSource) evt.getDataView()).isPrintable();

        }
        this.setEnabled(result);
    }

    /**
     * Listen to the printer for messages that enable and disable print related
     * functions.
     */
    @Override
    public void dataModelOpened(DataModelEvent evt) {
        // Non-primary models are ignored, including by the superclass handler.
        if (!evt.getDataModel().isPrimary())
            return;

        super.dataModelOpened(evt);

        /*
         * Check if the application can provide a printer.
         */
        Printer printer = evt.getApplication().getPrinter();
        if (null != printer) {
            // Listens only to "Enabled" changes on the printer.
            printer.addPropertyChangeListener("Enabled", this);
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
        /*
         * If the printer's enabled property changes, then this action
         * should do the same.
         */
        this.setEnabled(event.getNewValue().equals(Boolean.TRUE));
    }
}
