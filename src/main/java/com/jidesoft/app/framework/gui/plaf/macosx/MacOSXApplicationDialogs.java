/*
 * Adapts application dialogs for Mac OS X by registering three dialog listeners in the
 * constructor. The first moves dialogs of parenting mode 0 down to a quarter of the screen height.
 * It also records the focus owner before the first dialog opens and hands focus back once that
 * dialog is shown. The second hides the button panel of the queued "aboutDialog" request, and the
 * third left-aligns progress dialog buttons and clears their default button and default action.
 * savedFocusOwner is the state carried from dialogShowing to dialogShown.
 */
package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.gui.ApplicationDialogsUI;
import com.jidesoft.app.framework.gui.DialogAdapter;
import com.jidesoft.app.framework.gui.DialogButtonsPanel;
import com.jidesoft.app.framework.gui.DialogEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.ProgressDialogRequest;
import com.jidesoft.app.framework.gui.StandardDialogRequestHandler;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class MacOSXApplicationDialogs extends ApplicationDialogsUI {

    /**
     * Set in dialogShowing only when no dialog is open yet, and cleared in dialogShown once
     * restoration is scheduled; null means there is nothing to restore.
     */
    Component savedFocusOwner;

    public MacOSXApplicationDialogs(GUIApplication application) {
        super(application);

        // Need to save the focus owner before a dialog is shown
        addDialogListener(new DialogAdapter() {
            @Override
            public void dialogShowing(DialogEvent dialogEvent) {
                if (dialogEvent.getEventID() != 0) {
                    return;
                }

                if (dialogEvent.getRequest().getParentingMode() == 0) {
                    quarterCenterDialog(dialogEvent.getDialog());
                }

                if (getOpenDialogs().length != 0) {
                    // only save focus owner when there are no open
                    // dialogs
                    return;
                }
                // Because this runs only while no dialog is open, nested dialogs never overwrite
                // the component captured for the outermost one.
                savedFocusOwner = FocusManager.
                    getCurrentManager().getFocusOwner();
            }

            @Override
            public void dialogShown(DialogEvent dialogEvent) {
                if (dialogEvent.getRequest().getParentingMode() != 0) {
                    return;
                }
                // only restore focus when the shown dialog is the only open one
                if (getOpenDialogs().length != 1) {
                    return;
                }

                // The front window is asked for focus first, so the saved component can then take
                // focus inside that window.
                Container target = getApplicationUIManager().getWindowsUI().getFrontWindow();
                if (null != target) {
                    target.requestFocus();
                }

                // Copied to a final local so the deferred Runnable keeps it after the field is
                // cleared for the next dialog.
                final Component focusTarget = savedFocusOwner;
                if (null == focusTarget) {
                    return;
                }
                savedFocusOwner = null;

                // Deferred to the event dispatch thread's queue, so the request runs after the
                // front window's focus request above.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        focusTarget.requestFocusInWindow();
                    }
                });
            }
        });

        // Need to hide buttons in the about dialog
        addDialogListener(new DialogAdapter() {
            @Override
            public void dialogShowing(DialogEvent dialogEvent) {
                if (dialogEvent.getRequest() == dialogEvent.getDialogsUI().getQueuedDialogRequest("aboutDialog")) {
                    Component panel = JideSwingUtilities.getDescendantOfClass(DialogButtonsPanel.class, dialogEvent.getDialog());
                    panel.setVisible(false);
                    // Repacked so the dialog shrinks to fit without the hidden button panel.
                    dialogEvent.getDialog().pack();
                }
            }
        });

        // Adjust the buttons in the ProgressStandardDialog
        addDialogListener(new DialogAdapter() {
            @Override
            public void dialogShowing(DialogEvent dialogEvent) {
                if (dialogEvent.getRequest() instanceof ProgressDialogRequest) {
                    Component panel = JideSwingUtilities.getDescendantOfClass(DialogButtonsPanel.class, dialogEvent.getDialog());
                    // A progress dialog without a button panel is left unchanged.
                    if (null == panel) {
                        return;
                    }
                    ((DialogButtonsPanel) panel).setAlignment(0);

                    ((JDialog) dialogEvent.getDialog()).getRootPane().setDefaultButton(null);
                    ((StandardDialogRequestHandler.StandardDialog) dialogEvent.getDialog()).setDefaultAction(null);
                }
            }
        });

    }

    /**
     * Only the vertical position changes; x stays where it was. For example, on a 900-pixel-high
     * screen the dialog's top edge is set to y = 225.
     */
    public void quarterCenterDialog(Dialog dialog) {
        String title = "";
        // A parent that is not a Frame leaves the title empty, so such dialogs are moved as if
        // their parent were untitled.
        if (null != dialog.getParent() && dialog.getParent() instanceof Frame) {
            title = ((Frame) dialog.getParent()).getTitle();
        }
        // Position the dialog a quarter of the way down the screen when it has no parent or an untitled parent
        if (null == dialog.getParent() || title.equals("")) {
            Point location = dialog.getLocation();
            location.y = (Toolkit.getDefaultToolkit().getScreenSize().height / 4);
            dialog.setLocation(location);
        }
    }

}
