package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideToggleButton;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Windows XP style toolbars with fixed button sizes and one standard toolbar.
 */
public class WindowsXPApplicationToolBarsUI extends ApplicationToolBarsUI {
    /**
     * Creates an instance of the <code>WindowsXPApplicationToolBarsUI</code> class.
     *
     * @param application The application this <code>ApplicationToolBarsUI</code> manages toolbars for.
     */
    public WindowsXPApplicationToolBarsUI(GUIApplication application) {
        super(application);

        // Set initial values.
        setToolBarsStyle(16);
        setLargeButtonSize(new Dimension(38, 38));
        setSmallButtonSize(new Dimension(24, 24));
    }

    //
    // ApplicationToolBarsUI Implementation.
    //

    /**
     * Returns the standard toolbars for this look.
     *
     * @return The standard toolbars for this look.
     */
    @Override
    public Container[] createStandardToolBars() {
        Container standardToolBar =
                defaultToolBar(Resources.getInstance(GUIApplication.class, "resources").getString(
                        "ApplicationToolBarsUI.standard"));
        addToolBarButton(standardToolBar, "new");
        addToolBarButton(standardToolBar, "open");
        // The print button appears only when the application has a printer.
        if (getApplication().getPrinter() != null) {
            addToolBarButton(standardToolBar, "print");
        }

        // Separates the document buttons from cut, copy and paste.
        addToolBarSeparator(standardToolBar);
        addToolBarButton(standardToolBar, "cut");
        addToolBarButton(standardToolBar, "copy");
        addToolBarButton(standardToolBar, "paste");

        Container[] toolBars = {standardToolBar};

        return toolBars;
    }

    /**
     * Creates a new instance of the default tool bar buttton for this look.
     *
     * @return A new instance of the default tool bar buttton for this look
     */
    @Override
    public AbstractButton defaultToolBarButton(Action action) {
        boolean b = ((WindowsXPApplicationUIManager) getApplicationUIManager()).isUseClassicWindowsUI();

        // Plain Swing buttons are used when the JIDE action framework is off and either the
        // classic UI or the system look and feel is in use.
        if (!getApplicationUIManager().isUseJideActionFramework()
                && (b || ApplicationUIManager.isSystemLookAndFeelInstalled())) {
            // "SwingSelectedKey" is the value of Action.SELECTED_KEY. Any non-null value,
            // including false, produces a toggle button; null produces a push button.
            if (action.getValue("SwingSelectedKey") != null) {
                JToggleButton btn = new JToggleButton(action);
                configureButton(btn);

                return btn;
            }

            JButton btn = new JButton(action);
            configureButton(btn);

            return btn;
        }

        // Same toggle rule for JIDE buttons, both given the toolbar button style.
        if (action.getValue("SwingSelectedKey") != null) {
            JideToggleButton btn = new JideToggleButton(action);
            btn.setButtonStyle(JideButton.TOOLBAR_STYLE);
            configureButton(btn);

            return btn;
        }

        JideButton btn = new JideButton(action);
        btn.setButtonStyle(JideButton.TOOLBAR_STYLE);
        configureButton(btn);

        return btn;
    }
}
