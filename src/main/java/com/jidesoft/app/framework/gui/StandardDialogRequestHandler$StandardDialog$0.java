package com.jidesoft.app.framework.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class StandardDialogRequestHandler$StandardDialog$0 extends WindowAdapter     {
    final StandardDialogRequestHandler.StandardDialog dialog;

    StandardDialogRequestHandler$StandardDialog$0(StandardDialogRequestHandler.StandardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Closing from the window frame clears the selected button, so no button counts as chosen.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        ((DialogButtonsPanel)dialog.getButtonPanel()).setSelected(null);
    }
}
