/*
 * Shows DataViews as tabs by keeping one tabbed component per JFrame, made by
 * createTabbedComponent through JideLoader; that component is either a JTabbedPane or a document
 * pane. Each query and mutator looks the component up, then branches on its kind: it calls
 * JTabbedPane directly and calls document-pane methods by name through JDAFUtils reflection. Every
 * view is wrapped in a DataViewLayeredPane, so lookups unwrap it and ask the windows UI which
 * DataView owns the inner component. installTabbedComponent has to run for a frame first, since
 * until then getTabbedComponent returns null. Tab selection changes and tab close clicks become
 * DataViewEvents fired on the application.
 */
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.DesktopApplication;
import com.jidesoft.app.framework.JDAFUtils;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class implements the interface required by ApplicationUIManager for
 * embedding DataViews in a user interface.
 *<p>
 * This implementation creates a tab for each DataView installed (or a
 * document in a document pane).
 */

public class TDIApplicationUI extends ApplicationUI implements PropertyChangeListener
{

	/**
	 * Keep track of the tabbed component for each window
	 */
	private Map<JFrame, Component> tabbedComponents =
		Collections.synchronizedMap(new HashMap<JFrame, Component>());

	/**
	 * Default Document Pane Factory
	 */
	private DocumentPaneFactory documentPaneFactory;

	/**
	 * Should newly created tabs appear in a new window?
	 */
	private boolean openTabInNewWindow;
	
	/**
	 * Package-visible flag; within this class it is only ever set to false, in the finally block
	 * of uninstallDataView's document-pane branch.
	 */
	boolean uninstalling;
	boolean closingWindow;

    public TDIApplicationUI(GUIApplication application) 
    {
        super(application);        
    }
    /**
     * Returns null for any container that is not a JFrame, and for a frame that has not been
     * through installTabbedComponent.
     */
    public Component getTabbedComponent(Container container)
    {
    	if (container instanceof JFrame == false)
    		return null;
        JFrame frame = (JFrame)container;
        return tabbedComponents.get(frame);
    }    
    /**
     * Unwraps the selected tab's DataViewLayeredPane; the cast holds because installDataView wraps
     * every view it adds that way.
     */
    public Container getSelectedDataViewComponent( Container container )
    {
    	Component tabbedComponent = getTabbedComponent( container );
    	if (tabbedComponent instanceof JTabbedPane) {
			JTabbedPane tabbedPane = (JTabbedPane) tabbedComponent;
			DataViewLayeredPane layeredPane = (DataViewLayeredPane) tabbedPane
					.getSelectedComponent();
			if (layeredPane != null)
				return layeredPane.getDataViewComponent();
			else
				return null;
		}

		if (JideLoader.isDocumentPane(tabbedComponent)) {
			try {
				// The first call only checks that a document is active; the second call fetches
				// the document again to read its component.
				Object document = JDAFUtils.callGet( tabbedComponent, "getActiveDocument");
				if (document == null)
					return null;
				document = JDAFUtils.callGet( JDAFUtils.callGet( tabbedComponent, "getActiveDocument"), "getComponent");
				JComponent c = (JComponent) document;
				if (c != null) {
					c = ((DataViewLayeredPane) c).getDataViewComponent();
				}
				return c;
			}
			catch (Exception e) {
				// This shouldn't happen
			}
		}
		return null;
    }
    
