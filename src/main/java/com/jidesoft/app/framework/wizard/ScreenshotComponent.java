package com.jidesoft.app.framework.wizard;

import com.jidesoft.icons.IconsFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A component to display scaled application screenshots for each platform.
 * Double-clicking a screenshot shows it at full size.
 * 
 * N.B. The screenshot images are chosen depending on the UI settings of the sample applications.
 */
public class ScreenshotComponent extends JComponent implements JDAFWizardConstants {
	private static final long serialVersionUID = 8780328409503916812L;
	
	/**
	 * The order is significant. Index 0 is the only preview painted when OS default is off, index
	 * 3 is the only one that can use "_mdi", and getImageSuffix switches on these indexes.
	 */
	private static String platformNames[] = { 
			"javacp",
			"mac_os_x",
			"gnome",
			"windows",
	};
	private Map pageLabels;
    private Rectangle[] bounds;
    private JLabel selectedLabel;
    /**
     * This starts at 0, so the first buildLabels call selects the first label until the mouse
     * moves.
     */
    private int selectedIndex;
    private Rectangle selectedBounds;
    private boolean useOSDefault;
    private String windowingType;
    private boolean docking;
    private boolean windowsMDI;
    
    /**
     * Constructor
     */
    public ScreenshotComponent() {
        setOpaque(true);	// assume entire component covered
        useOSDefault = true;
        windowingType = "OS Default";
        pageLabels = new LinkedHashMap();
        // Labels must exist before computeBounds, which reads the width of the first label.
        buildLabels();
        bounds = computeBounds();

        this.addMouseMotionListener(new MouseMotionAdapter() {
        	@Override
        	public void mouseMoved(MouseEvent e) {
        		// Hover highlighting applies only while the OS default is in use.
        		if (useOSDefault) {
        			updateSelection(e.getPoint());
        		}
        	}
        });

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount() >= 2) {
                	showScreenshot(e.getPoint());
                }
            }
        });
        setAlignmentX(LEFT_ALIGNMENT);
        setAlignmentY(TOP_ALIGNMENT);
    }

    /**
     * Set border and rebuild the labels
     * 
     * @see javax.swing.JComponent#setBorder(javax.swing.border.Border)
     */
    @Override
	public void setBorder(Border border) {
    	super.setBorder(border);

    	buildLabels();
        bounds = computeBounds();
    }
    
    /**
     * Build all labels
     */
    private void buildLabels() {
        pageLabels.clear();
        
        /* Build labels */
        int offset = 0;
        
        for (int i = 0; i < platformNames.length; i++) {
        	ImageIcon icon = loadScaledIcon(i);
        	JLabel label = new JLabel(icon);
        	int width = icon.getIconWidth();
        	int height = icon.getIconHeight();        	
        	
            label.setSize(width, height);
        	
        	// odd entries are shifted down to stagger the previews
        	if (i % 2 != 0) {
	            label.setLocation(offset, height / 4);
        	} else {
	            label.setLocation(offset, 0);
        	}
        	// The compound assignment truncates to int. For example, a width of 390 advances the
        	// offset by 100.
        	offset += width / 3.9;	// previews overlap horizontally

        	pageLabels.put(platformNames[i], label);
        }
        
        // The selection is re-pointed at the newly built label for the same index, so the
        // highlight survives a rebuild.
        this.selectedLabel = (this.selectedIndex == -1) ? null : (JLabel) this.pageLabels.get(platformNames[selectedIndex]);  
    }
    
    private String getImageSuffix(int i) {
    	String suffix = null;
    	
        switch (i) {
		case 0:
    		// Any windowingType other than "OS Default" maps to "_tdi". For example, "OS Default"
    		// with docking on gives "_sdi_dock".
    		String type = this.windowingType.equals("OS Default") ? "_sdi" : "_tdi";			 	
    		suffix = type + (docking ? "_dock" : "");
    		break;
		case 1: /* Mac OS X, TDI/SDI windowing type only */
		case 2: /* GNOME, TDI/SDI windowing type only */
    		String platformType = this.windowingType.equals("OS Default") ? "_sdi" : "_tdi";			 	
    		suffix = platformType + (docking ? "_dock" : "");
    		break;
		case 3:
	    	/* Windows - Use MDI if selected, else SDI/TDI from windowingType */
    		String MDI = (windowsMDI ? "_mdi" : this.windowingType.equals("OS Default") ? "_sdi" : "_tdi");			 	
    		suffix = MDI + (docking ? "_dock" : "");
    		break;
		default: 
			break;
        }
        return suffix;
    }
    
    /**
     * Compute base reference rectangles
     * 
     * @return rectangle bounds for screenshot images
     */
    private Rectangle[] computeBounds() {
        Rectangle[] r = new Rectangle[pageLabels.size()];
        Insets insets = getInsets();
        
        // Integer division happens before doubling. For example, a first width of 300 gives 300 /
        // 4 * 2 = 150.
        final int DEFAULT_WIDTH = ((Component) pageLabels.get(platformNames[0])).getWidth() / (platformNames.length) * 2;
        final int DEFAULT_HEIGHT = 200;
        int width = DEFAULT_WIDTH;
        int height = DEFAULT_HEIGHT;
        int x = insets.left;
        int y = insets.top;
        
        // Hit areas are equal-width strips 200 px high, starting at the left inset, independent of
        // where the labels are drawn.
        for(int i = 0; i < r.length; i++) {
            r[i] = new Rectangle(x, y, width, height);
            x += DEFAULT_WIDTH;
        }

        return r;
    }

    /**
     * Retrieve index
     * 
     * @param p point
     * @return index within pageLabels map
     */
    private int indexAt(Point p) {
        // The first matching strip wins. As a side effect this records selectedIndex and
        // selectedBounds, and both are reset on a miss.
        for (int i = 0; i < bounds.length; i++) {
            if(bounds[i].contains(p)) {
                selectedBounds = bounds[i];
                selectedIndex = i;  
                return i;
            }
        }

        selectedIndex = -1;
        selectedBounds = null;
        
        return -1;
    }

    /**
     * Set OSDefault flag
     * 
     * @param b set flag to default to Use Operating System's Default, otherwise default to Java Cross Platform
     */
    public void setUseOSDefault(boolean b) {
    	useOSDefault = b;
    }
    
    /**
     * Set docking flag
     * 
     * @param b set flag to default to Dockable User Interface
     */
    public void setDocking(boolean b) {
    	docking = b;
    	buildLabels();
    }
    
    /**
     * Set Windows MDI flag
     * 
     * @param b set flag to default to Windows MDI User Interface
     */
    public void setWindowsMDI(boolean b) {
    	windowsMDI = b;
    	buildLabels();
    }
    
    /**
     * Set window type
     * 
     * @param windowingType windowing type
     */
    public void setWindowingType(String windowingType) {
    	this.windowingType = windowingType;
    	buildLabels();
    }
    
    /**
     * Update property selection
     * 
     * @param p point
     */
    private void updateSelection(Point p) {
    	int index = indexAt(p);
        
        if(index != -1) {
            JLabel label = (JLabel) pageLabels.get(platformNames[index]);
            
            // Repaints only when the hovered label changes.
            if(selectedLabel != label) {
                selectedLabel = label;
                repaint();
            }
            
            return;
        }
        
        if(selectedLabel == null) {
            return;
        }

        selectedLabel = null;
        
        repaint();       
    }
    
    /**
     * Show screenshot on double-mouse click
     * 
     * @param p point
     */
    private void showScreenshot(Point p) {
        int index;
        if (useOSDefault) {
            index = indexAt(p);
        } else {
            // Only the centered preview is shown, so hit-test where paintComponent draws it.
            JLabel label = (JLabel) pageLabels.get(platformNames[0]);
            Rectangle r = new Rectangle(getSinglePreviewX(label), getInsets().top, label.getWidth(), label.getHeight());
            index = r.contains(p) ? 0 : -1;
        }
        
        if(index != -1) {
            // The full-size image is loaded again on every double-click.
            final ImageIcon icon = loadIcon(index);
            JLabel shotLabel = new JLabel(icon);
            
            shotLabel.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Any click on the full-size shot closes its dialog.
                    SwingUtilities.getWindowAncestor(e.getComponent()).dispose();
                }
            });

            // The top-level ancestor must be a JFrame or null, otherwise the cast throws.
            JDialog window = new JDialog((JFrame) getTopLevelAncestor(), "JDAF");

            window.setUndecorated(true);
            window.setSize(icon.getIconWidth(), icon.getIconHeight());
            window.getContentPane().setLayout(new BorderLayout());
            window.getContentPane().add(shotLabel);
            // A null argument centers the dialog on the screen.
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        }
    }

    /**
     * Load scaled icons for previews
     * 
     * @param i index
     * @return scaled icon image
     */
    private ImageIcon loadScaledIcon(int i) {
        String imageSuffix = getImageSuffix(i);
        // For example, index 3 with MDI and docking resolves
        // "images/screenshots_scaled/windows_mdi_dock.png" against this class.
        String path = "images/screenshots_scaled/" + platformNames[i] + imageSuffix + ".png";
        return IconsFactory.getImageIcon(getClass(), path);
    }
    
    /**
     * Load icons for display
     * 
     * @param i index
     * @return icon image
     */
    private ImageIcon loadIcon(int i) {
        String imageSuffix = getImageSuffix(i);
        String path = "images/screenshots/" + platformNames[i] + imageSuffix + ".png";
        return IconsFactory.getImageIcon(getClass(), path);
    }

    /**
     * Paint component
     * 
     * @param g graphics
     */
    @Override
	protected void paintComponent(Graphics g) {
        Insets insets = getInsets();
        
        if (isOpaque()) {
	        g.setColor(getBackground());
	        g.fillRect(0, 0, getWidth(), getHeight());
        }

        if (useOSDefault) {
            // Painting runs in reverse, so lower indexes land on top of higher ones. The selected
            // label is skipped here.
            for (int i = platformNames.length - 1; i >= 0; i--) {
                JLabel label = (JLabel) pageLabels.get(platformNames[i]);
                
                if (label != selectedLabel) {
                	// Every preview is drawn 2 px below the top inset.
                	g.drawImage(((ImageIcon) label.getIcon()).getImage(), label.getX() + insets.left, label.getY() + insets.top + 2, this);
                } 
            }

            // the selected screenshot is drawn last, on top of the others
            if(selectedLabel != null) {
                g.drawImage(((ImageIcon) selectedLabel.getIcon()).getImage(), selectedLabel.getX() + insets.left, selectedLabel.getY() + insets.top + 2, this);
            }

        } else {
        	/* Draw JCP */
        	JLabel label = (JLabel) pageLabels.get(platformNames[0]);
            g.drawImage(((ImageIcon) label.getIcon()).getImage(), getSinglePreviewX(label), insets.top, this);
        }
    }

    /**
     * The single preview is centered horizontally, then shifted 20 px left.
     */
    private int getSinglePreviewX(JLabel label) {
        return this.getWidth() / 2 - label.getWidth() / 2 - 20 + getInsets().left;
    }

}
