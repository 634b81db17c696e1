/*
 * Stand-in for the host platform's layout of configured fields: lays a panel's components out one per
 * row at full width, and keeps the descriptions of the fields it manages.
 */
package com.renvorio.hap.ext.fieldconfig.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;

public class FieldConfigLayout implements LayoutManager {

	private static final int GAP = 4;

	private final List<ComponentInfo> managedComponentInfos = new ArrayList<>();

	public List<ComponentInfo> getManagedComponentInfos() {
		return managedComponentInfos;
	}

	@Override
	public void addLayoutComponent(String name, Component component) {
	}

	@Override
	public void removeLayoutComponent(Component component) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component component : parent.getComponents()) {
			if (component.isVisible()) {
				Dimension size = component.getPreferredSize();
				width = Math.max(width, size.width);
				height += size.height + GAP;
			}
		}
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int y = insets.top;
		int width = parent.getWidth() - insets.left - insets.right;
		for (Component component : parent.getComponents()) {
			if (component.isVisible()) {
				int height = component.getPreferredSize().height;
				component.setBounds(insets.left, y, width, height);
				y += height + GAP;
			}
		}
	}
}
