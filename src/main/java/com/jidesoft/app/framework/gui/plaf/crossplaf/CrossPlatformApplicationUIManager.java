package com.jidesoft.app.framework.gui.plaf.crossplaf;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.actions.HelpAction;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.utils.SystemInfo;

import javax.swing.ActionMap;
import javax.swing.UIManager;
import javax.swing.plaf.DimensionUIResource;

/**
 * Implements application graphical user interface manager for use with the
 * Java Look and Feel. Installs the cross (Java) Look and Feel.
 */
public class CrossPlatformApplicationUIManager extends ApplicationUIManager {

    /**
     * Static and shared by every instance. The tool bar UI writes these on each
     * createStandardToolBars call, and the dialogs and tool bar UIs read them.
     */
    public static int toolBarStage;
    public static boolean alternateToolBars;

    /**
     * Construct cross-platform UI manager.
     *
     * @param theUiWindows
     *      The manager for the GUI windows.
     * @param theUiDialogs
     *      The manager for the GUI dialogs.
     * @param theUiMenuBars
     *      The manager for the menu bars.
     * @param theUiToolBars
     *      The manager for the tool bars.
     */
    public CrossPlatformApplicationUIManager(CrossPlatformApplicationWindowsUI theUiWindows, CrossPlatformApplicationDialogsUI theUiDialogs,
                                             CrossPlatformApplicationMenuBarsUI theUiMenuBars, CrossPlatformApplicationToolBarsUI theUiToolBars) {
        super(theUiWindows, theUiDialogs, theUiMenuBars, theUiToolBars);
    }

    /**
     * Install the cross-platform (Java) Look and Feel.
     *
     * @param theApp
     *      The application instance.
     */
    @Override
    public void installLookAndFeel(GUIApplication theApp) {
        try {
            if (SystemInfo.isMacOSX()) {
                // Set only on macOS, and before the look and feel is installed.
                System.setProperty("com.apple.macos.use-file-dialog-packages", "true");
            }
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());

            // Minimum size for option panes
            UIManager.getDefaults().put("OptionPane.minimumSize", new DimensionUIResource(420, 90));

            // JIDE
            LookAndFeelFactory.installJideExtension();
        } catch (Exception eUnuseful) {
            // Failures are logged, not rethrown, so startup continues; the steps after the failing
            // one are skipped.
            DesktopApplication.logError("Error installing L&F.", eUnuseful);
        }
    }

    /**
     * Install actions into application. Overridden to install common
     * Help Topics window actions.
     *
     * @param base
     *      The application to install actions for.
     */
    @Override
    public void installActions(GUIApplication base) {
        super.installActions(base);

        ActionMap map = base.getActionMap();

        // helpTOC shares the same action instance as help, so enabling one enables both. It is
        // null if no "help" action was installed.
        map.put("helpTOC", map.get("help"));
        map.put("helpIndex", new HelpAction("Index")); //NON-NLS
        map.put("helpSearch", new HelpAction("Search")); //NON-NLS
        map.put("helpTutorial", new HelpAction("Tutorial")); //NON-NLS
    }

}
