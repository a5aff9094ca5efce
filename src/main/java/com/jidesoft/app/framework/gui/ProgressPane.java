package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.Resources;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * This standardized pane is used within the ProgressDialogRequest to render progress data onto the screen.  The
 * content pane contains several objects.
 * <p/>
 * First, there is a progress bar that is installed.  We can configure the progress bar to anything a developer wants to
 * by using the getProgressBar method.  Additionally, we have two labels.  The most
 * important label is the primary label, that is often used to describe the progress meter.  Finally, we have a
 * secondary label that can be updated, often to describe the current state of the progress dialog.
 * <p/>
 * Finally, the pane is laid out in a box layout to key items goes vertical from top to bottom.
 */
public class ProgressPane extends JPanel {

    private static final long serialVersionUID = -992031540253812516L;

    /**
     * Our primary label that can be updated to show our meter.
     */
    private JLabel label;

    /**
     * the secondary label that gets updated when the message gets updated or the status fo the progress changes.
     */
    private JLabel secondaryLabel;

    /**
     * The progress meter, that can also be used to visually tell progress.
     * Presumably coupled with the labels so the status is very clear.
     */
    private JProgressBar progressBar;

    /**
     * creates the main pane.  We are going to lay components out vertical so we can organize things between regions.
     * <p/>
     * First row gets the label.
     * <p/>
     * Second row is the key progresss bar object.  Third row gets the secondary label.
     */
    public ProgressPane() {
        super();

        // Set the layout manager first.
        setLayout(new JideBoxLayout(this, 3));

        // create the label
        label = new JLabel(" ");

        // Mac centers the label with wide margins.
        if (ApplicationUIManager.isApplicationUI("MAC")) {
            // The label starts as a single space so its row keeps a text line's height before any
            // message is set. On Mac it is centered, with 90 pixels on the left and right and 10
            // below.
            JPanel labelPanel = new JPanel(new FlowLayout());
            labelPanel.setBorder(new EmptyBorder(0, 90, 10, 90));
            labelPanel.add(label);
            add(labelPanel, JideBoxLayout.FLEXIBLE);
        } else {
            JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            labelPanel.add(label);
            add(labelPanel, JideBoxLayout.FLEXIBLE);
        }

        // The range 0 to 100 lets callers pass percentages directly.
        progressBar = new JProgressBar(0, 100);
        JPanel progressPanel = new JPanel(new FlowLayout());
        progressPanel.add(progressBar);

        // the bar width depends on the platform.
        boolean mac = ApplicationUIManager.isApplicationUI("MAC");
        if (mac) {
            // Only the width changes by platform: 250 on Mac, 400 on Gnome with a 10-pixel left
            // inset, and 300 elsewhere. The bar's default height is kept.
            progressBar.setPreferredSize(new Dimension(250, (int) progressBar.getPreferredSize().getHeight()));
        } else if (ApplicationUIManager.isApplicationUI("LINUX_gnome")) {
            progressBar.setPreferredSize(new Dimension(400, (int) progressBar.getPreferredSize().getHeight()));
            progressPanel.setBorder(new EmptyBorder(0, 10, 0, 0));
        } else {
            progressBar.setPreferredSize(new Dimension(300, (int) progressBar.getPreferredSize().getHeight()));
        }
        add(progressPanel, JideBoxLayout.FLEXIBLE);


        // now also install the secondary label.
        secondaryLabel = new JLabel();

        boolean macSecondary = ApplicationUIManager.isApplicationUI("MAC");
        if (macSecondary) {
            secondaryLabel.setFont(
                    (Font) Resources.getObject(getClass(), "MessagePane.minorMessageFont", "resources",
                            Font.class));
            JPanel messagePanel = new JPanel(new FlowLayout());
            messagePanel.add(secondaryLabel);
            add(messagePanel, JideBoxLayout.FLEXIBLE);
            // Returns early, so the Gnome styling below never applies on Mac. Only the secondary
            // label's font is changed, and it is centered.
            return;
        }

        boolean linux = ApplicationUIManager.isApplicationUI("LINUX_gnome");
        // Only "LINUX_gnome" gets this styling. KDE and all other platforms fall through to the
        // plain left-aligned panel.
        if (linux) {
            // style the two labels and then install the secondary label
            label.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
            label.setIconTextGap(15);
            // Fonts and margins are looked up by this class in the "resources" bundle. Each cast
            // assumes the stored object has the requested type.
            label.setFont(
                    (Font) Resources.getObject(getClass(), "MessagePane.majorMessageFont", "resources",
                            Font.class));
            secondaryLabel.setFont(
                    (Font) Resources.getObject(getClass(), "MessagePane.minorMessageFont", "resources",
                            Font.class));
            label.setBorder((EmptyBorder) Resources.getObject(getClass(), "MessagePane.messageMargin", "resources",
                    EmptyBorder.class));
            secondaryLabel.setBorder((EmptyBorder) Resources.getObject(getClass(), "MessagePane.messageMargin", "resources",
                    EmptyBorder.class));

            JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            messagePanel.add(secondaryLabel);
            add(messagePanel, JideBoxLayout.FLEXIBLE);
        } else {
            // create a message panel for the secondary label
            JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            messagePanel.add(secondaryLabel);
            add(messagePanel, JideBoxLayout.FLEXIBLE);
        }
    }

    /**
     * get the progress bar, can be used elsewhere to adjust the progress bar.
     *
     * @return the progressBar.
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * get the label.
     *
     * @return the label.
     */
    public JLabel getLabel() {
        return label;
    }

    /**
     * Get the note label that can been used to adjust the font type or some other title attribute.
     *
     * @return the note label
     */
    public JLabel getSecondaryLabel() {
        return secondaryLabel;
    }

}
