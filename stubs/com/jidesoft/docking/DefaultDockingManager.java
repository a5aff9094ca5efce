/* Stand-in for the outside library class DefaultDockingManager: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * The docking manager of a holder: a main panel put into the holder's container, with the
 * workspace in its centre and, on each side, a {@link FrameContainer} with the frames docked
 * there (ordered by init index). Frames are shown, hidden and removed by key. The layout (the
 * side and hidden state of each key, and the window bounds and state when asked for) is saved
 * to and loaded from the file &lt;profile key&gt;.layout in the layout directory.
 * <p>
 * The listeners in the DefaultDockingManager$N files are registered here: focus on the main
 * panel ($2), window activation ($4), the permanent focus owner ($5), frame order ($7), frame
 * key changes ($24), the container and title bar handlers ($34, $36), tab selection in a frame
 * container ($37), key dispatch ($47), the toolkit listener ($49, $50) and the escape key ($51).
 */
public class DefaultDockingManager implements DockingManager {
    static final Logger logger = Logger.getLogger(DefaultDockingManager.class.getName());

    /** True while a manager is being activated from a focus change. */
    static boolean activating;
    /** The live managers, the most recently activated first. */
    static List<DefaultDockingManager> activeManagers = new ArrayList<DefaultDockingManager>();
    /** The toolkit listener shared by all managers; installed with the first manager. */
    static java.awt.event.AWTEventListener eventListener;

    /**
     * The panel a manager puts into its holder: the workspace in the centre, frames around it.
     */
    public static class MainPanel extends JPanel {
        private final DefaultDockingManager manager;

        MainPanel(DefaultDockingManager manager) {
            super(new BorderLayout());
            this.manager = manager;
        }

        public DefaultDockingManager getDockingManager() {
            return manager;
        }
    }

    /**
     * Managers that take turns being the selected one.
     */
    public static class Group {
        private DefaultDockingManager selected;

        public boolean isSelected(DefaultDockingManager manager) {
            return selected == manager;
        }
    }

    /**
     * Customizes each frame container of the manager.
     */
    public interface FrameContainerCustomizer {
        void customize(FrameContainer container);
    }

    private final RootPaneContainer rootPaneContainer;
    private final MainPanel mainPanel;
    private final JPanel workspace = new JPanel(new BorderLayout());
    final Map<String, DockableFrame> dockableFrames = new LinkedHashMap<String, DockableFrame>();
    private final Map<String, DockContext> contexts = new LinkedHashMap<String, DockContext>();
    private final Map<Integer, FrameContainer> frameContainers = new HashMap<Integer, FrameContainer>();
    boolean panelFocused;
    boolean trackWindowActivation = true;
    List<Window> windowOrder = new ArrayList<Window>();
    FrameContainerCustomizer containerCustomizer;
    private Group group;
    private boolean active;
    private boolean showTitleBar = true;
    private boolean tabbedMode;
    private int initSplitPriority;
    private boolean useFrameState;
    private boolean useFrameBounds;
    private String layoutDirectory;
    private boolean xmlFormat;
    private boolean usePref;
    private String profileKey = "default";

    private final DefaultDockingManager$4 windowListener = new DefaultDockingManager$4(this);
    private final DefaultDockingManager$5 focusOwnerListener = new DefaultDockingManager$5(this);
    private final Comparator<DockableFrame> frameOrder = new DefaultDockingManager$7(this);
    private final DefaultDockingManager$24 frameListener = new DefaultDockingManager$24(this);
    private final ChangeListener tabListener = new DefaultDockingManager$37(this);
    private final DefaultDockingManager$47 keyDispatcher = new DefaultDockingManager$47(this);

