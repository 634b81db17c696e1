/*
 * Stand-in for the host platform's toolbar adapter: turns toolbar entry formats and actions into
 * toolbar components. An action is shown as its "componentType" asks (a button by default, a label, a
 * drop-down menu of its group, or itself when it is a table combo box); action separators become
 * toolbar separators.
 */
package com.renvorio.hap.ext.components.actions.adapter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.renvorio.hap.ext.components.HapMenuButton;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.ext.components.actions.ActionSeparator;
import com.renvorio.hap.workspace.components.toolbar.ToolbarModel;

public class ToolbarActionAdapter {

	private final MenuActionAdapter menus = new MenuActionAdapter();

	public List<Component> getComponents(ToolbarActionFormat format) {
		List<Component> components = new ArrayList<>();
		switch (format.getType()) {
		case MENU:
			HapMenuButton menu = new HapMenuButton(format.getText(), format.getIcon(), menus.getComponents(format.getActionsOrSubMenus()));
			menu.setName(format.getName());
			components.add(menu);
			break;
		case TABLE_COMBO:
			components.add(format.getTableComboBox());
			break;
		case ICON_BUTTONS:
			for (Action action : format.getActions()) {
				components.add(iconButton(action));
			}
			break;
		default:
			components.addAll(getComponents(format.getActions()));
			break;
		}
		return components;
	}

	public List<Component> getComponents(List<Action> actions) {
		List<Component> components = new ArrayList<>();
		for (Action action : actions) {
			components.add(component(action));
		}
		return components;
	}

	private Component component(Action action) {
		if (action instanceof ActionSeparator) {
			return new JToolBar.Separator();
		}
		if (action instanceof Component) {
			return (Component) action;
		}
		Object renderAs = action.getValue("componentType");
		if (renderAs == ToolbarModel.RenderAs.LABEL) {
			JLabel label = new JLabel((String) action.getValue(Action.NAME), icon(action), JLabel.LEADING);
			label.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION));
			label.setName((String) action.getValue("identifier"));
			return label;
		}
		if (renderAs == ToolbarModel.RenderAs.DROPDOWN_MENU && action instanceof ActionGroup && ((ActionGroup<?>) action).getActions() != null) {
			List<Object> entries = new ArrayList<>(((ActionGroup<?>) action).getActions());
			HapMenuButton menu = new HapMenuButton((String) action.getValue(Action.NAME), icon(action), menus.getComponents(entries));
			menu.setName((String) action.getValue("identifier"));
			return menu;
		}
		JButton button = new JButton(action);
		button.setName((String) action.getValue("identifier"));
		return button;
	}

	private static Component iconButton(Action action) {
		JButton button = new JButton(action);
		button.setHideActionText(true);
		button.setToolTipText((String) action.getValue(Action.SHORT_DESCRIPTION) != null
				? (String) action.getValue(Action.SHORT_DESCRIPTION) : (String) action.getValue(Action.NAME));
		button.setName((String) action.getValue("identifier"));
		return button;
	}

	private static Icon icon(Action action) {
		Object icon = action.getValue(Action.LARGE_ICON_KEY) != null ? action.getValue(Action.LARGE_ICON_KEY) : action.getValue(Action.SMALL_ICON);
		return icon instanceof Icon ? (Icon) icon : null;
	}
}
