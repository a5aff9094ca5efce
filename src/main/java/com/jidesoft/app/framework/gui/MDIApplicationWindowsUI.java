/*
 * Manages the windows of a multiple-document interface. createRootWindow builds one frame around a
 * shared desktop pane, and openRootWindow titles it and shows it. Each view gets a JInternalFrame
 * from createDataWindow, which adds it to the desktop hidden; addWindow then registers it,
 * customizes it and shows it. Showing a frame cascades it 22 pixels from the last placed frame.
 * Bringing a frame to the front, a title change or a close retitles the root frame after the
 * focused model.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataView;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.beans.PropertyVetoException;

/**
 * The windows of a multiple-document-interface application: one root frame holds a desktop pane, and each
 * document opens in an internal frame of that desktop. Closing the root frame exits the application.
 */
public class MDIApplicationWindowsUI extends ApplicationWindowsUI {

    /**
     * The one desktop that every internal frame is added to; its current size bounds
     * positionWindow and getPreferredMaximumWindowSize.
     */
    private final JDesktopPane desktopPane = new JDesktopPane();
    /**
     * Read only in createRootWindow, so it has an effect only when set before the root window is
     * created.
     */
    private boolean maximizeMainWindow;

    public MDIApplicationWindowsUI(GUIApplication application) {
        super(application);
    }

    public JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    public void setMaximizeMainWindow(boolean maximizeMainWindow) {
        this.maximizeMainWindow = maximizeMainWindow;
    }

    // =================================================================================================
    // Root window
    // =================================================================================================

    @Override
    public boolean supportsRootWindow() {
        return true;
    }

