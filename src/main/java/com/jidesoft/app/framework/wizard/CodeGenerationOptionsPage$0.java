package com.jidesoft.app.framework.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * The Browse button's listener: runs the folder chooser (CodeGenerationOptionsPage$0$1), which
 * fills the page's path field.
 */
class CodeGenerationOptionsPage$0
  implements ActionListener
{
  final CodeGenerationOptionsPage this$0;

  CodeGenerationOptionsPage$0(CodeGenerationOptionsPage page)
  {
    this.this$0 = page;
  }

  public void actionPerformed(ActionEvent e)
  {
    SwingUtilities.invokeLater(new CodeGenerationOptionsPage$0$1(this));
  }
}
