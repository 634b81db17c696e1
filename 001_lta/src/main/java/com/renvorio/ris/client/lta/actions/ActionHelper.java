/*
 * Static helpers that fill the action toolbar and popup menus with "more" actions and separators,
 * and that classify lists and search action lists. The toolbar method inits each action with the
 * workspace controller before asking it for a menu item, and both add methods take a null menu
 * item to mean a separator. The lookup methods first unwrap group and legacy wrappers, so mixed
 * action lists can be searched by class.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.MenuItem;
import com.renvorio.hap.ui.components.MenuItemSeparator;
import com.renvorio.hap.ui.components.PopupMenu;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.legacy.LegacyActionWrapper;
import com.renvorio.hap.workspace.tools.actiontoolbar.ActionToolbarController;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoAction;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoMoreAction;
import com.renvorio.hap.workspace.tools.actiontoolbar.WhatDoYouWantToDoMoreSeparatorAction;
import com.renvorio.ris.client.lta.listarea.controller.ListAreaSelectionAdapterFactory;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.ui.actions.ActionGroup;
import com.renvorio.ris.client.platform.ui.actions.IMoreAction;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ActionHelper {
	/**
	 * add moreAction and init type
	 * 
	 * @param wsController
	 * @return the separator actions that were created
	 */
	public static List<WhatDoYouWantToDoAction> addAndInitMoreActions(IWorkspaceController wsController, ActionToolbarController actionToolbarController,
																	  List<IMoreAction> moreActions) {
		List<WhatDoYouWantToDoAction> createdActions = new ArrayList<WhatDoYouWantToDoAction>();
		// Collapses runs of null menu items into one separator. For null, null, item, null the
		// toolbar gets separator, item, separator, and two separators are returned. The flag
		// starts false, so a leading null still adds a separator.
		boolean lastIsSeparator = false;

		for (ListIterator<IMoreAction> it = moreActions.listIterator(); it.hasNext();) {
			IMoreAction action = it.next();
			// Every action is initialised, including those that end up as separators.
			action.init(wsController);
			MenuItem menuItem = action.createActionMenuItem(actionToolbarController.getForm());

			if (menuItem != null) {
				WhatDoYouWantToDoMoreAction moreAction = new WhatDoYouWantToDoMoreAction(menuItem);
				actionToolbarController.add(moreAction);
				lastIsSeparator = false;
			} else {
				if (!lastIsSeparator) {
					WhatDoYouWantToDoMoreSeparatorAction separatorAction = new WhatDoYouWantToDoMoreSeparatorAction();
					actionToolbarController.add(separatorAction);
					lastIsSeparator = true;
					createdActions.add(separatorAction);
				}
			}
		}

		return createdActions;
	}

	public static WhatDoYouWantToDoAction addMoreSeparator(ActionToolbarController actionToolbarController) {
		WhatDoYouWantToDoAction newAction = new WhatDoYouWantToDoMoreSeparatorAction();
		actionToolbarController.add(newAction);
		return newAction;
	}

	/**
	 * Unlike addAndInitMoreActions, no init is called and consecutive separators are not merged.
	 * Tab order rises by one per entry, separators included: start 10 with [a, null, b] gives 10,
	 * 11, 12. The caller's int is not changed.
	 */
	public static void add2Popup(List<IMoreAction> actions, PopupMenu popupMenu, int tabOrder) {
		for (IMoreAction action : actions) {
			// Expects the popup's form to be a SwingForm; any other form throws
			// ClassCastException.
			MenuItem menuItem = action.createActionMenuItem((SwingForm) popupMenu.getForm());

			if (menuItem == null) {
				addSeparator(popupMenu, tabOrder++);
			} else {
				menuItem.tabOrder().set(tabOrder++);
				popupMenu.addMenuItem(menuItem);
			}
		}
	}

	public static void addSeparator(PopupMenu popupMenu, int tabOrder) {
		MenuItemSeparator sep = BasicComponentFactory.createDynamicMenuItemSeparator(popupMenu.getForm());
		sep.tabOrder().set(tabOrder);
		popupMenu.addMenuItem(sep);
	}

	public static void addMenuItem(PopupMenu popupMenu, Integer tabOrder, MenuItem menuItem) {
		menuItem.tabOrder().set(tabOrder);
		popupMenu.addMenuItem(menuItem);
	}

	public static void addAndInitRightToolbarActions(IWorkspaceController workspaceController, ActionToolbarController actionToolbarController,
			List<Action> actions) {
		// A null list is a no-op; each action is initialised before it is added on the right.
		if (actions == null) {
			return;
		}

		for (Action ac : actions) {
			ac.init(workspaceController);
			actionToolbarController.addRight(ac);
		}
	}

	/**
	 * @param currentList
	 * @return true if currentList is a 'task list', i.e. it contains tasks not studies
	 */
	public static boolean isTaskList(ISearchList currentList) {
		// A composite list counts as a task list without checking its content type.
		if ((currentList != null) && (currentList instanceof CompositeList)) {
			// composite list always contain tasks
			return true;
		} else if ((currentList != null) && (currentList instanceof QueryList)) {
			ListContentType contentType = currentList.getListContentType();
			// A query list counts only when its content type is TASKS; a null content type throws
			// NullPointerException. Any other list type returns false.
			return contentType.equals(ListContentType.TASKS);
		}

		return false;
	}

	public static boolean isExternalPacsList(IListAreaActionDataProvider dataProvider) {
		// Only the dummy data provider can report external PACS studies; every other provider
		// gives false.
		if (dataProvider instanceof ListAreaSelectionAdapterFactory.DummyActionDataProvider) {
			return ((ListAreaSelectionAdapterFactory.DummyActionDataProvider)dataProvider).hasExternalPacsStudies();
		}
		return false;
	}

	/**
	 * @param currentList
	 * @return true unless currentList is a 'task list'
	 */
	public static boolean isNotTaskList(ISearchList currentList) {
		return !isTaskList(currentList);
	}

	/**
	 * @param <T>
	 * @param actions
	 * @param c
	 * @return first action of the given type
	 */
	public static <T> T getActionOfType(List actions, Class<T> c) {
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				Object action = actions.get(i);
				// Unwraps one level, so a group stored inside a DefaultActionGroupImpl is searched
				// by the group branch below.
				if (action instanceof ActionGroup.DefaultActionGroupImpl) {
					action = ((ActionGroup.DefaultActionGroupImpl)action).getAction();
				} else if (action instanceof LegacyActionWrapper) {
					action = ((LegacyActionWrapper)action).getHRCPAction();
				}

				if (action instanceof ActionGroup) {
					// Searches the group's members and returns the first match; the group object
					// itself is not tested against c.
					for (Object groupAction : ((ActionGroup)action).getActions()) {
						// Matches when the action is an instance of c, including instances of
						// classes that extend c.
						if (c.isInstance(groupAction)) {
							return c.cast(groupAction);
						}
					}
				} else {
					if (c.isInstance(action)) {
						return c.cast(action);
					}
				}
			}
		}

		// Null means the list was null or nothing matched.
		return null;
	}

	/**
	 * @param actions
	 * @param c
	 * @return index of first action of the given type
	 */
	public static int getActionIndexOfType(List actions, Class<?> c) {
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				Object action = actions.get(i);
				// Unlike getActionOfType, groups are not searched; the result is the index of the
				// outer list entry whose unwrapped action matches.
				if (action instanceof ActionGroup.DefaultActionGroupImpl) {
					action = ((ActionGroup.DefaultActionGroupImpl)action).getAction();
				} else if (action instanceof LegacyActionWrapper) {
					action = ((LegacyActionWrapper)action).getHRCPAction();
				}

				if (c.isInstance(action)) {
					return i;
				}
			}
		}

		// -1 means the list was null or nothing matched.
		return -1;
	}
}
