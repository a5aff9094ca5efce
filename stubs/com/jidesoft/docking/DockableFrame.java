/* Stand-in for the outside library class DockableFrame: only the members this project calls, written from its callers. */
package com.jidesoft.docking;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel a docking manager shows on a side of its workspace, found by its key. It has a title
 * bar (the title and a close button) above its content pane. The close button runs the close
 * action, or hides the frame when none is set.
 */
public class DockableFrame extends JPanel {
    private String key;
    private String title;
    private int initMode;
    private int initSide = DockContext.DOCK_SIDE_WEST;
    private int initIndex;
    private final DockContext context = new DockContext();
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private final JPanel titleBar = new JPanel(new BorderLayout());
    private final JLabel titleLabel = new JLabel();
    private Action closeAction;
    DockingManager dockingManager;

    public DockableFrame() {
        super(new BorderLayout());
        JButton close = new JButton("x");
        close.setMargin(new java.awt.Insets(0, 4, 0, 4));
        close.setFocusable(false);
        close.setToolTipText("Close");
        close.addActionListener(e -> close());
        titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        titleBar.add(titleLabel, BorderLayout.CENTER);
        titleBar.add(close, BorderLayout.EAST);
        add(titleBar, BorderLayout.NORTH);
        add(contentPane, BorderLayout.CENTER);
    }

    private void close() {
        if (closeAction != null) {
            closeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "close"));
        }
        else if (dockingManager != null) {
            dockingManager.hideFrame(key);
        }
    }

    public String getKey() {
        return key;
    }

    /** Fires the "key" property change, so the manager files the frame under the new key. */
    public void setKey(String key) {
        String old = this.key;
        this.key = key;
        titleLabel.setText(getTitle());
        firePropertyChange("key", old, key);
    }

    /** The title, or the key while no title is set. */
    public String getTitle() {
        return title != null ? title : key;
    }

    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(getTitle());
        if (getParent() instanceof FrameContainer) {
            FrameContainer container = (FrameContainer) getParent();
            container.setTitleAt(container.indexOfComponent(this), getTitle());
        }
    }

    public int getInitMode() {
        return initMode;
    }

    public void setInitMode(int initMode) {
        this.initMode = initMode;
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int initIndex) {
        this.initIndex = initIndex;
    }

    public Container getContentPane() {
        return contentPane;
    }

    public DockContext getContext() {
        return context;
    }

    /** True while the frame is not shown by a docking manager. */
    public boolean isHidden() {
        return context.hidden;
    }

    public void setCloseAction(Action action) {
        closeAction = action;
    }

    /** The stand-in has no custom title bars. */
    public boolean hasCustomTitleBar() {
        return false;
    }

    public void setTitleBarShown(boolean shown) {
        titleBar.setVisible(shown);
    }

    public void addDockableFrameListener(DockableFrameListener listener) {
        listenerList.add(DockableFrameListener.class, listener);
    }

    /** Tells the listeners that the frame was shown (DOCKABLE_FRAME_SHOWN) or hidden (DOCKABLE_FRAME_HIDDEN). */
    public void fireFrameEvent(int id) {
        DockableFrameEvent event = new DockableFrameEvent(this, id);
        for (DockableFrameListener listener : listenerList.getListeners(DockableFrameListener.class)) {
            if (id == DockableFrameEvent.DOCKABLE_FRAME_SHOWN) {
                listener.dockableFrameShown(event);
            }
            else if (id == DockableFrameEvent.DOCKABLE_FRAME_HIDDEN) {
                listener.dockableFrameHidden(event);
            }
        }
    }
}
