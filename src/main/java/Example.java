import application.Application;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.CommandLine;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelFactory;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.SecondaryBasicDataModel;
import com.jidesoft.app.framework.console.ConsoleApplication;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.TextFileFormat;
import com.jidesoft.app.framework.gui.BasicComponentViewFactory;
import com.jidesoft.app.framework.gui.ComponentPageable;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.MenuConstants;
import com.jidesoft.app.framework.gui.SplitApplicationUI;
import com.jidesoft.app.framework.gui.feature.AutoInstallActionsFeature;
import com.jidesoft.app.framework.gui.filebased.FileBasedApplication;
import com.jidesoft.app.framework.gui.framed.DockingApplicationFeature;
import com.jidesoft.app.framework.gui.framed.DockingManagerCustomizer;
import com.jidesoft.app.framework.gui.framed.FramedApplicationFeature;
import com.jidesoft.app.framework.gui.framed.ToggleFrameAction;
import com.jidesoft.app.framework.jsr296.AppFrameworkApplication;
import com.jidesoft.docking.DockableHolder;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.swing.LayoutPersistence;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.File;
import java.util.Arrays;

/**
 * A short program built on the framework: it starts the kind of application named by its first argument.
 * The framed kind shows a "Notes" pane in a side tab of a split window, the docking kind in a dockable
 * frame whose layout is kept in the folder "layout" of the working directory; the "Notes" action toggles
 * either. The docking kind with the mdi style opens each document in an internal frame with docking.
 * <pre>
 * java Example gui [sdi|mdi|tdi|split]
 * java Example file [sdi|mdi|tdi|split] [files...]
 * java Example framed
 * java Example docking [mdi]
 * java Example console [files...]
 * java Example appfw [files...]
 * </pre>
 */
public class Example {

    public static void main(String[] args) {
        String kind = args.length > 0 ? args[0] : "gui";
        boolean styled = args.length > 1 && style(args[1]) >= 0;
        int style = styled ? style(args[1]) : GUIApplication.DEFAULT_APPLICATION_STYLE;
        // the arguments after the kind (and style) name the files to open
        String[] files = Arrays.copyOfRange(args, Math.min(args.length, styled ? 2 : 1), args.length);
        if (kind.equals("appfw")) {
            Application.launch(AppFrameworkExample.class, files);
            return;
        }
        CommandLine.set(files);
        if (kind.equals("gui")) {
            GUIApplication.run("Example", style, JTextArea.class, null);
        }
        else if (kind.equals("file")) {
            new FileBasedApplication("Example", style, new TextFileFormat(), TextView.class).run();
        }
        else if (kind.equals("console")) {
            ConsoleApplication application = new ConsoleApplication("Example");
            application.addDataModelFactory(new FileDataModelFactory(new TextFileFormat()));
            // "print" prints the focused document's text
            JTextArea page = new JTextArea();
            application.getConsole().setPageable(new ComponentPageable(page) {
                @Override
                public int print(Graphics graphics, PageFormat pageFormat, int pageNumber) {
                    page.setText(String.valueOf(((BasicDataModel) application.getFocusedModel()).getData()));
                    page.setSize(page.getPreferredSize());
                    return super.print(graphics, pageFormat, pageNumber);
                }
            });
            application.run();
        }
        else if (kind.equals("framed") || kind.equals("docking")) {
            GUIApplication application = new GUIApplication("Example", kind.equals("framed") ? GUIApplication.SPLIT_APPLICATION_STYLE : style);
            if (kind.equals("docking") && style == GUIApplication.MDI_APPLICATION_STYLE) {
                // the docking feature does not take MDI: each document window gets its own docking manager
                application.getApplicationUIManager().setUseJideDockingFramework(true);
            }
            else {
                if (kind.equals("framed")) {
                    FramedApplicationFeature feature = new FramedApplicationFeature();
                    feature.addFrameMapping("Notes", SplitApplicationUI.WEST, SecondaryBasicDataModel.class, NotesView.class);
                    application.addApplicationFeature(feature);
                }
                else {
                    DockingApplicationFeature feature = new DockingApplicationFeature();
                    feature.addDockableMapping("Notes", 0, SplitApplicationUI.EAST, 0, SecondaryBasicDataModel.class, NotesView.class);
                    feature.addDockingManagerCustomizer(new LayoutFolder());
                    application.addApplicationFeature(feature);
                }
                // the "Notes" action, a check box in the Window menu, shows and hides the pane
                ToggleFrameAction toggle = new ToggleFrameAction("Notes");
                toggle.putValue(AutoInstallActionsFeature.MENU_ID, MenuConstants.WINDOW_MENU_ID);
                application.getActionMap().put("Notes", toggle);
                application.addApplicationFeature(new AutoInstallActionsFeature());
            }
            application.setAllowMultipleDataViewsPerModel(false);
            application.addDataModelFactory(new BasicDataModelFactory());
            application.addDataViewFactory(new BasicComponentViewFactory(JTextArea.class));
            application.run();
        }
        else {
            System.err.println("usage: Example gui|file|console|appfw|framed|docking [sdi|mdi|tdi|split] [files...]");
        }
    }

