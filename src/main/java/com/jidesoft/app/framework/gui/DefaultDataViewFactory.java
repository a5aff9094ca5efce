package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DataViewFactory;

import java.awt.Dimension;

/**
 * <code>DefaultDataViewFactory</code> creates an empty
 * <code>DataViewPane</code> as the DataView.
 */
public class DefaultDataViewFactory implements DataViewFactory
{
	/**
	 * Creates an empty DataView with a preferred size of 600x550.
	 */
	public DataView createDataView(DataModel dataModel)
	{
		// The model is not read. Each call returns a new empty pane whose update methods do
		// nothing.
		return new DataViewPane()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void updateModel(DataModel dataModel) throws DataModelException
			{
			}

			@Override
			public void updateView(DataModel dataModel) throws DataModelException
			{
			}

			@Override
			protected void initializeComponents()
			{
				// Gives the empty view a fixed preferred size of 600x550.
				setPreferredSize(new Dimension(600, 550));
			}
		};
	}
}
