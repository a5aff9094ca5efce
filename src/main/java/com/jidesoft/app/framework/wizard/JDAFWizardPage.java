/*
 * Provides the shared base for the application wizard pages. Each page reports the same four step
 * labels and its own fixed step index, owns a list of boolean selection components, and keeps the
 * application wizard it writes into. A page listener installed in the constructor reacts to page
 * events with ID 3200 fired by buttons named NEXT or FINISH: it allows the dialog to close, then
 * calls the subclass's commitSettings with the stored application. Two nested panel classes lay
 * out their children left-to-right or top-to-bottom with BoxLayout, with an optional titled
 * border.
 */
package com.jidesoft.app.framework.wizard;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.wizard.DefaultWizardPage;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Base class for all JDAF application wizard pages
 */
public abstract class JDAFWizardPage extends DefaultWizardPage {
	private static final long serialVersionUID = 1L;
	/**
	 * One list per page, handed to subclasses through getBooleanComponents so they can add check
	 * boxes and later read them back as properties.
	 */
	private BooleanComponentList booleanComponents = new BooleanComponentList();
	private JDAFApplicationWizard application;
	/**
	 * Fixed at construction and indexes into the getSteps list; for example, 2 selects "User
	 * Interface Settings".
	 */
	private int selectedStepIndex;
	
	/**
	 * Constructor
	 * 
	 * @param title page title
	 * @param description page description
	 * @param app application context
	 * @param stepIndex step index 
	 */
	@SuppressWarnings("serial")
	public JDAFWizardPage(String title, String description, JDAFApplicationWizard app, int stepIndex) {
		super(title, description);
		application = app;
		selectedStepIndex = stepIndex;
		
		// Save out component selections
		addPageListener(new PageListener() {
			public void pageEventFired(PageEvent pe) {
				// Events with any other ID return here without committing anything.
				if (pe.getID() != 3200) {
					return;
				}
				// The source is assumed to be a wizard button, and its name tells which one was
				// pressed.
				JButton button = (JButton) pe.getSource();
				String source = button.getName();
				if (source.equals("NEXT") || source.equals("FINISH")) {
					// Closing is allowed before commitSettings runs, so it is set even if the
					// subclass commit fails.
					setAllowClosing(true);
					commitSettings(application);
				}
			}
		});
	}
	
	/**
	 * @return the JFrame for the wizard dialog
	 */
	public JFrame getWindow() {
		// Null until the page sits inside a top-level container.
		return (JFrame) this.getTopLevelAncestor();
	}
	
	/**
	 * Page step labels
	 * 
	 * @see com.jidesoft.wizard.DefaultWizardPage#getSteps()
	 */
	@Override
	public List getSteps() {
		// A new list is built on every call, so a caller can change it without affecting other
		// pages.
		List<String> steps = new ArrayList<String>();
		
		steps.add("Application Type");
		steps.add("Application Guidelines");
		steps.add("User Interface Settings");
		steps.add("Code Generation Options");

		return steps;
	}

	/**
	 * Selected step index
	 * 
	 * @see com.jidesoft.wizard.DefaultWizardPage#getSelectedStepIndex()
	 */
	@Override
	public int getSelectedStepIndex() {
		return selectedStepIndex;
	}
	
	/**
	 * @return list of boolean selection components
	 */
	public BooleanComponentList getBooleanComponents() {
		return booleanComponents;
	}
	
	/**
	 * Get application instance
	 * 
	 * @return application instance
	 */
	public JDAFApplicationWizard getApplication() {
		return application;
	}
	
	/**
	 * Commit wizard page settings to model
	 * 
	 * @param app application instance
	 */
	public abstract void commitSettings(JDAFApplicationWizard app);
	
	/* Support classes */
	/** 
	 * Horizontal panel 
	 */
	public static class HorizontalPanel extends JPanel {
		private static final long serialVersionUID = 7389934238779064233L;
		
		public HorizontalPanel () {
			this(null);
		}
		
		public HorizontalPanel (String title) {
			// Top-left alignment lets nested Box panels line up at their upper left corners inside
			// a BoxLayout parent.
			this.setAlignmentY(JComponent.TOP_ALIGNMENT);
			this.setAlignmentX(JComponent.LEFT_ALIGNMENT);			
			BoxLayout layout = new BoxLayout(this, BoxLayout.X_AXIS);
			this.setLayout(layout);
			if (title == null) {
				return;
			}
			// The empty base border draws the title with no outline, and the inner empty border
			// indents the content 5 pixels from the left.
			this.setBorder(new CompoundBorder(new TitledBorder(new EmptyBorder(0,0,0,0), title),BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		}
		
		public void addSpace(int space){
			// A rigid area of the given width and zero height makes a fixed horizontal gap.
			this.add(Box.createRigidArea(new Dimension(space, 0)));
		}
	}
	
	/**
	 * Vertical panel
	 */
	public static class VerticalPanel extends JPanel {
		private static final long serialVersionUID = 8606172954619008654L;
		
		public VerticalPanel () {
			this(null);
		}
		
		public VerticalPanel (String title) {
			this.setAlignmentY(JComponent.TOP_ALIGNMENT);
			this.setAlignmentX(JComponent.LEFT_ALIGNMENT);						
			BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
			this.setLayout(layout);
			if (title == null) {
				return;
			}
			this.setBorder(new CompoundBorder(new TitledBorder(new EmptyBorder(0,0,0,0), title),BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		}
		
		protected void setIndent(int alignment) {
			// Replaces the whole border, including any titled border set by the constructor.
			this.setBorder(BorderFactory.createEmptyBorder(0, alignment, 0, 0));
		}
		
		public void addSpace(int space){
			this.add(Box.createRigidArea(new Dimension(0, space)));			
		}
	}
}
