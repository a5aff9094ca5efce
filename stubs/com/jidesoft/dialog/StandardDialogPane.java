/* Stand-in for the outside library class StandardDialogPane: only the members this project calls, written from its callers. */
package com.jidesoft.dialog;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A dialog body made of a banner (top), content (centre) and button panel (bottom), each built by
 * a subclass hook. Escape runs the default cancel action and Enter the default action while the
 * pane is in the focused window.
 */
public abstract class StandardDialogPane extends JPanel {
    private static final String DEFAULT_ACTION = "StandardDialogPane.defaultAction";
    private static final String DEFAULT_CANCEL_ACTION = "StandardDialogPane.defaultCancelAction";

    private ButtonPanel buttonPanel;

    public StandardDialogPane() {
        super(new BorderLayout());
    }

    /** The banner at the top, or null for none. */
    public abstract JComponent createBannerPanel();

    /** The main content, or null for none. */
    public abstract JComponent createContentPanel();

    /** The buttons at the bottom, or null for none. */
    public abstract ButtonPanel createButtonPanel();

    /** Builds the three parts (banner, content, buttons, in that order) and lays them out. */
    public void initComponents() {
        removeAll();
        setLayout(new BorderLayout());
        JComponent banner = createBannerPanel();
        JComponent content = createContentPanel();
        buttonPanel = createButtonPanel();
        if (banner != null) {
            add(banner, BorderLayout.NORTH);
        }
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
        if (buttonPanel != null) {
            add(buttonPanel, BorderLayout.SOUTH);
        }
        revalidate();
    }

    /** The button panel made by the last initComponents, or null before it. */
    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    /** Escape runs this action; null removes the binding. */
    public void setDefaultCancelAction(Action action) {
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), DEFAULT_CANCEL_ACTION, action);
    }

    /** Enter runs this action; null removes the binding. */
    public void setDefaultAction(Action action) {
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), DEFAULT_ACTION, action);
    }

    private void bind(KeyStroke key, String name, Action action) {
        if (action == null) {
            getInputMap(WHEN_IN_FOCUSED_WINDOW).remove(key);
            getActionMap().remove(name);
        }
        else {
            getInputMap(WHEN_IN_FOCUSED_WINDOW).put(key, name);
            getActionMap().put(name, action);
        }
    }
}
