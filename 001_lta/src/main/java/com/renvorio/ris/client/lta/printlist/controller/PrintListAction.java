/*
 * Swing action that gathers the query behind the current list or search and hands it to the
 * PrintListController, which then shows its print dialog. The public constructor used fixes the
 * source: an ActionContext (list area or search area), a single QueryList, or a list of
 * QueryLists. When triggered, popupDialog builds one CompoundQueryRequest or, for the list area, a
 * list of id-chunked requests. It passes that and the study/task flag to the controller and then
 * calls showDialog. If no search request can be built, a SearchFilterWithValueRemovedDialog is
 * shown instead and the print dialog is not opened.
 */
package com.renvorio.ris.client.lta.printlist.controller;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.query.controller.support.CriteriaToRestrictionDisjunctionConverter;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.query.service.common.CompoundQueryRequest;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.query.service.common.RetrieveData;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.printlist.view.Messages;
import com.renvorio.ris.client.lta.printlist.view.SearchFilterWithValueRemovedDialog;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class PrintListAction extends AbstractAction {

  private static final long serialVersionUID = 516818937090981115L;

  /**
   * Stored under the "identifier" key by init, so the action can be found by this id.
   */
  public static final String PRINT_LIST_ACTION_ID = "PrintListActionId";

  private final PrintListController printListController;

  /**
   * Each public constructor passes null for two of ctx, queryList and queryListList; the remaining
   * one decides where popupDialog takes its query from, and getCompoundQueryRequest checks them in
   * that order.
   */
  private final ActionContext ctx;
  private final QueryList queryList;
  private final List<QueryList> queryListList;

  /**
   * Derived once in the constructor from queryListType; it selects the study-oriented query names
   * and the studyIds parameter instead of the task-oriented ones.
   */
  private boolean isStudyList;

  private QueryListType queryListType = null;

  /**
   * Comma-separated select clause sent with both activity-overview requests; the list-area and
   * search-area requests pass an empty select clause instead.
   */
  private final String tasklistSelectClause = "performer.user.person,requestedProcedures.modalityTypes,requestedProcedures.taskInstances.performer.user.person,actionLogInfo,\trequestedProcedures.taskInstances.actionLogInfo,responsibles,requestedProcedures.scheduledProcedureStepLinks.scheduledProcedureStep.acquisitionRoom,requestedProcedures.procedurePlan.procedureSteps, requestedProcedures.professionals.professional,requestedProcedures.taskInstances.responsibles,requestedProcedures.serviceRequest.patient.defaultIdentityCode.code,requestedProcedures.serviceRequest.patient.identityCodes.code,\trequestedProcedures.serviceRequest.patient.identityCodes,\t\t\trequestedProcedures.serviceRequest.patient.identityCodes.assigningAuthority.code,variablesLocally,taskType.activity.localisableDisplay,taskType.activity.localisedDisplay,requestedProcedures.taskInstances.taskType.activity.localisableDisplay,requestedProcedures.reportInfo,requestedProcedures.userDecisions,requestedProcedures.serviceRequest.patient.defaultIdentityCode,requestedProcedures.serviceRequest.patient.identityCodes,requestedProcedures.serviceRequest.requestingPhysician,requestedProcedures.agilityReportStudies,requestedProcedures.performingPhysician,requestedProcedures.procedureDefinition,performer.user.assignmentGroupUsers.assignmentGroup,performer.user.person,responsibles.user.assignmentGroupUsers.assignmentGroup,responsibles.user.person,responsibles.assignmentGroup,activityContext.localisedDisplay,activityContext.localisableDisplay,actionLogInfo,userDecisions,state,priorityLevel,priorityLevel,requestedProcedures,requestedProcedures,performer.user.person,responsibles.assignmentGroup,responsibles.user.person,activityContext.localisedDisplay,taskType.activity.localisedDisplay,actionLogInfo,responsibles.assignmentGroup,responsibles.user.person,responsibles.assignmentGroup,responsibles.user.person,null,requestedProcedures.serviceRequest.patient.gender,requestedProcedures.serviceRequest.patient.defaultIdentityCode.code,requestedProcedures,requestedProcedures,requestedProcedures,requestedProcedures.serviceRequest.patient.dateOfBirth,requestedProcedures.serviceRequest.patient.dateOfBirth,requestedProcedures.modalityTypes.code,requestedProcedures,modalityTypes.code,requestedProcedures.procedureDefinition.name,requestedProcedures,procedureDefinition.name,requestedProcedures.procedurePlan.name.requestedProcedurePlanStep,requestedProcedures,procedurePlan.name,requestedProcedures.pacsStudyDetails.numberOfImages,requestedProcedures,pacsStudyDetails.numberOfImages,requestedProcedures.serviceRequest.requestingPhysician,requestedProcedures.serviceRequest.requestingPhysician,null,priorityLevel,taskInstances.priorityLevel,serviceRequest.patient.gender,requestedProcedures.serviceRequest.patient.gender,variablesLocally,taskType.activity.localisableDisplay,taskType.activity.localisedDisplay,requestedProcedures.taskInstances.taskType.activity.localisableDisplay,requestedProcedures.reportInfo,requestedProcedures.userDecisions,requestedProcedures.serviceRequest.patient.defaultIdentityCode,requestedProcedures.serviceRequest.patient.identityCodes,requestedProcedures.serviceRequest.requestingPhysician,requestedProcedures.agilityReportStudies,requestedProcedures.performingPhysician,requestedProcedures.procedureDefinition,performer.user.assignmentGroupUsers.assignmentGroup,performer.user.person,responsibles.user.assignmentGroupUsers.assignmentGroup,responsibles.user.person,responsibles.assignmentGroup,activityContext.localisedDisplay,activityContext.localisableDisplay,actionLogInfo,userDecisions,state";

  /**
   * Sets the display name, small print icon and identifier; it reads no instance fields, so the
   * private constructor can call it before assigning them.
   */
  public void init() {
    this.putValue(Action.NAME, Messages.PrintListAction_Title);
    this.putValue(Action.SMALL_ICON, ((SwingImage) IconDefaults.getImage("005_print", IconSize.SMALL)).toJavaImageIcon());
    this.putValue("identifier", PRINT_LIST_ACTION_ID);
  }

  /**
   * Context-based action, always enabled; the context later decides between the list-area and
   * search-area paths.
   */
  public PrintListAction(final ActionContext ctx, final QueryListType queryListType) {
    this(ctx, null, null, true, queryListType);
  }

  public PrintListAction(final QueryList model, final boolean isEnabled, final QueryListType queryListType) {
    this(null, model, null, isEnabled, queryListType);
  }

  public PrintListAction(final List<QueryList> modelList, final boolean isEnabled, final QueryListType queryListType) {
    this(null, null, modelList, isEnabled, queryListType);
  }

  /**
   * Every public constructor delegates here; the controller comes from
   * PrintListController.getInstance() and gets its request and study flag from popupDialog just
   * before each showDialog.
   */
  private PrintListAction(final ActionContext ctx, final QueryList model, final List<QueryList> modelList, final boolean isEnabled, final QueryListType queryListType) {
    this.init();

    this.ctx = ctx;

    this.queryList = model;
    this.queryListList = modelList;

    this.printListController = PrintListController.getInstance();
    this.queryListType = queryListType;

    isStudyList = isStudyList(queryListType);

    this.setEnabled(isEnabled);
  }

  /**
   * True only for a non-null type whose content is PROCEDURES or STUDIES; a null type counts as a
   * task list.
   */
  private boolean isStudyList(final QueryListType queryListType) {
    return queryListType != null && (queryListType.getListContentType() == ListContentType.PROCEDURES || queryListType.getListContentType() == ListContentType.STUDIES);
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // The work is deferred with invokeLater, so the dialog is built on the event thread after the
    // current event has been handled.
    SwingUtilities.invokeLater(() -> {
      popupDialog();
    });
  }

  /**
   * The list area sets a list of chunked requests; every other case needs one compound request.
   * When none can be built (the criteria convert to no disjunction, or a context that is neither
   * list nor search area), the removed-filter dialog pops up and the method returns before the
   * study flag is set or the print dialog is shown.
   */
  protected void popupDialog() {
    if (ctx != null && ctx.isListArea()) {
      printListController.setQueryRequests(getListAreaQueryRequests());
    }
    else {
      Optional<CompoundQueryRequest> compoundQueryRequest = getCompoundQueryRequest();
      if (!compoundQueryRequest.isPresent()) {
        final SearchFilterWithValueRemovedDialog dialog = new SearchFilterWithValueRemovedDialog(null);
        dialog.setAlwaysOnTop(true);
        dialog.popup();
        return;
      }
      printListController.setQueryRequest(compoundQueryRequest.get());
    }
    printListController.setIsStudyList(isStudyList);
    printListController.showDialog();
  }

  /**
   * A non-null context yields a request only for the search area; otherwise a single QueryList is
   * preferred over the QueryList list, and with all three null the result is empty.
   */
  private Optional<CompoundQueryRequest> getCompoundQueryRequest() {
    Optional<CompoundQueryRequest> queryRequest = Optional.empty();
    if (ctx != null) {
      if (ctx.isSearchArea()) {
        queryRequest = getSearchAreaQueryRequest();
      }
    }
    else if (queryList != null) {
      queryRequest = Optional.of(getActivityOverviewSearchListQueryRequest());
    }
    else if (queryListList != null) {
      queryRequest = Optional.of(getActivityOverviewCategoryQueryRequest());
    }

    return queryRequest;
  }

  /**
   * Builds one request from the first restriction conjunction of the list's query instance, capped
   * at 1000 results. A labeled study list uses its type's own query definition name; other lists
   * choose by isStudyList between the two combined procedure and task queries.
   */
  private CompoundQueryRequest getActivityOverviewSearchListQueryRequest() {
    final String queryName;
    if (isStudyList && QueryListType.LABELEDLIST == queryListType) {
      queryName = queryListType.getQueryDefinitionName();
    }
    else {
      queryName = isStudyList ? "searchRequestedProceduresAndTasks" : "searchTasksAndRequestedProcedures";
    }
    // Stays null when the query instance has no disjunction or no conjunction list; otherwise only
    // conjunction 0 is read.
    List<Restriction> restriction = null;
    if (queryList.getQueryInstance().getRestrictionDisjunction() != null && queryList.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions() != null) {
      restriction = ((RestrictionConjunction) queryList.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions().get(0)).getRestrictions();
    }
    final QueryRequest request = QueryRequest.builder(restriction).maxResults(1000).retrieveData(RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS).build();
    final CompoundQueryRequest compoundRequest = CompoundQueryRequest.of(queryName, tasklistSelectClause, new QueryRequest[] {
      request
    });

    return compoundRequest;
  }

  /**
   * Builds one compound request holding a QueryRequest per list, each from that list's first
   * conjunction and capped at 1000 results. The array is sized to the list count but i advances
   * only when a request is built, so skipped lists leave trailing slots null: with three lists
   * where the middle one has no disjunction, slots 0 and 1 are filled and slot 2 stays null.
   */
  private CompoundQueryRequest getActivityOverviewCategoryQueryRequest() {
    final String queryName = isStudyList ? "searchRequestedProceduresAndTasks" : "searchTasksAndRequestedProcedures";
    final QueryRequest request[] = new QueryRequest[queryListList.size()];
    int i = 0;
    for (final QueryList mlist : queryListList) {
      if (mlist.getQueryInstance().getRestrictionDisjunction() != null && mlist.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions() != null) {
        if (mlist.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions().get(0) != null) {
          final List<Restriction> restriction = ((RestrictionConjunction) mlist.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions().get(0)).getRestrictions();
          request[i++] = QueryRequest.builder(restriction).maxResults(1000).retrieveData(RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS).build();
        }
      }
    }
    final CompoundQueryRequest compoundRequest = CompoundQueryRequest.of(queryName, tasklistSelectClause, request);
    return compoundRequest;
  }

  /**
   * Uses the primary keys of the table's currently visible rows, cast to LongIdentity ids, and the
   * max results of the screen's query definition for every request. For example, 2500 visible rows
   * yield requests for 1000, 1000 and 500 ids, while no visible rows yield an empty list.
   */
  private List<CompoundQueryRequest> getListAreaQueryRequests() {
    final ListAreaController listAreaController = DesktopControllerAccessor.getDefaultInstance().getNewListAreaController();

    final SearchScreenController searchScreenController = listAreaController.getSearchScreenController();
    final GenericTableController tableController = searchScreenController.getTableController();
    final List<DynamicClientModelObject> objList = tableController.getVisibleItems();
    final List<CompoundQueryRequest> compoundRequests = new ArrayList<>();
    final int maxResult = searchScreenController.getQueryController().getModel().getQueryDefinition().getMaxResults();
    final String parameter = isStudyList ? "studyIds" : "taskIds";
    final String queryName = isStudyList ? "searchStudyForReport" : "searchTaskInstanceForReport";

    // ids are sent in chunks of at most 1000 per request
    ArrayList<Long> idList = new ArrayList<>();
    for (final DynamicClientModelObject task : objList) {
      // A full chunk is flushed before the next id is added, so the first chunk is sent when the
      // 1001st row arrives, and a fresh list starts with that row.
      if (idList.size() == 1000) {
        compoundRequests.add(getListAreaCompoundQueryRequest(idList, maxResult, parameter, queryName));
        idList = new ArrayList<>();
      }
      final ObjectReference ref = task.getObjectReference();
      idList.add(((LongIdentity) ref.getId()).getPrimaryKey());
      // The last row flushes whatever remains; with exactly 1000 rows this flush sends the single
      // full chunk and the size check above never fires.
      if (objList.indexOf(task) == objList.size() - 1) {
        compoundRequests.add(getListAreaCompoundQueryRequest(idList, maxResult, parameter, queryName));
      }
    }
    return compoundRequests;
  }

  /**
   * One IN restriction on the given parameter (studyIds or taskIds) over the chunk's ids, wrapped
   * in a compound request under the report query name.
   */
  private CompoundQueryRequest getListAreaCompoundQueryRequest(final ArrayList<Long> taskIds, final int maxResult, final String parameter, final String queryName) {
    final Restriction restriction = new Restriction(parameter, Operator.IN, taskIds);
    final QueryRequest request = QueryRequest.builder(restriction).maxResults(maxResult).retrieveData(RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS).build();
    final CompoundQueryRequest compoundRequest = CompoundQueryRequest.of(queryName, "", new QueryRequest[] {
      request
    });
    return compoundRequest;
  }

  /**
   * Rebuilds the query of the front search screen from a fresh query of its definition, the
   * filter's current criteria when a filter controller exists, and the screen's select clause. The
   * criteria are converted to restriction disjunctions. With none, the caller shows the
   * removed-filter dialog; otherwise only the first disjunction is sent, under the query's
   * identifier and max results.
   */
  private Optional<CompoundQueryRequest> getSearchAreaQueryRequest() {
    final SearchAreaController searchAreaController = DesktopControllerAccessor.getDefaultInstance().getNewSearchAreaController();

    final SearchScreenController searchScreenController = searchAreaController.getSearchScreensController().getFrontController();
    final QueryDefinition queryDefinition = searchScreenController.getQueryController().getModel().getQueryDefinition();

    final Query query = queryDefinition.createQuery();

    final FilterController filterController = searchScreenController.getFilterController();
    if (filterController != null) {
      query.setSearchCriteria(filterController.getSearchCriteria());
    }

    query.setSelectClause(searchScreenController.calculateSelectClause());

    final RestrictionDisjunction[] rds = new CriteriaToRestrictionDisjunctionConverter().convert(query.getSearchCriteria());
    if (rds.length == 0) {
      return Optional.empty();
    }
    final RestrictionDisjunction rd = rds[0];

    final QueryRequest request = QueryRequest.create(rd, query.getMaxResults(), RetrieveData.RETRIEVE_UNLESS_COUNT_EXCEEDS_MAXRESULTS);
    final CompoundQueryRequest compoundRequest = CompoundQueryRequest.of(query.getIdentifier(), "", new QueryRequest[] {
      request
    });
    return Optional.of(compoundRequest);
  }
}
