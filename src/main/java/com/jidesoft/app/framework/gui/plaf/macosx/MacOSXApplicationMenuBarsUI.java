package com.jidesoft.app.framework.gui.plaf.macosx;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.CheckBoxMenuGroup;
import com.jidesoft.app.framework.gui.EmptyIcon;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.HelpKey;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.jidesoft.app.framework.gui.MenuGrouping;
import com.jidesoft.app.framework.gui.OpenWindows;
import com.jidesoft.app.framework.gui.actions.ActivateAllWindowsAction;
import com.jidesoft.app.framework.gui.actions.MinimizeWindowAction;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Mac OS X specific implementation.
 */
public class MacOSXApplicationMenuBarsUI extends ApplicationMenuBarsUI {
    public static long lastToggleTime = System.currentTimeMillis();
    /**
     * Static, so it is shared by every instance. It is set only after the support object was built
     * without error.
     */
    private static boolean installed = false;

    /**
     * The global key dispatcher registered by the last createStandardWindowMenu call.
     */
    private KeyEventDispatcher altKeyDispatcher;

    public MacOSXApplicationMenuBarsUI(GUIApplication app) {
        super(app);

        setShowIcons(false);
    }

    /**
     * Configures the given menu groupings for this menu bar manager.
     */
    public void init(ApplicationUIManager auim) {
        OpenWindows openItem = new OpenWindows(this);
        openItem.setOpenWindowsFormater(new MacOSXOpenWindowsFormatter());

        putMenuGrouping("windowMenu.activate", openItem);
    }

    /**
     * Return true if the OSX menubar support has been installed.
     */
    static public boolean isOSXMenuBarSupportInstalled() {
        return installed;
    }

    /**
     * Install OSX menubar support
     */
    static public void installOSXMenuBarSupport(GUIApplication app) {
        // A failed attempt leaves installed false, so the next createMenubar call tries again.
        if (!installed) {
            try {
                // Loaded by name, so the class is needed only at run time. It must have a public
                // constructor taking a GUIApplication. Constructing it does the installing, and
                // the instance is not kept.
                Class c = Class.forName("com.jidesoft.app.framework.gui.plaf.macosx.OSXMenuSupport");
                Constructor cons = c.getConstructor(new Class[]{GUIApplication.class});
                cons.newInstance(new Object[]{app});
                installed = true;

            }
            catch (Exception e) {
                // Any failure, including a missing class, is only logged. The menu bar is still
                // created.
                DesktopApplication.logError("Error installing OSX MenuBar support", new Exception("Unable to install native Mac OS X Support."));
            }
        }
    }

    /**
     * Create a default JMenu.
     *
     * @param name      The name of the menu
     * @param mnemonics The label for the menu
     */
    public JMenu defaultMenu(String name, String mnemonics) {
        // The second argument becomes the visible menu text. The first is only set as the
        // component name.
        JMenu menu = new JMenu(mnemonics);
        menu.setName(name);
        return menu;
    }

    /**
     * Add in the native menu bar support
     */
    public JMenuBar createMenubar() {
        // Tried before every menu bar is built. After the first success this call does nothing.
        installOSXMenuBarSupport(getApplication());
        return super.createMenubar();
    }

    /**
     * Under OSX, the menubar of the root window is also added to the list of menubars.
     */
    public JMenuBar[] getMenuBars() {
        JMenuBar[] bars = super.getMenuBars();

        ArrayList tempBarsList = new ArrayList(Arrays.asList(bars));

        JFrame rootWindow = getApplication().
                getApplicationUIManager().getWindowsUI().getRootWindow();

        // The root window's bar is appended last, and only if it has one.
        if (rootWindow.getJMenuBar() != null) {
            tempBarsList.add(rootWindow.getJMenuBar());
        }

        return (JMenuBar[]) tempBarsList.toArray(new JMenuBar[0]);
    }

    //
    // File Menu
    //

    /**
     * Removes the exit menu items from the standard file menu, since OSX
     * has specific support for the exit menu item.
     */
    public JMenu createStandardFileMenu() {
        JMenu fileMenu = super.createStandardFileMenu();

        // Must run after super builds the menu so that the exit items exist to be removed.
        getMenuGrouping("fileMenu.exit").removeAllMenuItems();

        return fileMenu;
    }

    //
    // Edit Menu
    //

    /**
     * Mac OS X specific implementation.
     */
    public JMenu createStandardEditMenu() {
        // Built from scratch rather than from super, so the edit menu holds only the groups added
        // here.
        JMenu editMenu = defaultMenu("editMenu", Resources.getInstance(GUIApplication.class, "resources").getString("EditMenu.text"));

        MenuGrouping group = getMenuGrouping("editMenu.undo");
        MenuGroup undoGroup = new MenuGroup(this, editMenu);

        // add undo and redo actions to the menu
        undoGroup.addMenuItem(getAction("undo"));
        undoGroup.addMenuItem(getAction("redo"));

        // add the undo group to the menu grouping
        group.addMenuGroup(undoGroup);


        // edit type actions
        group = getMenuGrouping("editMenu.edit");
        // The third argument is the preceding group, which fixes the order: undo, edit, edit
        // special, user.
        MenuGroup editGroup = new MenuGroup(this, editMenu, undoGroup);

        editGroup.addMenuItem(getAction("cut"));
        editGroup.addMenuItem(getAction("copy"));
        editGroup.addMenuItem(getAction("paste"));
        editGroup.addMenuItem(getAction("delete"));
        editGroup.addMenuItem(getAction("selectAll"));
        group.addMenuGroup(editGroup);

        // edit special actions
        group = getMenuGrouping("editMenu.editspecial");
        // Starts empty. It reserves a slot after the edit group for actions added later.
        MenuGroup editSpecialGroup = new MenuGroup(this, editMenu, editGroup);
        group.addMenuGroup(editSpecialGroup);

        // user configured actions
        group = getMenuGrouping("editMenu.user");
        group.addMenuGroup(new MenuGroup(this, editMenu, editSpecialGroup));

        return editMenu;

    }

