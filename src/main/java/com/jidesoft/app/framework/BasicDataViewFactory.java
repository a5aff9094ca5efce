package com.jidesoft.app.framework;

import com.jidesoft.app.framework.gui.DataViewPane;

import java.awt.Dimension;

/**
 * BasicDataViewFactory is a DataViewFactory implementation that instantiates a
 * basic data view. This view is ideal for editing a new data model. This
 * factory takes a data view class as an argument. The view class is
 * instantiated through its no argument constructor.
 * 
 */
public class BasicDataViewFactory implements DataViewFactory {
	private Class<? extends DataView> viewClass;
	private boolean active = true;

	/**
	 * Creates a BasicDataViewFactory with a null views class property value.
	 * When null, createDataView(DataModel) provides an empty DataViewPane as a default.
	 * 
	 */
	public BasicDataViewFactory() {
	}

	/**
	 * Creates a BasicDataViewFactory with the specified view class as a property
	 * value. When creating a data view, createDataView(DataModel) instantiates
	 * the view class.
	 * 
	 * @param viewClass
	 *            a class with a no argument constructor implementing the
	 *            DataView interface
	 */
	public BasicDataViewFactory(Class<? extends DataView> viewClass) {
		if (viewClass == null) {
			// Null is rejected here; the no-argument constructor is the way to get the default
			// pane.
			throw new IllegalArgumentException("The viewClass cannot be null.");
		}
		this.viewClass = viewClass;
	}

	/**
	 * Creates a new data view. The specified data model is not used.
	 * 
	 */
	public DataView createDataView(DataModel model) {
		if (!active) {
			return null;
		}
		if (viewClass == null) {
			// A new pane is built on each call, with a preferred size of 350 by 100.
			return new DataViewPane() {
				@Override
				protected void initializeComponents() {
					setPreferredSize(new Dimension(350, 100));
				}
			};
		}
		else {
			try {
				// Needs an accessible no-argument constructor; any failure returns null instead of
				// throwing.
				return viewClass.newInstance();
			}
			catch (Exception e) {
				return null;
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
