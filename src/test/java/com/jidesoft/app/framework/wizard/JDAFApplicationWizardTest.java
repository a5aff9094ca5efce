/*
 * Opens the wizard frame before each test and disposes it after, then drives it as a user would.
 * press clicks a named navigation button, click clicks an option by its text, and page() reads the
 * page now shown. The tests check going back, writing and compiling the generated source, refusing
 * to finish without a folder, and the screenshot behind a preview.
 */
package com.jidesoft.app.framework.wizard;

import com.jidesoft.wizard.WizardDialogPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The new-application wizard, walked through its own buttons.
 */
class JDAFApplicationWizardTest {

    private JFrame frame;
    /**
     * Both fields are set on the event dispatch thread in open and read by every helper.
     */
    private WizardDialogPane pane;

    @BeforeEach
    void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JDAFApplicationWizard().createWizard();
            frame.setVisible(true);
            // The wizard pane is taken to be the first child of the content pane.
            pane = (WizardDialogPane) frame.getContentPane().getComponent(0);
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void press(String button) throws Exception {
        // An unknown name makes getButtonByName return null, so the click fails with an exception.
        SwingUtilities.invokeAndWait(() -> pane.getButtonPanel().getButtonByName(button).doClick());
    }

    /** The page the wizard shows: the one page in its component tree. */
    private JDAFWizardPage page() throws Exception {
        return onEdt(() -> find(pane, JDAFWizardPage.class));
    }

    private void click(String option) throws Exception {
        onEdt(() -> find(pane, AbstractButton.class, option).doClick());
    }

    @Test
    void backReturnsToThePageShownBefore() throws Exception {
        press("NEXT");
        press("NEXT");
        press("NEXT");
        press("BACK");
        // Three steps forward and then one back lands on the user-interface settings page.
        assertTrue(page() instanceof UserInterfaceSettingsPage_CP);
    }

    @Test
    void finishWritesTheChosenApplicationIntoTheChosenFolder(@TempDir Path folder) throws Exception {
        press("NEXT");
        click("Tabbed");
        press("NEXT");
        click("Maximize Windows");
        press("NEXT");
        CodeGenerationOptionsPage page = (CodeGenerationOptionsPage) page();
        click("Browse...");
        JFileChooser chooser = shownFileChooser();
        onEdt(() -> {
            chooser.setSelectedFile(folder.toFile());
            chooser.approveSelection();
        });
        // Finishing is held until the path field shows the chosen folder.
        await(() -> page.pathField.getText().equals(folder.toString()));
        press("FINISH");
        // A successful finish disposes the frame.
        assertFalse(frame.isDisplayable());

        File[] written = folder.toFile().listFiles();
        assertEquals(1, written.length);
        String source = Files.readString(written[0].toPath());
        assertTrue(source.contains("new GUIApplication(\"New Application\", GUIApplication.TDI_APPLICATION_STYLE)"), source);
        assertTrue(source.contains("setMaximizeWindows(true)"), source);
        // The generated file must compile against the test class path; 0 is the compiler's success
        // code.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", folder.toString(), written[0].toString()));
    }

    @Test
    void finishWithoutADestinationKeepsTheWizardOpen() throws Exception {
        press("NEXT");
        press("NEXT");
        press("NEXT");
        // The click is posted with invokeLater so the test thread does not wait on it and can find
        // and dismiss the refusal dialog.
        SwingUtilities.invokeLater(() -> pane.getButtonPanel().getButtonByName("FINISH").doClick());
        JDialog refusal = (JDialog) await(() -> window("Destination Source Directory"));
        onEdt(() -> find(refusal, JButton.class, "OK").doClick());
        assertTrue(onEdt(() -> frame.isShowing()));
        assertTrue(page() instanceof CodeGenerationOptionsPage);
        // Nothing was written under the generator's class name in the working directory.
        assertFalse(new File(JDAFApplicationWizard.CodeGenerator.CLASS_NAME + ".java").exists());
    }

    @Test
    void doubleClickingTheOneJavaPreviewShowsItsScreenshot() throws Exception {
        press("NEXT");
        click("Use Sun Java Guidelines");
        onEdt(() -> {
            ScreenshotComponent preview = find(pane, ScreenshotComponent.class);
            // the one preview is drawn centred, then 20 px to the left
            int x = preview.getWidth() / 2 - 20, y = preview.getInsets().top + 10;
            // A click count of 2 makes this a double click.
            preview.dispatchEvent(new MouseEvent(preview, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 2, false));
        });
        JDialog shot = (JDialog) await(() -> window("JDAF"));
        String image = onEdt(() -> ((ImageIcon) find(shot, JLabel.class).getIcon()).getDescription());
        // The icon's description names the screenshot resource that is shown.
        assertTrue(image.endsWith("/screenshots/javacp_sdi.png"), image);
    }
}
