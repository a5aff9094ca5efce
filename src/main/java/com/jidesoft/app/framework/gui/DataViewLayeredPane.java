package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * A specialized layered pane for a DataView.
 *
 * <p>
 * The DataView component is held in the center of a <code>JPanel</code> on the default
 * layer; additional components (adornments) must be added around it through the {@link
 * #addDataViewAdornment(Component, Object)} method.  A glass pane can be placed on a
 * layer above the drag layer.
 * </p>
 */
public class DataViewLayeredPane extends JLayeredPane
{
	/**
	 * Layer used for the glass pane, above the drag layer.
	 */
	private static final Integer glassPaneLayer = JLayeredPane.DRAG_LAYER + 100;
	private static final long serialVersionUID = -3669623199028772340L;
	private JPanel dataViewPanel;
	private JComponent dataViewComponent;

	/**
	 * Creates instance of this class with the given DataView (optional), using a
	 * <code>JPanel</code> for storing the DataView in the center and the
	 * adornments at the edges of the pane.
	 */
	public DataViewLayeredPane(DataView dataView)
	{
		// The pane and the panel are both transparent, so whatever lies underneath shows through
		// wherever the view does not paint.
		setOpaque(false);
		dataViewPanel = new JPanel(new BorderLayout(0, 0));
		dataViewPanel.setOpaque(false);
		if (dataView != null)
		{
			// The view component must be a JComponent or the cast fails. Added without a
			// constraint, it lands in BorderLayout's center, the slot that addDataViewAdornment
			// keeps reserved.
			dataViewComponent = ( JComponent )(dataView.getViewComponent());
			dataViewPanel.add(dataViewComponent);
		}
		add(dataViewPanel, JLayeredPane.DEFAULT_LAYER);

		// JLayeredPane has no layout manager, so children are sized by hand on every resize and
		// every time a component is added.
		addComponentListener(new ComponentListener()
		{
			public void componentResized(ComponentEvent e)
			{
				resizeChildren();
			}

			public void componentHidden(ComponentEvent e)
			{
			}

			public void componentMoved(ComponentEvent e)
			{
			}

			public void componentShown(ComponentEvent e)
			{
			}
		});

		addContainerListener(new ContainerListener()
		{
			public void componentAdded(ContainerEvent e)
			{
				resizeChildren();
			}

			public void componentRemoved(ContainerEvent e)
			{
			}
		});
	}

	/**
	 * Gets the preferred size of the pane, which is the preferred size of the
	 * DataView component.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		// With no view component set, the layered pane's own preferred size is used.
		if (dataViewComponent == null)
		{
			return super.getPreferredSize();
		}
		return dataViewComponent.getPreferredSize();
	}

	/**
	 * Adds an adornment component next to the DataView component.  The
	 * constraints object is passed down to the underlying <code>JPanel</code>. Adornments
	 * can be added to the NORTH, SOUTH, WEST or EAST position.
	 * <p/>
	 * If <code>NORTH</code> or <code>SOUTH</code> is specified, the adornment view
	 * will occupy the area specified by the length of the DataView along the corresponding
	 * axis, and height specified by the preferred height of the component. If
	 * <code>WEST</code> or <code>EAST</code> is specified, the adornment view will
	 * occupy the area specified by the width of the corresponding adornment view along the
	 * same axis, and the height specified by the length of the DataView along the
	 * corresponding axis.
	 *
	 * @param component   The component to be added to the adornment.
	 * @param constraints The constraint to be added.
	 */
	public void addDataViewAdornment(Component component, Object constraints)
	{
		// Make sure they're not trying to replace the DataView.
		if (constraints == BorderLayout.CENTER)
		{
			throw new IllegalArgumentException("BorderLayout.CENTER is reserved for the DataView component");
		}
		// Adornments go into dataViewPanel, the view's parent, not into this pane, so BorderLayout
		// places them around the view.
		dataViewComponent.getParent().add(component, constraints);
	}

	/**
	 * Removes the given adornment component if it was added using the {@link
	 * #addDataViewAdornment(Component, Object)} method.
	 */
	public void removeDataViewAdornment(Component component)
	{
		dataViewComponent.getParent().remove(component);
	}

	/**
	 * Removes a specified Component from this container.  Container listeners will
	 * be notified of the removal.
	 */
	@Override
	public void remove(Component comp)
	{
		// Refuses removal of the view component itself. Other components go to the usual removal.
		if (comp == dataViewComponent)
		{
			throw new IllegalArgumentException("DataView cannot be removed.");
		}
		super.remove(comp);
	}

	@Override
	public void remove(int index)
	{
		// The component is fetched first so the same guard covers index-based removal. An
		// out-of-range index throws before anything is removed.
		Component comp = getComponent(index);
		if (comp == dataViewComponent)
		{
			throw new IllegalArgumentException("DataView cannot be removed.");
		}
		super.remove(index);
	}

	/**
	 * Sets the JComponent to act as the DataView for this layered pane;
	 */
	public void setDataViewComponent(JComponent view)
	{
		if (dataViewComponent != null)
		{
			// The old view is taken out before the new one goes to CENTER, so the panel holds only
			// one view.
			dataViewPanel.remove(dataViewComponent);
		}
		dataViewPanel.add(view, BorderLayout.CENTER);
		dataViewComponent = view;
		resizeChildren();
	}

	public JComponent getDataViewComponent()
	{
		return dataViewComponent;
	}

	/**
	 * Replaces the glass pane of this layered pane; a null argument only removes
	 * the current one.
	 *
	 * @param glass The <code>Component</code> to use as the glass pane for this container.
	 */
	public void setGlassPane(Component glass)
	{
		// Only one glass pane is kept, so any existing one is removed before the new one is added.
		if (getGlassPane() != null)
		{
			remove(getGlassPane());
		}
		if (glass != null)
		{
			// Index 0 puts the glass pane frontmost within its layer.
			add(glass, glassPaneLayer, 0);
		}
	}

	public Component getGlassPane()
	{
		// The glass pane is whatever sits at index 0 of glassPaneLayer. A component added to that
		// layer by other means would be returned here.
		Component[] components = getComponentsInLayer(glassPaneLayer.intValue());
		if (components.length > 0)
		{
			return components[0];
		}
		else
		{
			return null;
		}
	}

	/**
	 * Sizes the child components to match the full size of the layered pane.
	 */
	protected void resizeChildren()
	{
		// Nothing is sized until a view exists, because the panel is reached through the view's
		// parent.
		if (dataViewComponent == null)
		{
			return;
		}
		// The panel is sized first, then every child, the glass pane included, is stretched to the
		// full pane size. The panel is also among the children, so it is sized twice.
		dataViewComponent.getParent().setSize(getSize());
		dataViewComponent.getParent().validate();
		Component[] children = getComponents();
		for (Component child : children)
		{
			child.setSize(getSize());
			child.validate();
		}
	}
}
