/*
 * Copies table cells as tab- and newline-separated text plus an HTML table, and pastes such text
 * back into editable cells. createTransferable takes the selected rows and columns, or every row
 * or column along an axis where selection is not allowed, and writes each row as one text line.
 * importData splits incoming text into a grid and requires the selection to have at least as many
 * rows and columns as the grid. It writes the grid cell by cell into the model, then selects the
 * span it wrote, and signals failures with a system beep and a false result. escapeHtml is also
 * used by the list handler.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.utils.BasicTransferable;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * A Swing table component TransferHandler.
 *
 */
public class DefaultTableTransferHandler extends TransferHandler {

    private static final long serialVersionUID = 3833745477811386680L;

    protected Transferable createTransferable(JComponent c) {

        if (!(c instanceof JTable)) {
            return null;
        }

        JTable table = (JTable) c;

        // These flags tell whether row or column selection is allowed, not whether anything is
        // selected. When both are off, nothing is exported.
        boolean rowsSelected = table.getRowSelectionAllowed();
        boolean colsSelected = table.getColumnSelectionAllowed();

        if (!rowsSelected && !colsSelected) {
            return null;
        }

        int[] rows;

        if (rowsSelected) {
            rows = table.getSelectedRows();
        } else {
            // without row selection every row is taken
            int rowsCount = table.getRowCount();
            rows = new int[rowsCount];
            for (int row = 0; row < rowsCount; row++) {
                rows[row] = row;
            }
        }

        int[] cols;

        if (colsSelected) {
            cols = table.getSelectedColumns();
        } else {
            // without column selection every column is taken
            cols = new int[table.getColumnCount()];
            for (int col = 0; col < cols.length; col++) {
                cols[col] = col;
            }
        }

        if (rows == null || cols == null) {
            return null;
        }

        if (rows.length == 0 || cols.length == 0) {
            return null;
        }

        // Cells in a row are joined with tabs and rows with newlines. For rows {0, 1} and columns
        // {0, 2} holding A, B and C, D, this yields "A\tB\nC\tD".
        StringBuffer plainBuf = new StringBuffer();
        StringBuffer htmlBuf = new StringBuffer();

        htmlBuf.append("<html>\n<body>\n<table>\n");

        for (int row : rows) {

            htmlBuf.append("<tr>\n");

            for (int col = 0; col < cols.length; col++) {
                Object obj = table.getValueAt(row, cols[col]);

                String val;

                if (obj == null) {
                    val = "";
                } else {
                    val = obj.toString();
                }

                plainBuf.append(val + "\t");
                htmlBuf.append("  <td>" + escapeHtml(val) + "</td>\n");
            }
            // we want a newline at the end of each line and not a tab
            plainBuf.deleteCharAt(plainBuf.length() - 1).append("\n");
            // Each row of the selection also becomes one HTML table row, with every value escaped.
            htmlBuf.append("</tr>\n");
        }

        // remove final newline
        plainBuf.deleteCharAt(plainBuf.length() - 1);
        htmlBuf.append("</table>\n</body>\n</html>");

        return new BasicTransferable(plainBuf.toString(), htmlBuf.toString());
    }

    public boolean importData(JComponent comp, Transferable t) {

        if (!(comp instanceof JTable)) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }

        JTable table = (JTable) comp;

        try {

            if (t == null) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

            if (!t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

            String str = (String) t.getTransferData(DataFlavor.stringFlavor);

            // The selection decides where pasted text lands. Line j goes to the j-th selected row
            // and field k to the k-th selected column, so the selection need not be contiguous.
            int[] cols = table.getSelectedColumns();

            int[] rows = table.getSelectedRows();

            // Without a selected row there is no paste target.
            if (rows.length == 0) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

            String[] lines = str.split("\n");

            String[][] values = new String[lines.length][];

            int maxColumns = 0;

            for (int row = 0; row < lines.length; row++) {

                values[row] = lines[row].split("\t");
                // maxColumns is the widest line; for "a\tb\tc\nd" it is 3. The selection must have
                // at least that many columns and at least as many rows as there are lines.
                maxColumns = Math.max(maxColumns, values[row].length);
            }

            if (rows.length < lines.length) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

            if (cols.length < maxColumns) {
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

            ArrayList<Integer> rowList = new ArrayList<>();
            ArrayList<Integer> colList = new ArrayList<>();

            ArrayList<String> valList = new ArrayList<>();

            for (int j = 0; j < values.length; j++) {

                for (int k = 0; k < values[j].length; k++) {

                    String val = values[j][k];

                    int row = rows[j];
                    int col = cols[k];

                    // Read-only cells are skipped, and a RuntimeException from setValueAt skips
                    // just that cell. Only written cells are recorded for the new selection.
                    if (table.getModel().isCellEditable(row, col)) {

                        try {
                            valList.add(val);
                            table.getModel().setValueAt(val, row, col);
                            rowList.add(row);
                            colList.add(col);
                        } catch (RuntimeException re) {
                            ;
                        }
                    }
                }
            }

            // The selection is set from the row and column of the first written cell to those of
            // the last. If no cell was written, get(0) throws and the outer catch beeps and
            // returns false.
            table.setRowSelectionInterval(rowList.get(0), rowList.get(rowList.size() - 1));
            table.setColumnSelectionInterval(colList.get(0), colList.get(colList.size() - 1));

            return true;

        } catch (Exception ufe) {
        }

        // Reached when reading the data or updating the table threw an exception.
        Toolkit.getDefaultToolkit().beep();

        return false;
    }

    public int getSourceActions(JComponent c) {
        return MOVE | COPY;
    }

    /**
     * Replaces &, <, > and " with HTML entities so cell text shows as text inside the markup;
     * other characters pass unchanged. For example, "a<b & c" becomes "a&lt;b &amp; c".
     */
    static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '&') {
                sb.append("&amp;");
            } else if (ch == '<') {
                sb.append("&lt;");
            } else if (ch == '>') {
                sb.append("&gt;");
            } else if (ch == '"') {
                sb.append("&quot;");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
