/*
 * Shows a translucent veil over a window's content and swallows mouse and key input while blocking
 * is on. setBlockInput drives private block and unblock, which add and remove the mouse and key
 * interceptors, change visibility and focusability, and save and return keyboard focus. addNotify
 * captures a snapshot of the covered content when the panel is attached, and paintComponent draws
 * that snapshot and then a control-colored fill whose alpha rises toward the target opacity when
 * fading. On macOS a progress spinner is added, the target opacity is set to 0.5 and fading is
 * forced on.
 */
package com.jidesoft.app.framework.activity;

import com.jidesoft.app.framework.gui.DataViewLayeredPane;
import com.jidesoft.swing.InfiniteProgressPanel;
import com.jidesoft.utils.SystemInfo;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.FocusManager;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Blocks all user input to a component.
 */
public class BlockingPanel extends JPanel implements KeyEventDispatcher {
    private static final long serialVersionUID = -5431392138235757415L;

    /**
     * The "BlockInput" property.
     */
    public static final String BLOCK_INPUT_PROPERTY = "BlockInput";

    private boolean blockInput;
    private MouseInputAdapter mouseBlocker;
    /**
     * Kept so that a later addNotify can detach the listener it registered before.
     */
    private transient ContainerListener parentListener;
    Component focusOwner;
    private BufferedImage snapshot;
    private float opacity = 0.0f;
    private float targetOpacity = 0.0f;
    /**
     * Turned off by paintComponent once the fade reaches its target, so later paints use the
     * target opacity at once.
     */
    boolean fade;
    long fadeDuration = 500;
    /**
     * Zero means no fade has started yet, and the next paint starts one.
     */
    long fadeEndTime = 0;

    private InfiniteProgressPanel progressPanel;

