/* Stand-in for the host platform's toolbar entry format: a button, icon buttons, a menu button (name, text, icon, entries) or a table combo box. */
package com.renvorio.hap.ext.components.actions.adapter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

import com.renvorio.hap.ext.components.HapToolbarTableComboBox;

public final class ToolbarActionFormat {

	/** The kinds of toolbar entries. */
	public enum Type {
		BUTTON, ICON_BUTTONS, MENU, TABLE_COMBO
	}

	private final Type type;
	private final String name;
	private final String text;
	private final Icon icon;
	private final List<Action> actions;
	private final List<Object> actionsOrSubMenus;
	private final HapToolbarTableComboBox tableComboBox;

	private ToolbarActionFormat(Builder builder) {
		this.type = builder.type;
		this.name = builder.name;
		this.text = builder.text;
		this.icon = builder.icon;
		this.actions = builder.actions;
		this.actionsOrSubMenus = builder.actionsOrSubMenus;
		this.tableComboBox = builder.tableComboBox;
	}

	public Type getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public Icon getIcon() {
		return icon;
	}

	public List<Action> getActions() {
		return actions;
	}

	public List<Object> getActionsOrSubMenus() {
		return actionsOrSubMenus;
	}

	public HapToolbarTableComboBox getTableComboBox() {
		return tableComboBox;
	}

	/** Builds a toolbar entry format. */
	public static class Builder {

		private Type type = Type.BUTTON;
		private String name;
		private String text;
		private Icon icon;
		private final List<Action> actions = new ArrayList<>();
		private List<Object> actionsOrSubMenus = new ArrayList<>();
		private HapToolbarTableComboBox tableComboBox;

		public Builder button(Action action) {
			type = Type.BUTTON;
			actions.add(action);
			return this;
		}

		public Builder iconButtons(List<Action> iconActions) {
			type = Type.ICON_BUTTONS;
			actions.addAll(iconActions);
			return this;
		}

		public Builder tableComboBox(HapToolbarTableComboBox comboBox) {
			type = Type.TABLE_COMBO;
			tableComboBox = comboBox;
			return this;
		}

		public Builder setType(Type type) {
			this.type = type;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setIcon(Icon icon) {
			this.icon = icon;
			return this;
		}

		public Builder setActionsOrSubMenus(List<Object> actionsOrSubMenus) {
			this.actionsOrSubMenus = actionsOrSubMenus;
			return this;
		}

		public ToolbarActionFormat build() {
			return new ToolbarActionFormat(this);
		}
	}
}
