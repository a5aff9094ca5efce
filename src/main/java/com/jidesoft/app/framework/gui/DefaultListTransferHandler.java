/*
 * Moves or copies the selected items of a JList as text through Swing data transfer.
 * createTransferable records the source list and its selected indices, then offers the items as
 * newline-separated plain text and as an HTML bullet list. importData inserts each incoming text
 * line into a DefaultListModel at the selection, or appends the lines, and posts an undoable edit.
 * After a move, exportDone reselects the recorded items and fires the list's "delete" action to
 * remove them; it also clears the source fields that createTransferable set.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.gui.actions.ComponentAction;
import com.jidesoft.utils.BasicTransferable;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * A Swing list component TransferHandler.
 *
 */
public class DefaultListTransferHandler extends TransferHandler {

    private static final long serialVersionUID = 3906370415503751222L;

    /**
     * Source list and indices of the export in progress. importData shifts the indices when it
     * inserts into this same list, and exportDone reads them and then clears both fields.
     */
    private transient JList sourceList;

    private transient int[] sourceIndices;

    protected Transferable createTransferable(JComponent c) {

        if (!(c instanceof JList)) {
            return null;
        }

        JList list = (JList) c;
        Object[] values = list.getSelectedValues();

        // With nothing selected there is nothing to offer, so null is returned and no source state
        // is recorded.
        if (values == null || values.length == 0) {
            return null;
        }

        sourceList = list;
        sourceIndices = list.getSelectedIndices();

        StringBuffer plainBuf = new StringBuffer();
        StringBuffer htmlBuf = new StringBuffer();

        htmlBuf.append("<html>\n<body>\n<ul>\n");

        for (Object o : values) {

            String val;

            if (o == null) {
                val = "";
            } else {
                val = o.toString();
            }

            // Null items become empty lines. Each line ends with a newline that is trimmed after
            // the loop, so items {"a", null} give plain text "a\n".
            plainBuf.append(val + "\n");
            htmlBuf.append("  <li>" + DefaultTableTransferHandler.escapeHtml(val) + "\n");
        }

        // remove final newline
        plainBuf.deleteCharAt(plainBuf.length() - 1);

        htmlBuf.append("</ul>\n</body>\n</html>");

        return new BasicTransferable(plainBuf.toString(), htmlBuf.toString());
    }

    public boolean importData(JComponent comp, Transferable t) {

        if (!(comp instanceof JList)) {
            return false;
        }

        JList list = (JList) comp;

        // The selected index is the insertion point. A value of -1 (no selection) makes every line
        // be appended at the end instead.
        int index = list.getSelectedIndex();

        if (!(list.getModel() instanceof DefaultListModel)) {
            return false;
        }

        DefaultListModel model = (DefaultListModel) list.getModel();

        try {

            if (t == null) {
                return false;
            }

            if (!t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return false;
            }

            String str = (String) t.getTransferData(DataFlavor.stringFlavor);

            String[] values = str.split("\n");

            int p = index;

            int[] selectedIndices = new int[values.length];

            // Each line becomes one item with its tabs turned into spaces. Lines are inserted in
            // order at consecutive positions starting at the selection, and each inserted item is
            // selected in turn; selectedIndices keeps the position each one took.
            for (int i = 0; i < values.length; i++) {
                int valuesIndex = i;
                String value = values[i].replace('\t', ' ');
                values[i] = value;

                if (index != -1) {
                    model.insertElementAt(value, p);
                    list.setSelectedIndex(p);
                    selectedIndices[valuesIndex] = p;
                    p++;
                } else {
                    model.addElement(value);
                    selectedIndices[valuesIndex] = model.getSize() - 1;
                    list.setSelectedIndex(selectedIndices[valuesIndex]);
                }
            }

            // Inserting at or above the dragged items in their own list pushes them down, so their
            // recorded indices move by the number of inserted lines. For example, source {1, 2}
            // with two lines dropped at 0 becomes {3, 4}, which exportDone then selects for
            // deletion.
            if (list == sourceList && sourceIndices != null && index != -1) {
                for (int k = 0; k < sourceIndices.length; k++) {
                    if (sourceIndices[k] >= index) {
                        sourceIndices[k] += values.length;
                    }
                }
            }

            UndoableEditHandler handler = EditUtils.getUndoableEditHandler(comp);

            if (handler == null) {
                return true;
            }

            // The edit carries the inserted values and their positions so it can be undone.
            // Without a handler the insert still counts as done.
            handler.postUndoableEdit(comp, new EditUtils.UndoableListEdit(model, values, selectedIndices, false));

            return true;

        } catch (Exception ufe) {
        }

        return false;
    }

    protected void exportDone(JComponent c, Transferable data, int action) {

        // The recorded indices are used only when this call concerns the list that
        // createTransferable recorded. The fields are cleared first so the next export starts with
        // none.
        int[] indices = (c == sourceList) ? sourceIndices : null;
        sourceList = null;
        sourceIndices = null;

        // A move removes the originals by selecting them again and running the component's
        // "delete" action, if it has one. A copy leaves them in place.
        if (action == MOVE) {

            if (indices != null) {
                ((JList) c).setSelectedIndices(indices);
            }

            if (c.getActionMap().get("delete") == null) {
                return;
            }

            ComponentAction.fireDelagateAction(c, c.getActionMap().get("delete"), null);
        }
    }

    public int getSourceActions(JComponent c) {
        return MOVE | COPY;
    }
}
