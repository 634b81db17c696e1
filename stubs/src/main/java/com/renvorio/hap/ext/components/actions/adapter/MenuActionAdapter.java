/*
 * Stand-in for the host platform's menu adapter: turns a list of actions, action separators, groups and
 * sub menus into menu components (menu items, separators and sub menus).
 */
package com.renvorio.hap.ext.components.actions.adapter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.renvorio.hap.ext.components.ResizingFactor;
import com.renvorio.hap.ext.components.Scalable;
import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.ext.components.actions.ActionSeparator;

public class MenuActionAdapter {

	/** A sub menu whose font follows a resizing factor. */
	public static class ScalableJMenu extends JMenu implements Scalable {

		private static final long serialVersionUID = 1L;

		public ScalableJMenu(String text) {
			super(text);
		}

		@Override
		public void setResizingFactor(double resizingFactor) {
			new ScalableSupport(this).setResizingFactor(resizingFactor);
		}

		@Override
		public double getResizingFactor() {
			return ResizingFactor.get(this);
		}
	}

	/** One menu component per entry; groups become sub menus of their actions (a group without any: an item). */
	public List<Component> getComponents(List<Object> entries) {
		List<Component> components = new ArrayList<>();
		for (Object entry : entries) {
			if (entry instanceof ActionSeparator) {
				components.add(new JPopupMenu.Separator());
			} else if (entry instanceof ActionGroup && ((ActionGroup<?>) entry).getActions() != null
					&& !((ActionGroup<?>) entry).getActions().isEmpty() && entry instanceof Action) {
				components.add(menu((Action) entry, (ActionGroup<?>) entry));
			} else if (entry instanceof Action) {
				components.add(item((Action) entry));
			} else if (entry instanceof Component) {
				components.add((Component) entry);
			}
		}
		return components;
	}

	static JMenuItem item(Action action) {
		JMenuItem item = new JMenuItem(action);
		item.setName((String) action.getValue("identifier"));
		return item;
	}

	static JMenu menu(Action heading, ActionGroup<?> group) {
		ScalableJMenu menu = new ScalableJMenu((String) heading.getValue(Action.NAME));
		menu.setIcon((javax.swing.Icon) heading.getValue(Action.SMALL_ICON));
		menu.setName((String) heading.getValue("identifier"));
		for (Object action : group.getActions()) {
			if (action instanceof Action) {
				menu.add(item((Action) action));
			}
		}
		return menu;
	}
}
