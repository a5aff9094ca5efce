package com.jidesoft.app.framework.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Visitor of a containment hierarchy of components.
 *
 * <p>
 * By passing a container to the "visitComponents" method, all of its children are visited.  For
 * each Component visited, the "acceptComponent" method will be called.  The traversal only
 * goes on while this method returns true.  Also, any containment hierarchy of
 * components can be <b>locked</b> by setting the "stopComponent" property to true for the
 * container (e.g., the children of the Component will not be visited if the "stopComponent" property
 * is true).  This scheme makes it possible to filter the Components recursively.
 * </p>
 * <p>
 * The method "acceptComponent" must be implemented to filter Components that should
 * be allowed to be processed.
 * </p>
 */
public abstract class ComponentVisitor
{
	public static final String LOCK_COMPONENT_PROPERTY = "stopComponent";
	public static final int TRAVERSE_DEPTH_FIRST = 1;
	public static final int TRAVERSE_BREADTH_FIRST = 2;

	/** Visits the components of a given Container depth-first (the default behavior). */
	public void visitComponents(Container container)
	{
		visitComponents(container, TRAVERSE_DEPTH_FIRST);
	}

	/** Visits the components of a given Container as requested. */
	public void visitComponents(Container container, int traverseOption)
	{
		if (traverseOption == TRAVERSE_DEPTH_FIRST)
		{
			visitDepthFirst(container);
			return;
		}
		// In breadth-first mode the root is offered first, and false skips every descendant. The
		// root's own lock property is not consulted here, only the lock properties of the
		// containers below it.
		boolean visitChildren = acceptComponent(container.getParent(), container);
		if (visitChildren)
		{
			// Only visit children if the parent returned true.
			visitBreadthFirst(container.getComponents());
		}
	}

	/**
	 * Tests (or "filter") a Component provided it has been visited.
	 *
	 * @param container the parent for this Component
	 * @param component the Component that has been visited
	 * @return true if the Component is OK to process; false otherwise
	 */
	protected abstract boolean acceptComponent(Container container, Component component);

	/**
	 * Works one level at a time. The children of every unlocked container on this level are
	 * gathered and visited in a single recursive call. A false from acceptComponent stops the
	 * whole walk at once, including the remaining siblings.
	 */
	private boolean visitBreadthFirst(Component[] components)
	{
		boolean visitChildren = false;
		List<Component> nextLevel = new ArrayList<>();
		for (Component component : components)
		{
			if (!acceptComponent(component.getParent(), component))
			{
				return false;
			}
			if ((component instanceof Container) && (!isLocked(( Container ) component)))
			{
				Component[] children = (( Container ) component).getComponents();
				if (children != null && children.length > 0)
				{
					for (Component child : children)
					{
						nextLevel.add(child);
					}
				}
			}
		}
		if (nextLevel.size() > 0)
		{
			visitChildren = visitBreadthFirst(nextLevel.toArray(new Component[0]));
		}
		return (visitChildren);
	}

	/**
	 * Post-order: all children are visited before their parent is offered to acceptComponent. A
	 * false from any descendant stops the walk, and no ancestor is offered after it. A locked
	 * container is still offered itself, but its children are skipped.
	 */
	private boolean visitDepthFirst(Component component)
	{
		boolean visitChildren = true;
		if (component instanceof Container)
		{
			boolean locked = isLocked(( Container ) component);
			if (!locked)
			{
				// visit each of the children looking for any other "stopComponent" properties
				Component[] children = (( Container ) component).getComponents();
				for (Component child : children)
				{
					visitChildren = visitDepthFirst(child);
					if (!visitChildren)
					{
						break;  // break out of FOR loop
					}
				}
			}
		}
		if (visitChildren)
		{
			return acceptComponent(component.getParent(), component);
		}
		return false;
	}

	/**
	 * @return true if the container has the property "stopComponent" set
	 * to "true".
	 */
	protected boolean isLocked(Container container)
	{
		// Only JComponents carry client properties, so other containers are never locked. The
		// value must be Boolean.TRUE; the string "true" does not lock.
		boolean locked = container instanceof JComponent;
		if (locked)
		{
			locked = Boolean.TRUE.equals((( JComponent ) container).getClientProperty(LOCK_COMPONENT_PROPERTY));
		}
		return locked;
	}
}
