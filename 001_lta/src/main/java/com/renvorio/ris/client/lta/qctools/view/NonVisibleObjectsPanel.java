/*
 * Wraps the shared widget registered for appName in a border layout. When the factory returns a
 * widget, the panel gets the given preferred size; when it returns null, the panel collapses to
 * zero size and is hidden. recreate discards the current children and asks the factory again.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.pacs.sharedgui.SharedGUIFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This panel will display the widget linked to a non-visible object.
 */
public class NonVisibleObjectsPanel extends JPanel {

	private static final long serialVersionUID = -7871669986533299705L;
	
	private final String appName;
	
	private final int preferredWidth;
    private final int preferredHeight;

	public NonVisibleObjectsPanel(final String appName, final int preferredWidth, final int preferredHeight) {
		super(new BorderLayout());
		this.appName = appName;
		this.preferredWidth = preferredWidth;
        this.preferredHeight = preferredHeight;
		createComponents();
	}
	
	private void createComponents() {
		// Looked up on every build, so recreate picks up whatever widget the factory currently
		// holds for appName.
		JComponent nonVisibleObjects = SharedGUIFactory.getWidgetInstance(appName);
		
		if (nonVisibleObjects != null) {
			setPreferredSize(new Dimension(preferredWidth, preferredHeight));
			add(nonVisibleObjects, BorderLayout.CENTER);
		} else {
			setPreferredSize(new Dimension(0,0));
			setVisible(false);
		}
	}
	
	/**
	 * Clean up the panel and set components again.
	 */
	public void recreate() {
		final int componentCount = this.getComponentCount();
        // Iterating a snapshot array keeps the indices stable while remove shrinks the panel's own
        // child list.
        final Component[] components =  this.getComponents();
        
        for (int i = 0; i < componentCount; i++) {
            final Component component = components[i];
            this.remove(component);
        }
        
        createComponents();
	}
}
