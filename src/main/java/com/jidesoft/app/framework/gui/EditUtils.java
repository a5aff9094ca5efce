package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Static helpers that install the default edit tooling on the editable components of a data view:
 * an {@link UndoableEditHandler} for each component (a {@link DefaultUndoableEditHandler} kept as a
 * client property), which the undo actions connect to the focused data model, and the default
 * transfer handlers for lists and tables.
 */
public class EditUtils {

    /**
     * The client property under which a component keeps its UndoableEditHandler.
     */
    private static final String UNDOABLE_EDIT_HANDLER = "jdaf.undoableEditHandler";

    private EditUtils() {
    }

    /**
     * Returns the UndoableEditHandler of the component, or null if none was installed.
     */
    public static UndoableEditHandler getUndoableEditHandler(Component component) {
        if (!(component instanceof JComponent))
            return null;
        return (UndoableEditHandler) ((JComponent) component).getClientProperty(UNDOABLE_EDIT_HANDLER);
    }

    /**
     * Installs an undoable edit handler that reposts the edits of the text component's document,
     * also after the document is replaced.
     */
    public static void installEditTooling(GUIApplication application, final JTextComponent textComponent) {
        if (getUndoableEditHandler(textComponent) != null)
            return;
        final UndoableEditHandler handler = installUndoableEditHandler(textComponent);
        final UndoableEditListener documentListener = new UndoableEditListener() {
            public void undoableEditHappened(UndoableEditEvent e) {
                handler.postUndoableEdit(textComponent, e.getEdit());
            }
        };
        textComponent.getDocument().addUndoableEditListener(documentListener);
        textComponent.addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (e.getOldValue() instanceof Document)
                    ((Document) e.getOldValue()).removeUndoableEditListener(documentListener);
                if (e.getNewValue() instanceof Document)
                    ((Document) e.getNewValue()).addUndoableEditListener(documentListener);
            }
        });
    }

    /**
     * Installs an undoable edit handler and the DefaultListTransferHandler.
     */
    public static void installEditTooling(GUIApplication application, JList list) {
        if (getUndoableEditHandler(list) != null)
            return;
        installUndoableEditHandler(list);
        list.setTransferHandler(new DefaultListTransferHandler());
        list.setDragEnabled(true);
    }

    /**
     * Installs an undoable edit handler and the DefaultTableTransferHandler.
     */
    public static void installEditTooling(GUIApplication application, JTable table) {
        if (getUndoableEditHandler(table) != null)
            return;
        installUndoableEditHandler(table);
        table.setTransferHandler(new DefaultTableTransferHandler());
        table.setDragEnabled(true);
    }

    /**
     * Installs an undoable edit handler.
     */
    public static void installEditTooling(GUIApplication application, JTree tree) {
        if (getUndoableEditHandler(tree) != null)
            return;
        installUndoableEditHandler(tree);
    }

    private static UndoableEditHandler installUndoableEditHandler(JComponent component) {
        UndoableEditHandler handler = new DefaultUndoableEditHandler();
        component.putClientProperty(UNDOABLE_EDIT_HANDLER, handler);
        return handler;
    }

    /**
     * An undoable insertion (or removal, if <code>removed</code> is true) of values at the given
     * indices of a DefaultListModel.
     */
    public static class UndoableListEdit extends AbstractUndoableEdit {

        private static final long serialVersionUID = -5871253488154633301L;

        private ListModel model;
        private Object[] values;
        private int[] indices;
        private boolean removed;

        public UndoableListEdit(ListModel model, Object[] values, int[] indices, boolean removed) {
            this.model = model;
            this.values = values;
            this.indices = indices;
            this.removed = removed;
        }

        @Override
        public void undo() throws CannotUndoException {
            super.undo();
            if (removed)
                insert();
            else
                remove();
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            if (removed)
                remove();
            else
                insert();
        }

        private void insert() {
            for (int i = 0; i < indices.length; i++) {
                ((DefaultListModel) model).insertElementAt(values[i], indices[i]);
            }
        }

        private void remove() {
            for (int i = indices.length - 1; i >= 0; i--) {
                ((DefaultListModel) model).removeElementAt(indices[i]);
            }
        }
    }
}
