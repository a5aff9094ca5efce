package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationToolBarsUI;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Implements application tool bars UI for use with the cross (Java) Look and Feel. This class
 * considers the tool bar graphics when determining if to use tool bars.
 */
public class CrossPlatformApplicationToolBarsUI extends ApplicationToolBarsUI {

    public static final Dimension SEPARATOR_GAP = new Dimension(11, 1);

    /**
     * Construct tool bar UI.
     *
     * @param theApp
     *      The application to bind UI to.
     */
    public CrossPlatformApplicationToolBarsUI(GUIApplication theApp) {
        super(theApp);
        // Tool bars are used only when the toolbarButtonGraphics icons can be found on the class
        // path.
        boolean set = CrossPlatformIconsFactory.isGraphicsRepositoryAvailable();

        setUsesToolBars(set);
        setToolBarsStyle(8);
        setLargeButtonSizeAndText(new Dimension(54, 56));
    }

    /**
     * Create default tool bar button for <i>action</i>. Overridden to return
     * a <code>JButton</code> or <code>JToggleButton</code> with zeroed insets.
     *
     * @param action
     *      The action to create the button for.
     * @return The button created for <i>action</i>.
     */
    @Override
    public AbstractButton defaultToolBarButton(Action action) {
        AbstractButton button = null;

        ApplicationUIManager uiMgr = getApplication().getApplicationUIManager();

        // Actions with a selected state get toggle buttons
        if (CrossPlatformApplicationUIManager.toolBarStage == 0) {
            if (uiMgr.isUseJideActionFramework()) {
                button = super.defaultToolBarButton(action);
            } else if (action.getValue(Action.SELECTED_KEY) != null) {
                button = new JToggleButton(action);
            } else {
                button = new JButton(action);
            }
        } else {
            Object o = uiMgr;

            if (o != null) {
                button = new JToggleButton(action);
            } else {
                button = new JButton(action);
            }
        }

        // Now adjust the margins
        Insets insets = button.getInsets();

        insets.top = 0;
        insets.bottom = 0;
        insets.left = 0;
        insets.right = 0;

        return (button);
    }

    /**
     * Method to create the 'standard' tool bars for an application.
     *
     * @return The array of containers creates for use as tool bars.
     */
    @Override
    public Container[] createStandardToolBars() {
        // Both static values are read before any button is added, so the layout below follows the
        // state at entry even though this method changes them at the end.
        boolean oldTb = CrossPlatformApplicationUIManager.alternateToolBars;
        int newStage = CrossPlatformApplicationUIManager.toolBarStage;
        Container c = defaultToolBar(Resources.getInstance(GUIApplication.class, "resources").getString("ApplicationToolBarsUI.standard"));

        addToolBarButton(c, "new");
        addToolBarButton(c, "open");

        // With alternate tool bars only new and open are added. At stage 0, print (only when a
        // printer exists), a separator, cut and copy come before paste.
        if (!oldTb) {
            if (newStage == 0) {
                if (getApplication().getPrinter() != null) {
                    addToolBarButton(c, "print");
                }

                addToolBarSeparator(c);
                addToolBarButton(c, "cut");
                addToolBarButton(c, "copy");
            }

            addToolBarButton(c, "paste");
        }

        Container[] tbs = {c};

        // When toolBarStageFlag is set, each call in normal mode raises the stage by one, e.g. 0
        // to 1. The next call then drops print, cut and copy, and dialog titles go unformatted. In
        // alternate mode the stage is reset to 1 or 0.
        int advance = DesktopApplication.toolBarStageFlag ? 1 : 0;
        if (!oldTb) {
            if (advance != 0) {
                newStage++;
                CrossPlatformApplicationUIManager.toolBarStage = newStage; // Advance the stage
            }
        } else {
            CrossPlatformApplicationUIManager.toolBarStage = advance;
        }

        // With toolBarToggleFlag set, successive calls switch between the standard and alternate
        // layouts.
        if (DesktopApplication.toolBarToggleFlag) {
            // Toggle the toolbars to the alternate configuration
            CrossPlatformApplicationUIManager.alternateToolBars = !oldTb;
        }

        return (tbs);
    }

    /**
     * Add button to tool bar for command identified by <i>cmdId</i>.
     * For the Java Look and Feel, insert an empty horizontal strut after the button so the buttons don't look
     * squished together.
     *
     * @param tb
     *      The tool bar to add button to.
     * @param cmdId
     *      The command id for the button.
     * @return The button added.
     */
    @Override
    public AbstractButton addToolBarButton(Container tb, String cmdId) {
        AbstractButton button = super.addToolBarButton(tb, cmdId);

        // A 2-pixel strut follows each button so buttons do not touch; the container gets one
        // extra child per button.
        tb.add(Box.createHorizontalStrut(2));

        return (button);
    }

    /**
     * Add a separator in the tool bar <i>tb</i> if it is a <code>JToolBar</code>.
     *
     * @param tb
     *      The container to add a separator to at the current location.
     */
    @Override
    public void addToolBarSeparator(Container tb) {
        // At stage 0, containers that are not a JToolBar get no separator.
        if (CrossPlatformApplicationUIManager.toolBarStage == 0 && !(tb instanceof JToolBar)) {
            return;
        }

        // Add a separator
        ((JToolBar) tb).addSeparator(SEPARATOR_GAP);
    }
}