    /**
     * Gives plain items a 16x16 empty icon. Check box items and items that already have an icon
     * are left as they are.
     */
    public void indentMenu(JMenu menu) {
        Component[] c = menu.getMenuComponents();

        for (int i = 0, n = c.length; i < n; i++) {
            if (c[i] instanceof JMenuItem) {
                // need to add indent to other menu items
                JMenuItem item = (JMenuItem) c[i];
                if (item.getIcon() != null) {
                    continue;
                }

                if (!(c[i] instanceof JCheckBoxMenuItem)) {
                    item.setIcon(EmptyIcon.EMPTY_ICON_16X16);
                }
            }
        }


    }

    //
    // Window Menu
    //

    /**
     * Mac OS X specific implementation.
     */
    public JMenu createStandardWindowMenu() {
        JMenu windowMenu = super.createStandardWindowMenu();

        if (windowMenu == null) {
            return null;
        }

        MenuGrouping group = getMenuGrouping("windowMenu.arrange");
        MenuGroup arrangeGroup = new MenuGroup(this, windowMenu);
        // No separators are placed between minimize and toggle size.
        arrangeGroup.setUseSeparators(false);

        // add minimize and toggle size actions to the menu
        arrangeGroup.addMenuItem(getAction("minimizeWindow"));
        arrangeGroup.addMenuItem(getAction("toggleWindowSize"));

        // add the arrange group to the menu grouping
        group.addMenuGroup(arrangeGroup);


        // arrange special actions
        group = getMenuGrouping("windowMenu.arrangespecial");
        MenuGroup arrangeSpecialGroup = new MenuGroup(this, windowMenu, arrangeGroup);

        arrangeSpecialGroup.addMenuItem(getAction("activateAllWindows"));
        group.addMenuGroup(arrangeSpecialGroup);

        // user configured actions
        group = getMenuGrouping("windowMenu.user");
        MenuGroup userGroup = new MenuGroup(this, windowMenu, arrangeSpecialGroup);
        group.addMenuGroup(userGroup);

        group = getMenuGrouping("windowMenu.activate");

        // The open-windows check box group is added only when an activate grouping exists. init()
        // registers one with the Mac formatter.
        if (group != null) {
            // create the menugroup for the open windows
            CheckBoxMenuGroup openGroup = new CheckBoxMenuGroup(this, windowMenu, userGroup);
            group.addMenuGroup(openGroup);
        }

        // Replaces the previously added global dispatcher each time this method runs. It sees every key event in the
        // application and tracks Alt to switch both actions to their all-windows variants. It
        // always returns false, so events are never consumed.
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        kfm.removeKeyEventDispatcher(altKeyDispatcher);
        kfm.addKeyEventDispatcher(altKeyDispatcher = new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent e) {
                Action action = getAction("minimizeWindow");

                if (action != null) {
                    ((MinimizeWindowAction) action).setMinimizeAll(e.isAltDown());
                }

                action = getAction("activateAllWindows");

                if (action == null) {
                    return false;
                }
                else {
                    ((ActivateAllWindowsAction) action).setArrangeAll(e.isAltDown());
                }
                return false;
            }
        });

        // listener for menu being closed so alt status can be set to false
        windowMenu.addMenuListener(new MenuListener() {
            public void menuCanceled(MenuEvent e) {
            }

            public void menuSelected(MenuEvent e) {
            }

            // Reset on close; otherwise the Alt state would persist until the next key event.
            public void menuDeselected(MenuEvent e) {
                Action action = getAction("minimizeWindow");

                if (action != null) {
                    ((MinimizeWindowAction) action).setMinimizeAll(false);
                }

                action = getAction("activateAllWindows");

                if (action == null) {
                    return;
                }
                else {
                    ((ActivateAllWindowsAction) action).setArrangeAll(false);
                }
            }
        });

        return windowMenu;
    }

    //
    // Help Menu
    //

    /**
     * Mac OS X specific implementation.
     */
    protected JMenu createStandardHelpMenu() {
        JMenu helpMenu = super.createStandardHelpMenu();

        if (helpMenu == null) {
            return null;
        }

        // general help actions
        MenuGrouping group = getMenuGrouping("helpMenu.help");
        // With no help set, helpGroup stays null and the user group gets null as its preceding
        // group.
        MenuGroup helpGroup = null;

        if (getApplication().getHelp() != null) {
            helpGroup = new MenuGroup(this, helpMenu);

            helpGroup.addMenuItem(getAction("help"));
            group.addMenuGroup(helpGroup);
        }

        // user configured actions
        group = getMenuGrouping("helpMenu.user");
        group.addMenuGroup(new MenuGroup(this, helpMenu, helpGroup));

        return helpMenu;
    }

    /**
     * Gets the default HelpKeystroke for this menubar manager.
     */
    public HelpKey defaultHelpKey() {
        return new HelpKey(getApplication()) {
            protected boolean isHelpKeyEvent(KeyEvent e) {
                // Command-slash on key press only, so the matching typed and released events do
                // not trigger help again.
                return e.isMetaDown() && e.getKeyCode() == KeyEvent.VK_SLASH && e.getID() == KeyEvent.KEY_PRESSED;
            }
        };
    }
}
