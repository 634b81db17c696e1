package com.renvorio.ris.client.lta.textarea.actions;

import com.renvorio.ris.client.lta.relatedtasks.OpenRelatedTasksTableComboBox;
import com.renvorio.ris.client.lta.relatedtasks.RelatedTaskController;
import com.renvorio.hap.ext.components.actions.ActionGroup;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.userdecision.action.WorkflowAction;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ActionUtilities;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Shows the actions the action providers offer for the item loaded in the text area: the decisions
 * (primary actions) on the toolbar "PRIMARY", the secondary actions and a "more" menu on the
 * toolbar "SECONDARY", both on the second toolbar line. A group of actions shows as a button with a menu
 * of its actions. When the text area is emptied, the toolbars go.
 */
public class TextAreaActionProvider implements ITextAreaActionProvider {

	private static final Logger log = Logger.getLogger(TextAreaActionProvider.class);

	/** The toolbar of the decisions on the loaded item. */
	public static final String PRIMARY_TOOLBAR = "PRIMARY"; //$NON-NLS-1$
	/** The toolbar of the other actions on the loaded item. */
	public static final String SECONDARY_TOOLBAR = "SECONDARY"; //$NON-NLS-1$

	@Override
	public void initCurrentLoadedItemActions() {
		initCurrentLoadedItemActions(true);
	}

	@Override
	public void initCurrentLoadedItemActions(final boolean clearActionCache) {
		runOnEventThread(() -> {
			List<DynamicClientModelObject> selection = getSelection();
			if (selection.isEmpty()) {
				removeToolbars();
				return;
			}
			if (clearActionCache) {
				clearActionCache(selection);
			}
			showToolbar(PRIMARY_TOOLBAR, createButtons(getActions(selection, ActionCategory.PRIMARY), null));
			List<Component> secondary = createButtons(getActions(selection, ActionCategory.SECUNDARY), getActions(selection, ActionCategory.MORE));
			// The open tasks related to the loaded item, to switch to one of them.
			OpenRelatedTasksTableComboBox relatedTasks = RelatedTaskController.getInstance().getRelatedTasksAction();
			if (relatedTasks != null) {
				secondary.add(relatedTasks);
			}
			showToolbar(SECONDARY_TOOLBAR, secondary);
		});
	}

	@Override
	public void removeCurrentLoadedItemActions(final boolean clearActionCache) {
		runOnEventThread(() -> {
			if (clearActionCache) {
				clearActionCache(getSelection());
			}
			removeToolbars();
		});
	}

	/** Shows the decisions on the loaded item anew (after something they depend on changed). */
	public void refreshPrimaryAction() {
		runOnEventThread(() -> {
			List<DynamicClientModelObject> selection = getSelection();
			if (selection.isEmpty()) {
				removeToolbar(PRIMARY_TOOLBAR);
				return;
			}
			clearActionCache(selection);
			showToolbar(PRIMARY_TOOLBAR, createButtons(getActions(selection, ActionCategory.PRIMARY), null));
		});
	}

	/** The objects the actions are asked for: the loaded task, or the loaded studies. */
	private static List<DynamicClientModelObject> getSelection() {
		LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
		if (loadedItem == null) {
			return Collections.emptyList();
		}
		DynamicClientModelObject loadedObject = loadedItem.getLoadedObject();
		return loadedObject == null ? Collections.emptyList() : Collections.singletonList(loadedObject);
	}

	private static void clearActionCache(List<DynamicClientModelObject> selection) {
		for (DynamicClientModelObject object : selection) {
			String providerCode = object instanceof TaskInstance ? ((TaskInstance) object).getProviderCode()
					: object instanceof RequestedProcedure ? ((RequestedProcedure) object).getProviderCode() : null;
			ActionProviderHelper.instance().clearActionCache(ActionContext.textArea().getCacheName(), object, providerCode);
		}
	}

	/** The actions offered for the selection in the text area in that place; decisions in their order. */
	private static List<Action> getActions(final List<DynamicClientModelObject> selection, ActionCategory category) {
		List<Action> actions = new ArrayList<>(ModelObjectActionFactory.getInstance().getActions(
				new ActionDataProvider<DynamicClientModelObject>() {
					@Override
					public List<DynamicClientModelObject> getSelection() {
						return selection;
					}

					@Override
					public ISearchList getCurrentList() {
						return null;
					}
				}, ActionContext.textArea(), category));
		actions.sort(Comparator.comparingInt(action -> action instanceof WorkflowAction ? ((WorkflowAction) action).getOrder() : 0));
		return actions;
	}

	private static List<Component> createButtons(List<Action> actions, List<Action> moreActions) {
		List<Component> buttons = new ArrayList<>();
		for (Action action : actions) {
			buttons.add(createButton(action));
		}
		if (moreActions != null && !moreActions.isEmpty()) {
			JButton more = new JButton(Messages.TextAreaActionProvider_More);
			more.setName("more"); //$NON-NLS-1$
			more.addActionListener(e -> createMenu(moreActions).show(more, 0, more.getHeight()));
			buttons.add(more);
		}
		return buttons;
	}

	private static JButton createButton(Action action) {
		if (action instanceof ActionGroup) {
			JButton button = new JButton(action);
			for (java.awt.event.ActionListener listener : button.getActionListeners()) {
				button.removeActionListener(listener);
			}
			List<Action> groupActions = ActionUtilities.convertToSwingActions(((ActionGroup<?>) action).getActions());
			button.addActionListener(e -> createMenu(groupActions).show(button, 0, button.getHeight()));
			return button;
		}
		JButton button = new JButton(action);
		Object identifier = action.getValue("identifier"); //$NON-NLS-1$
		if (identifier != null) {
			button.setName(identifier.toString());
		}
		return button;
	}

	private static JPopupMenu createMenu(List<Action> actions) {
		JPopupMenu menu = new JPopupMenu();
		for (Action action : actions) {
			menu.add(createMenuItem(action));
		}
		return menu;
	}

	private static JMenuItem createMenuItem(Action action) {
		if (action instanceof ActionGroup) {
			JMenu menu = new JMenu(action);
			for (Action groupAction : ActionUtilities.convertToSwingActions(((ActionGroup<?>) action).getActions())) {
				menu.add(createMenuItem(groupAction));
			}
			return menu;
		}
		return new JMenuItem(action);
	}

	private static IWorkspaceController getWorkspace() {
		return JRisPlatform.getPlatform().getService(IWorkspaceController.class);
	}

	private static void showToolbar(String identifier, List<Component> components) {
		IWorkspaceController workspace = getWorkspace();
		if (workspace == null) {
			log.warn("No workspace to show the text area actions on");
			return;
		}
		removeToolbar(identifier);
		if (!components.isEmpty()) {
			// The item's actions take a toolbar line of their own: on the first, after the areas, the cycle list and
			// the patient label, they find no room.
			workspace.addToolbar(identifier, PRIMARY_TOOLBAR.equals(identifier) ? 0 : 1, 1, null, null, null);
			workspace.addToolbar(identifier, components.toArray(new Component[0]));
		}
	}

	private static void removeToolbars() {
		removeToolbar(PRIMARY_TOOLBAR);
		removeToolbar(SECONDARY_TOOLBAR);
	}

	private static void removeToolbar(String identifier) {
		IWorkspaceController workspace = getWorkspace();
		if (workspace != null && workspace.getToolbar(identifier) != null) {
			workspace.removeToolbar(identifier);
		}
	}

	private static void runOnEventThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}
}