    /**
     * Accepts either the layered wrapper or the inner view component, because the change listener
     * passes wrappers and getAllDataViews passes inner components.
     */
    public DataView getDataViewFromTabbedComponent(Component c)
    {
		if (c instanceof DataViewLayeredPane)
			c = ((DataViewLayeredPane) c).getDataViewComponent();
    	return 
    		getApplication().getApplicationUIManager().getWindowsUI().
    		getDataViewFromComponent(c);
    }
	/**
	 * Closes each view's data model in tab order through the application; failures are logged and
	 * the loop goes on. The result comes from the tab count left afterwards, so a null container
	 * gives getTabCount 0 and returns true.
	 */
	public boolean closeAllDataViews(Container container)
	{
		if (container != null) 
		{
			DataView[] views = getAllDataViews(container);
			for (DataView dataView : views) {
				if (dataView == null)
					continue;
				try {
					DataModel dataModel = getApplication().getDataModel(dataView);
					if (dataModel == null)
						continue;
					getApplication().closeData(dataModel);
					// A model that is still open after closeData means that close did not go
					// through, so the remaining views are left untouched.
					if (dataModel.isClosed() == false)
						break;
				} catch (DataModelException e) {
					DesktopApplication.logError("Error clossing all TDI DataViews", e);
				}
			}
		}

		// Succeeds only if no tabs remain
		return (getTabCount(container) == 0);
	}
	public int getTabCount(Container container)
	{
		// The JTabbedPane test comes first and the null test comes before isDocumentPane, so a
		// frame with no tabbed component returns 0.
		Component c = getTabbedComponent( container );
		//
		// First, check for a JTabbedPane
		if (c instanceof JTabbedPane)
			return ((JTabbedPane)c).getTabCount();
		//
		// Next, check that a tabbed component is installed at all
		if (c == null)
			return 0;
		
		//
		// Then, check for a document pane
		boolean isDocumentPane = JideLoader.isDocumentPane(c);
			
		if (isDocumentPane)
			try {
				// getDocumentCount comes back boxed; any reflective failure falls through to 0.
				Object value = JDAFUtils.callGet(c, "getDocumentCount");
				return (Integer) value;
			}
			catch (Exception e) {
				// Shouldn't happen
			}
		return 0;
	}