    public BlockingPanel(boolean fade) {
        setLayout(new BorderLayout(0, 0));
        setOpaque(false);
        setFocusable(false);
        setVisible(false);
        // Focus may leave this panel only while input is not blocked. While blocking, the verifier
        // refuses to let focus move away.
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                return !blockInput;
        	}
        });

        this.fade = fade;
    	if (SystemInfo.isMacOSX()) {
    		progressPanel = new InfiniteProgressPanel();
    		add(progressPanel);
    		setOpacity(.5f);
    		setFade(true);
    	}
    }

    public BlockingPanel() {
        this(false);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Removing the old listener first keeps repeated attach calls from registering it twice.
        getParent().removeContainerListener(parentListener);
        parentListener = new ContainerListener() {
            public void componentAdded(ContainerEvent e) {
            }

            public void componentRemoved(ContainerEvent e) {
                // Removing any child of the parent while blocking ends the block, not only
                // removing this panel.
                if (e.getChild() == BlockingPanel.this) e.getContainer().removeContainerListener(this);
				if (!blockInput) return;
                unblock();
            }
        };
        getParent().addContainerListener(parentListener);
        if (blockInput && isVisible()) {
            setFocusable(true);
            focusOwner = FocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            requestFocusInWindow();
        }
        // The snapshot needs the parent chain, so it is taken on attach. While the content being
        // captured has no size yet, no snapshot is taken.
        snapshot = captureBackground();
    }

	/**
	 * Consumes a key event only when it targets this panel while blocking is on and the panel is
	 * visible. block gives this panel the focus, so typed keys arrive here and stop; every other
	 * event passes on.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getComponent() == this) {
			if (!blockInput) return false;
            return isVisible();
        }
        return false;
    }

    public boolean isBlockInput() {
        return blockInput;
    }

    /**
     * Sets whether to block all user input.
     */
    public void setBlockInput(boolean blockInput) {
        // The early return means the property change fires only on a real change of state.
        if (this.blockInput == blockInput) return;
        if (blockInput) {
	        block();
	        firePropertyChange(BLOCK_INPUT_PROPERTY, Boolean.FALSE, Boolean.TRUE);
        } else {
	        unblock();
	        firePropertyChange(BLOCK_INPUT_PROPERTY, Boolean.TRUE, Boolean.FALSE);
        }
    }

	public float getOpacity() {
	    return opacity;
    }

	public void setOpacity(float targetOpacity) {
	    // Only the target is stored. paintComponent moves the painted opacity toward it, and the
	    // repaint is skipped while nothing is blocked.
	    this.targetOpacity = Math.min(targetOpacity, 1.0f);
		if (!blockInput) return;
        repaint();
    }

	public void setFade(boolean fade) {
	    this.fade = fade;
    }

	@Override
	protected void paintComponent(Graphics graphics) {
		if (!fade) {
			opacity = targetOpacity;
		}
		else if (fadeEndTime == 0) {
			// Start fading in from fully transparent
			fadeEndTime = System.currentTimeMillis() + fadeDuration;
			opacity = 0;
		}
		if (opacity > 0) {
			Graphics2D g2 = (Graphics2D) graphics;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int h = 0;
			Container p = getParent();	// Is the parent a DataViewLayeredPane?
			if (p instanceof DataViewLayeredPane) h = p.getBounds().height;
			else h = p.getParent().getBounds().height;
			g2.drawImage(snapshot, 0, h, this);
			Composite c = g2.getComposite();
			// The alpha is kept within 0 to 1, because AlphaComposite.getInstance rejects values
			// outside that range.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.min(Math.abs(opacity), 1.0f)));
			g2.setPaint(SystemColor.control);
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setComposite(c);
		}
		// Children are painted after the veil, so the progress spinner appears on top of it.
		super.paintChildren(graphics);
		if (!fade) return;
		if (opacity >= targetOpacity) {
			opacity = targetOpacity;
			repaint();
			fade = false;
			return;
		}
		// The opacity grows in step with elapsed time. For example, with a target of 0.5, a
		// duration of 500 ms and 250 ms left, it becomes 0.5 × (1 − 250/500) = 0.25.
		opacity = targetOpacity * (1.0f - (float) (fadeEndTime - System.currentTimeMillis()) / fadeDuration);
		repaint();
	}

	/**
	 * Hook for subclasses to alter the captured image; by default it returns the image unchanged.
	 */
	protected BufferedImage processSnapshot(BufferedImage i) {
        return i;
    }

    private void block() {
	    if (blockInput) return;	// Already blocking, nothing to do
		// The focus owner is read before this panel asks for focus, so unblock can give focus back
		// to it.
		focusOwner = FocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        blockInput = true;	// Set directly, firing will occur in public method
		if (progressPanel == null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		else progressPanel.start();
        // The handlers do nothing, but their presence makes this panel the target of mouse events
        // over its area, so the components beneath it receive none.
        mouseBlocker = new MouseInputAdapter() {
            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseClicked(MouseEvent e) {
            }
        };
        addMouseMotionListener(mouseBlocker);
        addMouseListener(mouseBlocker);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        setVisible(true);
        setFocusable(true);
        requestFocusInWindow();
    }

    private void unblock() {
	    if (!blockInput) return;	// Not blocking, nothing to do
        blockInput = false;	// Set directly, firing will occur in public method
        removeMouseMotionListener(mouseBlocker);
        removeMouseListener(mouseBlocker);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
		if (progressPanel == null) {
			setCursor(Cursor.getDefaultCursor());
            setFocusable(false);
			setVisible(false);
		}
		else {
			progressPanel.stop();
			setFocusable(false);
			setVisible(false);
		}
        // Deferred to the event queue so the request runs after this panel is hidden and no longer
        // focusable.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (focusOwner == null) return;
                focusOwner.requestFocus();
            }
        });
    }

    private BufferedImage captureBackground() {
        Component root = getTopLevelAncestor();
		Component c = null;
		// This chooses what is captured. Unless the parent is a DataViewLayeredPane, the top-level
		// ancestor must be a root pane container such as a JFrame or JDialog, or the cast fails.
		boolean dlp = getParent() instanceof DataViewLayeredPane;
		boolean jf = root instanceof JFrame;
		if (dlp) c = ((DataViewLayeredPane) getParent()).getDataViewComponent();
		else if (jf) c = ((JFrame) root).getContentPane();
		else c = ((RootPaneContainer) root).getContentPane();
    	Dimension size = c.getSize();
    	// An unsized component yields no snapshot, and null is returned.
    	if (size.width <= 0 || size.height <= 0) return null;
        BufferedImage capture = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = capture.createGraphics();
        // Filled first with the context's default paint, so areas the content leaves unpainted are
        // not left as raw buffer pixels.
        g2.fillRect(0, 0, capture.getWidth(), capture.getHeight());
        c.paint(g2);
        return processSnapshot(capture);
    }
}
