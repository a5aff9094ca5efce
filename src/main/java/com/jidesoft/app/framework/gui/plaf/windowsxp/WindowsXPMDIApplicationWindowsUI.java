/*
 * Manages a Windows XP styled MDI desktop, where each data view is a JInternalFrame inside the
 * root window's desktop pane. When a frame is maximized, its title pane and border are removed,
 * and a small panel of iconify, restore and close buttons is shown at the top right of the root
 * window's layered pane. The maximize, minimize, normalize and restore overrides spread the base
 * action to the other frames and keep the maximize-windows setting in step. Most methods first
 * read the static disabled and bypass flags of WindowsXPApplicationUIManager, and those flags pick
 * the branch taken. The button panel is built by addWindow only when both flags are false;
 * listeners and the data view events keep it placed and updated after that.
 */
package com.jidesoft.app.framework.gui.plaf.windowsxp;

import com.jidesoft.app.framework.AbstractDataModel;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.gui.ApplicationUIManager;
import com.jidesoft.app.framework.gui.DataViewEvent;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.GUIApplicationAction;
import com.jidesoft.app.framework.gui.MDIApplicationWindowsUI;
import com.jidesoft.swing.JideButton;
import com.jidesoft.utils.SystemInfo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Windows XP Theme style GUIWindowsUI.
 */
public class WindowsXPMDIApplicationWindowsUI extends MDIApplicationWindowsUI {
    /**
     * Floating button panel for the maximized front frame. It stays null until addWindow runs with
     * both flags false, and several methods below use it without a null check.
     */
    RemoteWindowControlsPane remoteControls;

    /**
     * Gives arrangeWindows the bounds for each window; it can be replaced through
     * setWindowArranger.
     */
    private WindowArranger windowArranger;

    public WindowsXPMDIApplicationWindowsUI(GUIApplication application) {
        super(application);
        setMaximizeMainWindow(true);
        windowArranger = new WindowArranger();
    }

    @Override
    public void init(ApplicationUIManager applicationUIManager) {
        super.init(applicationUIManager);
        // Gray is what shows behind the internal frames wherever no frame covers the desktop.
        getDesktopPane().setBackground(SystemColor.GRAY);
    }

    @Override
    public void openRootWindow() {
        // When bypass is false, an open root window returns at once; otherwise opened takes the
        // allows-multiple-opens value, so an initial document is created only when multiple opens
        // are not allowed. When bypass is true, a document is created only if the root window was
        // not open yet.
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        boolean opened = isRootWindowOpen();
        if (!bypass) {
            if (opened) {
                return;
            }
            opened = getApplication().isAllowsMultipleOpens();
        }

        if (!opened) {

            try {
                updateRootWindow();
                getApplication().newData(null);

                // Index 0 is read without a length check, so newData must have added at least one
                // window.
                maximizeWindow(getWindows()[0]);
            }
            catch (DataModelException er) {
                DesktopApplication.logError("Error opening Root Window.", er);
            }
        }

        // Showing and the second update run whether or not an initial document was created.
        getRootWindow().setVisible(true);
        updateRootWindow();

    }

    @Override
    public String uniqueWindowName(DataModel newDataModel, String name) {
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        String primaryDataModelName = AbstractDataModel.getDefaultName();
        int offset;
        if (getApplication().getDataModel(name) == null) {
            offset = name.equals(primaryDataModelName) ? 1 : 0;
            if (!bypass) {
                // the name is free and is not the default name
                if (offset == 0) {
                    return name;
                }
                offset = 1;
            }
        }
        else {
            offset = 1;
        }

        // Base number for generated suffixes. offset is added to it on every retry, so retries
        // start one past it.
        int modifyNumber = getApplication().getPrimaryDataModelsBeginningWith(name) + 1;


        StringBuilder nameBuilder = new StringBuilder();
        String suffix = name;
        if (!disabled) {
            nameBuilder.append(name);
            if (!bypass) {
                // A model that is not new keeps the bare name as its first candidate, and falls to
                // numbered retries only if that name is taken.
                if (!newDataModel.isNew()) {
                    suffix = "";
                }
                else {
                    suffix = Integer.toString(modifyNumber);
                }
            }
            else {
                // With bypass set, the first candidate is the name followed by 1 or 0, and the
                // loop returns after a single substitution without checking it again.
                suffix = Integer.toString(newDataModel.isNew() ? 1 : 0);
            }
        }
        // When disabled, the builder is empty and suffix is still the name, so the first candidate
        // is the name itself.
        String candidate = nameBuilder.append(suffix).toString();
        while (getApplication().getDataModel(candidate) != null) {
            candidate = name + (modifyNumber + offset++);
            if (bypass) {
                return candidate;
            }
        }

        return candidate;
    }


