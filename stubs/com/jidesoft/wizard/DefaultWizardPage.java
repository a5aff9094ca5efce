/* Stand-in for the outside library class DefaultWizardPage: only the members this project calls, written from its callers. */
package com.jidesoft.wizard;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page of a wizard: a title and a description on top, the page content below at its preferred
 * height. The content is built once, by createPageContent, when the wizard first shows the page;
 * addComponent adds to it. Page listeners are told when the wizard leaves the page by a button (event ID 3200, the
 * source is the button). setupWizardButtons is called each time the page is shown and sets the
 * wizard buttons with fireButtonEvent (3301 enables the named button, 3302 disables it).
 */
public class DefaultWizardPage extends JPanel {
    /** Shared control flags; false/0 unless set elsewhere. */
    public static boolean active;
    public static int mode;

    private final JPanel contentPanel = new JPanel();
    boolean allowClosing = true;
    private boolean contentCreated;
    WizardDialogPane owner;

    public DefaultWizardPage(String title, String description) {
        super(new BorderLayout());
        JPanel header = new JPanel(new BorderLayout(0, 4));
        header.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        header.add(titleLabel, BorderLayout.NORTH);
        JLabel descriptionLabel = new JLabel(description);
        descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(Font.PLAIN));
        header.add(descriptionLabel, BorderLayout.CENTER);
        add(header, BorderLayout.NORTH);
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        JPanel contentArea = new JPanel(new BorderLayout());
        contentArea.add(contentPanel, BorderLayout.NORTH);
        add(contentArea, BorderLayout.CENTER);
    }

    public void addPageListener(PageListener listener) {
        listenerList.add(PageListener.class, listener);
    }

    /** Tells the page listeners about the event. */
    public void firePageEvent(PageEvent event) {
        for (PageListener listener : listenerList.getListeners(PageListener.class)) {
            listener.pageEventFired(event);
        }
    }

    /** Whether the wizard may leave the page after telling its listeners; true by default. */
    public void setAllowClosing(boolean allowClosing) {
        this.allowClosing = allowClosing;
    }

    /** The step labels the wizard lists beside the page; none by default. */
    public List getSteps() {
        return null;
    }

    /** The index in getSteps() of this page's step; -1 by default. */
    public int getSelectedStepIndex() {
        return -1;
    }

    /** Builds the page content with addComponent; does nothing by default. */
    protected void createPageContent() {
    }

    /** Builds the content on the first call only. */
    void createContentOnce() {
        if (!contentCreated) {
            contentCreated = true;
            createPageContent();
        }
    }

    /**
     * Sets the wizard buttons for this page. By default BACK is enabled except on the first page,
     * NEXT except on the last, and FINISH only on the last.
     */
    public void setupWizardButtons() {
        PageList pages = getOwner().getPageList();
        int index = pages.indexOf(this);
        boolean last = index == pages.size() - 1;
        fireButtonEvent(index > 0 ? WizardDialogPane.ENABLE_BUTTON : WizardDialogPane.DISABLE_BUTTON, WizardDialogPane.BACK);
        fireButtonEvent(last ? WizardDialogPane.DISABLE_BUTTON : WizardDialogPane.ENABLE_BUTTON, WizardDialogPane.NEXT);
        fireButtonEvent(last ? WizardDialogPane.ENABLE_BUTTON : WizardDialogPane.DISABLE_BUTTON, WizardDialogPane.FINISH);
    }

    /** Asks the wizard to enable (3301) or disable (3302) the button with the given name. */
    public void fireButtonEvent(int id, String buttonName) {
        if (owner != null) {
            owner.getButtonPanel().getButtonByName(buttonName).setEnabled(id == WizardDialogPane.ENABLE_BUTTON);
        }
    }

    public void addComponent(Component component) {
        contentPanel.add(component);
    }

    /** The wizard this page was added to, or null. */
    public WizardDialogPane getOwner() {
        return owner;
    }
}
