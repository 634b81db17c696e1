/*
 * Base controller for a search area where rows chosen in its search screens' tables become
 * comparison studies. It replaces a screen's table controller with one whose selection listener
 * mirrors the selected rows into the subclass's ComparisonStudySearchModel and toggles the add
 * action. It contributes a toolbar holding that add action and a close action. On show it hides
 * the left pane, reloads search locations and applies a default location. Subclasses supply the
 * model, the add behavior, the table-id suffix and the toolbar id.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import com.renvorio.hap.ext.components.actions.dynadapter.DynamicToolbarAdapter;
import com.renvorio.hap.ext.mvp.IActionProvider;
import com.renvorio.hap.ext.mvp.ui.IToolbarsContributor;
import com.renvorio.hap.ext.mvp.ui.IToolbarsLayouter;
import com.renvorio.hap.genericsearch.filter.controller.support.ClearListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.controller.support.ISelectClauseProvider;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.TableDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.genericsearch.integration.table.TableIntegration;
import com.renvorio.ris.client.lta.imaging.controller.ImageAreaModel;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.actions.Add2ComparisonStudiesAction;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.actions.CloseAction;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractComparisonSearchAreaController<T extends RequestedProcedure> extends SearchAreaController
        implements IToolbarsContributor, IActionProvider, ClearListener, SearchListener { 
    /**
     * configTableDefinition skips any table whose definition already has a column with this
     * identifier.
     */
    protected static final String SELECT_COLUMN_IDENTIFIER = "select"; //$NON-NLS-1$
    
    /**
     * Set by populateToolbars; beforeHide removes the toolbar through it.
     */
    protected IToolbarsLayouter layout;

    protected final Action closeAction = new CloseAction();
    protected final Action add2Action = new Add2ComparisonStudiesAction() {
        private static final long serialVersionUID = -4041155919537716156L;

        // The navigation check asks the subclass to add the chosen studies, passing whether the
        // image area is available.
        protected boolean canNavigate() {
            return add2ComparisonStudies(new ImageAreaModel().isImageAreaAvailable());
        };
    };
    protected final List<Action> actions;


    public static enum ActionGroup {
        TOOLBAR
    };
    /**
     * Holds every ActionGroup constant, which is just TOOLBAR; getActionGroups returns this set.
     */
    protected static Set<Object> actionGroups = new HashSet<>(Arrays.asList(ActionGroup.values()));

    
    public AbstractComparisonSearchAreaController(String controllerKey) {
        super(controllerKey);

        // Starts disabled; the selection listener enables it once at least one row is selected.
        add2Action.setEnabled(false);

        // Toolbar order is add first, then close.
        actions = Lists.newArrayList(add2Action, closeAction);
    }

    /**
     * Registers a selection adapter for the task, study, DICOM and enterprise tables. Each adapter
     * offers only the menu-context actions, and all are registered under this controller's key
     * identifier.
     */
    @Override
    protected void addActionControllers() {
        addActionControllers(
                new ComparisonListSelectionAdaptFactory(taskSearchScreenController.getTableController(), this, getActionsOfMenuContext()),
                getKey().getIdentifier());

        addActionControllers(
                new ComparisonListSelectionAdaptFactory(studySearchScreenController.getTableController(), this, getActionsOfMenuContext()),
                getKey().getIdentifier());

        addActionControllers(
                new ComparisonListSelectionAdaptFactory(dicomSearchScreenController.getTableController(), this, getActionsOfMenuContext()),
                getKey().getIdentifier());

        addActionControllers(
                new ComparisonListSelectionAdaptFactory(enterpriseSearchScreenController.getTableController(), this, getActionsOfMenuContext()),
                getKey().getIdentifier());

        addTeachingFileActionController();
    }

    protected boolean needSelectionLazyLoader() {
		return false;
	}

    /**
     * The teaching-file screen is optional, so its adapter is added only when that controller
     * exists.
     */
    protected void addTeachingFileActionController() {
        if (teachingFileSearchScreenController != null) {
            addActionControllers(new ComparisonListSelectionAdaptFactory(teachingFileSearchScreenController
                            .getTableController(), this, getActionsOfMenuContext()), getKey().getIdentifier());
        }
    }

    protected List<Action> getActionsOfMenuContext() {
        return Collections.singletonList(add2Action);
    }


    abstract protected boolean add2ComparisonStudies(boolean canOpenStudy);

    public abstract ComparisonStudySearchModel<T> getComparisonStudySearchModel();

    abstract protected String getComparisonSearchAreaIdentifier();
    
    /**
     * The default extra select clause is empty. configTableDefinition wires this method into the
     * table controller, so an override feeds a different clause to it.
     */
    protected String getSelectClause() {
        return ""; //$NON-NLS-1$
    }
    
    abstract protected String getTopToolbarId();
    
    /**
     * Builds a new table controller from the screen's stored definition. Its id is the identifier
     * plus the subclass suffix, e.g. "searchDicomStudies" + "_auto_comparison_study_search".
     */
    protected void configTableDefinition(String identifier,final SearchScreenController searchScreenController) {
        GenericSearchIntegration integrator = createSearchIntegration();
        SearchScreenDefinition searchScreenDefinition = integrator.loadSearchScreenDefinition(identifier);

        GenericTableController tableController = new TableIntegration()
                .createTableController(searchScreenDefinition, identifier+getComparisonSearchAreaIdentifier());

        TableDefinition tableDefinition = tableController.getTableDefinition();
        // If any column is the select column, the method returns before installing anything, so
        // the screen keeps its current table controller.
        for (ColumnDefinition cd : tableDefinition.getColumnDefinitions()) {
            if (SELECT_COLUMN_IDENTIFIER.equals(cd.getIdentifier())) {
                return;
            }
        }

        ISelectClauseProvider additionalSelectClauseProvider = this::getSelectClause;
        
        tableController.setAdditionalSelectClauseProvider(additionalSelectClauseProvider);
        // From here on, selection on this table drives the comparison model and the add action's
        // enabled state.
        tableController.getTable().getSelectionModel().addListSelectionListener(new StudyListSelectionListener(tableController));
        searchScreenController.setTableController(tableController);
    }

	/**
	 * These flags are shared by every listener this controller creates. While editing is true,
	 * selection events are ignored; wasEditing makes the listener skip one more event and then
	 * reset the flag.
	 */
	boolean editing, wasEditing;
	
	private class StudyListSelectionListener implements ListSelectionListener {

	    private final GenericTableController tableController;
		
		public StudyListSelectionListener(GenericTableController tableController) {
			this.tableController = tableController;
		}
		
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Skips events while the selection is still adjusting or while editing is set. When
            // editing is false, a skipped event also clears wasEditing, so only one event is
            // swallowed after editing ends.
            if (e.getValueIsAdjusting() || editing || wasEditing) {
				if (!editing) {
					wasEditing = false;
				}
				return;
			}

			int[] rows = tableController.getTable().getSelectedRows();
            // An empty selection only disables the add action; the model keeps its previous
            // contents.
            if (rows.length == 0) {
                add2Action.setEnabled(false);
                return;
			}

			add2Action.setEnabled(true);

			// The model is rebuilt from scratch so it holds exactly the selected rows; e.g.
			// selecting rows 2 and 5 leaves two studies.
			getComparisonStudySearchModel().clear();
			for (int row : rows) {
			    // Column 0 is taken to hold the row's procedure object; getSelectedRows and
			    // getValueAt both use view indices.
			    T req = (T) tableController.getTable().getValueAt(row, 0);
			    getComparisonStudySearchModel().addStudy(req);
			}
			wasEditing = false;
		}
	}

    @Override
    protected void updateEnableSwitching(boolean externalModel) {
        // Both switch buttons are disabled whatever externalModel says.
        pnlSwitch.getBtnTasks().setEnabled(false);
        pnlSwitch.getBtnStudies().setEnabled(false);
    }

    @Override
    protected void updateSwitchGUI() {
        super.updateSwitchGUI();
        // Keeps the model's external flag in step with the area's after the switch GUI refreshes.
        // This step is skipped while the subclass has no model yet.
        if(getComparisonStudySearchModel() != null){
            getComparisonStudySearchModel().setExternalModel(isExternalModel());
        }
    }
    
    /**
     * Stores the layouter for beforeHide, then builds one sections toolbar from the TOOLBAR action
     * group, using a viewer that places it by location.
     */
    @Override
    public void populateToolbars(IToolbarsLayouter layouter) {
        layout = layouter;

        DynamicToolbarAdapter tba = new DynamicToolbarAdapter(this, layouter) {
            @Override
            protected UnSeparatedSectionsViewer createUnSeparatedSectionsViewer(ToolbarViewer... subViewers) {
                return new LocationUnSeparatedSectionsViewer(tbLayouter, subViewers);
            }
        };
        
        tba.addSectionsToolbar(tba.actionGroup(ActionGroup.TOOLBAR));
        tba.initialize();
    }
    
    class LocationUnSeparatedSectionsViewer extends DynamicToolbarAdapter.UnSeparatedSectionsViewer
            implements DynamicToolbarAdapter.ILocationSupportive {

        private static final long serialVersionUID = -241788124104768195L;

        public LocationUnSeparatedSectionsViewer(IToolbarsLayouter layouter, DynamicToolbarAdapter.ToolbarViewer[] subViewers) {
            super(layouter, subViewers);
        }

        @Override
        public String getKey() {
        	return getTopToolbarId();
        }

        @Override
        public Integer getPreferredPosition() {
        	return 0;
        }

        @Override
        public Integer getPreferredLine() {
        	return 1;
        }

        @Override
        public Integer getPreferredWidth() {
        	return null;
        }

        @Override
        public Integer getPreferredGap() {
        	return null;
        }

        @Override
        public Integer getMinimumLinesWhenVisible() {
        	return null;
        }
    }

    @Override
    public void beforeShow(Properties args) {
        // Hides the left pane, detaches this controller as search listener from every screen, and
        // rebuilds the location combo box from getSearchLocations.
        getWorkspaceController().setLeftPaneVisible(false);
        
        List<SearchLocation> locations = getSearchLocations();
        for (SearchScreenController searchScreenController : searchScreensController.getControllers()) {
            searchScreenController.removeSearchListener(this);
            pnlSwitch.getCmbSearchLocations().removeAllItems();
            addSearchLocationsIntoCombbox(locations);
        }


        // The default location is applied only after the combo box has been filled.
        setDefaultSearchLocation();
        updateDriveLocations();
    }

	/**
	 * Uses the configured location unless isTest is true; a null result falls back to the system
	 * search location.
	 */
	protected SearchLocation getDefaultSearchLocation() {
		SearchLocation defaultLocation = isTest() ? null : SearchLocationConfigureContext.getInstance().getSearchLocation();
        if (defaultLocation == null) {
            defaultLocation = SearchLocationManager.getSystemSearchLocation();
        }
		return defaultLocation;
	}

    protected void setDefaultSearchLocation() {
    	SearchLocation defaultLocation = getDefaultSearchLocation();

        // An exclusive default location is not pushed into the model.
        if (!isExclusiveLocation(defaultLocation)){
            model.setSearchLocation(defaultLocation);
        }
	}
	
    protected boolean isTest() {
        return false;
    }
    
    @Override
    public void beforeHide() {
        // Requires populateToolbars to have run, because layout is set only there; afterwards
        // every search screen is cleared.
        layout.removeToolbar(getTopToolbarId());
        for (SearchScreenController ssc : searchScreensController.getControllers()) {
            ssc.clear();
        }
    }

    /**
     * A filter clear on a screen that registered this listener also empties the comparison
     * selection.
     */
    @Override
    public void cleared() {
        getComparisonStudySearchModel().clear();
    }
    
    @Override
    public Set<Object> getActionGroups() {
        return actionGroups;
    }
    
    /**
     * Any group other than TOOLBAR gets an empty list.
     */
    @Override
    public List<Action> getActions(Object group) {
        if (ActionGroup.TOOLBAR.equals(group)) {
            return actions;
        }
        return Collections.emptyList();
    }
    
    /**
     * The search lifecycle callbacks do nothing here; subclasses may override them.
     */
    @Override
    public void searchStarted() {
    }

    @Override
    public void searchCancelled() {
    }

    @Override
    public void searchFinished() {
    }

    @Override
    protected boolean needUpdateSDOCache() {
        return false;
    }
}
