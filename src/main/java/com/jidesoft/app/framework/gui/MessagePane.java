package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.utils.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * <code>MessagePane</code> is a concrete extension of
 * {@link com.jidesoft.dialog.StandardDialogPane} which represents the UI
 * for a modal message dialog. Dialogs generated with <code>MessagePane</code>
 * show a major message, a minor message, an icon, an optional custom panel
 * and a button panel, similar to the Java {@link javax.swing.JOptionPane}.
 */
public class MessagePane extends StandardDialogPane implements JDAFConstants {

	private static final long serialVersionUID = -5343706342949148902L;

	//preferred text width for messages in pixels

	/* package-private */
	int preferredMessageWidth;

	/**
	 * -1 disables padding to the minimum width in wrapToWidth.
	 */
	private int minimumMessageWidth;
	private int maximumMessageWidth; //75% of the screen width

	private boolean suppressCanonicalButtons;

	private JLabel majorMessageLabel;
	private String majorMessage;
	private JLabel minorMessageLabel;
	private String minorMessage;
	private int messageType;
	/* package-private */
	Icon icon;
	/* package-private */
	JComponent customPanel;

	private JPanel customPanelHolder;

	/* package-private */
	String selectedOption;

	/* package-private */
	JDialog dialog;
	private JButton initialFocusButton;

	private DialogButtonsPanel buttonsPanel;

	/**
	 * Used until a constructor supplies other options. It is built from button type OK_DIALOG.
	 */
	private DialogOptions dialogOptions = DialogOptions.createStandardDialogButtons(OK_DIALOG);

	/**
	 * Creates a blank <code>MessagePane</code>.
	 *
	 * @throws HeadlessException a headless exception that should be ignored
	 */
	public MessagePane() throws HeadlessException {
		super();
		Resources _resources = Resources.getInstance(MessagePane.class, "resources");

		preferredMessageWidth = _resources.getInt("MessagePane.preferredMessageWidth");
		minimumMessageWidth = _resources.getInt("MessagePane.minimumMessageWidth");
		majorMessageLabel = new JLabel();
		Font f = (Font) _resources.getObject("MessagePane.majorMessageFont", Font.class);
		majorMessageLabel.setFont(f);
		minorMessageLabel = new JLabel();
		f = (Font) _resources.getObject("MessagePane.minorMessageFont", Font.class);
		minorMessageLabel.setFont(f);
		// Cap on message width, e.g. a 1920 px screen gives 1440.
		maximumMessageWidth = (int) (
				Toolkit.getDefaultToolkit().getScreenSize().getWidth() * 0.75);
		// With type -1, the icon comes from getStyleIcon(-1) until another icon or type is
		// given.
		messageType = -1;
		icon = MessageDialogRequestHandler.getStyleIcon(messageType);

		customPanelHolder = new JPanel(new BorderLayout(0, 0));
	}

	/**
	 * Creates a new <code>MessagePane</code> from the major and minor messages,
	 * a message type, a set of dialog options and a preferred width.
	 *
	 * @param majorMessage   The major message to set.
	 * @param minorMessage   The minor message to set.
	 * @param messageType    The message type, used to pick the icon.
	 * @param dialogOptions  The options to present in the button panel.
	 * @param preferredWidth The preferred message width, or -1 for the default.
	 * @throws java.awt.HeadlessException A headless exception. Should be ignored.
	 */
	public MessagePane(String majorMessage, String minorMessage, int messageType, DialogOptions dialogOptions, int preferredWidth)
			throws HeadlessException {
		this(majorMessage, minorMessage, MessageDialogRequestHandler.getStyleIcon(messageType), dialogOptions, preferredWidth);
		// Set after delegation, since this() resets messageType to -1. createDialog later reads it
		// for the window decoration style.
		this.messageType = messageType;
	}

	/**
	 * Creates a new <code>MessagePane</code> from the major and minor messages,
	 * a message type and a set of dialog options.
	 *
	 * @param majorMessage  The major message to set.
	 * @param minorMessage  The minor message to set.
	 * @param messageType   The message type, used to pick the icon.
	 * @param dialogOptions The options to present in the button panel.
	 * @throws java.awt.HeadlessException A headless exception. Should be ignored.
	 */
	public MessagePane(String majorMessage, String minorMessage, int messageType, DialogOptions dialogOptions)
			throws HeadlessException {
		this(majorMessage, minorMessage, MessageDialogRequestHandler.getStyleIcon(messageType), dialogOptions, -1);
		this.messageType = messageType;
	}

