/*
 * Automatic variant of the comparison search area. Given a patient, it picks an external search
 * screen based on the default search location and attaches a query executor for that location. It
 * then fills that screen's filters from the configured ComparisonStudySearchCondition and the
 * patient's data, and refreshes it on the Swing event thread. When the search finishes,
 * searchFinished copies each result that is a RequestedProcedure with a study UID into the
 * comparison model, sets the model's external flag, and calls add2ComparisonStudies with false.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.genericsearch.integration.query.ExternalSearchQueryExecutor;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;

import java.io.Serializable;
import java.util.Date;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoComparisonStudySearchAreaController extends ComparisonStudySearchAreaController {
    public static final String identifier = "auto.comparison.study.searcharea"; //$NON-NLS-1$

    private final static Logger log = LoggerFactory.getLogger(AutoComparisonStudySearchAreaController.class);

    /**
     * Suffix appended to each definition id when building table controllers, giving ids such as
     * searchRequestedProceduresAndTasks_auto_comparison_study_search.
     */
    private static final String AUTO_COMPARISON_STUDIES_SEARCH_DEFINITION = "_auto_comparison_study_search";

    public AutoComparisonStudySearchAreaController() {
        super(identifier);
        searchModel = new ComparisonStudySearchModel<>();
        
        // Registering as clear listener on these three filter controllers means that clearing any
        // of them empties the comparison model through cleared.
        studySearchScreenController.getFilterController().addClearListener(this);
        dicomSearchScreenController.getFilterController().addClearListener(this);
        enterpriseSearchScreenController.getFilterController().addClearListener(this);
    }

    /**
     * Replaces the study, DICOM and enterprise table controllers before the superclass builds the
     * panel.
     */
    @Override
    protected void initSearchPanel() {
        configTableDefinition("searchRequestedProceduresAndTasks", studySearchScreenController);
        configTableDefinition("searchDicomStudies", dicomSearchScreenController);
        configTableDefinition("searchEnterpriseSearch", enterpriseSearchScreenController);
        super.initSearchPanel();
    }

    @Override
    public void searchFinished() {
        // Results are read from whichever screen is in front, normally the one
        // createAutoSearchScreenController brought forward.
        searchModel.clear();
        GenericTableModel<?> model = (GenericTableModel<?>) searchScreensController.getFrontController().getTableController()
                .getTable().getModel();
        // Only RequestedProcedure items with a non-null study UID enter the model; other rows are
        // dropped.
        model.getItems().stream().filter(RequestedProcedure.class::isInstance).map(RequestedProcedure.class::cast)
                .filter(rp -> rp.getStudyUID() != null).forEach(searchModel::addStudy);
        QueryController queryController = searchScreensController.getFrontController().getQueryController();
        // External mode follows the identifier of the query definition that just ran.
        searchModel.setExternalModel(isExternalMode(queryController.getModel().getQueryDefinition().getIdentifier()));
        add2ComparisonStudies(false);
    }

    @Override
    protected String getComparisonSearchAreaIdentifier() {
        return AUTO_COMPARISON_STUDIES_SEARCH_DEFINITION;
    }

    /**
     * Always configures and fronts the external screen, even when query is false; in that case
     * only the query itself is skipped.
     */
    public void retrieveAllStudiesByPatient(Patient patient, boolean query) {
        SearchScreenController ssc = createAutoSearchScreenController();
        retrieveAllStudiesByPatient(patient, query, ssc);
    }


    private SearchScreenController createAutoSearchScreenController() {

        SearchLocation defaultLocation = getDefaultSearchLocation();

        ExternalSearchQueryExecutor executor = createExternalSearchQueryExecutor();
        executor.setSearchLocation(defaultLocation);

        // An enterprise default location selects the DICOM screen and any other location selects
        // the enterprise screen. The chosen screen gets the executor bound to that location.
        SearchScreenController externalSearchScreenController = defaultLocation.isEnterpriseSearchLocation() ? dicomSearchScreenController
                : enterpriseSearchScreenController;
        externalSearchScreenController.getQueryController().setQueryExecutor(executor);
        // Removing before adding keeps repeated calls from registering this listener twice.
        externalSearchScreenController.removeSearchListener(this);
        externalSearchScreenController.addSearchListener(this);
        // Rebuilds the table controllers on every call, so each auto search gets new tables.
        initSearchPanel();

        FilterController filterController = externalSearchScreenController.getFilterController();
        // Values left from an earlier search are wiped before the screen is brought to the front.
        clearFilterValues(filterController);

        searchScreensController.bringToFront(externalSearchScreenController);
        return externalSearchScreenController;
    }


    private void retrieveAllStudiesByPatient(Patient patient, boolean query, SearchScreenController ssc) {
        // When query is false the method returns at once, leaving the screen prepared but not
        // searched.
        if (!query) {
            return;
        }
        
        // Filter edits and the refresh belong on the Swing event dispatch thread; from any other
        // thread the work is posted with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            queryStudiesOnEdt(patient, ssc);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    queryStudiesOnEdt(patient, ssc);
                }
            });
        }
    }


    private void queryStudiesOnEdt(Patient patient, SearchScreenController ssc) {
        // A model without a location counts as being at the configured location.
        String currentLocationCode = model.getSearchLocation() == null ? getSearchLocationCode() : model
                .getSearchLocation().getCode();

        // The short-circuit order matters: filters are rewritten only after the screen, the
        // location match and the patient have been checked. refresh runs only if at least one
        // filter received patient data.
        if (ssc != null && currentLocationCode.equals(getSearchLocationCode()) && patient != null && setPatientFilterValues(ssc, patient)) {
            log.info("Start to query external studies...");
            ssc.refresh();
        }
    }

    /**
     * Returns true when at least one condition filter received patient data, even an empty string.
     * Returns false when no filter matched or a required patient ID is blank. Filters outside the
     * condition stay cleared.
     */
    @SuppressWarnings("rawtypes")
    private boolean setPatientFilterValues(SearchScreenController ssc, Patient patient) {
        boolean containsFilter = false;
        FilterController filterController = ssc.getFilterController();

        clearFilterValues(filterController);

        ComparisonStudySearchCondition condition = SearchLocationConfigureContext.getInstance().getSearchCondition();
        SearchLocation sl = SearchLocationConfigureContext.getInstance().getSearchLocation();
        // The issuer code comes from the configured location; there is none when no location is
        // configured.
        String patientIssuerCode = sl != null ? SearchLocationManager.getPatientIssuerCode(sl) : null;
        PatientID patientId = getPatientId(patient, patientIssuerCode);

        // A condition that needs a PID but finds no ID code stops here, leaving all filters
        // cleared.
        if (!isPIDFilterAvailableForSearching(condition, patientId)) {
            log.info("The condition contains the PID but the searched patientID has not value, then do not search");
            return false;
        }

        for (Filter filter : filterController.getModel().getFilters()) {
            if (!isFilterInConditions(condition, filter)) {
                continue;
            }

            Criteria value = filterController.getCriteriaForFilter(filter);
            // The value is the authority code and the ID joined by a colon; e.g. authority "A1"
            // and ID "123" give "A1:123".
            if (isConditionIncludePIDWithIssue(condition) && filter.getCode().equals(ComparisonStudySearchFilter.PID.getFilterCode())) {
                containsFilter = true;
                value.setValue(patientId == null ? "" : patientId.getAssigningAuthority().getCode() + ":"
                        + patientId.getCode());
            } else if (filter.getCode().equals(ComparisonStudySearchFilter.BirthDate.getFilterCode())) {
                containsFilter = true;
                if (patient != null && patient.getDateOfBirth() != null) {
                    // A missing birth date leaves the value null from the earlier clear.
                    value.setValue(new Date(patient.getDateOfBirth().getJDKTime()));
                }
            } else if (filter.getCode().equals(ComparisonStudySearchFilter.Sex.getFilterCode())) {
                containsFilter = true;
                // Sex is sent as an enum entry wrapping the patient's gender.
                value.setValue(patient == null ? null : (Serializable) new SdoListProvider.EnumEntry(patient.getGender()));
            } else if (isConditionIncludeFullName(condition) && filter.getCode().equals("PatientName")) {
                containsFilter = true;
                // The full name is last name, a comma, then first name, with no space.
                String name = patient == null ? "" : patient.getLastName() + "," + patient.getFirstName();
                value.setValue(name);
            } else if (isConditionOnlyIncludeFirstName(condition) &&filter.getCode().equals(ComparisonStudySearchFilter.FirstName.getFilterCode())) {
                containsFilter = true;
                value.setValue(patient == null ? "" :patient.getFirstName());
            }else if (isConditionOnlyIncludeLastName(condition) &&filter.getCode().equals(ComparisonStudySearchFilter.LastName.getFilterCode())) {
                containsFilter = true;
                value.setValue(patient == null ? "" :patient.getLastName());
            } else if (isConditionIncludePIDWithoutIssue(condition) &&filter.getCode().equals(ComparisonStudySearchFilter.PID_WITHOUT_ISSUE.getFilterCode())) {
                containsFilter = true;
                value.setValue(patientId == null ? "" : patientId.getCode());
            } else {
                // A condition filter that no branch handles is set to null.
                value.setValue(null);
            }
        }
        return containsFilter;
    }


    /**
     * A blank issuer code (null, empty or whitespace) uses the patient's active ID with the
     * default issuer. The patient must be non-null; queryStudiesOnEdt checks this before the path
     * that reaches here.
     */
    private PatientID getPatientId(Patient patient, String patientIssuerCode) {
        if (StringUtils.isBlank(patientIssuerCode)) {
            return patient.getActiveIdWithDefaultIssuer();
        }else {
            return patient.getActiveIdWithIssuer(patientIssuerCode);
        }
    }

    /**
     * An ID is required only when the condition holds PID or PID_WITHOUT_ISSUE; in that case a
     * null ID or a blank code returns false.
     */
    private boolean isPIDFilterAvailableForSearching(ComparisonStudySearchCondition condition, PatientID patientId) {
        if (isConditionIncludePID(condition)) {
            String pid = patientId == null ? "" : patientId.getCode();
            return StringUtils.isNotBlank(pid);
        }else {
            return true;
        }
    }

    private boolean isConditionIncludePID(ComparisonStudySearchCondition condition) {
        return Stream.of(condition.getFilters()).anyMatch(f -> f == ComparisonStudySearchFilter.PID ||f == ComparisonStudySearchFilter.PID_WITHOUT_ISSUE);
    }


    private void clearFilterValues(FilterController filterController) {
        filterController.getModel().getFilters().forEach(filter -> {
            Criteria<?> value = filterController.getCriteriaForFilter(filter);
            // Filters with no criteria are skipped.
            if (value != null) {
                value.setValue(null);
            }
        });
    }

    /**
     * Counts FirstName and LastName entries, so a condition with both gives 2 and selects the
     * combined name. Two FirstName entries alone also reach 2.
     */
    private boolean isConditionIncludeFullName(ComparisonStudySearchCondition condition) {
        long count = Stream.of(condition.getFilters()).filter(f -> f == ComparisonStudySearchFilter.FirstName ||f == ComparisonStudySearchFilter.LastName)
        .count();
        return count >= 2;
    }
    
    /**
     * Despite the name, returns true whenever FirstName appears, even alongside LastName.
     */
    private boolean isConditionOnlyIncludeFirstName(ComparisonStudySearchCondition condition) {
        return Stream.of(condition.getFilters()).anyMatch(f -> f == ComparisonStudySearchFilter.FirstName );
    }
    private boolean isConditionOnlyIncludeLastName(ComparisonStudySearchCondition condition) {
        return Stream.of(condition.getFilters()).anyMatch(f -> f == ComparisonStudySearchFilter.LastName );
    }

    private boolean isConditionIncludePIDWithIssue(ComparisonStudySearchCondition condition) {
        return Stream.of(condition.getFilters()).anyMatch(f -> f == ComparisonStudySearchFilter.PID);
    }
    
    private boolean isConditionIncludePIDWithoutIssue(ComparisonStudySearchCondition condition) {
        return Stream.of(condition.getFilters()).anyMatch(f -> f == ComparisonStudySearchFilter.PID_WITHOUT_ISSUE);
    }

    /**
     * Matches by filter code, so a screen filter takes part only if its code equals the code of a
     * condition filter.
     */
    private boolean isFilterInConditions(ComparisonStudySearchCondition condition, Filter filter) {
        return Stream.of(condition.getFilters()).anyMatch(f -> f.getFilterCode().equals(filter.getCode()));
    }
    
    /**
     * Test mode pins the code to SYSTEM instead of reading the configured context.
     */
    private String getSearchLocationCode(){
        return isTest()? "SYSTEM" :SearchLocationConfigureContext.getInstance().getSearchLocationCode();
    }

}
