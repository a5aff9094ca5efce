package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.JDAFConstants;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.dialog.ButtonNames;
import com.jidesoft.dialog.ButtonPanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.UIManager;

/**
 * The DialogOptions is a "map" that associates descriptors, or names, with
 * labels for each dialog button.  Applications that interact with the dialogs
 * can use the <code>DialogOptions</code> class to provide a name for each
 * button.
 * @see DialogRequest
 */
public class DialogOptions extends LinkedHashMap<Object, Object> implements JDAFConstants, ButtonNames {
  private static final long serialVersionUID = -4929752965724500720L;

  /** The string key for to suppress canonical icons on Yes, No, Cancel, etc buttons. */
  public static final String SUPPRESS_CANONICAL_ICONS_PROPERTY = "DialogOptions.suppressPositionalIcons";
  /* CONSTANT FIELD DECLARATIONS */
  /** <b>Descr:</b> The <code>YES_BUTTON</code> descriptor provides the button
   *  that illustrates an <b>affirmative response</b> to an application's
   * request.  In an <i>OK/Cancel</i> combination, this button represents
   * the <i>OK</i> option.
   * <br><b>Value:</b> <code>AFFIRMATIVE</code>
   */
  public static final String YES_BUTTON = "AFFIRMATIVE";
  /** <b>Descr:</b> The <code>NO_BUTTON</code> descriptor provides the button
   *  that illustrates an <b>negative response</b> to an application's
   * request.
   * <br><b>Value:</b> <code>NO</code>
   */
  public static final String NO_BUTTON = "NO";
  /** <b>Descr:</b> The <code>CANCEL_BUTTON</code> descriptor provides the button
   *  that illustrates a <b>cancel operation</b> for an application's
   * request.
   * <br><b>Value:</b> <code>CANCEL</code>
   */
  public static final String CANCEL_BUTTON = "CANCEL";
  /** <b>Descr:</b> The <code>HELP_BUTTON</code> descriptor provides the button
   *  that illustrates to the user that online help is available.
   * <br><b>Value:</b> <code>HELP</code>
   */
  public static final String HELP_BUTTON = "HELP";

  /* COLLECTION FIELDS DECLARATIONS */
  private String defaultButton;
  /**
   * This lists the names added through putButton(), in call order. Entries put straight into the
   * map are not recorded here.
   */
  private List<String> buttonKeys = new ArrayList<String>();

  /* CONSTRUCTOR */
  /**
   * Instantiates a <code>DialogOptions</code> object that contains only
   * the affirmative button with its default label.  Use the various methods in
   * this class to add, set, and remove other values.
   * @see Resources
   */
  public DialogOptions() {
    putButton(YES_BUTTON, getButtonString("ok"));
    // "OK" is lowercased to "ok" in getButtonString(), so the default matches the YES label above.
    this.defaultButton = getButtonString("OK");
  }

  /* CONVENIENCE CREATION METHODS */
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * filled with the specified affirmative, negative and cancel button
   * strings, plus extra button labels stored as <code>OTHER1</code>,
   * <code>OTHER2</code>, and so on.
   * @see #createYesNoButtons(String,String)
   * @see #createYesButtons(String)
   * @see #createStandardDialogButtons(int)
   */
	public static DialogOptions createDialogButtons(
      String affirmative, String negative, String cancel, String[] help) {
    return buildButtons(affirmative, negative, cancel, help, true);
  }