	/**
	 * Creates a new <code>MessagePane</code> from the major and minor messages.
	 * The dialog options for the message pane are built from the buttonType parameter
	 * via {@link DialogOptions#createStandardDialogButtons}.
	 *
	 * @param majorMessage  The major message to set. HTML formatting is permitted
	 * @param minorMessage  The minor message to set. HTML formatting is permitted
	 * @param messageType   The message type, used to pick the icon.
	 * @param buttonType    The type of buttons to be displayed.
	 * @throws HeadlessException a headless exception that should be ignored
	 */
	public MessagePane(String majorMessage, String minorMessage, int messageType, int buttonType)
			throws HeadlessException {
		this(majorMessage, minorMessage, MessageDialogRequestHandler.getStyleIcon(messageType),
				DialogOptions.createStandardDialogButtons(buttonType), -1);
		this.messageType = messageType;
	}

	/**
	 * Creates a new <code>MessagePane</code> from the major, minor messages, and
	 * an icon, using the standard dialog buttons.
	 *
	 * @param majorMessage   The major message to set.
	 * @param minorMessage   The minor message to set.
	 * @param icon           The icon to set.
	 * @param preferredWidth The preferred message width, or -1 for the default.
	 * @throws java.awt.HeadlessException A headless exception. Should be ignored.
	 */
	public MessagePane(String majorMessage, String minorMessage, Icon icon, int preferredWidth) throws HeadlessException {
		this(majorMessage, minorMessage, icon, DialogOptions.createStandardDialogButtons(OK_DIALOG), preferredWidth);
		messageType = -1;
	}

	/**
	 * Creates a new <code>MessagePane</code> from the major and minor messages,
	 * an icon, and a set of DialogOptions.
	 *
	 * @param majorMessage  The text for the "major" message. It is displayed with
	 *                      the font from the resource key "MessagePane.majorMessageFont".
	 * @param minorMessage  The text for the "minor" message. It is displayed with
	 *                      the font from the resource key "MessagePane.minorMessageFont".
	 * @param icon          The <strong>Icon</strong> for the message.
	 * @param dialogOptions The options to be presented in the button pane.
	 * @param prefWidthWC   The preferred width of the text wrap component. If set
	 *                      to "-1" then the resource value "MessagePane.preferredMessageWidth"
	 *                      is used.
	 * @throws java.awt.HeadlessException A headless exception. Should be ignored.
	 */
	public MessagePane(String majorMessage, String minorMessage, Icon icon, DialogOptions dialogOptions, int prefWidthWC)
			throws HeadlessException {
		this();
		// -1 keeps the resource default. A value given here is not capped at maximumMessageWidth;
		// only setPreferredMessageWidth caps it.
		preferredMessageWidth = prefWidthWC != -1 ? prefWidthWC : this.preferredMessageWidth;
		// Must follow the width assignment, because both setters wrap text using
		// preferredMessageWidth.
		setMajorMessage(majorMessage);
		setMinorMessage(minorMessage);
		this.dialogOptions = dialogOptions;
		this.icon = icon;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		Window w = (Window) getTopLevelAncestor();
		if (w instanceof JDialog) {
			// Without a focus button no default button is set, and Enter triggers nothing.
			if (initialFocusButton == null) return;
			initialFocusButton.setDefaultCapable(true);
			JDialog d = (JDialog) w;
			JRootPane pane = d.getRootPane();
			// Sets the default button on the root pane so Enter activates it.
			pane.setDefaultButton(initialFocusButton);
		}
	}

	/**
	 * Set the string for the "major" message in the pane. If the result is longer
	 * than the preferred width for messages, then the text will be wrapped.
	 *
	 * @param majorMessage The string to represent the major message.
	 */
	public void setMajorMessage(String majorMessage) {
		this.majorMessage = majorMessage;
		if (majorMessage != null) {
			String wrapped = wrapToWidth(this, this.preferredMessageWidth, majorMessage, majorMessageLabel.getFont());
			majorMessageLabel.setText(wrapped);
		} else majorMessageLabel.setText("");
	}

