package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.hap.ext.components.actions.ActionSeparator;
import com.renvorio.hap.ext.components.actions.adapter.MenuActionAdapter;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Action;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Menu;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ModelObject;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Separator;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A model factory class for context menus. The model as a list of actions or
 * menu.
 * 
 */
public class ContextActionsModelFactory extends AbstractActionsModelFactory {

    public static final Logger LOGGER = LoggerFactory.getLogger(ContextActionsModelFactory.class);

    /**
     * Create a ContextActionsModel from a ModelObject.
     * 
     * @param modelObject
     *            The ModelObject to create the model for.
     * @param mapOfAvailableActions
     *            the available actions from which we model the new one
     * @return The resulting model, or null if modelObject is null.
     */
    public ContextActionsModel createModel(ModelObject modelObject,
        Map<String, List<ActionCategoryEntry>> mapOfAvailableActions) {

        // Insertion-ordered, so the log lists each unmatched action once, in XML order.
        Set<Action> setOfUnmatchedActions = new LinkedHashSet<Action>();

        if (modelObject == null) {
            return null;
        }

        ContextActionsModel contextActionsModel = new ContextActionsModel();

        List<Object> actionsOrSeparatorsOrMenus = modelObject.getContext().getActionOrSeparatorOrMenu();

        // used to prevent having the same actions in a submenu multiple times
        Set<String> matchingHapIdentifiers = new HashSet<String>();

        // Whether we should avoid consecutive separators
        boolean isSeparatorAllowed = false;
        // Categories searched for matching actions
        List<ActionCategory> preferredCategories = Arrays.asList(ActionCategory.POPUP,
            ActionCategory.PRIMARY, ActionCategory.SECUNDARY, ActionCategory.MIDDLE);

        // A separator is kept only after an action or a non-empty submenu. Leading and repeated
        // separators are dropped, but a trailing one can remain. Example: [sep, A, sep, sep, B]
        // gives [A, sep, B].
        for (Object actionOrSeparatorOrMenu : actionsOrSeparatorsOrMenus) {

            if (actionOrSeparatorOrMenu instanceof Action) {
                Action action = (Action) actionOrSeparatorOrMenu;

                // finding available action for the action definition
                List<javax.swing.Action> matchingActions =
                    findMatchingActions(action, mapOfAvailableActions, preferredCategories);

                // An unmatched definition is only logged. A definition matching several actions
                // adds all new ones.
                if (matchingActions.isEmpty()) {
                    setOfUnmatchedActions.add(action);
                }

                for (javax.swing.Action matchingAction : matchingActions) {
                    // avoid adding two times same action
                    String hapIdentifier = (String) matchingAction.getValue("identifier");
                    // A null identifier counts as one value too, so only the first such action is
                    // added.
                    if (!matchingHapIdentifiers.contains(hapIdentifier)) {
                        contextActionsModel.getActionsOrSubmenus().add(matchingAction);
                        matchingHapIdentifiers.add(hapIdentifier);
                        isSeparatorAllowed = true;
                    }
                }
            }

            if ((actionOrSeparatorOrMenu instanceof Separator) && (isSeparatorAllowed)) {
                contextActionsModel.getActionsOrSubmenus().add(new ActionSeparator());
                isSeparatorAllowed = false;
            }

            if (actionOrSeparatorOrMenu instanceof Menu) {
                MenuActionAdapter.ScalableJMenu contextMenu =
                    createSubMenu((Menu) actionOrSeparatorOrMenu, "contextMenu", mapOfAvailableActions,
                        preferredCategories);
                // Empty submenus are dropped and do not allow a following separator.
                if (contextMenu.getMenuComponentCount() > 0) {
                    contextActionsModel.getActionsOrSubmenus().add(contextMenu);
                    isSeparatorAllowed = true;
                }
            }
        }

        // Logged once per model build, at info level.
        if (!setOfUnmatchedActions.isEmpty()) {
            LOGGER.info("The following actions were not provided {}", setOfUnmatchedActions);
        }
        return contextActionsModel;
    }
}
