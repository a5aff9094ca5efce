package com.jidesoft.app.framework.gui.actions;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.PrintSource;
import com.jidesoft.app.framework.Printer;
import com.jidesoft.app.framework.gui.DataViewEvent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * PrintAction prints the focused DataModel through the application.
 */
public class PrintAction extends ActiveStateAction implements PropertyChangeListener {

    private static final long serialVersionUID = 3906367147050875186L;

    public PrintAction() {
        this.setEnabled(false);
    }

    @Override
    public void actionPerformedDetached(ActionEvent e) {
        try {
            // With no focused model, nothing is printed.
            DataModel dataModel = getApplication().getFocusedModel();
            if (null != dataModel) {
                getApplication().printData(dataModel);
            }
        } catch (DataModelException ex) {
            // Print failures are logged and not rethrown.
            DesktopApplication.logError("Error in PrintAction.", ex);
        }
    }

    @Override
    public void dataViewActivated(DataViewEvent evt) {

        /*
         * Only primary views of an installed action are considered
         */
        if (!evt.isPrimary() || this.getApplication() == null) {
            return;
        }

        // Starts disabled. Every check below must pass for the action to be enabled.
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

    @Override
    public void dataViewDeactivated(DataViewEvent evt) {
    
        // Leaving a primary view always disables the action until another view qualifies.
        if (evt.isPrimary()) {
            this.setEnabled(false);
        }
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
        Printer printer =
                evt.getApplication().getPrinter();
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
