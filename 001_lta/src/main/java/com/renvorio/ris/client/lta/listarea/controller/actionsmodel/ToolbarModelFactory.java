/*
 * Turns a model object's declarative toolbar descriptions into ToolbarModel instances keyed by
 * toolbar id, in declaration order. Described actions are matched against the available Swing
 * actions through the inherited findMatchingActions, preferring the PRIMARY, SECUNDARY, MORE and
 * MIDDLE categories. Menus become menu formats, labels become localized JLabels, and separators
 * are passed through. Components built by the shared ToolbarActionAdapter go through
 * addToolbarCompontents, which recolors menu and split buttons and normalizes separators. A
 * toolbar is kept only if hasButtons finds a real component, and actions that matched nothing are
 * collected across all toolbars and logged once.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.hap.ext.components.HapMenuButton;
import com.renvorio.hap.ext.components.HapSplitButton;
import com.renvorio.hap.ext.components.HapTableComboBox;
import com.renvorio.hap.ext.components.HapToolbarTableComboBox;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.IconSize;
import com.renvorio.hap.ext.components.actions.ActionSeparator;
import com.renvorio.hap.ext.components.actions.adapter.MenuActionAdapter;
import com.renvorio.hap.ext.components.actions.adapter.ToolbarActionAdapter;
import com.renvorio.hap.ext.components.actions.adapter.ToolbarActionFormat;
import com.renvorio.hap.workspace.components.toolbar.ToolbarModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Action;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Label;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Menu;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ModelObject;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Separator;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Toolbar;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ToolbarId;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.toolbar.component.ToolbarSeparator;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolbarModelFactory extends AbstractActionsModelFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ToolbarModelFactory.class);
    
    /**
     * A single adapter is reused for every toolbar this factory builds; it turns a
     * ToolbarActionFormat or a list of actions into Swing components.
     */
    private final ToolbarActionAdapter toolbarActionAdapter = new ToolbarActionAdapter();
    
    /**
     * A null model object yields an empty map. Otherwise the model object's id is passed on, and
     * it is only used in the debug log and the debug label.
     */
    public Map<String, ToolbarModel> createModel(ModelObject modelObject, Map<String, List<ActionCategoryEntry>> mapOfActions) {
        if (modelObject == null) {
            return new LinkedHashMap<>();
        }
        return createModel(modelObject.getToolbar(), mapOfActions,  modelObject.getId());
    }

    private Map<String, ToolbarModel> createModel(List<Toolbar> toolbars, Map<String, List<ActionCategoryEntry>> mapOfAvailableActions, String actionEngineId) {
        Set<Action> setOfUnmatchedActions = new LinkedHashSet<>();
        LOGGER.debug("createToolbarModel(toolbars.size()={}, mapOfAvailableActions.size()={}, actionEngineId='{}')", toolbars.size(), mapOfAvailableActions.size(), actionEngineId);
        Map<String, ToolbarModel> mapOfToolbarModels = new LinkedHashMap<>();
        
        // Boolean.getBoolean reads the JVM system property actionEngineDebug. When it is set, a
        // label showing the action engine id is put under SELECTION_AWARE_TOOLBAR_4 first. A
        // described toolbar with that same id that passes hasButtons replaces it, because put
        // overwrites the entry.
        if (Boolean.getBoolean("actionEngineDebug")) {
            ToolbarModel debugToolbarModel = new ToolbarModel();
            JLabel debugLabel = new JLabel(actionEngineId);
            debugLabel.setForeground(getTextColor());
            debugToolbarModel.addToolbarComponent(debugLabel);
            mapOfToolbarModels.put(ToolbarId.SELECTION_AWARE_TOOLBAR_4.value(), debugToolbarModel);
        }

        for (Toolbar toolbar : toolbars) {
            boolean showButtonText = toolbar.isButtonTextShown();
            String toolbarId = toolbar.getId().value();
            
            // A blank id aborts the whole call with an exception, so no toolbar of this model
            // object is returned.
            if (StringUtils.isBlank(toolbarId)) {
                throw new IllegalArgumentException("Cannot create ToolbarModel without an Id");
            }
            
            ToolbarModel toolbarModel = new ToolbarModel();
          
            List<Object> actionOrSeparatorOrMenus = toolbar.getActionOrSeparatorOrMenu();
            List<ActionCategory> preferredToolbarCategories = Arrays.asList(ActionCategory.PRIMARY, ActionCategory.SECUNDARY, ActionCategory.MORE, ActionCategory.MIDDLE);
    
            for (Object actionSeparatorOrMenu : actionOrSeparatorOrMenus) {
                if (actionSeparatorOrMenu instanceof Action) {
                    Action action = (Action) actionSeparatorOrMenu;
                    
                    // With button text shown, each matched action becomes its own button or table
                    // combo box. Without it, all matches of this description are grouped into one
                    // icon-button format. For example, a description matching three actions gives
                    // three separate formats in the first case and one format in the second.
                    if (showButtonText) {
                        addToolbarComponents(toolbarModel, action, mapOfAvailableActions, preferredToolbarCategories, setOfUnmatchedActions);
                    } else {
                        ToolbarActionFormat.Builder builder = new ToolbarActionFormat.Builder();
                        
                        List<javax.swing.Action> matchingActions = findMatchingActions(action, mapOfAvailableActions, preferredToolbarCategories); 
                        if (matchingActions.isEmpty()) {
                            setOfUnmatchedActions.add(action);
                        }
                        builder.iconButtons(matchingActions);
                        addToolbarComponent(toolbarModel, builder.build());
                    }
                }
                if (actionSeparatorOrMenu instanceof Menu) {
                    // the menu is only added if it contains at least one component
                    Menu toolbarMenu = (Menu) actionSeparatorOrMenu;
                    ToolbarActionFormat.Builder builder = new ToolbarActionFormat.Builder();
                            
                    Label toolbarMenuLabel = toolbarMenu.getLabel();
                    // The MORE menu gets the fixed name "more". Other menus are named by the
                    // toolbar id plus the label value, so toolbar id "main" with label value
                    // "order" gives "mainorder".
                    if (Label.MORE.equals(toolbarMenuLabel)) {
                        builder.setName("more");
                    } else {
                        builder.setName(toolbarId + toolbarMenuLabel.value());
                    }
                    builder.setType(ToolbarActionFormat.Type.MENU);
                    List<Object> menuComponents = new ArrayList<>();
                    builder.setActionsOrSubMenus(menuComponents);

                    builder.setText(ToolbarLabelText.findTextByLabel(toolbarMenuLabel));
                    String icon = toolbarMenu.getIcon();
                    if (icon != null) {
                        builder.setIcon(HapUIDefaults.getInstance().getIcon(icon, IconSize.SMALL));
                    }

                    // Prevents leading and consecutive separators:
                    boolean isSeparatorAllowed = false;

                    // isSeparatorAllowed turns true after any added action or non-empty sub-menu,
                    // and false after each added separator. Example: children [Separator, A,
                    // Separator, Separator, B], with A and B matched, give [A, separator, B]. A
                    // separator after an unmatched action is dropped as well.
                    for (Object childComponent : toolbarMenu.getActionOrSeparatorOrMenu()) {
                        if (childComponent instanceof Action) {
                            Action action = (Action) childComponent;

                            List<javax.swing.Action> matchingActions = findMatchingActions(action, mapOfAvailableActions, preferredToolbarCategories);
                            if (matchingActions.isEmpty()) {
                                setOfUnmatchedActions.add(action);
                            }
                            if (!matchingActions.isEmpty()) {
                                menuComponents.addAll(matchingActions);
                                isSeparatorAllowed = true;
                            }
                        }
                        if (childComponent instanceof Separator) {
                            if (isSeparatorAllowed) {
                                menuComponents.add(new ActionSeparator());
                                isSeparatorAllowed = false;
                            }
                        }

                        if (childComponent instanceof Menu) {
                            // The inherited createSubMenu result is kept only when it has menu
                            // components, and only then may a separator follow it.
                            MenuActionAdapter.ScalableJMenu subMenu = createSubMenu((Menu) childComponent, toolbarId, mapOfAvailableActions, preferredToolbarCategories);
                            if (subMenu.getMenuComponentCount() > 0) {
                                menuComponents.add(subMenu);
                                isSeparatorAllowed = true;
                            }
                        }
                    }

                    // only add menus that have components in them
                    if (!menuComponents.isEmpty()) {
                        addToolbarComponent(toolbarModel, builder.build());
                    }
                }
                if (actionSeparatorOrMenu instanceof Separator) {
                    // Top-level separators are added unconditionally, unlike those inside menus,
                    // and they go through the same separator conversion as other components.
                    addToolbarComponent(toolbarModel, new ActionSeparator());
                }
                // Labels are added directly, without the adapter or the color and separator
                // handling. Their text must be one of the localized texts from ToolbarLabelText;
                // otherwise hasButtons throws outside debug mode.
                if (actionSeparatorOrMenu instanceof Label) {
                    Label label = (Label) actionSeparatorOrMenu;
                    // localized toolbar labels
                    
                    JLabel jLabel = new JLabel(ToolbarLabelText.findTextByLabel(label));
                    jLabel.setForeground(getTextColor());
                    jLabel.setName("labelBtn-" + label.value());
                    toolbarModel.addToolbarComponent(jLabel);
                }
            }
            
            // A model that received no component may report null here; an empty list lets
            // hasButtons iterate it and return false.
            if (toolbarModel.getToolbarComponents() == null) {
                toolbarModel.setToolbarComponents(new ArrayList<>());
            }
            if (hasButtons(toolbarModel)) {
                mapOfToolbarModels.put(toolbarId, toolbarModel);
            }
        }
        
        // The set keeps first-seen order and collects misses from every toolbar and menu level
        // handled here, so they are logged in a single line.
        if (! setOfUnmatchedActions.isEmpty()) {
            LOGGER.info("The following actions were not provided {}", setOfUnmatchedActions);
        }
        return mapOfToolbarModels;
    }
    
    /**
     * Picks the UIManager color key according to whether HapUIDefaults reports imaging mode. The
     * result is used for every label and for menu and split button text on these toolbars.
     */
    private Color getTextColor() {
        return UIManager.getColor(HapUIDefaults.isImaging() ? "NICE_COMMON_COLOR_0" : "NICE_COMMON_COLOR_8");
    }

    private void addToolbarComponent(ToolbarModel toolbarModel, ToolbarActionFormat toolbarActionFormat) {
        addToolbarCompontents(toolbarModel, toolbarActionAdapter.getComponents(toolbarActionFormat));
    }

    private void addToolbarComponent(ToolbarModel toolbarModel, javax.swing.Action action) {
        addToolbarCompontents(toolbarModel, toolbarActionAdapter.getComponents(Arrays.asList(action)));
    }
    
    /**
     * Add the toolbar buttons in the toolbar model
     * 
     * @param toolbarModel toolbar model
     * @param action action
     */
    private void addToolbarComponents(ToolbarModel toolbarModel, Action action, Map<String, List<ActionCategoryEntry>> mapOfActions, List<ActionCategory> preferredCategories, Set<Action> setOfUnmatchedActions) {
        // Matches are deduplicated by their "identifier" value within one description: if two
        // matches share an identifier, only the first becomes a component. Each remaining match
        // gets its own format, so components appear in match order.
        Set<String> matchingHapIdentifiers = new HashSet<>();
        List<javax.swing.Action> matchingActions = findMatchingActions(action, mapOfActions, preferredCategories);
        if (matchingActions.isEmpty()) {
            setOfUnmatchedActions.add(action);
        }
        for (javax.swing.Action matchingAction : matchingActions) {
            String hapIdentifier = (String) matchingAction.getValue("identifier");
            if (! matchingHapIdentifiers.contains(hapIdentifier)) {
                matchingHapIdentifiers.add(hapIdentifier);
                ToolbarActionFormat.Builder toolbarBuilder = new ToolbarActionFormat.Builder();
                // Table combo boxes are built as a combo format; everything else becomes a plain
                // button.
                if (matchingAction instanceof HapTableComboBox) {
                    toolbarBuilder.tableComboBox((HapToolbarTableComboBox)matchingAction);
                } else {
                    toolbarBuilder.button(matchingAction);
                }              
                ToolbarActionFormat toolbarActionFormat = toolbarBuilder.build();
                addToolbarCompontents(toolbarModel, toolbarActionAdapter.getComponents(toolbarActionFormat));
            }    
        }
    }
    
    private void addToolbarCompontents(ToolbarModel toolbarModel, List<Component> proposedComponents) {
        // Components are collected first and then appended in order, and a null list from the
        // adapter adds nothing. Split buttons get the text color on their main button and menu
        // buttons on themselves. Any JToolBar.Separator is swapped for a ToolbarSeparator, which
        // hasButtons does not count as a button.
        List<Component> toolbarComponents = new ArrayList<>();
        if (proposedComponents != null) {
            for (Component component : proposedComponents) {
                if (component instanceof HapSplitButton) {
                    ((HapSplitButton)component).getMainButton().setForeground(getTextColor());
                    toolbarComponents.add(component);
                } else if (component instanceof HapMenuButton) {
                    component.setForeground(getTextColor());
                    toolbarComponents.add(component);
                } else if (component instanceof JToolBar.Separator) {
                    toolbarComponents.add(new ToolbarSeparator());
                } else {
                    toolbarComponents.add(component);
                }
            }
            for (Component component : toolbarComponents) {
                toolbarModel.addToolbarComponent(component);
            }
        }
    }
    
    /**
     * Only toolbars with buttons in are useful to the client, so that is validated here
     * @return true if the toolbar model has buttons else false
     */
    private boolean hasButtons(ToolbarModel toolbarModel) {
        // Any component other than a JLabel or a ToolbarSeparator counts as a button. A JLabel
        // counts only in debug mode, and only if its text matches none of the texts
        // ToolbarLabelText yields for Label values; outside debug mode such a label throws.
        // Localized labels never count.
        boolean hasButtons = false;
        for (Component comp : toolbarModel.getToolbarComponents()) {
            if (comp instanceof JLabel) {
                String labelText = ((JLabel)comp).getText();
                boolean isLabelEnumValue = false;
                // Any Label value without its own entry maps to "Unknown", and in that case that
                // text also counts as localized.
                for (Label label : Label.values()) {
                    if (ToolbarLabelText.findTextByLabel(label).equals(labelText)) {
                        isLabelEnumValue = true;
                    }
                }   
                if (! isLabelEnumValue && Boolean.getBoolean("actionEngineDebug")) {
                    hasButtons = true;
                    break;
                } else if (! isLabelEnumValue) {
                    throw new IllegalArgumentException("Attempted to create non-localized label for the toolbar with text '" + labelText + "'");
                }
            } else if (! (comp instanceof ToolbarSeparator)) {
                hasButtons = true;
            }
        }
        return hasButtons;
    } 
}