	public void installTabbedComponent(JFrame frame)
	{
		Component c = createTabbedComponent();
		// The component is recorded before the windows UI installs it, so getTabbedComponent
		// already finds it during that install.
		tabbedComponents.put(frame, c);
		ApplicationUIManager apm = getApplicationUIManager();
		ApplicationWindowsUI wui = apm.getWindowsUI();
		wui.installTabbedComponent(frame, c);
        // With the docking framework, the workspace background is set to green by reflection; any
        // failure there is ignored and installation goes on.
        if (getApplication().getApplicationUIManager().isUseJideDockingFramework())
        {
			try {
				Object dockingManager = JDAFUtils.callGet(frame, "getDockingManager");
				Object workspace = JDAFUtils.callGet(dockingManager,"getWorkspace");
				JDAFUtils.callAny(workspace, "setBackground", new Class[] { Color.class }
									, new Object[] { Color.green });
			}
			catch (Exception e)
			{
				
			}
        	
        }

        // Document panes get no change listener or close action here; the rest applies only to a
        // JTabbedPane.
        if (c instanceof JTabbedPane == false)
        	return;
        JTabbedPane tabbedPane = (JTabbedPane) c;
        // Holds the previously selected index, with -1 meaning none, so the listener can
        // deactivate the old tab. It is set before the listener is added, so the unboxing below
        // never sees null.
        tabbedPane.putClientProperty("lastSelection", -1);
		tabbedPane.addChangeListener(new ChangeListener()
		{
			public void stateChanged( ChangeEvent e )
			{
				JTabbedPane pane = ((JTabbedPane)e.getSource());
				int lastSelection = ((Integer)pane.getClientProperty("lastSelection"));

				// Deactivate the previously selected tab, if it still exists
				if( lastSelection != pane.getSelectedIndex() && lastSelection != -1 )
				if( lastSelection <= pane.getTabCount() -1 )
				{
					Component lastSelectedTabComponent = pane.getComponentAt(lastSelection);
					DataView lastSelectedDataView = getDataViewFromTabbedComponent(lastSelectedTabComponent );
					DataViewEvent dve = new DataViewEvent( TDIApplicationUI.this.getApplication(), lastSelectedDataView, true, DataViewEvent.DATAVIEW_DEACTIVATED );
					TDIApplicationUI.this.getApplication().fireDataViewEvent( dve );
				}					
			       	Component selected = pane.getSelectedComponent();
				
			       	DataView selectedDataView =
			       		getDataViewFromTabbedComponent(selected);
			       	
	    			// Activation fires only when the newly selected tab resolves to a DataView;
	    			// otherwise the remembered index resets to -1.
	    			if (selectedDataView != null)
	    			{
	    				DataViewEvent dve = new DataViewEvent( TDIApplicationUI.this.getApplication(), selectedDataView, true, DataViewEvent.DATAVIEW_ACTIVATED );
	    				TDIApplicationUI.this.getApplication().fireDataViewEvent(dve);
	    				pane.putClientProperty("lastSelection", (Integer)pane.getSelectedIndex());
	    			}	    	    
					else
						pane.putClientProperty("lastSelection", -1);    				
		  
			}});
        
		if (!(tabbedPane instanceof JideTabbedPane))
			return;

		JideTabbedPane itp = (JideTabbedPane) tabbedPane;
		// The close action removes nothing itself; it only fires DATAVIEW_CLOSING for the DataView
		// of the component given as the event source.
		AbstractAction action = new AbstractAction()
		{
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae) 
			{
				Component tabComponent = (Component) ae.getSource();
				DataView dv = getDataViewFromTabbedComponent(tabComponent);
				DataViewEvent dve = new DataViewEvent( TDIApplicationUI.this.getApplication(), dv, true, DataViewEvent.DATAVIEW_CLOSING );
				TDIApplicationUI.this.getApplication().fireDataViewEvent(dve);
			}
		};
		itp.setCloseAction(action);
	}

    /**
     * Tab title and icon come from the data model. The view is wrapped in a DataViewLayeredPane,
     * which the other methods rely on when they cast tab components. A component of neither kind,
     * or a failed reflective call, leaves the view uninstalled without notice.
     */
    public void installDataView(JFrame targetFrame, DataView dataView, DataModel dataModel)
    {
		Component c = getTabbedComponent(targetFrame);
		boolean isDocumentPane;
		if (c instanceof JTabbedPane)
		{
            JTabbedPane tabbedPane = (JTabbedPane)c;
            DataViewLayeredPane dataViewPane = new DataViewLayeredPane(dataView);
            tabbedPane.addTab(dataModel.getName(),dataModel.getIcon(), dataViewPane);
            tabbedPane.invalidate();
			return;
        }
		isDocumentPane = JideLoader.isDocumentPane(c);
        if (isDocumentPane)
        {
        	try {
        		// The document is created with the model name; the other document-pane methods
        		// then find it again by dataModel.getName().
        		JDAFUtils.callSet(c, "openDocument", JideLoader.createDocumentComponent(
					this, 
					new DataViewLayeredPane(dataView),
					dataModel.getName(), dataModel.getName(), 
					dataModel.getIcon()));
        	}
        	catch (Exception e) {
        		//NOP
        	}
        }
    }    
	/**
	 * Returns false only when a document pane still holds the document after closeSingleDocument;
	 * otherwise it returns true, even when no matching tab was found. DATAVIEW_CLOSED fires only
	 * if the model reports closed or is no longer known to the application.
	 */
	public boolean uninstallDataView( JFrame targetFrame, DataView dataView)
	{	
        boolean viewClosed;
        Component c = getTabbedComponent(targetFrame);
        boolean isTabbedPane;
        isTabbedPane = c instanceof JTabbedPane;

    	if (isTabbedPane) 
    	{
            int index = getDataViewIndex(targetFrame,dataView);
            if (index != -1)
            {
				JTabbedPane tabbedPane = (JTabbedPane) tabbedComponents.get(targetFrame);
				tabbedPane.removeTabAt(index);
            }
		}
        else // must be a DocumentPane
        {
			// Get the name (DataView's name)
			String name = getApplication().getDataModel(dataView).getName();
        	try {
				// The document is closed only if one is registered under the model's name.
				if (Arrays.asList((String[])JDAFUtils.callAny(c, "getDocumentNames", null)).contains(name))
				{
					JDAFUtils.callAny(c, "closeSingleDocument", new Class[] { String.class }, new Object[] { name } );
				
					// The document is still there, so it was not closed
					if (JDAFUtils.callAny(c, "getDocument", new Class[] { String.class }, new Object[] { name }) != null)
						return false;
				}
			} 
        	catch (Exception e){
        		//NOP
			} finally {
				uninstalling = false;
			}
        }
        
		DataModel dm = getApplication().getDataModel(dataView);
		if (dm != null)
			viewClosed = dm.isClosed();
		else
			viewClosed = true;
		
		if (viewClosed)
		{
			DataViewEvent dve = new DataViewEvent( getApplication(), dataView, true,
				DataViewEvent.DATAVIEW_CLOSED );
			getApplication().fireDataViewEvent(dve);
		}
		return true;
	}
	
    /**
     * Matches by identity of the view component against each layered pane's inner component. For a
     * document pane the index is the position in the getDocumentNames array. The result is -1 for
     * a null view, a missing tabbed component, no match or a reflective failure.
     */
    public int getDataViewIndex(Container targetFrame, DataView dataView) 
    {

    	if (dataView == null)
    		return -1;
    	Component c = getTabbedComponent(targetFrame);
		Component component = (Component)dataView.getViewComponent();
		if (c == null)
			return -1;
		boolean isDocumentPane;
		
		if (c instanceof JTabbedPane)
		{
		
            JTabbedPane tabbedPane = (JTabbedPane)c;
            int tabCount = tabbedPane.getTabCount();
            for (int sTabIdx =0; sTabIdx < tabCount; sTabIdx++)
            {
            	DataViewLayeredPane tab = (DataViewLayeredPane) tabbedPane.getComponentAt(sTabIdx);
            	if (tab.getDataViewComponent() == component)
            		return sTabIdx;
            }
            return -1;
        }
        isDocumentPane = JideLoader.isDocumentPane(c);

        if (isDocumentPane)
        	try {
				String[] documentNames = (String[]) JDAFUtils.callGet( c, "getDocumentNames");
				for (int i = 0; i < documentNames.length; i++) 
				{
					Object document = JDAFUtils.callAny( c, "getDocument", 
							new Object[] { documentNames[i] } );
					{
						DataViewLayeredPane tab = (DataViewLayeredPane)JDAFUtils.callGet(document, "getComponent");
						if (tab.getDataViewComponent() == component)
							return i;
					}					
				}
			} catch (Exception e) {
				//NOP
			}
        return -1;
    }    
    
    /**
     * Reacts only to "Name" changes fired by a DataModel, and only when its window holds a
     * document pane. The document is renamed from the old value to the new one before
     * setDataViewTabTitle runs, because that method finds the document by the model's current, new
     * name.
     */
    public void propertyChange( PropertyChangeEvent e )
    {
    	if ((e.getSource() instanceof DataModel) == false)
    		return;
        if (e.getPropertyName().equals("Name"))
        {
        	DataView dataView = getApplication().getDataView((DataModel)e.getSource());
            Container targetFrame =
            		getApplication().getApplicationUIManager().getWindowsUI().getDataViewWindow(dataView);
            Component c = getTabbedComponent(targetFrame);
            boolean isDocumentPane = JideLoader.isDocumentPane(c);
            if (!isDocumentPane)
                return;
            try {
				JDAFUtils.callAny( c, "renameDocument", new Object[] { e.getOldValue(), e.getNewValue() });
	            setDataViewTabTitle(targetFrame, dataView, ((DataModel)e.getSource()).getName());
			} catch (Exception ex) {
				//NOP
			}
        }
    }     
    /**
     * For a tabbed pane an unmatched view yields index -1, which JTabbedPane.setSelectedIndex
     * takes as clearing the selection. A document pane is activated by the model's name.
     */
    public void setSelectedDataView(Container container, DataView dataView)
    {
    	Component c = getTabbedComponent( container );
    	if (c == null || dataView == null)
    		return;
		boolean isTabbedPane;
		boolean isDocumentPane;
		
	    isTabbedPane = c instanceof JTabbedPane;
	    if (isTabbedPane)
	    {
	    	int idx = getDataViewIndex(container, dataView);
	        setSelectedDataView(container,idx);
	    	return;
	    }
        isDocumentPane = JideLoader.isDocumentPane(c);
        if (isDocumentPane)
        {
        	DataModel dm = getApplication().getDataModel(dataView);
        	String activeDocument = dm.getName();
        	try {
				JDAFUtils.callSet( c, "setActiveDocument", activeDocument);
			} catch (Exception e) {
				//NOP
			}
        }
    }
     
    /**
     * For a document pane the index is first turned into a name through getDocumentNameAt; if that
     * lookup fails, nothing changes.
     */
    public void setSelectedDataView( Container targetFrame, int index )
    {
    	Component c = getTabbedComponent( targetFrame );
    	String activeDocument;
		boolean isTabbedPane;
		boolean isDocumentPane;
		
	    isTabbedPane = c instanceof JTabbedPane;
	    if (isTabbedPane)
	    {
	        JTabbedPane tabbedPane = (JTabbedPane)c;
	        tabbedPane.setSelectedIndex(index);
	        return;
	    }
	    
        isDocumentPane = JideLoader.isDocumentPane(c);
        if (isDocumentPane)
        {
           	try {
				activeDocument = (String)JDAFUtils.callAny( c, "getDocumentNameAt", new Object[] { index });
			} catch (Exception e) {
				return;
			}
        	try {
				JDAFUtils.callSet( c, "setActiveDocument", activeDocument);
			} catch (Exception e) {
				//NOP
			}
        }
    } 
    
	public DataView getSelectedDataView(Container container)
	{
		Container dataViewComponent;
		dataViewComponent = getSelectedDataViewComponent(container);
		
		if (dataViewComponent != null)
			return getDataViewFromTabbedComponent(dataViewComponent);
		
		return null;
	}

	/**
	 * The array is first sized by getTabCount; the tabbed branch sizes it again from the pane
	 * itself. In the document branch, a reflective failure partway through leaves the later
	 * entries null, and closeAllDataViews skips those.
	 */
	public DataView[] getAllDataViews(Container container)
	{
		DataView[] views = new DataView[getTabCount(container)];

		Component tabbedComponent = getTabbedComponent( container );
		
		boolean isTabbedPane = tabbedComponent instanceof JTabbedPane;
		
		if (isTabbedPane) 
		{
			JTabbedPane tabbedPane = (JTabbedPane) tabbedComponent;
			views = new DataView[tabbedPane.getTabCount()];
			for (int i = 0; i < tabbedPane.getTabCount(); i++) 
			{
				DataViewLayeredPane component = (DataViewLayeredPane) tabbedPane.getComponentAt(i);
				views[i] = getDataViewFromTabbedComponent(component.getDataViewComponent());
			}
			return views;
		}
		
		boolean isDocumentPane = JideLoader.isDocumentPane(tabbedComponent);

		if (isDocumentPane)
		try {
			String[] documentNames = (String[])JDAFUtils.callGet(tabbedComponent, "getDocumentNames");
			for (int i = 0; i < documentNames.length; i++) {
				Object docx = JDAFUtils.callAny(tabbedComponent, "getDocument"
						, new Object[] {documentNames[i]});
				
				DataViewLayeredPane component = (DataViewLayeredPane)JDAFUtils.callGet(docx, "getComponent");
				views[i] = getDataViewFromTabbedComponent(component.getDataViewComponent());
			}

		}
		catch (Exception e) {
			//NOP
		}
		return views;
	}	
	
    /**
     * A tabbed pane changes nothing when the view is not found. For a document pane only the title
     * changes; the document keeps its model-name key, and updateDocument is called on it after the
     * new title is set.
     */
    public void setDataViewTabTitle(Container container, DataView dataView, String tabTitle)
	{

		Component c = getTabbedComponent(container);
		Object document;
		boolean isTabbedPane = c instanceof JTabbedPane;
		if (isTabbedPane)
		{
			int index = getDataViewIndex(container, dataView);
			if (index != -1)
				((JTabbedPane) c).setTitleAt(index, tabTitle);
			return;
		}

		boolean isDocumentPane = JideLoader.isDocumentPane(c);
		if (isDocumentPane)
		{
			DataModel dm = getApplication().getDataModel(dataView);
			String activeDocument = dm.getName();
			try {
				document = JDAFUtils.callAny(c, "getDocument", 
						new Object[] { activeDocument });
				JDAFUtils.callSet(document, "setTitle", 
						tabTitle );
				JDAFUtils.callAny(c, "updateDocument"
					,	new Object[] { activeDocument });
			} 
			catch (Exception e) {
				//NOP
			}
		}
	}    
     
     
    /**
     * Should DataViews appear in their own window
     * by default?
     *
     * @return if DataViews should open in their own window
     * @see #setOpenTabInNewWindow
     */
    public boolean isOpenTabInNewWindow()
    {
    	return openTabInNewWindow;
    }
    
    /**
     * Should DataViews appear in their own window
     * by default?
     *
     * @param openInNewWindow true, if they should appear in their own window
     * @see #isOpenTabInNewWindow
     */
    public void setOpenTabInNewWindow(boolean openInNewWindow)
    {
    	openTabInNewWindow = openInNewWindow;
    }
    
    /** 
     * Return the factory that makes DocumentComponents
     *
     * @return the documentPaneFactory used
     */
    public DocumentPaneFactory getDocumentPaneFactory()
    {
    	return documentPaneFactory;
    }
    
	/**
	 * The factory is only stored here; setting it also sets the UI manager's document-pane flag to
	 * true when it is non-null and to false when it is null.
	 */
	public void setDocumentPaneFactory(DocumentPaneFactory documentPaneFactory2)
	{
		this.documentPaneFactory = documentPaneFactory2;
		getApplicationUIManager().setUseJideDocumentPane(documentPaneFactory2 != null);
	}

	protected Component createTabbedComponent()
	{
		// installTabbedComponent calls this once per frame, and the rest of the class handles only
		// a JTabbedPane or a document pane as its result.
		return JideLoader.createCompatibleTDIComponent(getApplication().getApplicationUIManager());
	}
}
