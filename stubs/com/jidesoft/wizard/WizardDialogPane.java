/* Stand-in for the outside library wizard dialog: only the members this project calls, written from its callers. */
package com.jidesoft.wizard;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageEvent;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The body of a wizard window: the steps of the current page on the left, the page in the
 * middle and the BACK/NEXT/FINISH buttons (named so) below. Leaving a page by a button first
 * sends the page a PageEvent with ID 3200 whose source is that button. NEXT then shows the page
 * set with setNextPage during that event, or else the following page; BACK shows the page the
 * wizard came from; FINISH closes the window.
 */
public class WizardDialogPane extends JPanel {
    public static final String BACK = "BACK";
    public static final String NEXT = "NEXT";
    public static final String FINISH = "FINISH";
    static final int ENABLE_BUTTON = 3301;
    static final int DISABLE_BUTTON = 3302;
    private static final int PAGE_CLOSING = 3200;

    private final PageList pageList = new PageList();
    private final Deque<DefaultWizardPage> history = new ArrayDeque<DefaultWizardPage>();
    private final JPanel stepsPanel = new JPanel();
    private final ButtonPanel buttonPanel = new ButtonPanel();
    private DefaultWizardPage currentPage;
    private DefaultWizardPage nextPage;

    public WizardDialogPane() {
        super(new BorderLayout());
        stepsPanel.setLayout(new BoxLayout(stepsPanel, BoxLayout.Y_AXIS));
        stepsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(stepsPanel, BorderLayout.WEST);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 10, 10, 10));
        buttonPanel.addButton(createButton(BACK, "< Back"));
        buttonPanel.addButton(createButton(NEXT, "Next >"));
        buttonPanel.addButton(createButton(FINISH, "Finish"));
        add(buttonPanel, BorderLayout.SOUTH);
    }

    private JButton createButton(final String name, String text) {
        final JButton button = new JButton(text);
        button.setName(name);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPressed(button);
            }
        });
        return button;
    }

    private void buttonPressed(JButton button) {
        DefaultWizardPage page = currentPage;
        nextPage = null;
        page.firePageEvent(new PageEvent(button, PAGE_CLOSING));
        if (!page.allowClosing) {
            return;
        }
        String name = button.getName();
        if (NEXT.equals(name)) {
            DefaultWizardPage target = nextPage != null ? nextPage : pageList.getPage(pageList.indexOf(page) + 1);
            history.push(page);
            setCurrentPage(target);
        } else if (BACK.equals(name)) {
            if (!history.isEmpty()) {
                setCurrentPage(history.pop());
            }
        } else if (FINISH.equals(name)) {
            Window window = SwingUtilities.getWindowAncestor(this);
            if (window != null) {
                window.dispose();
            }
        }
        nextPage = null;
    }

    /** Adds the page at the end of the page list. */
    public void addPage(DefaultWizardPage page) {
        page.owner = this;
        pageList.add(page);
    }

    public PageList getPageList() {
        return pageList;
    }

    /** The page NEXT shows instead of the following one; set while the current page is left. */
    public void setNextPage(DefaultWizardPage page) {
        nextPage = page;
    }

    /** Shows the page (building its content the first time) and lets it set the buttons. */
    public void setCurrentPage(DefaultWizardPage page) {
        if (currentPage != null) {
            remove(currentPage);
        }
        currentPage = page;
        page.createContentOnce();
        add(page, BorderLayout.CENTER);
        stepsPanel.removeAll();
        List steps = page.getSteps();
        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                JLabel label = new JLabel((i + 1) + ". " + steps.get(i));
                label.setFont(label.getFont().deriveFont(i == page.getSelectedStepIndex() ? Font.BOLD : Font.PLAIN));
                stepsPanel.add(label);
                stepsPanel.add(Box.createVerticalStrut(6));
            }
        }
        page.setupWizardButtons();
        revalidate();
        repaint();
    }

    /** The BACK/NEXT/FINISH buttons, found by name with getButtonByName. */
    public ButtonPanel getButtonPanel() {
        return buttonPanel;
    }
}
