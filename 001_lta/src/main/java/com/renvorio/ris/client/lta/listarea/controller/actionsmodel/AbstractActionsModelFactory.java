/*
 * Builds Swing menus from a declared menu structure by looking up each declared action in a map
 * from action identifiers to categorized Swing actions. createSubMenu walks a menu's children in
 * order, calls findMatchingActions for each action and recurses into nested menus. It inserts
 * separators only between non-empty groups. Found actions are linked back to their menu items
 * through the "component" property, and the lists inside the map are sorted in place.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.IconSize;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.ext.components.actions.adapter.MenuActionAdapter;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Action;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Label;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Menu;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Separator;
import com.renvorio.ris.client.lta.actions.AddTagAction;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractActionsModelFactory {
	public static final String MORE_MENU_NAME = "more";
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractActionsModelFactory.class);

	/**
	 * Resolves one declared action to Swing actions: each button id of its ActionId is checked
	 * against every map key, and matches are collected in preferredCategories order, so actions of
	 * an earlier category come first.
	 */
	protected List<javax.swing.Action> findMatchingActions(Action action, Map<String, List<ActionCategoryEntry>> mapOfActions, List<ActionCategory> preferredCategories) {
		List<javax.swing.Action> matchingActions = new ArrayList<>();
		ActionId actionId = ActionId.findActionId(action);
		buttonLoop:
		for (String buttonId : actionId.buttonIds) {
			for (Map.Entry<String, List<ActionCategoryEntry>> entry : mapOfActions.entrySet()) {
				String hapActionId = entry.getKey();
				// In prefix mode any key starting with the button id matches, and every entry of
				// each preferred category is added, e.g. "tag." matches both "tag.a" and "tag.b".
				if (actionId.isPrefix && hapActionId.startsWith(buttonId)) {
					List<ActionCategoryEntry> actionCategoryEntries = entry.getValue();
					// Sorts the list held by the map itself, so other users of the map see the new
					// order.
					Collections.sort(actionCategoryEntries);

					for (ActionCategory preferredCategory : preferredCategories) {
						for (ActionCategoryEntry actionCategoryEntry : actionCategoryEntries) {
							if (actionCategoryEntry.getActionCategory().equals(preferredCategory)) {
								matchingActions.add(actionCategoryEntry.getAction());
							}
						}
					}

				} else if (hapActionId.equals(buttonId)) {
					// In exact mode the key must equal the button id, and only the first entry of
					// the earliest listed preferred category is taken, after which the search
					// jumps to the next button id.
					List<ActionCategoryEntry> actionCategoryEntries = entry.getValue();
					Collections.sort(actionCategoryEntries);
					for (ActionCategory preferredCategory : preferredCategories) {
						for (ActionCategoryEntry actionCategoryEntry : actionCategoryEntries) {
							if (actionCategoryEntry.getActionCategory().equals(preferredCategory)) {
								matchingActions.add(actionCategoryEntry.getAction());
								// those keys are unique one is sufficient
								continue buttonLoop;
							}
						}
					}
				}
			}
		}

		// Add-tag results are reordered by sequence number; the cast requires every match for
		// these ids to be an AddTagAction, or a ClassCastException is thrown.
		if (ActionId.ADD_TAG_CONTEXT_MENU == actionId || ActionId.ADD_TAG_TOOLBAR == actionId) {
			matchingActions.sort(Comparator.comparingInt(matchingAction -> ((AddTagAction) matchingAction).getSeq()));
		}

		return matchingActions;
	}

	protected MenuActionAdapter.ScalableJMenu createSubMenu(Menu subMenu, String toolbarId, Map<String, List<ActionCategoryEntry>> mapOfActions, List<ActionCategory> preferredCategories) {
		MenuActionAdapter.ScalableJMenu subJMenu = new MenuActionAdapter.ScalableJMenu(null);
		Label menuLabel = subMenu.getLabel();
		if (Label.MORE.equals(menuLabel)) {
			subJMenu.setName(MORE_MENU_NAME);
		} else {
			// Menus not labelled MORE are named by dotted path, e.g. toolbar "main" with label
			// value "edit" gives "main.edit", and a nested "view" menu under it gives
			// "main.edit.view".
			subJMenu.setName(toolbarId + "." + menuLabel.value());
		}
		subJMenu.setText(ToolbarLabelText.findTextByLabel(menuLabel));

		String icon = subMenu.getIcon();
		if (icon != null)
			subJMenu.setIcon(HapUIDefaults.getInstance().getIcon(icon, IconSize.SMALL));

		// A separator is allowed only after something was added since the last one: children
		// [Separator, A, Separator, Separator, B with no matches, Separator, Menu] emit only the
		// separator after A.
		boolean isSeparatorAllowed = false;
		for (Object subMenuActionOrSeparatorOrMenu : subMenu.getActionOrSeparatorOrMenu()) {
			if (subMenuActionOrSeparatorOrMenu instanceof Separator && isSeparatorAllowed) {
				subJMenu.add(new JSeparator());
				isSeparatorAllowed = false;

			} else if (subMenuActionOrSeparatorOrMenu instanceof Action) {
				Action action = (Action) subMenuActionOrSeparatorOrMenu;
				List<javax.swing.Action> matchingActions = findMatchingActions(action, mapOfActions, preferredCategories);

				for (javax.swing.Action matchingAction : matchingActions) {
					// A group with a non-null action list becomes its own nested menu with one
					// item per member; a group whose list is null falls through to one plain item.
					if (matchingAction instanceof ActionGroup) {
						ActionGroup<javax.swing.Action> matchingActionGroup = (ActionGroup<javax.swing.Action>) matchingAction;
						if (matchingActionGroup.getActions() != null) {
							JMenu actionGroupMenu = new MenuActionAdapter.ScalableJMenu(null);
							actionGroupMenu.setName((String) matchingAction.getValue("identifier"));
							actionGroupMenu.setText((String) matchingAction.getValue(javax.swing.Action.NAME));
							actionGroupMenu.setIcon((Icon) matchingAction.getValue(javax.swing.Action.SMALL_ICON));

							matchingActionGroup.getActions().forEach(actionItem -> {
								JMenuItem menuItem = actionGroupMenu.add(actionItem);
								menuItem.setName((String) actionItem.getValue("identifier"));
								actionItem.putValue("component", menuItem);
							});
							subJMenu.add(actionGroupMenu);
							continue;
						}
					}

					addMenuItemForAction(subJMenu, matchingAction);
				}

				// we add separator only when matching actions were found to avoid doubles
				if (!matchingActions.isEmpty())
					isSeparatorAllowed = true;

			} else if (subMenuActionOrSeparatorOrMenu instanceof Menu) {
				subJMenu.add(createSubMenu((Menu) subMenuActionOrSeparatorOrMenu, subJMenu.getName(), mapOfActions, preferredCategories));
				isSeparatorAllowed = true;
			}
		}
		return subJMenu;
	}

	/**
	 * Adds the action as an item, names the item by the action's "identifier" value and stores the
	 * item on the action under "component", so code holding the action can reach its item.
	 */
	private void addMenuItemForAction(MenuActionAdapter.ScalableJMenu subJMenu, javax.swing.Action matchingAction) {
		JMenuItem menuItem = subJMenu.add(matchingAction);
		menuItem.setName((String) matchingAction.getValue("identifier"));
		matchingAction.putValue("component", menuItem);
	}
}
