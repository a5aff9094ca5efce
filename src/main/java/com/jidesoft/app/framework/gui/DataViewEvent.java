package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataView;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.EventObject;

import javax.swing.event.InternalFrameEvent;

/**
 * Superclass for all Framework events sent from a DataView.  The source object
 * of the event is the DataView.
 *
 * <p>
 * For the most part, DataViewEvent closely models the behavior of WindowEvent
 * from the GUI package.  In particular, a DataViewEvent can be constructed with an
 * <code>windowEvent</code> associated with it.
 */
public class DataViewEvent extends EventObject
{
	private static final long serialVersionUID = 1650613824819281882L;

	/**
	 * Nine consecutive IDs, 445677 to 445685, one per view lifecycle state. getEventID returns one
	 * of these for comparison.
	 */
	public final static int DATAVIEW_OPENING = 445677;
	public final static int DATAVIEW_OPENED = 445678;
	public final static int DATAVIEW_CLOSING = 445679;
	public final static int DATAVIEW_CLOSED = 445680;
	public final static int DATAVIEW_ACTIVATED = 445681;
	public final static int DATAVIEW_DEACTIVATED = 445682;
	public final static int DATAVIEW_MINIMIZED = 445683;
	public final static int DATAVIEW_MAXIMIZED = 445684;
	public final static int DATAVIEW_NORMALIZED = 445685;

	private GUIApplication application;
	private int eventId;
	private WindowEvent windowEvent;
	private InternalFrameEvent internalFrameEvent;
	private Container window;
	private boolean primary;
	/** Shared control flag; 0 unless set elsewhere. */
	public static int mode;

	/**
	 * Creates a DataViewEvent object without a WindowEvent; the window is looked up
	 * from the application's windows UI for the given DataView.
	 *
	 * @param application The associated Application instance.
	 * @param dataView    The Swing DataView which originated the Event.
	 * @param primary     If true, the DataView is one of the primary views.
	 * @param eventId     One of the application specific types defined in this
	 *                    class.
	 */
	public DataViewEvent(GUIApplication application, DataView dataView, boolean primary, int eventId)
	{
		// The WindowEvent is left null and the window is looked up instead. The application must
		// be non-null. The window recorded is the one that holds the view at construction time.
		this(application, dataView, ( WindowEvent ) null, primary, eventId);
		window = application.getApplicationUIManager().getWindowsUI().getDataViewWindow(dataView);
	}

	/**
	 * Creates a DataViewEvent object associated with a WindowEvent.
	 *
	 * @param application The associated Application instance.
	 * @param dataView    The Swing DataView which originated the Event.
	 * @param windowEvent The WindowEvent which originated the Event.
	 * @param primary     If true, the DataView is one of the primary views.
	 * @param eventId     One of the application specific types defined in this
	 *                    class.
	 */
	public DataViewEvent(GUIApplication application, DataView dataView, WindowEvent windowEvent, boolean primary, int eventId)
	{
		super(dataView);
		this.application = application;
		this.windowEvent = windowEvent;
		this.primary = primary;
		this.eventId = eventId;
	}

	/**
	 * Creates a DataViewEvent object associated with an InternalFrameEvent.
	 *
	 * @param application The associated Application instance.
	 * @param dataView    The Swing DataView which originated the Event.
	 * @param frameEvent  The <code>javax.swing.event.InternalFrameEvent</code> instance which originated the Event.
	 * @param primary     If true, the DataView is one of the primary views.
	 * @param eventId     One of the application specific types defined in this
	 *                    class.
	 */
	public DataViewEvent(GUIApplication application, DataView dataView, InternalFrameEvent frameEvent, boolean primary, int eventId)
	{
		super(dataView);
		this.application = application;
		this.internalFrameEvent = frameEvent;
		this.primary = primary;
		this.eventId = eventId;
	}

	/**
	 * Used when the source is neither an AWT window nor an internal frame. Both event fields stay
	 * null, so getWindow returns this container and getSourceEvent returns null.
	 */
	public DataViewEvent(GUIApplication application, DataView dataView, Container eventSourceContainer, boolean primary, int eventId)
	{
		super(dataView);
		this.application = application;
		this.window = eventSourceContainer;
		this.primary = primary;
		this.eventId = eventId;
	}

	/**
	 * @return the DataView which originated the event.
	 */
	public DataView getDataView()
	{
		return ( DataView ) getSource();
	}

	/**
	 * @return the Application associated with the event, or null if there is none.
	 */
	public GUIApplication getApplication()
	{
		return application;
	}

	/** @return the <code>java.awt.Window</code> or <code>javax.swing.JInternalFrame</code> associated with this event. */
	public Container getWindow()
	{
		// Precedence is WindowEvent, then InternalFrameEvent, then the stored container. Each
		// constructor fills only one of these sources.
		if (windowEvent != null)
		{
			return windowEvent.getWindow();  // java.awt.Window
		}
		else if (internalFrameEvent != null)
		{
			return internalFrameEvent.getInternalFrame();
		}
		return window;
	}

	/**
	 * @return the actual <code>java.awt.event.WindowEvent</code> or <code>javax.swing.event.InternalFrameEvent</code> associated with this event.
	 */
	public EventObject getSourceEvent()
	{
		// Returns null when the event was built from a plain container or without any source
		// event.
		if (windowEvent != null)
		{
			return windowEvent;
		}
		return internalFrameEvent;
	}

	/** The original <code>WindowEvent</code> from the AWT, if set.  May be null. */
	public AWTEvent getWindowEvent()
	{
		// Covers only the AWT window case. An InternalFrameEvent is available only through
		// getSourceEvent.
		return windowEvent;
	}

	/**
	 * @return the event ID.
	 */
	public int getEventID()
	{
		return eventId;
	}

	/**
	 * @return true if the data view is a primary component in the application;
	 *         false otherwise.
	 */
	public boolean isPrimary()
	{
		return primary;
	}

	/**
	 * @return true if the DataView instance which originated the event is an auxiliary
	 *         view; false otherwise.
	 */
	public boolean isAuxiliary()
	{
		// Unlike isPrimary, this is looked up live on each call. With a null application it throws
		// NullPointerException.
		return getApplication().getApplicationUIManager().getWindowsUI().isAuxiliary(getDataView());
	}
}