    static int style(String name) {
        if (name.equals("sdi"))
            return GUIApplication.DEFAULT_APPLICATION_STYLE;
        if (name.equals("mdi"))
            return GUIApplication.MDI_APPLICATION_STYLE;
        if (name.equals("tdi"))
            return GUIApplication.TDI_APPLICATION_STYLE;
        if (name.equals("split"))
            return GUIApplication.SPLIT_APPLICATION_STYLE;
        return -1;
    }

    /**
     * The view of a text file: a text area whose edits make the document dirty.
     */
    public static class TextView extends DataViewPane {

        private final JTextArea textArea = new JTextArea(20, 60);
        private boolean updating;

        @Override
        protected void initializeComponents() {
            add(new JScrollPane(textArea));
            setDefaultFocusComponent(textArea);
            textArea.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }

                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
        }

        private void changed() {
            if (!updating)
                makeDirty(true);
        }

        @Override
        public void updateView(DataModel model) {
            updating = true;
            try {
                textArea.setText((String) ((BasicDataModel) model).getData());
                // the text shows from its start, whatever size the window has yet
                textArea.setCaretPosition(0);
            }
            finally {
                updating = false;
            }
        }

        @Override
        public void updateModel(DataModel model) {
            ((BasicDataModel) model).setData(textArea.getText());
        }

        @Override
        public Pageable getPageable() {
            return new ComponentPageable(textArea);
        }
    }

    /**
     * The view of the "Notes" pane.
     */
    public static class NotesView extends DataViewPane {

        @Override
        protected void initializeComponents() {
            add(new JScrollPane(new JTextArea(10, 20)));
        }
    }

    /**
     * Keeps the layout of each docking window in the folder "layout" of the working directory.
     */
    public static class LayoutFolder implements DockingManagerCustomizer {

        public void customizeDockingManager(DockingApplicationFeature feature, DockingManager manager) {
            manager.setUsePref(false);
            manager.setLayoutDirectory(new File("layout").getAbsolutePath());
        }

        public void loadLayoutData(DockingApplicationFeature feature, DockableHolder holder, LayoutPersistence layoutPersistence) {
            layoutPersistence.loadLayoutData();
        }

        public void saveLayoutData(DockingApplicationFeature feature, DockableHolder holder, LayoutPersistence layoutPersistence) {
            layoutPersistence.saveLayoutData();
        }
    }

    /**
     * A program written for the early desktop-application API, running a GUI application through the
     * bridge.
     */
    public static class AppFrameworkExample extends AppFrameworkApplication {

        @Override
        protected DesktopApplication createDesktopApplication(String title) {
            return new GUIApplication(title, GUIApplication.DEFAULT_APPLICATION_STYLE,
                    new DataModelFactory[]{new BasicDataModelFactory()},
                    new DataViewFactory[]{new BasicComponentViewFactory(JTextArea.class)});
        }
    }
}
