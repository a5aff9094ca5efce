/*
 * Wizard page for choosing platform or Sun Java guidelines and a windowing style (OS default or
 * tabbed, plus Windows MDI and JIDE docking), with a preview that redraws on each change.
 * createPageContent builds the controls and registers a PreviewUpdateListener on each, which
 * copies the selections into the ScreenshotComponent. commitSettings hands all selections as
 * Properties to the wizard's code generator and picks the next page. The page reads and updates
 * the static JDAFWizardPage.active and JDAFApplicationWizard.debugFlag, so the order in which
 * pages build and commit changes what each shows and where it leads.
 */
package com.jidesoft.app.framework.wizard;

import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.utils.SystemInfo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class ApplicationGuidelinesPage extends JDAFWizardPage
  implements JDAFWizardConstants
{
  private static final long serialVersionUID = 1L;
  /**
   * Preview built from the current choices; it is created in createPageContent, which must run
   * before any listener fires.
   */
  private ScreenshotComponent screenshot;

  public ApplicationGuidelinesPage(JDAFApplicationWizard wizard, int index)
  {
    super("Application Guidelines", "Select application guidelines settings", wizard, index);
  }

  @Override
  protected void createPageContent()
  {
    // Snapshots of the shared static state, taken before this method changes that state at the
    // end.
    boolean wasActive = active;
    int flag = JDAFApplicationWizard.debugFlag;
    BooleanComponentList booleanComponents = getBooleanComponents();
    VerticalPanel panel = new VerticalPanel();

    HorizontalPanel guidelinesPanel = new HorizontalPanel("Application Guidelines");
    ButtonGroup guidelinesGroup = new ButtonGroup();
    booleanComponents.addRadioButton("Use OS/Platform Guidelines", guidelinesPanel, guidelinesGroup).setSelected(true);
    booleanComponents.addRadioButton("Use Sun Java Guidelines", guidelinesPanel, guidelinesGroup);
    booleanComponents.getButton("Use OS/Platform Guidelines").addActionListener(new PreviewUpdateListener());
    booleanComponents.getButton("Use Sun Java Guidelines").addActionListener(new PreviewUpdateListener());
    layout:
    {
      if (!wasActive)
      {
        if (flag == 0)
        {
          panel.add(guidelinesPanel);
          int macOSX = SystemInfo.isMacOSX() ? 1 : 0;
          if (!wasActive)
          {
            if (macOSX == 0)
            {
              panel.addSpace(4);
              break layout;
            }
            panel.addSpace(16);
            macOSX = flag;
          }
          if (macOSX != 0)
            panel.addSpace(4);
        }
        else
        {
          panel.addSpace(4);
        }
      }
      else
      {
        panel.addSpace(flag);
      }
    }
    HorizontalPanel windowingPanel = new HorizontalPanel("Windowing Styles");
    ButtonGroup windowingGroup = new ButtonGroup();
    booleanComponents.addRadioButton("OS Default", windowingPanel, windowingGroup).setSelected(true);
    booleanComponents.addRadioButton("Tabbed", windowingPanel, windowingGroup);
    booleanComponents.getButton("OS Default").addActionListener(new PreviewUpdateListener());
    booleanComponents.getButton("Tabbed").addActionListener(new PreviewUpdateListener());
    booleanComponents.addCheckBox("Windows MDI", windowingPanel).addActionListener(new PreviewUpdateListener());
    booleanComponents.addCheckBox("Use JIDE Docking Framework", windowingPanel).addActionListener(new PreviewUpdateListener());
    // Links the Windows MDI box to the Sun Java Guidelines button through the component list.
    booleanComponents.addInvertedEnablerSynced("Use Sun Java Guidelines", new String[] { "Windows MDI" });
    panel.add(windowingPanel);
    panel.addSpace(4);
    this.screenshot = new ScreenshotComponent();
    this.screenshot.setPreferredSize(new Dimension(1000, 230));
    this.screenshot.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Preview"));
    panel.add(this.screenshot);
    addComponent(panel);

    // Updates the shared flags after building. When active was false and the page mode is nonzero,
    // debugFlag is incremented; when active was true, debugFlag takes the mode. active flips
    // whenever DesktopApplication.stateToggle is set.
    int pageMode = mode;
    if (!wasActive)
    {
      if (pageMode != 0)
      {
        flag++;
        JDAFApplicationWizard.debugFlag = flag;
      }
    }
    else
    {
      JDAFApplicationWizard.debugFlag = pageMode;
    }
    if (DesktopApplication.stateToggle)
      active = !wasActive;
  }

  @Override
  public void setupWizardButtons()
  {
    // NEXT and BACK share one event code, and FINISH gets another.
    fireButtonEvent(3301, "NEXT");
    fireButtonEvent(3301, "BACK");
    fireButtonEvent(3302, "FINISH");
  }

  @Override
  public void commitSettings(JDAFApplicationWizard wizard)
  {
    int flag = JDAFApplicationWizard.debugFlag;
    // Properties are keyed by button label, and the guidelines check below compares the value with
    // the string true.
    Properties properties = getBooleanComponents().getProperties();
    wizard.getCodeGenerator().setApplicationPresentationSettings(properties);
    // With active false and debugFlag 0, the guidelines choice decides the next page. With active
    // true and debugFlag 0, no next page is set here. A nonzero debugFlag always leads to page 3.
    if (!active)
    {
      if (flag == 0)
      {
        // Platform guidelines continue with page 2, Java guidelines skip to page 3
        if (!properties.getProperty("Use OS/Platform Guidelines").equals("true"))
        {
          getOwner().setNextPage(getOwner().getPageList().getPage(3));
          return;
        }
        getOwner().setNextPage(getOwner().getPageList().getPage(2));
      }
    }
    if (flag == 0)
      return;
    getOwner().setNextPage(getOwner().getPageList().getPage(3));
  }

  /**
   * Shared by every button on the page; each event rereads all selections rather than only the one
   * that changed, so the preview matches the full set of choices whichever control fired.
   */
  private class PreviewUpdateListener extends AbstractAction
  {
    private static final long serialVersionUID = 1L;

    private PreviewUpdateListener()
    {
    }

    public void actionPerformed(ActionEvent event)
    {
      boolean wasActive = JDAFWizardPage.active;
      int flag = JDAFApplicationWizard.debugFlag;
      // With debugFlag 0 and active false, the preview follows the guidelines choice. With active
      // true, it is set to false only when platform guidelines are chosen. A nonzero debugFlag
      // always sets it to false.
      if (flag == 0)
      {
        boolean osGuidelines = ApplicationGuidelinesPage.this.getBooleanComponents().getButton("Use OS/Platform Guidelines").isSelected();
        if (!wasActive)
          ApplicationGuidelinesPage.this.screenshot.setUseOSDefault(osGuidelines);
        else if (osGuidelines)
          ApplicationGuidelinesPage.this.screenshot.setUseOSDefault(false);
      }
      else
      {
        ApplicationGuidelinesPage.this.screenshot.setUseOSDefault(false);
      }
      ScreenshotComponent screenshotComponent = ApplicationGuidelinesPage.this.screenshot;
      boolean osDefault = ApplicationGuidelinesPage.this.getBooleanComponents().getButton("OS Default").isSelected();
      screenshotComponent.setWindowingType(osDefault ? "OS Default" : "Tabbed");
      ApplicationGuidelinesPage.this.screenshot.setWindowsMDI(ApplicationGuidelinesPage.this.getBooleanComponents().getButton("Windows MDI").isSelected());
      ApplicationGuidelinesPage.this.screenshot.setDocking(ApplicationGuidelinesPage.this.getBooleanComponents().getButton("Use JIDE Docking Framework").isSelected());
      // One repaint after all four settings have been applied.
      ApplicationGuidelinesPage.this.screenshot.repaint();
    }
  }
}