	/**
	 * Set the string for the "minor" message in the pane. If the result is longer
	 * than the preferred width for messages, then the text will be wrapped.
	 *
	 * @param minorMessage The string to represent the minor message.
	 */
	public void setMinorMessage(String minorMessage) {
		this.minorMessage = minorMessage;
		if (minorMessage != null) {
			String wrapped = wrapToWidth(this, this.preferredMessageWidth, minorMessage, minorMessageLabel.getFont());
			minorMessageLabel.setText(wrapped);
		} else minorMessageLabel.setText("");
	}

	/**
	 * Returns the String for the option selected.
	 *
	 * @return The selected option string.
	 */
	public String getSelectedOption() {
		return selectedOption;
	}

	/**
	 * Returns the String for <strong>which</strong> button was
	 * selected.
	 *
	 * @return the String for which button was selected.
	 */
	public String getSelection() {
		// buttonsPanel is created only by createButtonPanel. Calling this before the dialog is
		// built throws NullPointerException.
		return buttonsPanel.getSelected();
	}

	/**
	 * Return the response code for the selected option, as given by the
	 * dialog options of this pane.
	 *
	 * @return The response code for the selected option.
	 */
	public int getResponseCode() {
		// A null selection, as after the close box, is passed straight to
		// dialogOptions.getResponseCode.
		String selected = buttonsPanel.getSelected();
		return dialogOptions.getResponseCode(selected);
	}

	/**
	 * Returns the Icon set via {@link #setIcon(Icon)}. If the messageType
	 * was set, then the icon will return the appropriate default message type
	 * icon.
	 *
	 * @return The icon.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Sets the <code>Icon</code> for the <code>MessagePane</code>.
	 *
	 * @param typeIcon The icon.
	 */
	public void setIcon(Icon typeIcon) {
		this.icon = typeIcon;
	}

	/**
	 * Return the  major message string.
	 *
	 * @return The string notated as the "major" message.
	 */
	public String getMajorMessage() {
		return majorMessage;
	}

	/**
	 * Return the minor message string.
	 *
	 * @return The string notated as the "minor" message.
	 */
	public String getMinorMessage() {
		return minorMessage;
	}

	/**
	 * Returns the preferred width of the MessagePane. The actual allotment of the
	 * dialog will be whatever the contentPane packs at.
	 *
	 * @return the preferred message width, in pixels
	 */
	public int getPreferredMessageWidth() {
		return preferredMessageWidth;
	}

	/**
	 * Sets the preferred message width, in pixels. The default value can be changed
	 * by resetting the resource "MessagePane.preferredMessageWidth" in the property
	 * file document.
	 * <p/>
	 * If the value set here exceeds 75% of the screen width, then this message pane
	 * will set the preferred width as 75% of the screen width.
	 *
	 * @param preferredMessageWidth the preferred width for the message display pane
	 */
	public void setPreferredMessageWidth(int preferredMessageWidth) {
		// Labels hold text already wrapped for the old width, so both messages are wrapped again
		// from their stored originals.
		this.preferredMessageWidth = Math.min(maximumMessageWidth, preferredMessageWidth);
		setMajorMessage(majorMessage);
		setMinorMessage(minorMessage);
	}

	/**
	 * Returns a custom-designed panel, if set, that will be put into the dialog
	 * in the content panel.
	 *
	 * @return the custom panel (or <strong>null</strong>)
	 */
	public JComponent getCustomPanel() {
		return customPanel;
	}

	/**
	 * Set a custom-made JComponent panel to display in the pane. This
	 * panel will be displayed in the body of the contentPanel.
	 *
	 * @param customPanel A JComponent to display, or null to hide the custom area.
	 */
	public void setCustomPanel(JComponent customPanel) {
		this.customPanel = customPanel;
		// A component has only one parent, so the old panel is removed before the new one is
		// added. A null panel hides the holder.
		if (customPanelHolder.getComponentCount() != 0) {
			customPanelHolder.removeAll();
		}
		if (customPanel == null) {
			customPanelHolder.setVisible(false);
		} else {
			customPanelHolder.add(customPanel);
			customPanelHolder.setVisible(true);
		}

		// Only when the pane is already shown in a dialog: repack to the new size and re-centre on
		// the pane's parent.
		Container topLevelAncestor = customPanelHolder.getTopLevelAncestor();
		if (topLevelAncestor instanceof JDialog) {
			JDialog ancestorDialog = (JDialog) customPanelHolder.getTopLevelAncestor();
			ancestorDialog.pack();
			ancestorDialog = (JDialog) customPanelHolder.getTopLevelAncestor();
			ancestorDialog.setLocationRelativeTo(getParent());
		}
	}