    @Override
    protected void addWindow(Container container, DataView dataView) {
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        if (!disabled) {
            if (!bypass) {
                // Built once and put in PALETTE_LAYER so it floats above the frames in the default
                // layer. The listeners move it back to the right edge when the layered pane gains
                // or loses children, is resized or is shown.
                if (remoteControls == null) {
                    this.remoteControls = new RemoteWindowControlsPane();
                    remoteControls.setVisible(false);
                    getRootWindow().getLayeredPane().add(remoteControls, JLayeredPane.PALETTE_LAYER);
                    getRootWindow().getLayeredPane().addContainerListener(new ContainerListener() {
                        @Override
                        public void componentAdded(ContainerEvent e) {
                            updateControlsPosition();
                        }

                        @Override
                        public void componentRemoved(ContainerEvent e) {
                            updateControlsPosition();
                        }
                    });

                    getRootWindow().getLayeredPane().addComponentListener(new ComponentListener() {
                        @Override
                        public void componentResized(ComponentEvent e) {
                            updateControlsPosition();
                        }

                        @Override
                        public void componentMoved(ComponentEvent e) {
                        }

                        @Override
                        public void componentShown(ComponentEvent e) {
                            updateControlsPosition();
                        }

                        @Override
                        public void componentHidden(ComponentEvent e) {
                        }
                    });
                }
            }
            // JInternalFrame fires this bound property on each maximize or restore; the source
            // cast requires container to be an internal frame.
            container.addPropertyChangeListener("maximum", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    boolean disabledFlag = WindowsXPApplicationUIManager.disabled;
                    boolean bypassFlag = WindowsXPApplicationUIManager.bypass;
                    // With both flags false, maximized follows the new property value. When
                    // disabled, it takes the bypass flag instead, and the bypass branch just hides
                    // the panel.
                    boolean maximized = bypassFlag;
                    JInternalFrame internalFrame = (JInternalFrame) evt.getSource();
                    if (!disabledFlag) {
                        if (bypassFlag) {
                            remoteControls.setVisible(false);
                            return;
                        }
                        else
                            maximized = (Boolean) evt.getNewValue();
                    }

                    if (maximized) {
                        // hide the title pane and border of the maximized frame; the remote controls
                        // take the place of its buttons
                        ((BasicInternalFrameUI) internalFrame.getUI()).setNorthPane(null);
                        internalFrame.setBorder(null);
                        internalFrame.validate();
                        remoteControls.setVisible(getApplication().isAllowsMultipleOpens());
                        if (!disabledFlag) {
                            if (!bypassFlag) {
                                // Returning here keeps the panel visible; every other path ends by
                                // hiding it.
                                return;
                            }
                            internalFrame.updateUI();
                        }
                    }
                    else {
                        // updateUI reinstalls the look-and-feel delegate, which restores the title
                        // pane and border removed while maximized.
                        internalFrame.updateUI();
                    }

                    internalFrame.validate();
                    remoteControls.setVisible(false);
                }
            });
            super.addWindow(container, dataView);
        }

        // With bypass false and the maximize-windows setting on, a new frame is maximized unless
        // it already is; the panel is then shown only if the frame really reports maximum. With
        // bypass true, the setting alone decides.
        boolean addPositionedComponent = isMaximizeWindows();

        if (!bypass) {
            if (addPositionedComponent) {
                addPositionedComponent = ((JInternalFrame) container).isMaximum();
                if (!addPositionedComponent) {
                    maximizeWindow(container);
                }
                addPositionedComponent = ((JInternalFrame) container).isMaximum();
            }
            else {
                addPositionedComponent = ((JInternalFrame) container).isMaximum();
            }
        }

        if (addPositionedComponent) {
            remoteControls.setVisible(getApplication().isAllowsMultipleOpens());
        }
    }


    @Override
    public Dimension getPreferredMaximumWindowSize() {
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        // With both flags false, the height loses 29 when SystemInfo.supportsTray() is true, and
        // the width is capped at 1024 on wider screens: 1280x1024 with tray support gives
        // 1024x995. If either flag is set, the raw screen size is returned.
        boolean realTaskbar = SystemInfo.supportsTray();

        if (disabled || bypass) {
            realTaskbar = disabled;
        }
        else {
            if (!bypass) {
                if (realTaskbar) {
                    dim.height -= 29;
                }
                if (!bypass) {
                    realTaskbar = dim.width > 1024;
                    if (!bypass) disabled = realTaskbar;
                    else bypass = realTaskbar;
                }
                realTaskbar = disabled;
            }
            if (realTaskbar) {
                dim.width = 1024;
            }
        }

        return dim;
    }


    @Override
    public void arrangeWindows() {
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        // With bypass false, nothing happens without a front window, and the front window is
        // normalized before arranging.
        Container frontWindow = getFrontWindow();

        if (!bypass) {
            if (frontWindow == null) {
                return;
            }
            normalizeWindow(frontWindow);
        }

        Container[] windows = getWindows();

        // Each window is prepared and restored in turn. A non-resizable window ends the method
        // before the arranger runs, and with bypass set only the first window is prepared.
        for (Container toMax : windows) {

            prepareWindowForArrange(toMax);
            if (bypass) {
                return;
            }
            if (!disabled) {
                // a window that cannot be resized stops the arrangement
                if (!((JInternalFrame) toMax).isResizable()) {
                    return;
                }
                restoreWindow(toMax);
            }
        }

        // place the windows into arranged bounds that fill the desktop
        if (!disabled) {
            // The arranged area is the whole desktop pane, starting at its own origin.
            windowArranger.arrangeWindows(this, new Rectangle(0, 0, getDesktopPane().getSize().width, getDesktopPane().getSize().height));
        }
    }

    @Override
    /*
     * This override also maximizes all other windows when not running on JDK 1.5 or above.
     * @param container The container to maximize. It doesn't necessarily have to currently be the front window.
     */
    public void maximizeWindow(Container container) {
        // With both flags false, the frame is maximized and the setting turned on; on JDK 1.5 or
        // above it stops there, otherwise the other frames are maximized too. When disabled, only
        // maximizeAll runs, which does not maximize container itself.
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;

        // on jdk1.5 and above the other internal frames are not maximized
        if (!disabled) {
            super.maximizeWindow(container);

            if (!bypass) {
                setMaximizeWindows(true);
                if (SystemInfo.isJdk15Above()) {
                    return;
                }
            }
        }

        maximizeAll(container);
    }

    /**
     * Maximizes all windows other than the given one, brings the given one to front
     * and sets the maximize windows preference (true).
     *
     * @param toMax The window to bring to front.
     */
    public void maximizeAll(Container toMax) {

        Container[] windows = getWindows();
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;

        // Each window is cast to JInternalFrame. With bypass set, the method returns on the first
        // window, before any frame changes or the front window changes.
        for (Container aux : windows) {
            JInternalFrame frame = ((JInternalFrame) aux);
            if (bypass) {
                return;
            }
            if (frame == toMax) ;
            else {
                if (!frame.isMaximum()) {
                    super.maximizeWindow(aux);
                }
            }
        }

        // container is brought to front after the others are maximized, so it ends up as the top
        // frame.
        windowToFront(null, toMax);
        if (!disabled) {
            setMaximizeWindows(true);
        }
    }

    /**
     * Minimizes all maximized windows other than the given one, brings the given one to front
     * and clears the maximize windows preference (false).
     *
     * @param minimize The window to bring to front.
     */
    public void minimizeAll(Container minimize) {

        JInternalFrame frame;
        Container[] windows = getWindows();

        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;

        // Only frames that are currently maximized are minimized; container and frames in other
        // states are left alone.
        for (Container aux : windows) {
            frame = (JInternalFrame) aux;
            if (bypass) {
                return;
            }
            if (frame == minimize) ;
            else {
                if (frame.isMaximum()) {
                    super.minimizeWindow(aux);
                }
            }
        }

        windowToFront(null, minimize);
        if (!disabled) {
            setMaximizeWindows(false);
        }
    }


    @Override
    public void minimizeWindow(Container container) {
        // After the base call, the setting is cleared and the panel hidden; minimizeAll then
        // minimizes the other maximized frames and brings container to front.
        super.minimizeWindow(container);
        setMaximizeWindows(false);
        remoteControls.setVisible(false);
        minimizeAll(container);
    }

    @Override
    public void normalizeWindow(Container container) {
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        // The base call normalizes container; the loop then normalizes every other frame that is
        // maximized or iconified, so no frame stays maximized.
        super.normalizeWindow(container);
        setMaximizeWindows(false);

        JInternalFrame frame;
        Container[] windows = getWindows();

        for (Container aux : windows) {
            frame = (JInternalFrame) aux;
            if (bypass) {
                return;
            }
            if (frame == container) ;
            else if (frame.isMaximum()) {
                super.normalizeWindow(aux);
            }
            else if (frame.isIcon()) {
                super.normalizeWindow(aux);
            }
        }

        if (!disabled) {
            windowToFront(null, container);
        }
    }

    @Override
    public void restoreWindow(Container container) {
        boolean disabled = WindowsXPApplicationUIManager.disabled;
        boolean bypass = WindowsXPApplicationUIManager.bypass;
        // Same pattern as normalizeWindow, using the base restoreWindow on container and on each
        // other maximized or iconified frame.
        super.restoreWindow(container);
        setMaximizeWindows(false);
        JInternalFrame frame;
        Container[] windows = getWindows();


        for (Container aux : windows) {
            frame = (JInternalFrame) aux;
            if (bypass) {
                return;
            }
            if (frame == container) ;
            else if (frame.isMaximum()) {
                super.restoreWindow(aux);
            }
            else if (frame.isIcon()) {
                super.restoreWindow(aux);
            }
        }
        if (!disabled) {
            windowToFront(null, container);
        }
    }


    public WindowArranger getWindowArranger() {
        return windowArranger;
    }

    public void setWindowArranger(WindowArranger windowArranger) {
        this.windowArranger = windowArranger;
    }

    public RemoteWindowControlsPane getRemoteControls() {
        return remoteControls;
    }

    public class RemoteWindowControlsPane extends JPanel {
        private static final long serialVersionUID = 3690192157340612665L;
        Icon restoreIcon, iconifyIcon, closeIcon;
        JButton restoreButton, iconifyButton, closeButton;
        Dimension buttonSize;
        Dimension sizeCache;

        private RemoteWindowControlsPane() {
            // With both flags false, the panel gets a left FlowLayout with gap 1 and a top inset
            // of 4 when the JIDE action framework is used, otherwise 2. When bypass is set, it
            // keeps its default layout and gets the 2 inset. When disabled, neither is set.
            boolean disabled = WindowsXPApplicationUIManager.disabled;
            boolean bypass = WindowsXPApplicationUIManager.bypass;
            if (!disabled) {
                if (!bypass) {
                    this.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
                }
                if (!bypass) {
                    if (getApplicationUIManager().isUseJideActionFramework()) {
                        this.setBorder(new EmptyBorder(4, 0, 0, 1));
                        if (disabled) {
                            return;
                        }
                    }
                    else {
                        bypass = true;
                    }
                }
                if (bypass) {
                    this.setBorder(new EmptyBorder(2, 0, 0, 1));
                }
            }

            // Resources are looked up relative to this class's package, under its images folder.
            restoreIcon = new ImageIcon(getClass().getResource("images/win_min.png"));
            iconifyIcon = new ImageIcon(getClass().getResource("images/win_iconify.png"));
            closeIcon = new ImageIcon(getClass().getResource("images/win_close.png"));
            sizeCache = new Dimension();

            // newButton reads buttonSize, so it must be set before the first button is created.
            buttonSize = new Dimension(16, 15);
            // Iconifies whatever frame is in front when clicked; a vetoed change is ignored.
            iconifyButton = newButton(new GUIApplicationAction(null, iconifyIcon) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformedDetached(ActionEvent e) {
                    try {
                        ((JInternalFrame) WindowsXPMDIApplicationWindowsUI.this.getFrontWindow()).setIcon(true);
                    }
                    catch (PropertyVetoException e1) {
                        // do nothing
                    }
                }
            });
            this.add(iconifyButton);

            restoreButton = newButton(new GUIApplicationAction(null, restoreIcon) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformedDetached(ActionEvent e) {
                    // Goes through the outer normalizeWindow, so the other maximized or iconified
                    // frames are normalized as well.
                    WindowsXPMDIApplicationWindowsUI.this.normalizeWindow(WindowsXPMDIApplicationWindowsUI.this.getFrontWindow());
                }
            });
            this.add(restoreButton);

            buttonSize = new Dimension(16, 15);
            // doDefaultCloseAction applies the frame's own default close operation rather than
            // always disposing it.
            closeButton = newButton(new GUIApplicationAction(null, closeIcon) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformedDetached(ActionEvent e) {
                    ((JInternalFrame) WindowsXPMDIApplicationWindowsUI.this.getFrontWindow()).doDefaultCloseAction();
                }

            });
            add(closeButton);
            // The layered pane has no layout manager, so the panel must size itself or it would
            // stay zero-sized.
            setSize(getPreferredSize());
        }

        public void updateControls(JInternalFrame frame) {
            // Only the actions the frame allows stay visible; resizing afterwards lets
            // getPreferredSize shrink the width to the visible buttons.
            restoreButton.setVisible(frame.isMaximizable());
            iconifyButton.setVisible(frame.isIconifiable());
            closeButton.setVisible(frame.isClosable());
            setSize(getPreferredSize());
            validate();
            invalidate();
            repaint();
        }

        public JButton newButton(Action action) {
            JideButton jButton = new JideButton(action);
            // Not focusable, so a click leaves keyboard focus in the internal frame.
            jButton.setFocusable(false);
            jButton.setPreferredSize(buttonSize);
            jButton.putClientProperty("hideActionText", Boolean.FALSE);
            jButton.setButtonStyle(2);
            jButton.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
            return jButton;
        }


        @Override
        public Dimension getPreferredSize() {
            boolean bypass = WindowsXPApplicationUIManager.bypass;
            // The same Dimension object is reused on every call, so callers keeping it see later
            // values. Height is fixed at 19; width is 3 per child plus 15 per visible one. With
            // three buttons and close hidden, that is 3*3 + 2*15 = 39. With bypass set and any
            // child present, the width stays 0.
            sizeCache.height = 19;
            sizeCache.width = 0;

            for (int x = 0; x < getComponentCount(); x++) {
                if (bypass) {
                    return sizeCache;
                }
                boolean visible = getComponent(x).isVisible();

                sizeCache.width += (3 + (visible ? 15 : 0));
            }

            return sizeCache;
        }
    }


    @Override
    public void dataViewActivated(DataViewEvent e) {
        super.dataViewActivated(e);
        // The panel's buttons follow the newly active frame's permissions, and it is moved back to
        // the right edge.
        remoteControls.updateControls((JInternalFrame) e.getWindow());
        updateControlsPosition();
    }

    @Override
    public void dataViewClosed(DataViewEvent e) {
        super.dataViewClosed(e);
        // The panel is hidden once the last window closes, or always when bypass is set.
        if (WindowsXPApplicationUIManager.bypass || getWindowCount() == 0) {
            remoteControls.setVisible(false);
        }
    }

    final void updateControlsPosition() {
        // Places the panel flush with the top right corner: a layered pane 800 wide and a panel 39
        // wide give x = 761, y = 0.
        if (WindowsXPApplicationUIManager.bypass || remoteControls != null) {
            Dimension size = getRootWindow().getLayeredPane().getSize();
            Point location = new Point(size.width - remoteControls.getSize().width, 0);
            remoteControls.setLocation(location);
            getRootWindow().validate();
        }
    }
}
