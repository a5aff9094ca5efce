/*
 * Bridges a JSR 296 Application to a JIDE DesktopApplication. initialize resolves the resource
 * bundle and icon paths, registers converters, builds the desktop application through the subclass
 * hook createDesktopApplication, and wires exit and action lookup between the two frameworks.
 * startup then runs the desktop application, so initialize must come first. Empty lifecycle
 * handlers let subclasses react to the desktop application, and the static getApplication reaches
 * it from anywhere through ApplicationContext.
 */
package com.jidesoft.app.framework.jsr296;

import application.Application;
import application.ApplicationContext;

import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationLifecycleListener;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.CommandLine;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.IconConverter;
import com.jidesoft.app.framework.KeyStrokeConverter;
import com.jidesoft.app.framework.Resources;
import com.jidesoft.utils.SystemInfo;

import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public abstract class AppFrameworkApplication extends Application
  implements ApplicationLifecycleListener
{
  private DesktopApplication desktopApplication;
  /**
   * Static switches read once at the start of initialize. A nonzero resourceMode skips the
   * package-based bundle name; a nonzero layoutMode leaves the Mac bundle property unset for
   * classes in a package and flips DesktopApplication.stateToggle.
   */
  public static int resourceMode;
  public static int layoutMode;

  protected abstract DesktopApplication createDesktopApplication(String title);

  protected void startup()
  {
    // Throws NullPointerException unless initialize has run, since that is where
    // desktopApplication is created.
    this.desktopApplication.run();
  }

  @Override
  public void exit(EventObject event)
  {
    // Closes the desktop application with status 0; the exit action registered in initialize
    // reaches this method through ApplicationContext.
    this.desktopApplication.exit(0);
  }

  @Override
  protected void initialize(String[] args)
  {
    int layout = layoutMode;
    int resource = resourceMode;
    super.initialize(args);

    CommandLine.set(args);

    // For a class com.example.MyApp in the default resourceMode, the bundle becomes
    // com.example.resources.MyApp, and icons resolve against the class under the resources path. A
    // class without a package uses resources.MyApp. On Mac OS X the chosen name is also published
    // as the jdaf.bundle.name system property.
    String bundleName = "";
    IconConverter iconConverter = new IconConverter();
    int macBundle;
    bundle:
    {
      icons:
      {
        if (resource == 0)
        {
          if (getClass().getPackage() != null)
          {
            bundleName = Resources.getPackageName(getClass()) + ".resources." + Resources.getSimpleName(getClass());
            iconConverter.setIconRoot(getClass());
            iconConverter.setIconRootPath("resources");
            macBundle = resource;
            if (layout != 0)
              break bundle;
            if (macBundle == 0)
              break icons;
            boolean toggle = DesktopApplication.resourceToggle;
            if (layout == 0)
              toggle = !toggle;
            DesktopApplication.resourceToggle = toggle;
          }
          bundleName = "resources." + Resources.getSimpleName(getClass());
        }
        iconConverter.setIconRootPath("resources");
      }
      macBundle = SystemInfo.isMacOSX() ? 1 : 0;
    }
    if (macBundle != 0)
      System.setProperty("jdaf.bundle.name", bundleName);
    Resources resources = Resources.getInstance();
    // The same converters go on both the shared Resources and the class-specific bundle, so
    // ImageIcon and KeyStroke values can be read from either.
    resources.addObjectConverter(ImageIcon.class, iconConverter);
    resources.addObjectConverter(KeyStroke.class, new KeyStrokeConverter());
    Resources classResources = Resources.getInstance(getClass(), bundleName);
    classResources.addObjectConverter(ImageIcon.class, iconConverter);
    classResources.addObjectConverter(KeyStroke.class, new KeyStrokeConverter());

    // Title, version and vendor come from the shared Resources instance, not from the class
    // bundle.
    String title = resources.getString("Application.title");
    String version = resources.getString("Application.version");
    String vendor = resources.getString("Application.vendor");

    this.desktopApplication = createDesktopApplication(title);
    this.desktopApplication.setVersion(version);
    this.desktopApplication.setVendor(vendor);

    // Sends the desktop application's exit action through the JSR 296 Application, whose exit is
    // overridden above to end the desktop application.
    AbstractAction exitAction = new AbstractAction()
    {
      private static final long serialVersionUID = 1L;

      public void actionPerformed(ActionEvent event)
      {
        ApplicationContext.getInstance().getApplication().exit(event);
      }
    };
    this.desktopApplication.getActionMap().put("exit", exitAction);

    this.desktopApplication.addLifecycleListener(this);
    // The JSR 296 action map falls back to the desktop application's actions, including exit,
    // through the Swing ActionMap parent link.
    ApplicationContext.getInstance().getActionMap().setParent(this.desktopApplication.getActionMap());
    if (layout != 0)
      DesktopApplication.stateToggle = !DesktopApplication.stateToggle;
  }

  /**
   * Empty lifecycle hooks for subclasses; applicationOpening and applicationClosing may veto by
   * throwing ApplicationVetoException.
   */
  public void applicationOpening(ApplicationLifecycleEvent event)
    throws ApplicationVetoException
  {
  }

  public void applicationOpened(ApplicationLifecycleEvent event)
  {
  }

  public void applicationClosing(ApplicationLifecycleEvent event)
    throws ApplicationVetoException
  {
  }

  public void applicationClosed(ApplicationLifecycleEvent event)
  {
  }

  public final DesktopApplication getJDAFApplication()
  {
    return this.desktopApplication;
  }

  /**
   * Returns the shared instance, not the class-specific bundle set up in initialize.
   */
  public Resources getResources()
  {
    return Resources.getInstance();
  }

  public static DesktopApplication getApplication()
  {
    // Throws ClassCastException if the running JSR 296 application is not an
    // AppFrameworkApplication.
    return ((AppFrameworkApplication)ApplicationContext.getInstance().getApplication()).getJDAFApplication();
  }
}
