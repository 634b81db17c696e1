/* Stand-in for the host platform's desktop toolbar panel: a row of controls of fixed height. */
package com.renvorio.hap.workspace.components.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class Toolbar extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String identifier;

	public Toolbar(String identifier) {
		super(new FixedHeightFlowLayout(FlowLayout.LEFT, 2, 0));
		this.identifier = identifier;
		setName(identifier);
		setOpaque(false);
	}

	public String getIdentifier() {
		return identifier;
	}

	public List<Component> getAllComponents() {
		return new ArrayList<>(Arrays.asList(getComponents()));
	}

	/** The toolbars view this toolbar is laid out in, or null before it is placed. */
	public ToolbarsController.ToolbarsView getContainer() {
		for (Container c = getParent(); c != null; c = c.getParent()) {
			if (c instanceof ToolbarsController.ToolbarsView) {
				return (ToolbarsController.ToolbarsView) c;
			}
		}
		return null;
	}

	/** A flow layout whose preferred height is that of the tallest component, on one line. */
	public static class FixedHeightFlowLayout extends FlowLayout {

		private static final long serialVersionUID = 1L;

		public FixedHeightFlowLayout(int align, int hgap, int vgap) {
			super(align, hgap, vgap);
		}

		@Override
		public Dimension preferredLayoutSize(Container target) {
			Dimension size = super.preferredLayoutSize(target);
			int height = 0;
			for (Component component : target.getComponents()) {
				if (component.isVisible()) {
					height = Math.max(height, component.getPreferredSize().height);
				}
			}
			return new Dimension(size.width, height + 2 * getVgap());
		}
	}
}