  /*
   * Worker method for the public create...Buttons methods.  This method
   * instantiates the <code>DialogOptions</code> object and sets the button
   * contents.  The first button that is set becomes the default button.
   */
  private static DialogOptions buildButtons(
      String affirmative, String negative, String cancel, String[] help,
      boolean defaultIsAffirmative) {
    // This starts from the constructor's state, which already holds a YES entry. The branches
    // below either overwrite that entry or remove it.
    DialogOptions buttons = new DialogOptions();
    boolean hasDefault = false;
    if (defaultIsAffirmative) {
      affirmative = textOrDefault(affirmative, "yes");
      buttons.defaultButton = affirmative;
      buttons.putButton(YES_BUTTON, affirmative);
      hasDefault = true;
    } else if (affirmative != null) {
      buttons.putButton(YES_BUTTON, affirmative);
      buttons.defaultButton = affirmative;
      hasDefault = true;
    } else {
      // This drops the YES entry the constructor added. remove() removes only this one name.
      buttons.remove(YES_BUTTON);
    }

    if (negative != null) {
      buttons.putButton(NO_BUTTON, negative);
      // The default button goes to the first label present, in the order affirmative, negative,
      // cancel. For example, with only negative and cancel set, the negative label becomes the
      // default.
      if (hasDefault == false) {
        buttons.defaultButton = negative;
        hasDefault = true;
      }
    }
    if (cancel != null) {
      buttons.putButton(CANCEL_BUTTON, cancel);
      if (hasDefault == false) {
        buttons.defaultButton = cancel;
      }
    }
    if (help != null) {
      for (int i = 0; i < help.length; i++) {
        // Extra labels are numbered from 1, so a help array of two gives OTHER1 and OTHER2. They
        // are added with put(), not putButton(), so isButton() is false for them.
        buttons.put("OTHER" + (i+1), help[i]);
      }
    }
    return buttons;
  }
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * with only a cancel button, which is also the default button.
   * @see #createYesNoButtons(String,String)
   * @see #createYesButtons(String)
   * @see #createStandardDialogButtons(int)
   */
  public static DialogOptions createCancelButtons(String cancel) {
    cancel = textOrDefault(cancel, "cancel");
    return buildButtons(null, null, cancel, null, false);
	}
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * filled with the specified affirmative button string.
   * @see #createYesNoButtons(String,String)
   * @see #createYesButtons(String)
   * @see #createStandardDialogButtons(int)
   */
	public static DialogOptions createYesButtons(String affirmative) {
    affirmative = textOrDefault(affirmative, "ok");
    return createDialogButtons(affirmative, null, null, null);
  }
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * filled with the specified affirmative and negative button strings.
   * @see #createYesNoButtons(String,String)
   * @see #createYesButtons(String)
   * @see #createStandardDialogButtons(int)
   */
	public static DialogOptions createYesNoButtons(String affirmative, String negative) {
    affirmative = textOrDefault(affirmative, "yes");
    negative = textOrDefault(negative, "no");
    return createDialogButtons(affirmative, negative, null, null);
  }
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * filled with the specified affirmative and cancel button strings.
   * @see #createYesNoButtons(String,String)
   * @see #createYesButtons(String)
   * @see #createStandardDialogButtons(int)
   */
	public static DialogOptions createYesCancelButtons(String affirmative, String cancel) {
    affirmative = textOrDefault(affirmative, "ok");
    cancel = textOrDefault(cancel, "cancel");
    return createDialogButtons(affirmative, null, cancel, null);
  }
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * filled with the specified affirmative, negative and cancel button strings.
   * @see #createYesNoButtons(String,String)
   * @see #createYesButtons(String)
   * @see #createStandardDialogButtons(int)
   */
	public static DialogOptions createYesNoCancelButtons(
      String affirmative, String negative, String cancel) {
    affirmative = textOrDefault(affirmative, "yes");
    negative = textOrDefault(negative, "no");
    cancel = textOrDefault(cancel, "cancel");
    return createDialogButtons(affirmative, negative, cancel, null);
  }
  /**
   * Convenience method that returns a <code>DialogOptions</code> object
   * filled with the default descriptor strings for one
   * of the standard dialog styles (OK, OK/CANCEL, YES/NO, or YES/NO/CANCEL).
   * @throws IllegalArgumentException if the <code>dialogStyle</code> is invalid.
   * <p><i>dialogStyle</i> must be one of the following values.
   * <ul>
   * <li><code>-1</code> for OK
   * <li><code>2</code> for OK/CANCEL
   * <li><code>0</code> for YES/NO
   * <li><code>1</code> for YES/NO/CANCEL
   * </ul>
   * @see #createYesButtons(String)
   * @see #createYesCancelButtons(String, String)
   * @see #createYesNoButtons(String,String)
   * @see #createYesNoCancelButtons(String, String, String)
   */
  public static DialogOptions createStandardDialogButtons(int dialogStyle) {
    DialogOptions buttons = null;
    // The style codes are -1 for OK, 2 for OK/CANCEL, 0 for YES/NO and 1 for YES/NO/CANCEL. Any
    // other value throws.
    switch (dialogStyle) {
      case OK_DIALOG: {
        buttons = createYesButtons(null);
        break;
      }
      case OK_CANCEL_DIALOG: {
        buttons = createYesCancelButtons(null, null);
        break;
      }
      case YES_NO_DIALOG: {
        buttons = createYesNoButtons(null, null);
        break;
      }
      case YES_NO_CANCEL_DIALOG: {
        buttons = createYesNoCancelButtons(null, null, null);
        break;
      }
      default: {
        throw new IllegalArgumentException("DialogOptions: The dialogStyle must be one of OK_DIALOG, " +
            "OK_CANCEL_DIALOG, YES_NO_DIALOG, or YES_NO_CANCEL_DIALOG");
      }
    }
    return buttons;
  }

