package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelEvent;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;

import javax.swing.JFrame;
import javax.swing.WindowConstants;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The windows of a single-document-interface application: each document opens in a frame of its own. In
 * tabbed mode (TDI) the documents open as tabs of one root frame instead, or of further frames when a tab is
 * asked to open in a new window.
 */
public class SDIApplicationWindowsUI extends ApplicationWindowsUI {

    private boolean reuseWindow;
    private boolean exitApplicationOnLastDataView = true;
    private boolean useTDI;
    private TDIApplicationUI tdiApplicationUI;

    public SDIApplicationWindowsUI(GUIApplication application) {
        super(application);
    }

    /**
     * With window reuse the last window stays open, empty, when its document closes, and the next document
     * opens in it.
     */
    public void setReuseWindow(boolean reuseWindow) {
        this.reuseWindow = reuseWindow;
    }

    public boolean isExitApplicationOnLastDataView() {
        return exitApplicationOnLastDataView;
    }

    public void setExitApplicationOnLastDataView(boolean exitApplicationOnLastDataView) {
        this.exitApplicationOnLastDataView = exitApplicationOnLastDataView;
    }

    public boolean isUseTDI() {
        return useTDI;
    }

    public void setUseTDI(boolean useTDI) {
        this.useTDI = useTDI;
    }

    public TDIApplicationUI getTDIApplicationUI() {
        if (tdiApplicationUI == null)
            tdiApplicationUI = defaultTabbedDataUI();
        return tdiApplicationUI;
    }

    protected TDIApplicationUI defaultTabbedDataUI() {
        return new TDIApplicationUI(getApplication());
    }

    // =================================================================================================
    // Windows
    // =================================================================================================

    @Override
    public boolean supportsRootWindow() {
        return useTDI;
    }

    /**
     * Creates the frame of the tabbed window; the UI manager gives it its menus and toolbars.
     */
    @Override
    public void createRootWindow() {
        rootWindow = createFrame(false);
    }

    /**
     * Customizes the tabbed window once the UI manager gave it its menus and toolbars, and shows it.
     */
    @Override
    public void openRootWindow() {
        customizeWindow(rootWindow);
        showWindow(rootWindow);
    }

    @Override
    public Container newWindow() {
        JFrame frame = createDataWindow();
        showWindow(frame);
        return frame;
    }

    /**
     * Creates a frame with the menus and toolbars, registered with the windows UI but not yet shown.
     */
    protected JFrame createDataWindow() {
        return createFrame(true);
    }

