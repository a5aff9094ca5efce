import application.Application;
import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.CommandLine;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelFactory;
import com.jidesoft.app.framework.DataViewFactory;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.console.ConsoleApplication;
import com.jidesoft.app.framework.file.FileDataModelFactory;
import com.jidesoft.app.framework.file.TextFileFormat;
import com.jidesoft.app.framework.gui.BasicComponentViewFactory;
import com.jidesoft.app.framework.gui.DataViewPane;
import com.jidesoft.app.framework.gui.GUIApplication;
import com.jidesoft.app.framework.gui.filebased.FileBasedApplication;
import com.jidesoft.app.framework.jsr296.AppFrameworkApplication;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.util.Arrays;

/**
 * A short program built on the framework: it starts the kind of application named by its first argument.
 * <pre>
 * java Example gui [sdi|mdi|tdi|split]
 * java Example file [sdi|mdi|tdi|split] [files...]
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
            application.run();
        }
        else {
            System.err.println("usage: Example gui|file|console|appfw [sdi|mdi|tdi|split] [files...]");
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
            textArea.setText((String) ((BasicDataModel) model).getData());
            updating = false;
        }

        @Override
        public void updateModel(DataModel model) {
            ((BasicDataModel) model).setData(textArea.getText());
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
