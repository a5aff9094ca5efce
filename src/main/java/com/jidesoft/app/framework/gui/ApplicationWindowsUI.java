package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationLifecycleListener;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.RootPaneContainer;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The part of the user interface that owns the data windows of a {@link GUIApplication}: it opens a window
 * for each data view the application installs, keeps the windows in front-to-back order, titles them through
 * the {@link WindowTitleFormatter}, reports their events to the consolidated {@link FrameStateListener}s and
 * closes them. It is also the {@link DataViewHandler} of the primary views. Subclasses decide what a window
 * is: a frame per document (SDI, tabbed) or an internal frame in a desktop (MDI).
 */
public abstract class ApplicationWindowsUI extends ApplicationUI implements DataViewHandler {

    /**
     * The root pane client property holding the application of a window.
     */
    public static final String APPLICATION_PROPERTY = "JDAF Application";

    private final List<FrameStateListener> frameStateListeners = new ArrayList<FrameStateListener>();
    private final List<WindowCustomizer> windowCustomizers = new ArrayList<WindowCustomizer>();
    // the windows, in the order they were opened, and in front-to-back order
    private final List<Container> windows = new ArrayList<Container>();
    private final List<Container> windowOrder = new ArrayList<Container>();
    private final Map<DataView, Container> viewWindows = Collections.synchronizedMap(new LinkedHashMap<DataView, Container>());
    private final PropertyChangeListener titleUpdater = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (e.getSource() instanceof DataModel)
                updateDataWindowTitle((DataModel) e.getSource());
        }
    };
    /**
     * The root window of the windows UIs that have one.
     */
    protected JFrame rootWindow;
    private WindowTitleFormatter windowTitleFormatter;
    private boolean useSplitUI;
    private SplitApplicationUI splitApplicationUI;
    private Dimension preferredWindowSize;
    private Point lastLocation;
    private boolean maximizeWindows;
    private boolean closingAllViews;
    private boolean skipCloseCycle;
    private int iconMode;
    // the event whose close request was already handled, so a window is asked to close once per event
    private AWTEvent handledCloseEvent;

    protected ApplicationWindowsUI(GUIApplication application) {
        super(application);
        useSplitUI = application.isApplicationStyle(GUIApplication.SPLIT_APPLICATION_STYLE);
        if (useSplitUI)
            splitApplicationUI = new SplitApplicationUI(application);
    }

    /**
     * Returns the application of the window that holds the component, as the windows record it in their root
     * pane, or null.
     */
    public static GUIApplication getApplicationFromWindow(Component component) {
        for (Component c = component; c != null; c = c.getParent()) {
            if (c instanceof RootPaneContainer) {
                Object application = ((RootPaneContainer) c).getRootPane().getClientProperty(APPLICATION_PROPERTY);
                if (application instanceof GUIApplication)
                    return (GUIApplication) application;
            }
        }
        return null;
    }

    // =================================================================================================
    // Listeners and customizers
    // =================================================================================================

    public void addConsolidatedWindowEventListener(FrameStateListener listener) {
        frameStateListeners.add(listener);
    }

    public FrameStateListener[] getFrameStateListeners() {
        return frameStateListeners.toArray(new FrameStateListener[frameStateListeners.size()]);
    }

    FrameStateListener[] frameStateListeners() {
        return getFrameStateListeners();
    }

    public void addWindowCustomizer(WindowCustomizer customizer) {
        if (!windowCustomizers.contains(customizer))
            windowCustomizers.add(customizer);
    }

    public void removeWindowCustomizer(WindowCustomizer customizer) {
        windowCustomizers.remove(customizer);
    }

    protected void customizeWindow(Container window) {
        for (WindowCustomizer customizer : windowCustomizers.toArray(new WindowCustomizer[0])) {
            customizer.customizeWindow(this, window);
        }
    }

    /**
     * Delivers the lifecycle event of the user interface to the application's
     * {@link GUIApplicationLifecycleListener}s.
     */
    public void fireGUILifecycleEvent(int id) {
        GUIApplicationLifecycleEvent event = new GUIApplicationLifecycleEvent(getApplication(), id);
        for (ApplicationLifecycleListener listener : getApplication().getListenerList().getListeners(ApplicationLifecycleListener.class)) {
            if (!(listener instanceof GUIApplicationLifecycleListener))
                continue;
            if (id == GUIApplicationLifecycleEvent.GUI_OPENING)
                ((GUIApplicationLifecycleListener) listener).guiOpening(event);
            else if (id == GUIApplicationLifecycleEvent.GUI_OPENED)
                ((GUIApplicationLifecycleListener) listener).guiOpened(event);
        }
    }

    // =================================================================================================
    // Windows
    // =================================================================================================

    public int getWindowCount() {
        return windows.size();
    }

    public Container[] getWindows() {
        return windows.toArray(new Container[windows.size()]);
    }

    /**
     * Returns the windows in the order they were opened.
     */
    public Container[] getOriginalWindows() {
        return getWindows();
    }

    public Container getFrontWindow() {
        return windowOrder.isEmpty() ? null : windowOrder.get(0);
    }

    /**
     * Records the window as the front window, as its activation reports.
     */
    public void bringToFront(Container window) {
        if (windowOrder.remove(window))
            windowOrder.add(0, window);
    }

    protected void addWindow(Container window) {
        if (!windows.contains(window)) {
            windows.add(window);
            windowOrder.add(0, window);
        }
    }

    protected void removeWindow(Container window) {
        windows.remove(window);
        windowOrder.remove(window);
    }

    /**
     * Creates a new, empty data window and shows it.
     */
    public abstract Container newWindow();

    /**
     * Creates a data window for a view, not yet shown.
     */
    protected abstract Container createDataWindow();

    /**
     * Disposes of the window: the customizers hear it, and its views are forgotten.
     */
    public void disposeWindow(Container window) {
        for (WindowCustomizer customizer : windowCustomizers.toArray(new WindowCustomizer[0])) {
            customizer.disposingWindow(this, window);
        }
        synchronized (viewWindows) {
            viewWindows.values().removeAll(Collections.singleton(window));
        }
        removeWindow(window);
        if (window == rootWindow)
            rootWindow = null;
        getApplicationUIManager().getToolBarsUI().removeWindowToolBars(window);
        if (window instanceof JFrame)
            ((JFrame) window).dispose();
        else if (window instanceof JInternalFrame)
            ((JInternalFrame) window).dispose();
    }

    public boolean supportsRootWindow() {
        return false;
    }

    public JFrame getRootWindow() {
        return rootWindow;
    }

    public void createRootWindow() {
    }

    public void openRootWindow() {
    }

    public GraphicsConfiguration getGraphicsConfiguration() {
        Container front = getFrontWindow();
        return front instanceof Component ? front.getGraphicsConfiguration() : null;
    }

    /**
     * Returns the window dialogs are parented to: the front window, else the root window.
     */
    public Container getDialogParent() {
        Container front = getFrontWindow();
        if (front instanceof JInternalFrame || front == null)
            return getRootWindow();
        return front;
    }

    public void installMenuBars(JFrame frame, ApplicationMenuBarsUI menuBarsUI) {
        frame.setJMenuBar(menuBarsUI.createMenubar());
    }

    public void installToolBars(JFrame frame, ApplicationToolBarsUI toolBarsUI) {
        for (Container toolBar : toolBarsUI.createToolBars(frame).values()) {
            toolBarsUI.installToolBar(toolBar, frame);
        }
    }

    /**
     * Puts the tabbed component of a tabbed window into the frame.
     */
    public void installTabbedComponent(JFrame frame, Component component) {
        installPrimaryComponent(frame, component);
    }

    /**
     * Puts the primary component of a window into the frame: into the split UI's centre when it is used.
     */
    protected void installPrimaryComponent(JFrame frame, Component component) {
        if (isUseSplitUI())
            getSplitApplicationUI().installPrimaryComponent(frame, null, component);
        else
            JideLoader.getMainContainer(getApplicationUIManager(), frame).add(component);
    }

    /**
     * Places a new window: cascaded from the last window's location, else centred on the screen.
     */
    protected void positionWindow(Container window) {
        if (lastLocation != null) {
            Point location = new Point(lastLocation.x + 22, lastLocation.y + 22);
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            if (location.x + window.getWidth() > screen.width || location.y + window.getHeight() > screen.height)
                location = new Point(0, 0);
            window.setLocation(location);
        }
        else if (window instanceof java.awt.Window) {
            ((java.awt.Window) window).setLocationRelativeTo(null);
        }
    }

    protected Point getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Point lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Dimension getPreferredWindowSize() {
        return preferredWindowSize;
    }

    public void setPreferredWindowSize(Dimension preferredWindowSize) {
        this.preferredWindowSize = preferredWindowSize;
    }

    public Dimension getPreferredMaximumWindowSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    public boolean isMaximizeWindows() {
        return maximizeWindows;
    }

    public void setMaximizeWindows(boolean maximizeWindows) {
        this.maximizeWindows = maximizeWindows;
    }

    /**
     * Returns whether the application stays open when its last window closes: it does not.
     */
    public boolean isKeepApplicationOpen() {
        return false;
    }

    public void setIconMode(int iconMode) {
        this.iconMode = iconMode;
    }

    public boolean isMinimized(Container window) {
        if (window instanceof Frame)
            return (((Frame) window).getExtendedState() & Frame.ICONIFIED) != 0;
        return window instanceof JInternalFrame && ((JInternalFrame) window).isIcon();
    }

    public void normalizeWindow(Container window) {
        if (window instanceof Frame)
            ((Frame) window).setExtendedState(Frame.NORMAL);
    }

    public void minimizeWindow(Container window) {
        if (window instanceof Frame)
            ((Frame) window).setExtendedState(Frame.ICONIFIED);
    }

    public void maximizeWindow(Container window) {
        if (window instanceof Frame)
            ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    public boolean isMaximized(Container window) {
        if (window instanceof Frame)
            return (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
        return window instanceof JInternalFrame && ((JInternalFrame) window).isMaximum();
    }

    /**
     * Brings the window of the view to the front and shows the view in it.
     */
    public void windowToFront(DataView dataView, Container window) {
        if (window == null)
            return;
        bringToFront(window);
        if (window instanceof java.awt.Window) {
            ((java.awt.Window) window).toFront();
            ((java.awt.Window) window).requestFocus();
        }
    }

    public void nextDataViewToFront() {
        cycleDataViews(1);
    }

    public void previousDataViewToFront() {
        cycleDataViews(-1);
    }

    // steps through the primary views from the front window's one
    private void cycleDataViews(int step) {
        DataModel[] models = getApplication().getPrimaryDataModels();
        if (models.length < 2)
            return;
        DataModel focused = getApplication().getFocusedModel();
        int index = 0;
        for (int i = 0; i < models.length; i++) {
            if (models[i] == focused)
                index = i;
        }
        DataView view = getApplication().getDataView(models[(index + step + models.length) % models.length]);
        windowToFront(view, getDataViewWindow(view));
    }

    /**
     * Cascades the windows from the top left corner.
     */
    public void cascadeWindows() {
        int offset = 0;
        for (Container window : getWindows()) {
            normalizeWindow(window);
            window.setLocation(offset, offset);
            offset += 22;
        }
    }

    /**
     * Tiles the windows in a grid over the area that a maximized window takes.
     */
    public void arrangeWindows() {
        Container[] all = getWindows();
        if (all.length == 0)
            return;
        Dimension area = getPreferredMaximumWindowSize();
        int columns = (int) Math.ceil(Math.sqrt(all.length));
        int rows = (int) Math.ceil((double) all.length / columns);
        for (int i = 0; i < all.length; i++) {
            normalizeWindow(all[i]);
            all[i].setBounds((i % columns) * area.width / columns, (i / columns) * area.height / rows,
                    area.width / columns, area.height / rows);
        }
    }

    // =================================================================================================
    // Views
    // =================================================================================================

    public int getDataViewCount() {
        return viewWindows.size();
    }

    public int getPrimaryDataViewCount() {
        int count = 0;
        for (DataView view : getDataViews()) {
            if (isPrimary(view))
                count++;
        }
        return count;
    }

    private DataView[] getDataViews() {
        synchronized (viewWindows) {
            return viewWindows.keySet().toArray(new DataView[viewWindows.size()]);
        }
    }

    public Container getDataViewWindow(DataView dataView) {
        return dataView == null ? null : viewWindows.get(dataView);
    }

    /**
     * Returns the views shown in the window.
     */
    public DataView[] getDataViewsFromWindow(Container window) {
        List<DataView> views = new ArrayList<DataView>();
        for (DataView view : getDataViews()) {
            if (viewWindows.get(view) == window)
                views.add(view);
        }
        return views.toArray(new DataView[views.size()]);
    }

    public DataView[] getAllDataViews(Container window) {
        return getDataViewsFromWindow(window);
    }

    /**
     * Returns the primary view shown in the window, or null.
     */
    public DataView getPrimaryDataViewFromWindow(Container window) {
        for (DataView view : getDataViewsFromWindow(window)) {
            if (isPrimary(view))
                return view;
        }
        return null;
    }

    /**
     * Returns the component of the front window's primary view, or null.
     */
    public Container getFrontPrimaryViewComponent() {
        DataView view = getPrimaryDataViewFromWindow(getFrontWindow());
        if (view == null)
            return null;
        Object component = view.getViewComponent();
        return component instanceof Container ? (Container) component : null;
    }

    public DataView getDataViewFromComponent(Component component) {
        for (DataView view : getDataViews()) {
            if (view == component || view.getViewComponent() == component)
                return view;
        }
        return null;
    }

    public boolean isPrimary(DataView dataView) {
        return getApplication().isPrimaryView(dataView);
    }

    /**
     * Returns true for a view that is not the first view of its model.
     */
    public boolean isAuxiliary(DataView dataView) {
        DataModel model = getApplication().getDataModel(dataView);
        return model != null && getApplication().getDataView(model) != dataView;
    }

    public DataModel getDataModelFor(Object key, Container window) {
        for (DataView view : getDataViewsFromWindow(window)) {
            DataModel model = getApplication().getDataModel(view);
            if (model != null && key != null && key.equals(model.getCriteria()))
                return model;
        }
        return null;
    }

    /**
     * Opens the view through its handler: in a new window when the handler asks for one, else in the front
     * window.
     */
    public void openDataView(DataViewHandler handler, DataView dataView, DataModel dataModel) {
        Container window = handler.isUseNewWindow(this) ? null : getFrontWindow();
        if (window == null)
            window = createDataWindow();
        // the window's own views are known while it opens; another handler finds the window as it was
        if (handler == this)
            viewWindows.put(dataView, window);
        handler.openDataView(window, dataView, dataModel);
        viewWindows.put(dataView, window);
        if (isPrimary(dataView)) {
            dataModel.removePropertyChangeListener(titleUpdater);
            dataModel.addPropertyChangeListener(titleUpdater);
            updateDataWindowTitle(dataModel);
        }
    }

    public void closeDataView(DataViewHandler handler, DataView dataView) {
        Container window = getDataViewWindow(dataView);
        DataModel model = getApplication().getDataModel(dataView);
        if (model != null && isPrimary(dataView))
            model.removePropertyChangeListener(titleUpdater);
        handler.closeDataView(window, dataView);
        viewWindows.remove(dataView);
    }

    /**
     * Returns whether a new document's window is named by its semantic name: it is.
     */
    public boolean isUseSemanticNameForNewWindows() {
        return true;
    }

    /**
     * Returns the name, numbered when another model already has it.
     */
    public String uniqueWindowName(DataModel model, String name) {
        String candidate = name;
        for (int n = 2; isNameTaken(candidate, model); n++) {
            candidate = name + " " + n;
        }
        return candidate;
    }

    private boolean isNameTaken(String name, DataModel model) {
        DataModel other = getApplication().getDataModel(name);
        return other != null && other != model;
    }

    // =================================================================================================
    // Titles and icons
    // =================================================================================================

    public WindowTitleFormatter getWindowTitleFormatter() {
        if (windowTitleFormatter == null)
            windowTitleFormatter = createWindowTitleFormatter();
        return windowTitleFormatter;
    }

    protected WindowTitleFormatter createWindowTitleFormatter() {
        return new DefaultWindowTitleFormatter();
    }

    /**
     * Returns the title of the model's window, with the dirty mark while the model is dirty.
     */
    public String getDataViewTitle(DataModel dataModel) {
        return markDirty(dataModel, getWindowTitleFormatter().getDataWindowTitle(getApplication(), dataModel));
    }

    /**
     * Puts the dirty mark before the title while the model is dirty, unless the title's name token put it there.
     */
    protected String markDirty(DataModel dataModel, String title) {
        String mark = getWindowTitleFormatter().getDirtyMark();
        return dataModel.isDirty() && mark != null && !title.startsWith(mark) ? mark + title : title;
    }

    /**
     * Updates the title of the model's window after its name or dirty state changed.
     */
    protected void updateDataWindowTitle(DataModel dataModel) {
        if (dataModel.isClosed())
            return;
        Container window = getDataViewWindow(getApplication().getDataView(dataModel));
        if (window instanceof Frame)
            ((Frame) window).setTitle(getDataViewTitle(dataModel));
        else if (window instanceof JInternalFrame)
            ((JInternalFrame) window).setTitle(getDataViewTitle(dataModel));
    }

    public void updateDataWindowIcon(Container window, DataModel dataModel) {
        ImageIcon icon = dataModel.getIcon() != null ? dataModel.getIcon() : getApplicationUIManager().getSmallIcon();
        if (icon == null)
            return;
        if (window instanceof Frame)
            ((Frame) window).setIconImage(icon.getImage());
        else if (window instanceof JInternalFrame)
            ((JInternalFrame) window).setFrameIcon(icon);
    }

    // =================================================================================================
    // Closing
    // =================================================================================================

    /**
     * Answers a request of the user to close the window: its primary models are closed, which closes the
     * window unless a listener vetoes.
     */
    public void checkToClose(Container window) {
        AWTEvent event = EventQueue.getCurrentEvent();
        if (event != null && event == handledCloseEvent)
            return;
        handledCloseEvent = event;
        for (DataView view : getDataViewsFromWindow(window)) {
            DataModel model = getApplication().getDataModel(view);
            if (model == null || !model.isPrimary())
                continue;
            try {
                getApplication().closeData(model);
            }
            catch (DataModelException e) {
                DesktopApplication.logError("Error closing the window's data.", e);
            }
            if (!model.isClosed())
                return;
        }
    }

    /**
     * Returns true while the window's own closing event is dispatched: its listeners heard it already.
     */
    protected boolean isClosingEventOf(Container window) {
        AWTEvent event = EventQueue.getCurrentEvent();
        return event != null && event.getSource() == window
                && (event.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING || event.getID() == javax.swing.event.InternalFrameEvent.INTERNAL_FRAME_CLOSING);
    }

    /**
     * Marks the event that started an exit as handled, so the window whose closing started it is not asked
     * to close again.
     */
    @Override
    public void applicationClosing(ApplicationLifecycleEvent evt) throws ApplicationVetoException {
        handledCloseEvent = EventQueue.getCurrentEvent();
    }

    /**
     * Closes every primary model, and so every window.
     *
     * @return true when all were closed.
     */
    public boolean closeAllDataViews() {
        if (skipCloseCycle) {
            skipCloseCycle = false;
            return false;
        }
        closingAllViews = true;
        try {
            for (DataModel model : getApplication().getPrimaryDataModels()) {
                getApplication().closeData(model);
                if (!model.isClosed())
                    return false;
            }
            return true;
        }
        catch (DataModelException e) {
            DesktopApplication.logError("Error closing all data.", e);
            return false;
        }
        finally {
            closingAllViews = false;
        }
    }

    public boolean isClosingAllViews() {
        return closingAllViews;
    }

    public void setSkipCloseCycle(boolean skipCloseCycle) {
        this.skipCloseCycle = skipCloseCycle;
    }

    public boolean shutdown() {
        for (Container window : getWindows()) {
            disposeWindow(window);
        }
        if (rootWindow != null)
            rootWindow.dispose();
        return true;
    }

    // =================================================================================================
    // Split
    // =================================================================================================

    public boolean isUseSplitUI() {
        return useSplitUI;
    }

    public SplitApplicationUI getSplitApplicationUI() {
        return splitApplicationUI;
    }
}
