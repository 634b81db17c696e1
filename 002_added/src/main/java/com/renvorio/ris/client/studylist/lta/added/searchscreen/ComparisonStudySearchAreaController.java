/*
 * Drives the comparison-study search area, which searches requested procedures through study,
 * DICOM and enterprise search screens and hands the chosen studies to the added comparison studies
 * list. The constructor registers the controller as a clear listener on the filters of all three
 * screens. initSearchPanel binds each screen to its table definition before the parent set-up
 * runs. On add, the selection held in searchModel is first swapped for cached entries unless the
 * model is in external mode. It is then applied to the list given through setStudyList and
 * broadcast on the global bus, and the search front end is cleared when the add succeeds.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.GlobalBus;
import com.renvorio.hap.ext.tableconfig.TableConfigSetupService;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.actions.GuestCacheCheckerUtil;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.lta.textarea.event.Add2ComparisonStudiesEvent;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;
import com.renvorio.ris.client.platform.ui.cycling.SelectedPriorSelectClauseProxy;
import com.renvorio.ris.client.studylist.lta.added.AddedComparisonStudiesList;
import com.renvorio.ris.common.workschema.ListContentType;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public class ComparisonStudySearchAreaController extends
		AbstractComparisonSearchAreaController<RequestedProcedure> {

	private static final String TOP_TOOLBAR_ID = "comparison.studies";
    private static final String COMPARISON_STUDIES_SEARCH_DEFINITION = "_comparison_study_search";
    
	public static final String identifier = "comparison.study.searcharea";
	
    /**
     * Resolved once from the application context that is current when the class loads, and shared
     * by every instance.
     */
    private final static GlobalBus globalEventBus = AppContext.getCurrentContext().getGlobalEventBus();
    
    /**
     * Holds the selected studies and the external-mode flag that add2ComparisonStudies reads.
     */
    protected ComparisonStudySearchModel<RequestedProcedure> searchModel;
    private AddedComparisonStudiesList addedComparisonStudiesList;

    /**
     * Holds the function passed to show; each call replaces it.
     */
    AtomicReference<Function<Add2ComparisonStudiesEvent, Boolean>> callback = new AtomicReference<>();

	@Override
	public ComparisonStudySearchModel<RequestedProcedure> getComparisonStudySearchModel() {
		return searchModel;
	}
    
    public ComparisonStudySearchAreaController() {
    	this( ComparisonStudySearchAreaController.identifier );
    }
	
	public ComparisonStudySearchAreaController(String identifier) {
		super( identifier );

		searchModel = new ComparisonStudySearchModel<RequestedProcedure>();
		
		// register this controller as clear listener of every search screen filter
		this.studySearchScreenController.getFilterController().addClearListener(this);
		this.dicomSearchScreenController.getFilterController().addClearListener(this);
		this.enterpriseSearchScreenController.getFilterController().addClearListener(this);
	}

	public void setStudyList(AddedComparisonStudiesList addedComparisonStudiesList)
	{
		this.addedComparisonStudiesList = addedComparisonStudiesList;
	}
	
	/**
	 * True when the added comparison studies table configuration has a column whose identifier is
	 * bodyPartList.
	 */
	public boolean isHasBodyPartsColumnInPlusTab() {
		return TableConfigSetupService.getAddedComparisonStudiesTableConfigItemList().stream()
				.anyMatch(o -> "bodyPartList".equals(((TableConfigItem) o).getIdentifier()));
	}

	@Override
	protected void initSearchPanel() {
		// These search names are the ones isExternalMode checks: the DICOM and enterprise names
		// count as external, the procedures-and-tasks name does not.
		configTableDefinition("searchRequestedProceduresAndTasks", this.studySearchScreenController);
		configTableDefinition("searchDicomStudies", this.dicomSearchScreenController);
		configTableDefinition("searchEnterpriseSearch", this.enterpriseSearchScreenController);

		super.initSearchPanel();
	}
	
	@Override
	protected boolean isExclusiveLocation(SearchLocation location) {
		// Teaching file locations are always exclusive, whatever the parent would decide.
		if( SearchLocationManager.isTeachingFileLocation(location) )
			return true;

		return super.isExclusiveLocation(location);
	}

	@Override
	protected boolean add2ComparisonStudies(boolean isReplace) {
		// A raw List, so the cached list can replace the selection below.
		List selectedStudies = searchModel.getSelectedStudies();
		
		// The provider code is taken from the original selection, before any replacement, and
		// chooses which caching data-access instance serves it.
		String providerCodeFromList = IAttachmentOwner.getProviderCodeFromList(selectedStudies);
		GuestCacheCheckerUtil.checkIfGuestCacheRequired( ListContentType.PROCEDURES, selectedStudies );
		String key = "TextArea";
		// In external mode the selection is sent unchanged; otherwise it is replaced by the list
		// the caching service returns for key TextArea and this provider code.
		if(!searchModel.isExternalMode()) {			
			selectedStudies = DataAccessServiceWithCaching.getInstance(key, providerCodeFromList).getCachedList(selectedStudies);
		}
		// The second flag is the inverse of external mode, so it is true exactly when the studies
		// went through the cache.
		Add2ComparisonStudiesEvent event = new Add2ComparisonStudiesEvent(selectedStudies, !searchModel.isExternalMode(), isReplace);
		boolean added = false;
		// If no list was set through setStudyList, nothing is applied locally and the result is
		// false, but the event is still broadcast.
		if( null != addedComparisonStudiesList ) {
			added = addedComparisonStudiesList.updateList(event);
		}
		globalEventBus.sendEvent(event);
		
		// The search screens are cleared only after a successful local update, so a failed add
		// keeps the user's search.
		if( added ) {
			searchScreensController.getFrontController().clear();
		}
		return added;
	}

	@Override
	protected String getComparisonSearchAreaIdentifier() {
		return COMPARISON_STUDIES_SEARCH_DEFINITION;
		
	}

	@Override
	protected String getSelectClause() {
		return SelectedPriorSelectClauseProxy.getInstance().getRequestedProcedureSelectClause().asCommaSeparatedString();
	}

	@Override
	protected String getTopToolbarId() {
		return TOP_TOOLBAR_ID;
	}

	protected boolean isExternalMode(String searchName) {
		// Names the search screens whose results count as external. For example,
		// searchDicomStudies gives true and searchRequestedProceduresAndTasks gives false.
		return "searchDicomStudies".equals(searchName) || 
				"searchEnterpriseSearch".equals(searchName) ||
				"searchTeachingFiles".equals(searchName);
	}
	
	public void show(final Function<Add2ComparisonStudiesEvent, Boolean> function) {
        // Must be called on the Swing event dispatch thread.
        Assert.isEDT();
        callback.set(function);

        getKey().setVisible(true);
    }
	
}