  /* BUTTON LABEL CREATION METHODS */
  /**
   * Inserts the specified <code>button</code> name and <code>label</code>
   * to the <code>DialogOptions</code> object.  If the <code>label</code>
   * is null or empty, the default text for the <code>button</code> name
   * is used as the displayed text.
   * @see #getButton(String)
   * @see #getCanonicalButtons()
   * @see #getDefaultButton()
   */
  public void putButton(String button, String label) {
    // A null or empty label falls back to the looked-up text for the name itself. Putting the same
    // name twice replaces the label and keeps its map position, but adds a second entry to
    // buttonKeys.
    super.put(button, textOrDefault(label, button));
    this.buttonKeys.add(button);
  }
  /**
   * Returns the default button, or the label of the affirmative button if
   * no default button is set.
   * @see #setDefaultButton(String)
   */
  public String getDefaultButton() {
    // The default holds a label, not a descriptor. If the YES entry was removed and no default was
    // set, the result is null.
    String button = (this.defaultButton == null) ?
        getButton(DialogOptions.YES_BUTTON) :
        this.defaultButton;
    return button;
  }
  /**
   * Sets the default button.
   * @see #getDefaultButton()
   */
  public void setDefaultButton(String button) {
    this.defaultButton = button;
  }
  /**
   * Removes the <code>button</code> element from the DialogOptions
   * object.  Only the <code>YES_BUTTON</code> can be removed; for any other
   * button nothing is removed and <code>null</code> is returned.
   */
  @Override
	public Object remove(Object button) {
    // A null argument throws NullPointerException. For any name but YES_BUTTON the map is left
    // unchanged and null is returned.
    boolean isNormalButton =	button.equals(YES_BUTTON);
    if (isNormalButton == false) {
      return null;
    }
    this.buttonKeys.remove(YES_BUTTON);
    return super.remove(button);
	}

  /* BUTTON RETRIEVAL METHODS */
  /**
   * Returns the label of the <i>button</i> name specified when that value
   * was inserted via <code>putButton(String,String)</code>.  If the <i>button</i>
   * is not contained in this <code>DialogOptions</code> object, the
   * method returns <code>null</code>.
   * @see #putButton(String,String)
   * @see #getCanonicalButtons()
   */
  public String getButton(String button)  {
    Object result = super.get(button);
    if (result == null) {
      return null;
    }
    return result.toString();
  }
  /**
   * Tests to determine whether the specified <code>button</code> was set
   * via <code>putButton(String,String)</code>.  This method returns
   * <code>true</code> if a value was set; it returns <code>false</code> otherwise.
   */
  public boolean isButton(String button) {
    return this.buttonKeys.contains(button);
  }
  /**
   * Returns the labels of the dialog buttons as a <code>java.util.List</code>,
   * ordered YES, NO, CANCEL, then HELP if present, then the other buttons
   * set via <code>putButton(String,String)</code>.  The YES, NO and CANCEL
   * positions are always present and hold <code>null</code> for a missing button.
   * @see #putButton(String,String)
   * @see #getButton(String)
   */
  public List<String> getCanonicalButtons() {
    List<String> textButtons = new ArrayList<String>();
    for (Object button : this.keySet()) {

      String buttonName = button.toString();

      // Entries are kept in map insertion order, skipping the four fixed names and any key not
      // added through putButton().
      if (!(buttonName.equals(YES_BUTTON) ||
          buttonName.equals(CANCEL_BUTTON) ||
          buttonName.equals(NO_BUTTON) ||
          buttonName.equals(HELP_BUTTON)) && isButton(buttonName)) {
        String buttonText = getButton(buttonName);
        textButtons.add(buttonText);
      }
    }
    String helpButton = getButton(HELP_BUTTON);
    if (helpButton != null) {
      textButtons.add(0, helpButton);
    }
    // Each insert goes to index 0, so the final order is YES, NO, CANCEL, HELP (if any), then the
    // rest. With only YES and CANCEL the list is [yes, null, cancel].
    textButtons.add( 0, getButton(CANCEL_BUTTON));
    textButtons.add( 0, getButton(NO_BUTTON));
    textButtons.add( 0, getButton(YES_BUTTON));
    return textButtons;
  }

