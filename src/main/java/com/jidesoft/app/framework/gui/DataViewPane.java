package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.PrintSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.print.Pageable;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

/**
 * A JPanel based implementation of the DataView interface that provides the DataView core plumbing.
 * <p>
 * Subclasses of DataViewPane get the following by virtue of subclassing instead
 * of using the DataView interface directly:
 * <UL>
 * <LI>Posting undoable edits
 * <LI>Setting the dirty flag
 * <LI>Requesting focus for a default focus component when the view is opened
 * </UL>
 * Subclasses implement {@link #initializeComponents()} to build their user interface.
 */
public abstract class DataViewPane extends JPanel implements DataView, PrintSource {

  /**
   * @serial
   */
  private static final long serialVersionUID = 4892282261289516221L;
  /**
   * Set in init. makeDirty, isDirty, postUndoableEdit and installEditables dereference it, so they
   * require init to have run. Being volatile, the written value is visible to other threads.
   */
  private volatile GUIApplication application;
  /**
   * Must be set before init. The focus listener is registered only if this is non-null at that
   * point, and the field is read again when a view opens.
   */
  private Component defaultFocusComponent;
  private boolean initialized;

  /**
   * Creates a new DataViewPane
   */
  public DataViewPane() {
    // The pane itself does not take focus, leaving it to the default focus component or to its
    // children.
    setFocusable(false);
    setLayout(new BorderLayout());
  }

  /**
   * Called when the DataViewPane instance is ready for installation and use.
   */
  public void init(DesktopApplication application) {
    // Any DesktopApplication that is not a GUIApplication is rejected before any state changes.
    if (!(application instanceof GUIApplication))
      throw new IllegalArgumentException("DataViewPane should only be used in a GUIApplication.");
    this.application = (GUIApplication) application;
    // Runs after application is set, so subclasses may call getApplication from it. isInitialized
    // becomes true only after it returns normally.
    initializeComponents();
    // the text components, lists, tables and trees built there get the edit tooling (undo handler)
    installEditables();
    initialized = true;
    if (defaultFocusComponent != null) {
      ((GUIApplication) application).addDataViewListener(new DataViewAdapter() {
        @Override
        public void dataViewOpened(DataViewEvent event) {
        	int guard = DataViewEvent.mode;
        	if (guard == 0 && event.getDataView() == DataViewPane.this) {
        		// Focus requests belong on the event dispatch thread. From any other thread, the
        		// request is queued there.
        		if (SwingUtilities.isEventDispatchThread()) {
        			defaultFocusComponent.requestFocusInWindow();
        		} else if (guard == 0) {
          EventQueue.invokeLater(new Runnable() {
            public void run() {
              defaultFocusComponent.requestFocusInWindow();
            }
          });
        }
      }
      }

      @Override
      public void dataViewClosed(DataViewEvent event) {
        if (event.getDataView() == DataViewPane.this) {
          getApplication().removeDataViewListener(this);
        }
      }
    });
    }
  }

  protected boolean isInitialized() {
    return initialized;
  }

  /**
   * This method should initialize the view component and any other
   * relative UI components within the DataView. It is called from
   * {@link #init(DesktopApplication)}.
   */
  protected abstract void initializeComponents();

  public void updateModel(DataModel model) throws DataModelException {
  }

  public void updateView(DataModel model) throws DataModelException {
  }

  /**
   * Returns the object instance that is the view component being shown to
   * the user, which is this pane.
   *
   * @return the view component object
   */
  public Object getViewComponent() {
    return this;
  }

  /**
   * Returns a handle to the <code>Pageable</code> instance for the document
   * view. By default, this returns null.
   *
   * @return a <code>Pageable</code> for the document view, if printable.
   * @see java.awt.print.Pageable
   */
  public Pageable getPageable() {
    return null;
  }

  /**
   * Returns <code>true</code> if {@link #getPageable()} returns a
   * <code>Pageable</code>, and therefore the view is printable.
   *
   * @return <code>true</code> if the document view is printable; otherwise,
   *         <code>false</code>.
   * @see java.awt.print.Pageable
   */
  public boolean isPrintable() {
    return (getPageable() != null);
  }

  /**
   * Returns the top level GUIApplication instance.
   */
  public GUIApplication getApplication() {
    return application;
  }

