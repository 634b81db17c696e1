/*
 * Chooses the single Swing action that a list row runs on double click. Each double-click action
 * description is matched through the inherited findMatchingActions, preferring the PRIMARY,
 * SECUNDARY and POPUP categories, and all matches are gathered in description order. The
 * doubleClickStudyOrTask option then decides between the action identified as modelobject.open and
 * the first match. Descriptions that matched nothing are logged once at info level. If nothing
 * matched, the model is returned without a double-click action.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.core.DoubleClickStudyOrTask;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Action;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClick;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ModelObject;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DoubleClickModelFactory extends AbstractActionsModelFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(DoubleClickModelFactory.class);
    
    /**
     * A null model object gets an empty model; otherwise only its double-click description is
     * used.
     */
    public DoubleClickModel createModel(ModelObject modelObject, Map<String, List<ActionCategoryEntry>> mapOfAvailableActions) {
        if (modelObject == null) {
            return new DoubleClickModel();
        }
        return createModel(modelObject.getDoubleClick(), mapOfAvailableActions);
    }

    private DoubleClickModel createModel(DoubleClick doubleClick, Map<String, List<ActionCategoryEntry>> mapOfAvailableActions) {
        Set<Action> setOfUnmatchedActions = new LinkedHashSet<>();
        DoubleClickModel doubleClickModel = new DoubleClickModel();
        
        List<ActionCategory> preferredCategories = Arrays.asList(ActionCategory.PRIMARY, ActionCategory.SECUNDARY, ActionCategory.POPUP);
        
        List<javax.swing.Action> doubleClickActions = new ArrayList<>();
        
        // The option is read once per call, and a missing option is handled like any value other
        // than Open.
        ExtendedConfigItem<?> extConfigItem = OptionsManager.instance().getOptionBySubKey("doubleClickStudyOrTask");

        // Example: for descriptions [X, Y], where X matches nothing and Y matches [a, b], the
        // collected matches are [a, b] and X is logged.
        for (Action action : doubleClick.getAction()) {
            List<javax.swing.Action> matchingActions = findMatchingActions(action, mapOfAvailableActions, preferredCategories);
            if (matchingActions.isEmpty()) {
                setOfUnmatchedActions.add(action);
            }
            doubleClickActions.addAll(matchingActions);
        }
        
        if (! doubleClickActions.isEmpty()) {
          // the "open" action, or the first action if there is none
            javax.swing.Action doubleClickOpenAction = doubleClickActions.stream().filter(candidateAction -> ((String) candidateAction.getValue("identifier")).equals("modelobject.open"))
              .findFirst().orElse(doubleClickActions.get(0));
            
            if ((extConfigItem != null) && extConfigItem.getValue().equals(DoubleClickStudyOrTask.Open.name())) {
                // by option only "Open" action will be executed on double click
                doubleClickModel.setDoubleClickAction(doubleClickOpenAction);
            } else {
                // Example: with matches [a, open] and a disabled, the open action is chosen; with
                // a enabled, a is chosen. If no match is identified as modelobject.open, the
                // fallback is the first match itself, so that match is set even when it is
                // disabled.
                if  (! doubleClickActions.get(0).isEnabled()) {
                // first action is disabled: fall back to the "Open" action
                    doubleClickModel.setDoubleClickAction(doubleClickOpenAction);
                } else {
                    // first action is enabled: execute it
                    doubleClickModel.setDoubleClickAction(doubleClickActions.get(0));
                }
            }
        }
        
        if (!setOfUnmatchedActions.isEmpty()) {
            LOGGER.info("The following actions were not provided {}", setOfUnmatchedActions);
        }
        return doubleClickModel;
    }
}
