/*
 * Manages saved favorite searches for one search area. It turns the filter's current criteria into
 * restrictions, persists favorites through FavoriteSearchDataManager and keeps the shared
 * FavoriteSearchDataInstance in step. After each change the shared instance notifies every other
 * registered controller, but not the one that made the change. saveFavoriteSearch opens the save
 * dialog with this controller as its listener, so the dialog's result reaches addFavoriteSearch or
 * updateFavoriteSearch. The controller also checks whether the selected favorite matches an
 * executed query request.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearchUsedBy;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.FavoriteSearchDataInstance;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.FavoriteSearchListener;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.FavoriteSearchPanel;
import com.renvorio.ris.client.lta.searcharea.view.favoritesearch.SaveFavoriteSearchDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.model.query.QueryDefinition;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.SwingUtilities;

public class FavoriteSearchController implements FavoriteSearchListener {
    private final SearchAreaController searchAreaController;
    private FavoriteSearchPanel favoriteSearchView;

    /**
     * The view must exist before its combo box is filled with the Simple filter view type, and
     * registration with the shared instance comes last, so list-change notifications can only
     * reach a built view.
     */
    public FavoriteSearchController(SearchAreaController searchAreaController) {
        this.searchAreaController = searchAreaController;
        createView();
        favoriteSearchView.refreshFavoriteSearchComboBoxList(false,
        		IFilterViewController.FilterViewType.Simple);
        FavoriteSearchDataInstance.getInstance().addController(this);
    }

    private void createView() {
        favoriteSearchView = new FavoriteSearchPanel(this);
    }

    /**
     * Refresh view
     */
    public void onFavoriteSearchListUpdated() {
        favoriteSearchView.refreshFavoriteSearchComboBoxList(true,
        		getCurrentFilterViewType());
    }

    @Override
    public void deleteFavoriteSearch(String favoriteSearchName) {
        Optional<FavoriteSearch> searchOptional = FavoriteSearchDataInstance.getInstance().deleteFavoriteSearch(favoriteSearchName);
        searchOptional.ifPresent(favoriteSearch -> {
            favoriteSearchView.removeItem(favoriteSearch);
            FavoriteSearchDataManager.getInstance().deleteFavoriteSearch(favoriteSearch);
        });
        FavoriteSearchDataInstance.getInstance().notifyFavoriteSearchListChangeExcept(this);
    }

    @Override
    public boolean addFavoriteSearch(String favoriteSearchName) {
        RestrictionDisjunction[] restrictionDisjunctions = new CriteriaToRestrictionDisjunctionConverter().convert(
        		searchAreaController.getSearchScreensController()
        				.getFrontController().getFilterController().getSearchCriteria());

        if (FavoriteSearchDataManager.getInstance().isNameDuplicate(null, favoriteSearchName)) {
            return false;
        }
        FavoriteSearch newFavoriteSearch = new FavoriteSearch(
                calculateQueryListType(), favoriteSearchName);
        newFavoriteSearch.setSimpleMode(isInSimpleMode());
        // The query definition is looked up by the name carried by the computed list type.
        QueryInstance newQueryInstance = new QueryInstance(
                QueryDefinition.getQueryDefinition(newFavoriteSearch.getListType().getQueryDefinitionName()));

        newFavoriteSearch.setQueryInstance(newQueryInstance,
                newFavoriteSearch.getListType());
        // Only the first disjunction produced by the converter is stored.
        newFavoriteSearch.getQueryInstance().setRestrictionDisjunction(restrictionDisjunctions[0]);
        newFavoriteSearch.setSearchLocation(searchAreaController.getModel().getSearchLocation());

        // add the default UsedBy Object
        FavoriteSearchUsedBy usedBy = new FavoriteSearchUsedBy();
        // Each new favorite starts with one USER-level entry for the logged-in user.
        usedBy.setUsedByLevel(UsedByLevel.USER);
        usedBy.setUser(JRisPlatform.getPlatform().getSession().getUser());
        newFavoriteSearch.addUsedBy(usedBy);
        // instance as returned by the save
        FavoriteSearch savedFavoriteSearch = FavoriteSearchDataManager.getInstance().saveFavoriteSearch(newFavoriteSearch);
        FavoriteSearchDataInstance.getInstance().addFavoriteSearch(savedFavoriteSearch);
        favoriteSearchView.refreshFavoriteSearchComboBoxList(false,
        		getCurrentFilterViewType());

        favoriteSearchView.setSelectedItem(savedFavoriteSearch);

        FavoriteSearchDataInstance.getInstance().notifyFavoriteSearchListChangeExcept(this);
        return true;
    }

    @Override
    public boolean updateFavoriteSearch(String favoriteSearchName) {
        RestrictionDisjunction[] restrictionDisjunctions = new CriteriaToRestrictionDisjunctionConverter().convert(
        		searchAreaController.getSearchScreensController()
        				.getFrontController().getFilterController().getSearchCriteria());

        FavoriteSearch selectedFavoriteSearch = favoriteSearchView.getSelectedItem();
        if (FavoriteSearchDataManager.getInstance().isNameDuplicate(selectedFavoriteSearch.getObjectReference(), favoriteSearchName)) {
            return false;
        }
        selectedFavoriteSearch.setListType(calculateQueryListType());
        selectedFavoriteSearch.getQueryInstance().setRestrictionDisjunction(restrictionDisjunctions[0]);
        selectedFavoriteSearch.setLabel(favoriteSearchName);
        selectedFavoriteSearch.getLocalisedLabel().setName(favoriteSearchName);
        selectedFavoriteSearch.setSimpleMode(isInSimpleMode());
        selectedFavoriteSearch.setSearchLocation(searchAreaController.getModel().getSearchLocation());


        FavoriteSearch savedFavoriteSearch = FavoriteSearchDataManager.getInstance().saveFavoriteSearch(selectedFavoriteSearch);
        FavoriteSearchDataInstance.getInstance().updateFavoriteSearch(savedFavoriteSearch);
        favoriteSearchView.refreshFavoriteSearchComboBoxList(false,
        		getCurrentFilterViewType());

        favoriteSearchView.setSelectedItem(savedFavoriteSearch);

        FavoriteSearchDataInstance.getInstance().notifyFavoriteSearchListChangeExcept(this);
        return true;
    }


    /**
     * Maps the model's query file name to a list type: "searchTasksAndRequestedProcedures" gives
     * TASKLIST, "searchDicomStudies" gives DICOMQUERY, and anything else, including null, gives
     * STUDYLIST.
     */
    private QueryListType calculateQueryListType() {
        String queryFileName = searchAreaController.getModel().getQueryFileName();
        if ("searchTasksAndRequestedProcedures".equals(queryFileName)) { //$NON-NLS-1$
            return QueryListType.TASKLIST;
        }

        if ("searchDicomStudies".equals(queryFileName)) { //$NON-NLS-1$
            return QueryListType.DICOMQUERY;
        }
        return QueryListType.STUDYLIST;
    }

    public void saveFavoriteSearch() {
        // The dialog work is queued on the Swing event thread.
        SwingUtilities.invokeLater(() -> {
            FavoriteSearch selectedFavoriteSearch = favoriteSearchView.getSelectedItem();

            boolean saveAsNew = true;

            //has favorite search, show warning for save and overwrite
            if (Objects.nonNull(selectedFavoriteSearch.getObjectReference())) {
                OverwriteDecision overwriteDecision = popupOverwriteDecisionWarning(selectedFavoriteSearch.getLabel());

                if (OverwriteDecision.Cancel.equals(overwriteDecision)) {
                    return;
                }
                saveAsNew = OverwriteDecision.saveAsNew.equals(overwriteDecision);
            }

            SaveFavoriteSearchDialog dialog = new SaveFavoriteSearchDialog(
                JRisPlatform.getPlatform().getParentFrame(), saveAsNew);
            dialog.addListener(this);
            // Save-as-new opens with an empty name, and overwrite opens with the current label.
            dialog.setFavoriteSearchName(saveAsNew ? "" : selectedFavoriteSearch.getLabel());
            dialog.setVisible(true);
        });
    }

    public boolean isInSimpleMode() {
    	return IFilterViewController.FilterViewType.Simple.equals(
    			getCurrentFilterViewType());
    }

	private IFilterViewController.FilterViewType getCurrentFilterViewType() {
		return getSearchAreaController().getSearchScreensController()
	    		.getFrontController().getFilterController().getModel().getFilterViewType();	
	}

    public SearchAreaController getSearchAreaController() {
        return searchAreaController;
    }

    public FavoriteSearchPanel getFavoriteSearchView() {
        return favoriteSearchView;
    }

    public List<FavoriteSearch> getFavoriteSearchList() {
        return FavoriteSearchDataInstance.getInstance().getFavoriteSearchList();
    }

    /**
     * Returns null when the view or its selection is absent.
     */
    public FavoriteSearch getSelectedFavoriteSearch() {
        return Optional.ofNullable(favoriteSearchView)
                .map(FavoriteSearchPanel::getSelectedItem)
                .orElse(null);

    }

    /**
     * Check if selected favorite search is matching
     * query request object
     * @param request query request
     * @return if selected favorite search is matching query request object
     */
    public boolean matchQueryRequest(QueryRequest request) {
        // Returns false when there is no view, no selection, or a selection that was never
        // persisted.
        return Optional.ofNullable(favoriteSearchView)
            .map(FavoriteSearchPanel::getSelectedItem)
            .filter(fs -> fs.getObjectReference() != null)
            .map(fs -> queryRestrictionEquals(fs, request)).orElse(false);
    }

    /**
     * Check if query restriction matches
     *
     * @param fs FavoriteSearch object
     * @param request query request
     * @return if selected favorite search is matching query request object
     */
    private boolean queryRestrictionEquals(FavoriteSearch fs,
            QueryRequest request) {
        RestrictionDisjunction fromFS = fs.getQueryInstance().getRestrictionDisjunction();
        RestrictionDisjunction fromQR = request.getRestrictionDisjunction();
        // When both sides hold restrictions in exactly one conjunction each, they are compared
        // without regard to order; otherwise plain equals decides. Example: a favorite with a=1
        // then b=2 matches a request with b=2 then a=1.
        if (fromFS.containsRestrictions() && fromQR.containsRestrictions()
                && fromFS.getRestrictionConjunctions().size() == 1
                && fromQR.getRestrictionConjunctions().size() == 1) {
            return matchUnorderedRestrictions(fromFS.getRestrictionConjunctions().get(0),
                    fromQR.getRestrictionConjunctions().get(0));
        }
        return fromFS.equals(fromQR);
    }

    private boolean matchUnorderedRestrictions(RestrictionConjunction conA, RestrictionConjunction conB) {
        // The count check comes first because the maps hide duplicates. Restrictions are keyed by
        // parameter, and a repeated parameter keeps the later one. Example: A holds x twice and B
        // holds x and y; both counts are 2, but the maps have 1 and 2 keys, so the result is
        // false.
        if (conA.getRestrictions().size() != conB.getRestrictions().size()) {
            return false;
        }
        Map<String, Restriction> mapA = conA.getRestrictions().stream().collect(Collectors.toMap(
                Restriction::getParameter, Function.identity(), (u, v) -> v));
        Map<String, Restriction> mapB = conB.getRestrictions().stream().collect(Collectors.toMap(
                Restriction::getParameter, Function.identity(), (u, v) -> v));
        return mapA.equals(mapB);
    }

    /**
     * Popup dialog for warning overwrite
     *
     * @param name name of the favorite search shown in the dialog
     * @return the decision chosen by the user
     */
    public OverwriteDecision popupOverwriteDecisionWarning(String name) {
        // Offers two actions, overwrite and save as new. Once the dialog call returns, the
        // decision is read from whichever action reports itself executed, checking overwrite
        // first. If neither was executed, the result is Cancel.
        HapOptionPaneModel optionPaneModel = new HapOptionPaneModel();

        List<Action> actions = new ArrayList<>();
        HapOptionPane.DefaultHapOptionPaneAction overwriteAction = new HapOptionPane.DefaultHapOptionPaneAction();
        overwriteAction.putValue(Action.NAME, Messages.FavoriteSearchController_save);
        actions.add(overwriteAction);

        HapOptionPane.DefaultHapOptionPaneAction saveAsNewAction = new HapOptionPane.DefaultHapOptionPaneAction();
        saveAsNewAction.putValue(Action.NAME, Messages.FavoriteSearchController_saveAsNew);
        actions.add(saveAsNewAction);

        optionPaneModel.setActions(actions);

        optionPaneModel.setMainInstruction(Messages.FavoriteSearchController_saveConfirmation);
        optionPaneModel.setContentIcon(null);
        optionPaneModel.setContent(name);
        optionPaneModel.setMessageType(HapOptionPane.MessageType.CONFIRMATION_MESSAGE);
        HapOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), optionPaneModel);

        if (overwriteAction.isExecuted()) {
            return OverwriteDecision.overwrite;
        }
        if (saveAsNewAction.isExecuted()) {
            return OverwriteDecision.saveAsNew;
        }
        return OverwriteDecision.Cancel;
    }

    /**
     * saveFavoriteSearch stops on Cancel and opens the dialog in save-as-new mode only for
     * saveAsNew. Overwrite opens it in update mode.
     */
    private static enum OverwriteDecision {
        overwrite,
        saveAsNew,
        Cancel
    }
}
