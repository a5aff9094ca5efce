package com.jidesoft.app.framework.wizard;

import com.jidesoft.utils.SystemInfo;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Asks for the destination source directory and writes the chosen path into the page's path field.
 * Both dialogs start in the user's home folder.
 */
class CodeGenerationOptionsPage$0$1
  implements Runnable
{
  final CodeGenerationOptionsPage$0 this$1;

  CodeGenerationOptionsPage$0$1(CodeGenerationOptionsPage$0 outer)
  {
    this.this$1 = outer;
  }

  public void run() {
    int flag = JDAFApplicationWizard.debugFlag;
    // Mac OS X uses the native AWT FileDialog. Other systems use a JFileChooser.
    if (SystemInfo.isMacOSX())
    {
      FileDialog dialog = new FileDialog(new Frame(), "Select the Destination Source Directory");
      dialog.setDirectory(System.getProperty("user.home"));
      dialog.setVisible(true);
      String directory = dialog.getDirectory();
      String file = dialog.getFile();
      chosen:
      {
        // A null directory means the dialog was cancelled, so the field keeps its old text.
        if (directory != null)
        {
          JTextField field = this.this$1.this$0.pathField;
          if (flag == 0)
          {
            if (field == null)
              break chosen;
            field = this.this$1.this$0.pathField;
          }
          // The result joins the directory with the selected file name.
          field.setText(new File(directory, file).toString());
        }
      }
      if (flag == 0)
        return;
    }
    JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
    // Mode 1 is DIRECTORIES_ONLY, so only folders can be chosen.
    chooser.setFileSelectionMode(1);
    chooser.setDialogTitle("Select the Destination Source Directory");
    chooser.setMultiSelectionEnabled(false);
    chooser.showOpenDialog(this.this$1.this$0.getWindow());
    File selectedFile = chooser.getSelectedFile();
    // A null selection means the chooser was cancelled, so the field is left unchanged.
    if (selectedFile != null)
      this.this$1.this$0.pathField.setText(selectedFile.toString());
  }
}
