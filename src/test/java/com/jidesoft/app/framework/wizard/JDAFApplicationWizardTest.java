package com.jidesoft.app.framework.wizard;

import com.jidesoft.wizard.WizardDialogPane;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.io.File;
import java.nio.file.Files;

import static com.jidesoft.app.framework.gui.SwingTesting.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The new-application wizard, walked through its own buttons.
 */
class JDAFApplicationWizardTest {

    private JDAFApplicationWizard wizard;
    private JFrame frame;
    private WizardDialogPane pane;

    @BeforeEach
    void open() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            wizard = new JDAFApplicationWizard();
            frame = wizard.createWizard();
            frame.setVisible(true);
            pane = (WizardDialogPane) frame.getContentPane().getComponent(0);
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private void press(String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> pane.getButtonPanel().getButtonByName(button).doClick());
    }

    private JDAFWizardPage page() {
        return (JDAFWizardPage) pane.getCurrentPage();
    }

    @Test
    void nextWalksThePagesAndBackReturns() throws Exception {
        assertTrue(pane.getCurrentPage() instanceof ApplicationTypePage);
        press("NEXT");
        assertTrue(pane.getCurrentPage() instanceof ApplicationGuidelinesPage);
        press("NEXT");
        assertTrue(pane.getCurrentPage() instanceof UserInterfaceSettingsPage_CP);
        press("NEXT");
        assertTrue(pane.getCurrentPage() instanceof CodeGenerationOptionsPage);
        press("BACK");
        assertTrue(pane.getCurrentPage() instanceof UserInterfaceSettingsPage_CP);
    }

    @Test
    void choicesAreCommittedOnNextAndFinishNotOnBack() throws Exception {
        press("NEXT");
        SwingUtilities.invokeAndWait(() -> page().getBooleanComponents().getButton("Tabbed").doClick());
        press("BACK");
        assertNull(wizard.getCodeGenerator().getApplicationPresentationSettings());
        press("NEXT");
        press("NEXT");
        assertEquals("true", wizard.getCodeGenerator().getApplicationPresentationSettings().getProperty("Tabbed"));
        assertEquals("false", wizard.getCodeGenerator().getApplicationPresentationSettings().getProperty("OS Default"));
        SwingUtilities.invokeAndWait(() -> page().getBooleanComponents().getButton("Splash Screen").doClick());
        press("NEXT");
        assertEquals("true", wizard.getCodeGenerator().getUserInterfaceGeneralSettings().getProperty("Splash Screen"));
        press("FINISH");
        assertFalse(frame.isDisplayable());
    }

    @Test
    void folderChooserFillsThePathField() throws Exception {
        File folder = Files.createTempDirectory("wizard").toFile();
        press("NEXT");
        press("NEXT");
        press("NEXT");
        CodeGenerationOptionsPage page = (CodeGenerationOptionsPage) pane.getCurrentPage();
        onEdt(() -> find(page, JButton.class, "Browse...").doClick());
        JFileChooser chooser = shownFileChooser();
        onEdt(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
        });
        await(() -> page.pathField.getText().equals(folder.toString()));
        assertEquals(folder.toString(), page.pathField.getText());
    }
}
