/* Stand-in for the outside library class DefaultDockableHolder: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GraphicsConfiguration;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A JFrame that holds {@link DockableFrame}s through the {@link DockingManager} inside it. The
 * application builds it by name when the docking framework is in use.
 */
public class DefaultDockableHolder extends JFrame implements DockableHolder {
    protected DockingManager dockingManager;
    protected JPanel contentPanel;

    public DefaultDockableHolder() {
        setupContainer(getContentPane());
    }

    public DefaultDockableHolder(GraphicsConfiguration gc) {
        super(gc);
        setupContainer(getContentPane());
    }

    protected void setupContainer(Container contentPane) {
        setRootPaneCheckingEnabled(false);
        try {
            contentPane.setLayout(new BorderLayout());
            contentPanel = new JPanel();
            contentPanel.setOpaque(false);
            contentPane.add(contentPanel, BorderLayout.CENTER);
            dockingManager = createDockingManager(contentPanel);
        }
        finally {
            setRootPaneCheckingEnabled(true);
        }
    }

    protected DockingManager createDockingManager(Container container) {
        return new DefaultDockingManager(this, container);
    }

    public DockingManager getDockingManager() {
        return dockingManager;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (dockingManager != null) {
            dockingManager.dispose();
            dockingManager = null;
        }
    }
}