  /* RESPONSE CODE */
  /**
   * Returns the integer equivalent of the <code>response</code> passed
   * to this method.  The method converts the <code>response</code> by
   * comparing the <code>response</code> to the labels of
   * <code>YES_BUTTON</code>, <code>NO_BUTTON</code> and <code>CANCEL_BUTTON</code>:
   * <ul>
   * <li>Returns 0 if <b>response</b> matches <code>YES_BUTTON</code>
   * <li>Returns 1 if <b>response</b> matches <code>NO_BUTTON</code>
   * <li>Returns 2 if <b>response</b> matches <code>CANCEL_BUTTON</code> or is <code>null</code>
   * <li>Returns -1 if no match is found
   * </ul>
   * @see #putButton(String,String)
   * @see #getButton(String)
   * @see #YES_BUTTON
   * @see #NO_BUTTON
   * @see #CANCEL_BUTTON
   */
  public int getResponseCode(String response) {
    String buttonResponse;
    if (response == null) {
      // A null response counts as cancel even when no cancel button exists.
      return 2;
    }
    // The labels are checked in the order YES, NO, CANCEL. If two buttons share a label, the
    // earlier code wins, e.g. YES and CANCEL both labelled "OK" give 0.
    buttonResponse = this.getButton(DialogOptions.YES_BUTTON);
    if (buttonResponse != null) {
      if (buttonResponse.equals(response)) {
        return 0;
      }
    }
    buttonResponse = this.getButton(DialogOptions.NO_BUTTON);
    if (buttonResponse != null) {
      if (buttonResponse.equals(response)) {
        return 1;
      }
    }
    buttonResponse = this.getButton(DialogOptions.CANCEL_BUTTON);
    if (buttonResponse == null) {
      return -1;
    }

    boolean isMatch = buttonResponse.equals(response);
    return (isMatch == true) ? 2 : -1;
  }

  /**
   * This method retrieves the default text for the button with the specified
   * descriptor, looked up from the look-and-feel defaults and the button
   * resources.
   */
  public static String getButtonString(String button) {
    String buttonDescr = button;
    // Only a descriptor whose first character is not lower case is lowercased, e.g. "OK" becomes
    // "ok" while "oK" stays as it is. A null or empty descriptor throws before the try block is
    // reached.
    if (!Character.isLowerCase(button.charAt(0))) {
      buttonDescr = button.toLowerCase();
    }
    String buttonString = "";
    try {
      // The file chooser texts are taken from the look-and-feel defaults.
      if (buttonDescr.equals("save")) {
        buttonString = UIManager.getDefaults().getString("FileChooser.saveButtonText");
        return buttonString;
      }
      if (buttonDescr.equals("open")) {
        buttonString = UIManager.getDefaults().getString("FileChooser.openButtonText");
        return buttonString;
      }
      if (buttonDescr.equals(CANCEL_BUTTON)) {
        buttonString = UIManager.getDefaults().getString("FileChooser.cancelButtonText");
        return buttonString;
      }
      if (buttonDescr.equalsIgnoreCase(YES_BUTTON)) {
        buttonDescr = "yes";
      }
	    // The lookup order is: the look-and-feel OptionPane text, then the ButtonPanel "buttons"
	    // resource, then this class's own resources. For example, "no" is looked up first as
	    // "OptionPane.noButtonText".
	    buttonString = UIManager.getString("OptionPane." + buttonDescr + "ButtonText");
	    if (buttonString != null) {
	      return buttonString;
	    }
	    Resources resources = Resources.getInstance(ButtonPanel.class, "buttons");
	    buttonString = resources.getString("Button." + buttonDescr);
	    if (buttonString != null) {
	      return buttonString;
	    }
	    buttonString = Resources.getString(DialogOptions.class,
	        "DialogOptions." + buttonDescr + "ButtonText", "resources", null);
    } catch (RuntimeException e) { }
    // Runtime failures during the lookup are swallowed. The result is then "" if nothing was
    // assigned yet, or whatever the last lookup returned, which may be null.
    return buttonString;
  }
  /* UTILITY METHODS */
  private static String textOrDefault(String text, String defaultDescr) {
    // An empty string is treated like null. The fallback itself may still be null or empty.
    return ((text == null) || (text.equals(""))) ?
        getButtonString(defaultDescr) :
        text;
  }
}
