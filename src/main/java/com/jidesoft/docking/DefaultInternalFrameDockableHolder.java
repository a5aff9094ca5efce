package com.jidesoft.docking;

import com.jidesoft.swing.LayoutPersistence;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * <code>DefaultInternalFrameDockableHolder</code> is a JInternalFrame that holds {@link DockableFrame}s. It has a
 * {@link DockingManager} inside.
 */
public class DefaultInternalFrameDockableHolder extends JInternalFrame implements DockableHolder {

    /**
     * The docking manager.
     */
    protected DockingManager dockingManager;

    /**
     * The container to hold the DocumentPane/DockableFrame.
     */
    protected JPanel contentPanel;

    /**
     * Creates a <code>DefaultInternalFrameDockableHolder</code> instance.
     */
    public DefaultInternalFrameDockableHolder() {
        setupContainer(getContentPane());
    }

    /**
     * Creates a JInternalFrame with the specified title.
     *
     * @param title the title displayed in the internal window's title bar
     */
    public DefaultInternalFrameDockableHolder(String title) {
        super(title);
        setupContainer(getContentPane());
    }

    /**
     * Creates a JInternalFrame with the specified title and resizable property.
     *
     * @param title     the title displayed in the internal window's title bar
     * @param resizable if true, the internal frame can be resized
     */
    public DefaultInternalFrameDockableHolder(String title, boolean resizable) {
        super(title, resizable);
        setupContainer(getContentPane());
    }

    /**
     * Creates a JInternalFrame with the specified title, resizable, and closable property.
     *
     * @param title     the title displayed in the internal window's title bar
     * @param resizable if true, the internal frame can be resized
     * @param closable  if true, the internal frame can be closed
     */
    public DefaultInternalFrameDockableHolder(String title, boolean resizable, boolean closable) {
        super(title, resizable, closable);
        setupContainer(getContentPane());
    }

    /**
     * Creates a JInternalFrame with the specified title, resizable, closable, and maximizable property.
     *
     * @param title       the title displayed in the internal window's title bar
     * @param resizable   if true, the internal frame can be resized
     * @param closable    if true, the internal frame can be closed
     * @param maximizable if true, the internal frame can be maximized
     */
    public DefaultInternalFrameDockableHolder(String title, boolean resizable, boolean closable, boolean maximizable) {
        super(title, resizable, closable, maximizable);
        setupContainer(getContentPane());
    }

    /**
     * Creates a JInternalFrame with the specified title, resizable, closable, maximizable, and iconifiable property.
     *
     * @param title       the title displayed in the internal window's title bar
     * @param resizable   if true, the internal frame can be resized
     * @param closable    if true, the internal frame can be closed
     * @param maximizable if true, the internal frame can be maximized
     * @param iconifiable if true, the internal frame can be iconified
     */
    public DefaultInternalFrameDockableHolder(String title, boolean resizable, boolean closable, boolean maximizable,
                                              boolean iconifiable) {
        super(title, resizable, closable, maximizable, iconifiable);
        setupContainer(getContentPane());
    }

    /**
     * Every constructor calls this. Root-pane checking is off only while the layout is built, and
     * finally turns it back on even if creating the docking manager throws.
     */
    protected void setupContainer(Container contentPane) {
        setRootPaneCheckingEnabled(false);
        try {
            contentPane.setLayout(new BorderLayout());


            contentPanel = new JPanel();
            // Non-opaque, so the content pane background shows through.
            contentPanel.setOpaque(false);
            contentPane.add(contentPanel, BorderLayout.CENTER);
            // This hook is overridable and runs during construction, so a subclass override sees
            // its own fields still uninitialized.
            dockingManager = createDockingManager(contentPanel);
        }
        finally {
            setRootPaneCheckingEnabled(true);
        }
    }

    /**
     * Override to supply another DockingManager; the default one receives this holder and the
     * given container.
     */
    protected DockingManager createDockingManager(Container container) {
        return new DefaultDockingManager(this, container);
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    /**
     * The docking manager is the layout persistence, so this returns null after dispose, like
     * getDockingManager.
     */
    public LayoutPersistence getLayoutPersistence() {
        return dockingManager;
    }

    @Override
    public void dispose() {
        // The superclass is disposed first. The null check disposes the docking manager once, so a
        // repeated dispose call skips it.
        super.dispose();
        contentPanel = null;
        if(dockingManager != null) {
            dockingManager.dispose();
            dockingManager = null;
        }
        JRootPane rootPane = getRootPane();
        // The menu bar is emptied and removed only when one is set.
        if (rootPane != null) {
            JMenuBar menuBar = rootPane.getJMenuBar();
            if (menuBar != null) {
                getJMenuBar().removeAll();
                setJMenuBar(null);
            }
        }
    }
}