  /**
   * Called to set the dirty flag on the data model to the specified state.
   *
   * @param dirty the new dirty state
   * @see #isDirty()
   */
  public void makeDirty(boolean dirty) {
    // With no model for this view, the call does nothing.
    DataModel model = application.getDataModel(this);
    if (DataViewEvent.mode == 0) {
      if (model == null) {
        return;
      }
    }
    model.setDirty(dirty);
  }

  /**
   * Returns <code>true</code> if the document is considered dirty.
   *
   * @see #makeDirty(boolean)
   */
  public boolean isDirty() {
    // A view without a model is reported as clean.
    DataModel model = application.getDataModel(this);
    if (DataViewEvent.mode == 0) {
      if (model == null) {
        return false;
      }
    }
    return model.isDirty();
  }

  /**
   * Registers an undoable edit with the document if the undo manager is present.
   *
   * @param undo the edit to register
   */
  public void postUndoableEdit(UndoableEdit undo) {
    DataModel model = application.getDataModel(this);
    if (DataViewEvent.mode == 0) {
      if (model == null) {
        return;
      }
    }
    // Edits are forwarded only when the model has an undo manager; otherwise they are dropped.
    if (model.getUndoManager() != null) {
      model.undoableEditHappened(new UndoableEditEvent(this, undo));
    }
  }

  /**
   * Returns the Component that will receive the default focus when this DataView
   * is opened.
   */
  public Component getDefaultFocusComponent() {
    return defaultFocusComponent;
  }


  /**
   * Sets the Component that will receive the default focus when this DataView
   * is opened.
   *
   */
  public void setDefaultFocusComponent(Component defaultFocusComponent) {
    this.defaultFocusComponent = defaultFocusComponent;
  }

  /**
   * Processes a DataViewPane component hierarchy looking for text components,
   * lists, tables and trees and installs the default edit tooling on those components.
   */
  public void installEditables() {
    // Text components, lists, tables and trees found below this pane get the application's edit
    // tooling. Other components are left as they are.
    new ComponentVisitor() {
      @SuppressWarnings("cast")
      @Override
      protected boolean acceptComponent(Container container, Component component) {
      	int guard = DataViewEvent.mode;
      	// Types are tested in the order text, list, table, tree. A component gets tooling only for
      	// the first type it matches.
      	boolean isTextComponent = component instanceof JTextComponent;
      	if (guard == 0) {
      		if (isTextComponent) {
      			EditUtils.installEditTooling(DataViewPane.this.getApplication(), (JTextComponent) component);
      			if (guard == 0) {
      				return true;
      			}
      		} else if (guard == 0) {
              boolean isList = component instanceof JList;
            if (guard == 0) {
              if (isList) {
                EditUtils.installEditTooling(DataViewPane.this.getApplication(), (JList) component);
                if (guard == 0) {
                  return true;
                }
              } else if (guard == 0) {
                boolean isTable = component instanceof JTable;
                if (guard == 0) {
                  if (isTable) {
                    EditUtils.installEditTooling(DataViewPane.this.getApplication(), (JTable) component);
                    if (guard == 0) {
                      return true;
                    }
                  } else if (guard == 0) {
                    boolean isTree = component instanceof JTree;
                    if (guard == 0) {
                      if (isTree) {
                        EditUtils.installEditTooling(DataViewPane.this.getApplication(), (JTree) component);
                      }
                      return true;
                    } else {
                      return isTree;
                    }
                  }
                }
              }
            }
          }
      	}
      	return component instanceof JTextComponent;
      }
    }.visitComponents(this);
  }

  /**
   * Given any component that descends from a DataViewPane, return the DataViewPane
   * instance or <code>null</code> if the specified component exists outside the
   * component hierarchy of a DataViewPane.
   */
  public static DataViewPane getDataViewPane(Component component) {
	int guard = DataViewEvent.mode;
    if (guard == 0) {
      // A DataViewPane argument is returned as is, before any ancestors are searched.
      if (component instanceof DataViewPane) {
        return (DataViewPane) component;
      }
    }
    // component must not be null. When panes are nested, the nearest enclosing DataViewPane is
    // returned.
    Container container = component.getParent();
    while (container != null) {
      if (guard == 0) {
        if (container instanceof DataViewPane) {
          return (DataViewPane) container;
        }
      }
      container = container.getParent();
      if (guard != 0) {
        break;
      }
    }
    return null;
  }
}
