/* Stand-in for the outside library class JideTabbedPane: only the members this project calls, written from its callers. */
package com.jidesoft.swing;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A JTabbedPane that can put a small close button on every tab. The close button fires the
 * close action with the tab's content component as the event source; without a close action
 * the tab is removed.
 */
public class JideTabbedPane extends JTabbedPane {
    private Action closeAction;
    private boolean showCloseButton;
    private boolean showCloseButtonOnTab;
    private boolean useDefaultShowCloseButtonOnTab = true;
    private int tabShape;

    public JideTabbedPane() {
        super();
    }

    public void setCloseAction(Action action) {
        Action old = closeAction;
        closeAction = action;
        firePropertyChange("closeAction", old, action);
    }

    public void setShowCloseButton(boolean show) {
        boolean old = showCloseButton;
        showCloseButton = show;
        firePropertyChange("showCloseButton", old, show);
        updateCloseButtons();
    }

    public void setShowCloseButtonOnTab(boolean show) {
        boolean old = showCloseButtonOnTab;
        showCloseButtonOnTab = show;
        firePropertyChange("showCloseButtonOnTab", old, show);
        updateCloseButtons();
    }

    /** When true the per-tab setting is ignored and the default (no buttons on tabs) is used. */
    public void setUseDefaultShowCloseButtonOnTab(boolean useDefault) {
        boolean old = useDefaultShowCloseButtonOnTab;
        useDefaultShowCloseButtonOnTab = useDefault;
        firePropertyChange("useDefaultShowCloseButtonOnTab", old, useDefault);
        updateCloseButtons();
    }

    public void setTabShape(int shape) {
        int old = tabShape;
        tabShape = shape;
        firePropertyChange("tabShape", old, shape);
        repaint();
    }

    private boolean closeButtonsOnTabs() {
        return showCloseButton && !useDefaultShowCloseButtonOnTab && showCloseButtonOnTab;
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        if (closeButtonsOnTabs()) {
            setTabComponentAt(indexOfComponent(component), new CloseTab());
        }
    }

    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        refreshTab(index);
    }

    @Override
    public void setIconAt(int index, Icon icon) {
        super.setIconAt(index, icon);
        refreshTab(index);
    }

    private void refreshTab(int index) {
        Component tab = getTabComponentAt(index);
        if (tab instanceof CloseTab) {
            ((CloseTab) tab).label.revalidate();
            tab.repaint();
        }
    }

    private void updateCloseButtons() {
        boolean on = closeButtonsOnTabs();
        for (int i = 0; i < getTabCount(); i++) {
            Component tab = getTabComponentAt(i);
            if (on && tab == null) {
                setTabComponentAt(i, new CloseTab());
            }
            else if (!on && tab instanceof CloseTab) {
                setTabComponentAt(i, null);
            }
        }
    }

    /** Closes the tab holding the component: fires the close action, or removes the tab. */
    private void closeTab(Component tabComponent) {
        int index = indexOfTabComponent(tabComponent);
        if (index < 0) {
            return;
        }
        Component content = getComponentAt(index);
        if (closeAction != null) {
            closeAction.actionPerformed(new ActionEvent(content, ActionEvent.ACTION_PERFORMED, "close"));
        }
        else {
            removeTabAt(index);
        }
    }

    /** Tab header: the tab's title and icon, read from the pane, plus a close button. */
    private class CloseTab extends JPanel {
        final JLabel label;

        CloseTab() {
            super(new FlowLayout(FlowLayout.LEFT, 4, 0));
            setOpaque(false);
            label = new JLabel() {
                @Override
                public String getText() {
                    int i = indexOfTabComponent(CloseTab.this);
                    return i < 0 ? "" : getTitleAt(i);
                }

                @Override
                public Icon getIcon() {
                    int i = indexOfTabComponent(CloseTab.this);
                    return i < 0 ? null : getIconAt(i);
                }
            };
            add(label);
            JButton close = new JButton(new CloseIcon());
            close.setToolTipText("Close");
            close.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            close.setContentAreaFilled(false);
            close.setFocusable(false);
            close.setRolloverEnabled(true);
            close.addActionListener(e -> closeTab(CloseTab.this));
            add(close);
        }
    }

    /** An 8x8 cross. */
    private static class CloseIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(new BasicStroke(1.5f));
            g2.setColor(c.isEnabled() ? c.getForeground() : java.awt.Color.GRAY);
            g2.drawLine(x, y, x + 7, y + 7);
            g2.drawLine(x + 7, y, x, y + 7);
            g2.dispose();
        }

        public int getIconWidth() {
            return 8;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