    private JFrame createFrame(boolean withBars) {
        final JFrame frame = JideLoader.createCompatibleFrame(getApplicationUIManager());
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (withBars) {
            installMenuBars(frame, getApplicationUIManager().getMenuBarsUI());
            installToolBars(frame, getApplicationUIManager().getToolBarsUI());
        }
        if (useTDI)
            getTDIApplicationUI().installTabbedComponent(frame);
        frame.setTitle(getWindowTitleFormatter().getMainWindowTitle(getApplication(), null));
        if (getApplicationUIManager().getSmallIcon() != null)
            frame.setIconImage(getApplicationUIManager().getSmallIcon().getImage());
        for (FrameStateListener listener : getFrameStateListeners()) {
            frame.addWindowListener(listener);
        }
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                checkToClose(frame);
            }
        });
        frame.addWindowStateListener(new MaximizeStateListener(this));
        addWindow(frame);
        if (withBars)
            customizeWindow(frame);
        return frame;
    }

    /**
     * Sizes, places and shows a window that is not showing yet.
     */
    protected void showWindow(Container window) {
        if (!(window instanceof JFrame) || window.isVisible())
            return;
        JFrame frame = (JFrame) window;
        // sized from its preferred size, not packed: a packed size the window system reports late would undo the size set here
        Dimension preferred = frame.getPreferredSize();
        Dimension size = getPreferredWindowSize() != null ? getPreferredWindowSize() : new Dimension(Math.max(preferred.width, 480), Math.max(preferred.height, 360));
        frame.setSize(size);
        positionWindow(frame);
        if (isMaximizeWindows())
            frame.setExtendedState(Frame.MAXIMIZED_BOTH);
        for (FrameStateListener listener : getFrameStateListeners()) {
            listener.windowOpening(new WindowEvent(frame, WindowEvent.WINDOW_OPENED));
        }
        frame.setVisible(true);
        frame.addComponentListener(new LastLocationAdapter(this));
    }

    /**
     * Gets the window ready to be arranged.
     */
    public void prepareWindow(Container window) {
        normalizeWindow(window);
    }

    /**
     * Brings a minimized or maximized window back to its normal state.
     */
    public void restoreWindow(Container window) {
        normalizeWindow(window);
        window.setVisible(true);
    }

    @Override
    public void windowToFront(DataView dataView, Container window) {
        if (useTDI && window != null)
            getTDIApplicationUI().setSelectedDataView(window, dataView);
        super.windowToFront(dataView, window);
    }

    @Override
    public DataView getPrimaryDataViewFromWindow(Container window) {
        if (useTDI)
            return getTDIApplicationUI().getSelectedDataView(window);
        return super.getPrimaryDataViewFromWindow(window);
    }

    // =================================================================================================
    // DataViewHandler
    // =================================================================================================

    public boolean isUseNewWindow(ApplicationWindowsUI windowsUI) {
        if (useTDI)
            return getWindowCount() == 0 || getTDIApplicationUI().isOpenTabInNewWindow();
        return !(reuseWindow && getFrontWindow() != null && getDataViewsFromWindow(getFrontWindow()).length == 0);
    }

    /**
     * Puts the view into the window, as a tab in tabbed mode, and shows the window.
     */
    public void openDataView(Container window, DataView dataView, DataModel dataModel) {
        JFrame frame = (JFrame) window;
        if (useTDI) {
            getTDIApplicationUI().installDataView(frame, dataView, dataModel);
            dataModel.addPropertyChangeListener(getTDIApplicationUI());
            getTDIApplicationUI().setSelectedDataView(frame, dataView);
            // a tab opens in a window that is showing already: its view hears the window open
            if (frame.isVisible()) {
                for (FrameStateListener listener : getFrameStateListeners()) {
                    listener.windowOpening(new WindowEvent(frame, WindowEvent.WINDOW_OPENED));
                    listener.windowOpened(new WindowEvent(frame, WindowEvent.WINDOW_OPENED));
                }
            }
        }
        else {
            DataViewLayeredPane pane = new DataViewLayeredPane(dataView);
            installPrimaryComponent(frame, pane);
            updateDataWindowIcon(frame, dataModel);
        }
        frame.validate();
        showWindow(frame);
        bringToFront(frame);
    }

    /**
     * In tabbed mode a tab closes with its model, as its close button does: a cancelled or vetoed close leaves
     * the tab open and known.
     */
    @Override
    public void closeDataView(DataViewHandler handler, DataView dataView) {
        if (useTDI && handler == this && !getTDIApplicationUI().closingWindow)
            closeDataModel(dataView);
        else
            super.closeDataView(handler, dataView);
    }

    /**
     * Takes the view out of its window. A window left without views is closed, unless it is the last one and
     * windows are reused.
     */
    public void closeDataView(Container window, DataView dataView) {
        JFrame frame = (JFrame) window;
        if (useTDI) {
            DataModel model = getApplication().getDataModel(dataView);
            if (model != null)
                model.removePropertyChangeListener(getTDIApplicationUI());
            getTDIApplicationUI().uninstallDataView(frame, dataView);
            if (getTDIApplicationUI().getTabCount(frame) != 0 || frame == rootWindow)
                return;
        }
        else {
            DataViewLayeredPane pane = (DataViewLayeredPane) javax.swing.SwingUtilities.getAncestorOfClass(DataViewLayeredPane.class, (Component) dataView.getViewComponent());
            if (pane != null)
                pane.getParent().remove(pane);
            if (reuseWindow && getWindowCount() == 1) {
                frame.setTitle(getWindowTitleFormatter().getMainWindowTitle(getApplication(), null));
                frame.repaint();
                return;
            }
        }
        if (!isClosingEventOf(frame)) {
            for (FrameStateListener listener : getFrameStateListeners()) {
                listener.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        }
        disposeWindow(frame);
    }

    /**
     * Closing the document of the last window ends the application when it is set to.
     */
    @Override
    public void dataModelClosed(DataModelEvent event) {
        if (getWindowCount() == 0 && exitApplicationOnLastDataView && !getApplication().isExiting())
            getApplication().exit(0);
    }

    /**
     * In tabbed mode the tab is titled by the tabbed title pattern, and the frame after its selected tab.
     */
    @Override
    protected void updateDataWindowTitle(DataModel dataModel) {
        DataView view = getApplication().getDataView(dataModel);
        Container window = getDataViewWindow(view);
        if (useTDI && window != null && !dataModel.isClosed()) {
            getTDIApplicationUI().setDataViewTabTitle(window, view, markDirty(dataModel, getWindowTitleFormatter().getTabbedDataTitle(getApplication(), dataModel)));
            DataView selected = getTDIApplicationUI().getSelectedDataView(window);
            DataModel front = getApplication().getDataModel(selected);
            ((Frame) window).setTitle(front != null ? getDataViewTitle(front) : getWindowTitleFormatter().getMainWindowTitle(getApplication(), null));
            return;
        }
        super.updateDataWindowTitle(dataModel);
    }

    private void closeDataModel(DataView dataView) {
        DataModel model = getApplication().getDataModel(dataView);
        if (model == null)
            return;
        getTDIApplicationUI().closingWindow = true;
        try {
            getApplication().closeData(model);
        }
        catch (DataModelException e) {
            DesktopApplication.logError("Error closing the tab's data.", e);
        }
        finally {
            getTDIApplicationUI().closingWindow = false;
        }
    }

    /**
     * The frame of a tabbed window is titled after the tab selected in it.
     */
    @Override
    public void dataViewActivated(DataViewEvent event) {
        DataModel model = getApplication().getDataModel(event.getDataView());
        if (useTDI && model != null)
            updateDataWindowTitle(model);
    }

    /**
     * A tab's close button asks to close its document.
     */
    @Override
    public void dataViewClosing(DataViewEvent event) {
        if (useTDI && event.getSourceEvent() == null && isPrimary(event.getDataView()))
            closeDataModel(event.getDataView());
    }
}