	/**
	 * Get the JDialog instance. A MessagePane must have createDialog invoked before
	 * the JDialog may be obtained.
	 *
	 * @return The dialog object underlying the MessagePane.
	 */
	public JDialog getDialog() {
		return dialog;
	}

	/**
	 * Creates a new modal JDialog that will become the UI for this
	 * <code>MessagePane</code>.
	 *
	 * @param parent The parent window of which this dialog will be added to.
	 * @param title  The title to for the dialog.
	 * @return dialog object the dialog object
	 */
	public JDialog createDialog(Window parent, String title) {
		return createDialog(parent, title, false);
	}

	/**
	 * Create a new modal dialog that will become the UI for this
	 * <code>MessagePane</code>. This event also adds this
	 * <code>MessagePane</code> to the dialog and initializes any defaults
	 * such as initial focus button, cancel button, etc.
	 *
	 * @return The dialog that is created.
	 */
	public JDialog createDialog(Window parent, String title, boolean undecorated) {
		// Any non-null parent that is not a Frame is cast to Dialog. Any other Window type throws
		// ClassCastException.
		if (parent == null) {
			dialog = new JDialog();
			dialog.setTitle(title);
		} else if (parent instanceof Frame) {
			if (undecorated) {
				// The subclass reports itself as undecorated through isUndecorated instead of
				// calling setUndecorated.
				dialog = new JDialog((Frame) parent, title) {
					@Override
					public boolean isUndecorated() {
						return true;
					}
				};
				dialog.setTitle(title);
			} else
				dialog = new JDialog((Frame) parent, title);
		} else if (undecorated) {
			dialog = new JDialog((Dialog) parent, title) {
				@Override
				public boolean isUndecorated() {
					return true;
				}
			};
			dialog.setTitle(title);
		} else {
			dialog = new JDialog((Dialog) parent, title);
		}
		dialog.setModal(true);
		dialog.setResizable(false);
		// When the look and feel draws window decorations, native ones are removed and the root
		// pane draws a style chosen from messageType.
		if (JDialog.isDefaultLookAndFeelDecorated()) {
			boolean supportSystemDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
			if (supportSystemDecorations) {
				dialog.setUndecorated(true);
				dialog.getRootPane().setWindowDecorationStyle(MessageDialogRequestHandler.mapStyleCode(messageType));
			}
		}
		dialog.getContentPane().setLayout(new BorderLayout(0, 0));
		// The pane goes into the dialog before its components are built and packed.
		// initialFocusButton is assigned only in createButtonPanel, so it stays null until the
		// components exist.
		dialog.getContentPane().add(this);
		initComponents();
		dialog.pack();
		dialog.setLocationRelativeTo(parent);
		if (initialFocusButton != null) initialFocusButton.requestFocus();
		// The close box does not dispose the dialog by itself. It clears the selection to null, so
		// getSelection reports that no button was chosen.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				buttonsPanel.setSelected(null);
			}
		});
		return dialog;
	}

	/**
	 * Return a graphical component that represents the banner area for the MessageDialog.
	 * This method always returns <code>null</code>.
	 *
	 * @return A null.
	 */
	public JComponent createBannerPanel() {
		// Null leaves the dialog without a banner area.
		return null;
	}

	/**
	 * Return the button panel for this dialog, built from the dialog options of
	 * this pane.
	 *
	 * @return DialogButtonsPanel The buttonPane for the dialog.
	 */
	public ButtonPanel createButtonPanel() {
		// suppressCanonicalButtons and dialogOptions are read here. Changes made after the dialog
		// is built do not affect its buttons.
		buttonsPanel = new DialogButtonsPanel(dialogOptions, suppressCanonicalButtons);
		initialFocusButton = buttonsPanel.getInitalFocusButton();
		Border b;
		b = (Border) Resources.getObject(MessagePane.class, "MessagePane.buttonPaneMargin", "resources", EmptyBorder.class);

		buttonsPanel.setBorder(b);
		//find cancel - if it exists
		Action cancelAction = buttonsPanel.getButtonAction("CANCEL");
		if (cancelAction == null) setDefaultCancelAction(buttonsPanel.defaultCloseAction());
		else setDefaultCancelAction(cancelAction);
		return buttonsPanel;
	}

	/**
	 * Create the overall container for a given content pane.
	 * <p/>
	 * The container has a BorderLayout with the iconPanel
	 * in WEST and the textPanel in CENTER.
	 *
	 * @return The container with icons and text panels.
	 */
	public JComponent createContentPanel() {
		JPanel container = new JPanel(new BorderLayout(0, 0));
		container.add(createIconPanel(), BorderLayout.WEST);
		container.add(createTextPanel(), BorderLayout.CENTER);
		container.validate();
		return container;
	}

	private JPanel createTextPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.PAGE_AXIS));
		Resources _resources = Resources.getInstance(MessagePane.class, "resources");
		int textSpacing = _resources.getInt("MessagePane.messageSubGap");
		//in order: top, left, bottom, right
		String marginString = _resources.getString("MessagePane.messageMargin");
		// The resource must hold at least four comma-separated integers, in the order
		// top,left,bottom,right, e.g. "10,12,8,12". Fewer tokens or non-numbers throw an
		// exception.
		String[] tokens = marginString.split(",");
		int top = Integer.parseInt(tokens[0]);
		int left = Integer.parseInt(tokens[1]);
		int bottom = Integer.parseInt(tokens[2]);
		int right = Integer.parseInt(tokens[3]);
		if (majorMessageLabel.getText().length() > 0) {
			// This changes the label's font for the rest of the pane's life, not only for this
			// layout.
			if ((minorMessage == null) && (SystemInfo.isWindows())) {
				//a lone major message on Windows uses the minor message font
				majorMessageLabel.setFont(minorMessageLabel.getFont());
			}
			JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			holder.setBorder(BorderFactory.createEmptyBorder(top, left, textSpacing, right));
			holder.add(majorMessageLabel);
			panel.add(holder, "fix");
		}
		// The holder is always added, hidden when empty, so setCustomPanel can show a panel later
		// without rebuilding the layout.
		customPanelHolder.setBorder(BorderFactory.createEmptyBorder(0, left, textSpacing, right));
		panel.add(customPanelHolder, "fix");
		if (this.customPanel != null) {
			customPanelHolder.add(customPanel);
			customPanelHolder.setVisible(true);
		} else this.customPanelHolder.setVisible(false);

		if (minorMessageLabel.getText().length() > 0) {
			JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			// The top margin goes to whichever label comes first. The minor label takes it only
			// when no major message is shown.
			if (this.majorMessageLabel.getText().length() > 0) {
				holder.setBorder(BorderFactory.createEmptyBorder(0, left, bottom, right));
			} else holder.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
			holder.add(minorMessageLabel);
			panel.add(holder, "fix");
		}
		return panel;
	}

	private JPanel createIconPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.PAGE_AXIS));
		// A null icon gives an empty label that still carries the icon margin.
		JLabel iconLabel = new JLabel(icon);
		iconLabel.setVerticalAlignment(JLabel.TOP);

		Border b = (Border) Resources.getObject(MessagePane.class, "MessagePane.iconMargin", "resources", EmptyBorder.class);
		panel.setBorder(b);
		panel.add(iconLabel);
		return panel;
	}

	/**
	 * Let the client choose to suppress the canonical buttons if he wants.
	 *
	 * @param suppressCanonicalButtons true to suppress addition of canonical buttons.
	 */
	public void setSuppressCanonicalButtons(boolean suppressCanonicalButtons) {
		this.suppressCanonicalButtons = suppressCanonicalButtons;
	}

	/**
	 * Wraps plain text to HTML lines fitting the given width. Text that already
	 * contains HTML is returned unchanged.
	 */
	protected String wrapToWidth(Component wc, int prefWidth, String messageText, Font f) {
		boolean isEmpty = messageText.equals("");
		if (isEmpty) return "";
		// HTML is detected case-insensitively anywhere in the text. Such text is never wrapped or
		// padded.
		boolean isHTML = (messageText.toUpperCase().indexOf("<HTML") == -1) ? false : true;
		if (!isHTML) {
			FontMetrics lfm = wc.getFontMetrics(f);
			int messageWidth = lfm.stringWidth(messageText);
			// Measures the longest line between '\n' breaks, e.g. "ok\nlonger text" measures as
			// "longer text".
			String[] lines = messageText.split("\\n");
			int len = lines.length;
			if (len != 0) {
				messageWidth = 0; //we are now looking for the longest piece of the line, as broken by '\n'
				for (String cs : lines) {
					messageWidth = Math.max(lfm.stringWidth(cs), messageWidth);
				}
			}
			// Only single-line text gets a preferred-width pass. Wider text is wrapped. Narrower
			// text, when the width is the pane's own and padding is on (minimumMessageWidth is not
			// -1), is padded with spaces past that width and then wrapped at minimumMessageWidth.
			if (prefWidth != -1 && messageText.indexOf('\n') == -1) {
				if (messageWidth > prefWidth) {
					return wrapLines(messageText, prefWidth, lfm);
				} else if (prefWidth == preferredMessageWidth && minimumMessageWidth != -1) {
					//expand to fill space
					StringBuffer buff = new StringBuffer(messageText);
					while (lfm.stringWidth(buff.toString()) <= prefWidth) {
						buff.append(" ");
					}
					return wrapLines(buff.toString(), minimumMessageWidth, lfm);
				} else return messageText;
			}
			// Reached by multi-line text, or when prefWidth is -1. Anything wider than 75% of the
			// screen is wrapped at that limit.
			if (messageWidth > maximumMessageWidth) {
				return wrapLines(messageText, maximumMessageWidth, lfm);
			}
			// Explicit '\n' breaks become <br>, which keeps the caller's line layout.
			if (messageText.indexOf('\n') != -1) {
				//keep explicit line breaks
				StringBuffer buff = new StringBuffer(messageText.replaceAll("\\n", "<br>"));
				buff.insert(0, "<html><body>");
				buff.append("</html></body>");
				return buff.toString();
			}
			// A minimumMessageWidth of -1 turns off padding. Otherwise short text is padded just
			// past the minimum, then wrapped.
			if (minimumMessageWidth != -1 && messageWidth < minimumMessageWidth) {
				//expand to the minimum width
				StringBuffer buff = new StringBuffer(messageText);
				while (lfm.stringWidth(buff.toString()) <= minimumMessageWidth) {
					buff.append(" ");
				}
				return wrapLines(buff.toString(), minimumMessageWidth, lfm);
			}
			return messageText;
		} else return messageText; //assume this is proper HTML
	}

	private String wrapLines(String message, int prefWidth, FontMetrics fm) {
		//replace all '\n' with a space
		String newMessage = message.replaceAll("\\n", " ");
		// 20 px is kept as margin below the requested width, e.g. 300 becomes 280.
		prefWidth = prefWidth - 20; //fudging
		String[] tokens = newMessage.split(" ");
		//keep any trailing spaces as non-breaking spaces on the last token
		if (newMessage.endsWith(" ")) {
			String token = tokens[tokens.length - 1];
			int start = newMessage.lastIndexOf(token);
			int end = newMessage.length();
			String substring = newMessage.substring(start + token.length(), end);
			token = token + substring;
			token = token.replaceAll(" ", "&nbsp;");
			tokens[tokens.length - 1] = token;
		}
		StringBuffer line = new StringBuffer();
		List<StringBuffer> lines = new ArrayList<StringBuffer>();
		lines.add(line);
		// Greedy fill: a line is closed only after its width has reached the limit, so a line can
		// overrun by one token. The first token always lands on the first line.
		for (int i = 0; i < tokens.length; i++) {
			int currWidth = fm.stringWidth(line.toString());
			if (currWidth >= prefWidth) {
				line = new StringBuffer();
				line.append(tokens[i]);
				lines.add(line);
			} else if (i != 0) {
				line.append(" ");
				line.append(tokens[i]);
			} else line.append(tokens[i]);
		}
		//squish all the lines together and terminate. We know this is HTML based for the moment
		StringBuffer returnMessage = new StringBuffer();
		int count = 0;
		for (StringBuffer sb : lines) {
			//stick a break in between
			if (count++ != 0) returnMessage.append("<br>");
			returnMessage.append(sb.toString());
		}
		returnMessage.insert(0, "<html><body>");
		returnMessage.append("</html></body>");
		return returnMessage.toString();
	}
}