    public DefaultDockingManager(RootPaneContainer rootPaneContainer, Container container) {
        this.rootPaneContainer = rootPaneContainer;
        mainPanel = new MainPanel(this);
        mainPanel.add(workspace, BorderLayout.CENTER);
        container.setLayout(new BorderLayout());
        container.add(mainPanel, BorderLayout.CENTER);

        mainPanel.addFocusListener(new DefaultDockingManager$2(this));
        mainPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "dockingEscape");
        mainPanel.getActionMap().put("dockingEscape", new DefaultDockingManager$51(this));
        if (rootPaneContainer instanceof Window) {
            ((Window) rootPaneContainer).addWindowListener(windowListener);
            windowOrder.add((Window) rootPaneContainer);
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", focusOwnerListener);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);

        activeManagers.add(this);
        if (eventListener == null) {
            eventListener = DefaultDockingManager::eventDispatched;
            AccessController.doPrivileged(new DefaultDockingManager$49());
        }
    }

    /**
     * The toolkit listener: a mouse press inside a manager's main panel activates that manager.
     */
    private static void eventDispatched(AWTEvent event) {
        if (event.getID() != MouseEvent.MOUSE_PRESSED || !(event.getSource() instanceof Component)) {
            return;
        }
        Component component = (Component) event.getSource();
        for (DefaultDockingManager manager : new ArrayList<DefaultDockingManager>(activeManagers)) {
            if (DockingUtils.findAncestor(manager, MainPanel.class, component) != null) {
                if (!manager.active) {
                    manager.setActive(true);
                    activeManagers.remove(manager);
                    activeManagers.add(0, manager);
                }
                return;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // What the listeners use
    // ---------------------------------------------------------------------------------------------

    /** A focus gain on the main panel while no frame is added passes the focus to the workspace. */
    static void access$300(DefaultDockingManager manager, boolean temporary) {
        manager.workspace.requestFocus(temporary);
    }

    /** A frame's key changed: the frame and its context are filed under the new key. */
    static void access$400(DefaultDockingManager manager, String oldKey, String newKey) {
        DockableFrame frame = manager.dockableFrames.remove(oldKey);
        if (frame != null) {
            manager.dockableFrames.put(newKey, frame);
        }
        DockContext context = manager.contexts.remove(oldKey);
        if (context != null) {
            manager.contexts.put(newKey, context);
        }
    }

    /** Keeps the context of the frame under its key. */
    static void access$500(DefaultDockingManager manager, String key, DockContext context) {
        manager.contexts.put(key, context);
    }

    /** Every key event passes here before it is dispatched; the stand-in only logs it. */
    static void access$1000(DefaultDockingManager manager, KeyEvent e) {
        logger.finest(manager.getProfileKey() + ": key " + e.getKeyCode());
    }

    void removeContext(String key) {
        contexts.remove(key);
    }

    /** Escape inside a frame gives the focus back to the workspace. */
    void internalHandleEscapeKey(ActionEvent e) {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focusOwner != null && SwingUtilities.getAncestorOfClass(DockableFrame.class, focusOwner) != null) {
            workspace.requestFocusInWindow();
        }
    }

    public String getProfileKey() {
        return profileKey;
    }

    public Group getGroup() {
        return group;
    }

    public void setActive(boolean active) {
        this.active = active;
        logger.fine(profileKey + ": active " + active);
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isTabbedMode() {
        return tabbedMode;
    }

    /** The window that holds the manager's main panel. */
    public Window getMainWindow() {
        if (rootPaneContainer instanceof Window) {
            return (Window) rootPaneContainer;
        }
        return SwingUtilities.getWindowAncestor(mainPanel);
    }

    // ---------------------------------------------------------------------------------------------
    // DockingManager
    // ---------------------------------------------------------------------------------------------

    /** The panel the primary content goes into. */
    public Container getWorkspace() {
        return workspace;
    }

    public Container getMainContainer() {
        return mainPanel;
    }

    public void setInitSplitPriority(int priority) {
        initSplitPriority = priority;
    }

    public void setUseFrameState(boolean useFrameState) {
        this.useFrameState = useFrameState;
    }

    public void setUseFrameBounds(boolean useFrameBounds) {
        this.useFrameBounds = useFrameBounds;
    }

    public DockableFrame getFrame(String key) {
        return dockableFrames.get(key);
    }

    /**
     * A frame whose key has a context (from a loaded layout, or from an earlier frame with that
     * key) goes back there; any other goes to its init side, hidden when its init mode is
     * STATE_HIDDEN.
     */
    public void addFrame(DockableFrame frame) {
        String key = frame.getKey();
        dockableFrames.put(key, frame);
        frame.dockingManager = this;
        frame.addPropertyChangeListener(frameListener);
        DockContext context = frame.getContext();
        DockContext known = contexts.get(key);
        if (known != null && known != context) {
            context.side = known.side;
            context.hidden = known.hidden;
        }
        else if (known == null) {
            context.side = frame.getInitSide();
            context.hidden = frame.getInitMode() == DockContext.STATE_HIDDEN;
        }
        access$500(this, key, context);
        if (!context.hidden) {
            dock(frame);
        }
    }

    public void removeFrame(String key) {
        DockableFrame frame = dockableFrames.remove(key);
        if (frame == null) {
            return;
        }
        undock(frame);
        frame.removePropertyChangeListener(frameListener);
        frame.dockingManager = null;
    }

    public void showFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame != null) {
            setFrameState(frame, frame.getContext().side, false);
        }
    }

    public void hideFrame(String key) {
        DockableFrame frame = getFrame(key);
        if (frame != null) {
            setFrameState(frame, frame.getContext().side, true);
        }
    }

    /** Moves the frame to the side and hidden state; a change of the hidden state is fired. */
    private void setFrameState(DockableFrame frame, int side, boolean hidden) {
        DockContext context = frame.getContext();
        boolean wasHidden = context.hidden;
        if (!wasHidden && (hidden || side != context.side)) {
            undock(frame);
        }
        context.side = side;
        context.hidden = hidden;
        if (!hidden && (wasHidden || frame.getParent() == null)) {
            dock(frame);
        }
        if (wasHidden != hidden) {
            frame.fireFrameEvent(hidden ? com.jidesoft.docking.event.DockableFrameEvent.DOCKABLE_FRAME_HIDDEN
                    : com.jidesoft.docking.event.DockableFrameEvent.DOCKABLE_FRAME_SHOWN);
        }
    }

    private void dock(DockableFrame frame) {
        int side = frame.getContext().side;
        FrameContainer container = frameContainers.get(side);
        if (container == null) {
            container = new FrameContainer();
            container.addChangeListener(tabListener);
            frameContainers.put(side, container);
            mainPanel.add(container, borderSide(side));
        }
        int index = 0;
        while (index < container.getTabCount() && frameOrder.compare((DockableFrame) container.getComponentAt(index), frame) <= 0) {
            index++;
        }
        container.insertTab(frame.getTitle(), null, frame, null, index);
        container.setSelectedComponent(frame);
        updateContainers();
    }

    private void undock(DockableFrame frame) {
        if (!(frame.getParent() instanceof FrameContainer)) {
            return;
        }
        FrameContainer container = (FrameContainer) frame.getParent();
        container.remove(frame);
        if (container.getTabCount() == 0) {
            mainPanel.remove(container);
            frameContainers.values().remove(container);
        }
        updateContainers();
    }

    private static String borderSide(int side) {
        switch (side) {
            case DockContext.DOCK_SIDE_NORTH:
                return BorderLayout.NORTH;
            case DockContext.DOCK_SIDE_SOUTH:
                return BorderLayout.SOUTH;
            case DockContext.DOCK_SIDE_EAST:
                return BorderLayout.EAST;
            default:
                return BorderLayout.WEST;
        }
    }

    /** Runs the container customizer (when set) and the title bar setting over the main panel. */
    private void updateContainers() {
        if (containerCustomizer != null) {
            visit(mainPanel, new DefaultDockingManager$34(this));
        }
        visit(mainPanel, new DefaultDockingManager$36(this));
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    private static void visit(Component component, JideSwingUtilities.Handler handler) {
        if (handler.condition(component)) {
            handler.action(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                visit(child, handler);
            }
        }
        handler.postAction(component);
    }

    public void dispose() {
        if (rootPaneContainer instanceof Window) {
            ((Window) rootPaneContainer).removeWindowListener(windowListener);
        }
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", focusOwnerListener);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);
        activeManagers.remove(this);
        if (activeManagers.isEmpty()) {
            AccessController.doPrivileged(new DefaultDockingManager$50());
        }
        windowOrder = null;
    }

    // ---------------------------------------------------------------------------------------------
    // LayoutPersistence
    // ---------------------------------------------------------------------------------------------

    public String getLayoutDirectory() {
        return layoutDirectory;
    }

    public void setLayoutDirectory(String layoutDirectory) {
        this.layoutDirectory = layoutDirectory;
    }

    /** Layout files are written as XML properties when true, as plain properties otherwise. */
    public void setXmlFormat(boolean xmlFormat) {
        this.xmlFormat = xmlFormat;
    }

    /** Kept only; the stand-in always uses layout files. */
    public void setUsePref(boolean usePref) {
        this.usePref = usePref;
    }

    public void setProfileKey(String profileKey) {
        this.profileKey = profileKey;
    }

    /** Every frame goes back to its init side, hidden only when its init mode is STATE_HIDDEN. */
    public void resetToDefault() {
        for (DockableFrame frame : new ArrayList<DockableFrame>(dockableFrames.values())) {
            setFrameState(frame, frame.getInitSide(), frame.getInitMode() == DockContext.STATE_HIDDEN);
        }
    }

    private File getLayoutFile() {
        return layoutDirectory == null ? null : new File(layoutDirectory, profileKey + ".layout");
    }

    /** Without a layout file, this resets to the default layout. */
    public void loadLayoutData() {
        File file = getLayoutFile();
        if (file == null || !file.isFile()) {
            resetToDefault();
            return;
        }
        Properties layout = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            if (xmlFormat) {
                layout.loadFromXML(in);
            }
            else {
                layout.load(in);
            }
        }
        catch (IOException e) {
            logger.warning("Cannot read the layout " + file + ": " + e);
            resetToDefault();
            return;
        }
        for (String name : layout.stringPropertyNames()) {
            if (!name.startsWith("frame.") || !name.endsWith(".side")) {
                continue;
            }
            String key = name.substring("frame.".length(), name.length() - ".side".length());
            int side = Integer.parseInt(layout.getProperty(name));
            boolean hidden = Boolean.parseBoolean(layout.getProperty("frame." + key + ".hidden"));
            DockableFrame frame = getFrame(key);
            if (frame != null) {
                setFrameState(frame, side, hidden);
            }
            else {
                DockContext context = new DockContext();
                context.side = side;
                context.hidden = hidden;
                contexts.put(key, context);
            }
        }
        Window window = getMainWindow();
        if (useFrameBounds && window != null && layout.getProperty("window.bounds") != null) {
            String[] b = layout.getProperty("window.bounds").split(",");
            window.setBounds(new Rectangle(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2]), Integer.parseInt(b[3])));
        }
        if (useFrameState && window instanceof Frame && layout.getProperty("window.state") != null) {
            ((Frame) window).setExtendedState(Integer.parseInt(layout.getProperty("window.state")));
        }
    }

    /** Without a layout directory nothing is saved. */
    public void saveLayoutData() {
        File file = getLayoutFile();
        if (file == null) {
            return;
        }
        Properties layout = new Properties();
        for (Map.Entry<String, DockContext> entry : contexts.entrySet()) {
            layout.setProperty("frame." + entry.getKey() + ".side", String.valueOf(entry.getValue().side));
            layout.setProperty("frame." + entry.getKey() + ".hidden", String.valueOf(entry.getValue().hidden));
        }
        Window window = getMainWindow();
        if (useFrameBounds && window != null) {
            Rectangle b = window.getBounds();
            layout.setProperty("window.bounds", b.x + "," + b.y + "," + b.width + "," + b.height);
        }
        if (useFrameState && window instanceof Frame) {
            layout.setProperty("window.state", String.valueOf(((Frame) window).getExtendedState()));
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (xmlFormat) {
                layout.storeToXML(out, "layout " + profileKey);
            }
            else {
                layout.store(out, "layout " + profileKey);
            }
        }
        catch (IOException e) {
            logger.warning("Cannot write the layout " + file + ": " + e);
        }
    }
}