    @Override
    public void createRootWindow() {
        // Closing does nothing by default, so the close request is left to WindowCloseListener.
        rootWindow = JideLoader.createCompatibleFrame(getApplicationUIManager());
        rootWindow.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        rootWindow.addWindowListener(new WindowCloseListener(this));
        installPrimaryComponent(rootWindow, desktopPane);
        // Without a preferred size the frame is 800x600; it is then centred on the screen.
        rootWindow.setSize(getPreferredWindowSize() != null ? getPreferredWindowSize() : new Dimension(800, 600));
        rootWindow.setLocationRelativeTo(null);
        if (maximizeMainWindow)
            rootWindow.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    @Override
    public void openRootWindow() {
        // The title is set before the frame becomes visible, so it never shows untitled.
        updateRootWindow();
        rootWindow.setVisible(true);
    }

    public boolean isRootWindowOpen() {
        return rootWindow != null && rootWindow.isVisible();
    }

    /**
     * Titles the root window after the front document.
     */
    public void updateRootWindow() {
        // Null until createRootWindow runs, yet updateDataWindowTitle and closeDataView may call
        // this earlier.
        if (rootWindow != null)
            rootWindow.setTitle(getWindowTitleFormatter().getMainWindowTitle(getApplication(), getApplication().getFocusedModel()));
    }

    /**
     * The root window follows the front document's title too, as when a Save As renames it.
     */
    @Override
    protected void updateDataWindowTitle(DataModel dataModel) {
        super.updateDataWindowTitle(dataModel);
        updateRootWindow();
    }

    // =================================================================================================
    // Internal frames
    // =================================================================================================

    @Override
    public Container newWindow() {
        // A window made this way has no view yet, hence the null view.
        JInternalFrame frame = createDataWindow();
        addWindow(frame, null);
        return frame;
    }

    protected JInternalFrame createDataWindow() {
        final JInternalFrame frame = JideLoader.createCompatibleInternalFrame(getApplicationUIManager());
        frame.setResizable(true);
        frame.setClosable(true);
        frame.setMaximizable(true);
        frame.setIconifiable(true);
        // Swing does not hide the frame on close; the closing listener below hands the decision to
        // checkToClose.
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        for (FrameStateListener listener : getFrameStateListeners()) {
            frame.addInternalFrameListener(listener);
        }
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                checkToClose(frame);
            }
        });
        // Only maximize changes are reported to the state listener.
        frame.addPropertyChangeListener(JInternalFrame.IS_MAXIMUM_PROPERTY, new InternalFrameStateListener(this));
        // The frame joins the desktop here but stays invisible until showWindow.
        desktopPane.add(frame);
        return frame;
    }

    /**
     * Registers the window of a new view and shows it.
     */
    protected void addWindow(Container window, DataView dataView) {
        addWindow(window);
        customizeWindow(window);
        showWindow(window);
    }

    protected void showWindow(Container window) {
        JInternalFrame frame = (JInternalFrame) window;
        // A frame that is already showing keeps its size and place; openDataView calls addWindow
        // on frames that newWindow has already shown.
        if (frame.isVisible())
            return;
        frame.pack();
        // Packed sizes below 400x300 are enlarged per axis; for example, 250x500 becomes 400x500.
        frame.setSize(Math.max(frame.getWidth(), 400), Math.max(frame.getHeight(), 300));
        positionWindow(frame);
        for (FrameStateListener listener : getFrameStateListeners()) {
            // Listeners get an opened event through internalFrameOpening before the frame becomes
            // visible.
            listener.internalFrameOpening(new InternalFrameEvent(frame, InternalFrameEvent.INTERNAL_FRAME_OPENED));
        }
        frame.setVisible(true);
        frame.addComponentListener(new ComponentMoveListener(this));
        // Maximizing happens after the frame is visible and before it is brought to the front.
        if (isMaximizeWindows())
            maximizeWindow(frame);
        windowToFront(null, frame);
    }

    @Override
    protected void positionWindow(Container window) {
        Point lastLocation = getLastLocation();
        // The first frame goes to (0,0). If the last frame sat at (44,44), the next goes to
        // (66,66); on a 450-wide desktop a 400-wide frame would end at 466, so it wraps back to
        // (0,0).
        Point location = lastLocation == null ? new Point(0, 0) : new Point(lastLocation.x + 22, lastLocation.y + 22);
        if (location.x + window.getWidth() > desktopPane.getWidth() || location.y + window.getHeight() > desktopPane.getHeight())
            location = new Point(0, 0);
        window.setLocation(location);
        // The chosen point becomes the base for the next frame's offset.
        setLastLocation(location);
    }

    /**
     * Shrinks the window so it fits into the desktop.
     */
    public void sizeToFitWindow(Container window) {
        // The size is the desktop's current size; for example, a 900x500 frame on an 800x600
        // desktop becomes 800x500, and a frame that already fits is left as it is.
        Dimension size = getPreferredMaximumWindowSize();
        if (window.getWidth() > size.width || window.getHeight() > size.height)
            window.setSize(Math.min(window.getWidth(), size.width), Math.min(window.getHeight(), size.height));
    }

    @Override
    public Dimension getPreferredMaximumWindowSize() {
        return desktopPane.getSize();
    }

    @Override
    public void windowToFront(DataView dataView, Container window) {
        // Anything other than an internal frame, null included, is ignored.
        if (!(window instanceof JInternalFrame))
            return;
        bringToFront(window);
        JInternalFrame frame = (JInternalFrame) window;
        frame.moveToFront();
        // If a listener vetoes the selection, the frame stays unselected but still moves to the
        // front.
        setFrameState(frame, JInternalFrame.IS_SELECTED_PROPERTY, true);
        updateRootWindow();
    }

    @Override
    public void maximizeWindow(Container window) {
        setFrameState((JInternalFrame) window, JInternalFrame.IS_MAXIMUM_PROPERTY, true);
    }

    @Override
    public void minimizeWindow(Container window) {
        setFrameState((JInternalFrame) window, JInternalFrame.IS_ICON_PROPERTY, true);
    }

    @Override
    public void normalizeWindow(Container window) {
        // The frame is restored from an icon before it is un-maximized.
        setFrameState((JInternalFrame) window, JInternalFrame.IS_ICON_PROPERTY, false);
        setFrameState((JInternalFrame) window, JInternalFrame.IS_MAXIMUM_PROPERTY, false);
    }

    public void restoreWindow(Container window) {
        normalizeWindow(window);
    }

    public void prepareWindowForArrange(Container window) {
        normalizeWindow(window);
    }

    /**
     * Only maximum and icon have their own setters; any other property name selects or deselects
     * the frame.
     */
    private void setFrameState(JInternalFrame frame, String property, boolean value) {
        try {
            if (JInternalFrame.IS_MAXIMUM_PROPERTY.equals(property))
                frame.setMaximum(value);
            else if (JInternalFrame.IS_ICON_PROPERTY.equals(property))
                frame.setIcon(value);
            else
                frame.setSelected(value);
        }
        catch (PropertyVetoException e) {
            // the frame keeps its state
        }
    }

    @Override
    public void cascadeWindows() {
        int offset = 0;
        // Each frame is normalized and offset 22 pixels from the one before. The last frame in
        // getWindows ends up on top. Unlike positionWindow, the offset never wraps at the desktop
        // edge.
        for (Container window : getWindows()) {
            normalizeWindow(window);
            window.setLocation(offset, offset);
            windowToFront(null, window);
            offset += 22;
        }
    }

    // =================================================================================================
    // DataViewHandler
    // =================================================================================================

    public boolean isUseNewWindow(ApplicationWindowsUI windowsUI) {
        // In MDI every view opens in a new internal frame.
        return true;
    }

    public void openDataView(Container window, DataView dataView, DataModel dataModel) {
        JInternalFrame frame = (JInternalFrame) window;
        // The view is wrapped in a layered pane and placed in the frame's main container, then the
        // icon is set and the frame is shown.
        JideLoader.getMainContainer(getApplicationUIManager(), frame).add(new DataViewLayeredPane(dataView));
        updateDataWindowIcon(frame, dataModel);
        addWindow(frame, dataView);
    }

    public void closeDataView(Container window, DataView dataView) {
        JInternalFrame frame = (JInternalFrame) window;
        // When the close did not start from this frame's own closing event, listeners receive a
        // synthetic closing event so they hear one either way.
        if (!isClosingEventOf(frame)) {
            for (FrameStateListener listener : getFrameStateListeners()) {
                listener.internalFrameClosing(new InternalFrameEvent(frame, InternalFrameEvent.INTERNAL_FRAME_CLOSING));
            }
        }
        disposeWindow(frame);
        // After disposal the remaining front frame is activated; with none left, the root frame is
        // retitled for no model.
        if (getFrontWindow() != null)
            windowToFront(null, getFrontWindow());
        else
            updateRootWindow();
    }
}
