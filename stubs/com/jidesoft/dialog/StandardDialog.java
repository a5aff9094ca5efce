/* Stand-in for the outside library class StandardDialog: only the members this project calls, written from its callers. */
package com.jidesoft.dialog;

import java.awt.BorderLayout;
import java.awt.Window;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * A JDialog whose content is a banner, a content panel and a button panel built by subclass
 * hooks (see StandardDialogPane). The parts are built by initComponents, which pack() and
 * setVisible(true) call once if the subclass did not call it first.
 */
public abstract class StandardDialog extends JDialog {
    private final StandardDialogPane pane = new StandardDialogPane() {
        public JComponent createBannerPanel() {
            return StandardDialog.this.createBannerPanel();
        }

        public JComponent createContentPanel() {
            return StandardDialog.this.createContentPanel();
        }

        public ButtonPanel createButtonPanel() {
            return StandardDialog.this.createButtonPanel();
        }
    };
    private boolean initialized;

    public StandardDialog() {
        this(null, null, false);
    }

    public StandardDialog(Window owner, String title) {
        this(owner, title, false);
    }

    public StandardDialog(Window owner, String title, boolean modal) {
        super(owner, title, modal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
    }

    public abstract JComponent createBannerPanel();

    public abstract JComponent createContentPanel();

    public abstract ButtonPanel createButtonPanel();

    /** Builds the parts and puts them in the content pane. */
    public void initComponents() {
        initialized = true;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pane, BorderLayout.CENTER);
        pane.initComponents();
    }

    public ButtonPanel getButtonPanel() {
        return pane.getButtonPanel();
    }

    /** Enter runs this action; null removes the binding. */
    public void setDefaultAction(Action action) {
        pane.setDefaultAction(action);
    }

    /** Escape runs this action; null removes the binding. */
    public void setDefaultCancelAction(Action action) {
        pane.setDefaultCancelAction(action);
    }

    @Override
    public void pack() {
        if (!initialized) {
            initComponents();
        }
        super.pack();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && !initialized) {
            initComponents();
            super.pack();
        }
        super.setVisible(visible);
    }
}
