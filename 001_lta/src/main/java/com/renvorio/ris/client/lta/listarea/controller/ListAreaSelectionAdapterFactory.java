/*
 * Builds the selection-dependent models of a list area table (drag and drop, context menu,
 * double-click and toolbars) by wrapping the current selection in a DummyActionDataProvider and
 * passing it to an ActionAdapter. It also adds attributes that depend on the list's content type
 * to the table's select clause. Each create method returns null while the list area model is not
 * visible. Each adapter request for a GenericTableSelectionModel also sends the selected items to
 * a share-study dispatcher. DummyActionDataProvider decides which list the actions see: the
 * default list or, while an inline filter is active, a copy that holds only the rows still shown.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.genericsearch.inlinefilter.controller.InlineFilterController;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ContextMenuModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DoubleClickModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAdapterFactory;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.event.ShareStudyAvailabilityDispatcher;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.AbstractListAreaModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.textarea.userdecision.action.StartReadingWorkflowAction;
import com.renvorio.ris.client.platform.genericquery.QueryResults;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.ModelObjectActionFactory;
import com.renvorio.ris.client.platform.ui.cycling.MySelectionCycleList;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.RowSorter;

public class ListAreaSelectionAdapterFactory extends SelectionAdapterFactory {

    private final AbstractListAreaController listAreaController;
    private final ActionContext actionContext;
    /**
     * Shared by all four create methods and by the select clause provider. It is assigned before
     * the provider is registered, so the provider finds it set even if it is called during
     * registration.
     */
    private final ActionAdapter actionAdapter;
    /**
     * Assigned at the end of the constructor and used by getAdapter on each selection change.
     */
    private ShareStudyAvailabilityDispatcher shareStudyAvailabilityDispatcher;

    public ListAreaSelectionAdapterFactory(GenericTableController tableController, AbstractListAreaController listAreaController, ActionContext actionContext) {
        super(tableController);
        this.listAreaController = listAreaController;
        this.actionContext = actionContext;
        this.actionAdapter = new ActionAdapter();

        // Add extra attributes to select clause, depending on the content type of the list area.
        final AbstractListAreaModel listAreaModel = listAreaController.getModel();
        // The provider reads the model's content type on every call, so the extra clause follows
        // the current content type rather than the one at construction. Content types other than
        // procedures, studies and tasks add an empty string.
        tableController.getSelectionController().setSelectClauseProvider(() -> {
                switch (listAreaModel.getContentType()) {
                case PROCEDURES:
                case STUDIES: {
                    // The same type info object is first extended in place by actionAdapter and
                    // then rendered, so the returned string includes those additions.
                    RequestedProcedureTypeInfo requestedProcedureTypeInfo = ModelObjectActionFactory.getInstance().extraProcedureSelectClause();
                    // Add runtime extension function select clauses
                    actionAdapter.addCreateDoubleClickModelProcedureSelectClause(requestedProcedureTypeInfo);
                    return requestedProcedureTypeInfo.toString();
                }
                case TASKS:
                    return ModelObjectActionFactory.getInstance().extraTaskSelectClause().toString();
                default:
                    return ""; //$NON-NLS-1$
                }
        });

        shareStudyAvailabilityDispatcher = new ShareStudyAvailabilityDispatcher();
    }

    protected DragAndDropModel createDragAndDropModel(List<?> selectedItems) {
        DragAndDropModel model = null;

        AbstractListAreaModel listAreaModel = listAreaController.getModel();
        if (listAreaModel.isVisible()) {
            // JTable.getRowCount counts the rows in the view, so with a row sorter the rows hidden
            // by the filter do not count as content here.
            boolean hasContent = getGenericTableController().getTable().getRowCount() > 0;

            /**
             * This is a dummy context.
             */
            DummyActionDataProvider actionDataProvider = new DummyActionDataProvider(listAreaController, selectedItems, listAreaModel.getDomainModel(),
                    hasContent, listAreaModel.isSearchList());
            // Unlike the context menu, double-click and toolbar models, the drag and drop model is
            // built without the action context.
            model = actionAdapter.createDragAndDropModel(actionDataProvider);
        }
        return model;
    }

    @Override
    public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {

        // The superclass result is returned unchanged. The dispatch below is a side effect of
        // every request whose adaptable is a selection model, whatever adapterType is asked for.
        Object adapter = super.getAdapter(adaptableObject, adapterType);

        if (adaptableObject instanceof GenericTableSelectionModel) {
            // listarea selection changed: dispatch the share study availability for the selected items.
            GenericTableSelectionModel selectionModel = (GenericTableSelectionModel) adaptableObject;
            // The selected items are resolved against the controller's current table, so the
            // dispatcher sees the selection as it is at this call.
            List<?> selectedItems = selectionModel.getSelectedItems(getGenericTableController().getTable());
            shareStudyAvailabilityDispatcher.dispatchEvent(selectedItems);
        }
        return adapter;
    }

    protected ContextMenuModel createContextMenuModel(List<?> selectedItems) {
        ContextMenuModel model = null;

        final AbstractListAreaModel listAreaModel = listAreaController.getModel();
        if (listAreaModel.isVisible()) {
            boolean hasContent = getGenericTableController().getTable().getRowCount() > 0;
            /**
             * This is a dummy context.
             */
            DummyActionDataProvider actionDataProvider = new DummyActionDataProvider(listAreaController, selectedItems, listAreaModel.getDomainModel(),
                    hasContent, listAreaModel.isSearchList());
            model = actionAdapter.createContextMenuModel(actionDataProvider, actionContext);
        }
        return model;
    }

    protected DoubleClickModel createDoubleClickModel(List<?> selectedItems) {
        DoubleClickModel model = null;

        AbstractListAreaModel listAreaModel = listAreaController.getModel();
        if (listAreaModel.isVisible()) {
            boolean hasContent = getGenericTableController().getTable().getRowCount() > 0;
            /**
             * This is a dummy context.
             */
            DummyActionDataProvider actionDataProvider = new DummyActionDataProvider(listAreaController, selectedItems, listAreaModel.getDomainModel(),
                    hasContent, listAreaModel.isSearchList());
            model = actionAdapter.createDoubleClickModel(actionDataProvider, actionContext);
            // Collections.singletonList is immutable, so the action is copied into an ArrayList
            // that the helper can remove it from.
            List<Action> doubleClickActions = new ArrayList<>(Collections.singletonList(model.getDoubleClickAction()));
            noAdHocReadingTaskOnDoubleClickOfStudy(doubleClickActions, selectedItems);
            // If the helper removed the action, the model gets a null double-click action, so
            // double-clicking triggers nothing.
            model.setDoubleClickAction(doubleClickActions.isEmpty() ? null : doubleClickActions.get(0));
        }
        return model;
    }

    // remove StartReadingWorkflowAction if no reading task is available, as we do not want ad-hoc reading tasks
    private void noAdHocReadingTaskOnDoubleClickOfStudy(List<Action> list, List<?> selectedItems){
        // Acts only when the double-click action is a StartReadingWorkflowAction and exactly one
        // RequestedProcedure is selected. Multiple or other selections keep the action.
        if(!list.isEmpty() && (list.get(0) instanceof StartReadingWorkflowAction)){
            if(selectedItems.size() == 1 && selectedItems.get(0) instanceof RequestedProcedure){
                RequestedProcedure requestedProcedure = (RequestedProcedure) selectedItems.iterator().next();
                List<TaskInstance> tasks = requestedProcedure.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
                // A procedure with no task list keeps the action, because there is nothing to
                // check.
                if (tasks == null){
                    return;
                }
                boolean readingTaskExists = false;
                for(TaskInstance task : tasks){
                    String activityName = task.getTaskType().getActivity().getName();
                    // Example: a study whose tasks have the activities "acquisition" and "reading"
                    // keeps the action. A study with only an "acquisition" task loses it.
                    if("reading".equals(activityName)){ //$NON-NLS-1$
                        readingTaskExists=true;
                        break;
                    }
                }
                if(!readingTaskExists){
                    list.remove(0);
                }
            }else{
                return;
            }
        }
    }

    protected SelectionAwareToolbarsModel createToolbarsModel(List<?> selectedItems) {
        SelectionAwareToolbarsModel toolbarsModel = null;

        AbstractListAreaModel listAreaModel = listAreaController.getModel();
        if (listAreaModel.isVisible()) {
            // Unlike the other create methods, this counts all items in the table model, so rows
            // hidden by a filter still count as content for the toolbars.
            boolean hasContent = ! ((GenericTableModel)getGenericTableController().getTable().getModel()).getItems().isEmpty();
            /**
             * This is a dummy context.
             */
            DummyActionDataProvider actionDataProvider = new DummyActionDataProvider(listAreaController, selectedItems,
                    listAreaModel.getDomainModel(), hasContent, listAreaModel.isSearchList());

            toolbarsModel = actionAdapter.createToolbarsModel(actionDataProvider, actionContext);
        }

        return toolbarsModel;

    }

    /**
     * Dummy/adapter class. The ActionProvider provides information about the selectionModel and current content of the ListArea.
     */
    public static class DummyActionDataProvider implements ActionDataProvider, IListAreaActionDataProvider {

        /**
         * May be null, which objectSelected treats as having no selection.
         */
        List<?> selectedItems;
        /**
         * The list the actions see. It is null until refresh runs, then holds either defaultList
         * or a filtered copy of it.
         */
        ISearchList dummyList;
        /**
         * The content flag of dummyList. It differs from defaultHasContent only while the filtered
         * copy is in use.
         */
        boolean hasContent;
        boolean isSearchList;
        /**
         * True only while refresh has built the filtered copy. It is reset when the filter is off.
         */
        boolean isFiltered;
        AbstractListAreaController listAreaController;
        ISearchList defaultList;
        boolean defaultHasContent;

        /**
         * The list argument becomes defaultList, not dummyList. refresh then picks the current
         * list, so after construction getCurrentList is null only if defaultList is.
         */
        public DummyActionDataProvider(AbstractListAreaController listAreaController, List<?> selectedItems, ISearchList dummyList,
                boolean hasContent, boolean isSearchList) {
            this.listAreaController = listAreaController;
            this.selectedItems = selectedItems;
            this.isSearchList = isSearchList;
            this.defaultHasContent = hasContent;
            this.defaultList = dummyList;
            refresh();
        }

        @Override
        public void refresh() {
            // Filtering is considered only for a ListAreaController whose default list is not a
            // MySelectionCycleList. All other cases go straight to the fallback at the end.
            if (listAreaController instanceof ListAreaController && !(defaultList instanceof MySelectionCycleList)) {
                SearchScreenController searchScreenController = ((ListAreaController) listAreaController).getSearchScreenController();
                // Returning here skips the fallback at the end, so the default list is applied
                // first when no list was set earlier.
                if (searchScreenController == null) {
                    if (dummyList == null) {
                        dummyList = defaultList;
                        hasContent = defaultHasContent;
                    }
                    return;
                }
                InlineFilterController filter = searchScreenController.getInlineFilterController();
                // An active filter with a row sorter produces a filtered copy. An active filter
                // without a sorter leaves dummyList and isFiltered as they were, so a copy from an
                // earlier refresh stays in use.
                if (filter != null && filter.isFiltered()) {
                    GenericTableController tableController = searchScreenController.getTableController();
                    JTable table = tableController.getTable();
                    RowSorter<?> sorter = table.getRowSorter();
                    if (sorter != null) {
                        // The copy keeps the default list's type, label and query instance. Its
                        // identity comes from defaultList only when that is a QueryList, and is
                        // null otherwise.
                        dummyList = new QueryList(defaultList.getListType()) {
                            @Override
                            public String getLabel() {
                                return defaultList.getLabel();
                            }

                            @Override
                            public Object getIdentity() {
                                if (defaultList instanceof QueryList) {
                                    return ((QueryList)defaultList).getIdentity();
                                }
                                return null;
                            }

                            @Override
                            public QueryInstance getQueryInstance() {
                                return defaultList.getQueryInstance();
                            }
                        };
                        isFiltered = true;
                        hasContent = false;
                        QueryResults contentList = new QueryResults();
                        // Example: with 10 loaded rows and a filter that leaves 3, the copy holds
                        // those 3 items and hasContent becomes true. If the filter leaves 0, the
                        // copy gets a QueryResults with no result list set and hasContent stays
                        // false.
                        if (sorter.getViewRowCount() > 0) {
                            // only the items remaining visible after filtering form the list content
                            List<Object> visibleItems = tableController.getVisibleItems();
                            contentList.setResultList(visibleItems);
                            hasContent = !visibleItems.isEmpty();
                        }
                        dummyList.listContent().set(contentList);
                    }
                } else {
                    // When there is no filter controller or the filter is off, clearing dummyList
                    // here makes the fallback below restore defaultList and defaultHasContent.
                    isFiltered = false;
                    dummyList = null;
                }

            }
            if (dummyList == null) {
                // no filtered list: fall back to the default list
                dummyList = defaultList;
                hasContent = defaultHasContent;
            }
        }

        public ISearchList getDefaultList() {
            return defaultList;
        }

        @Override
        public ISearchList getCurrentList() {
            return dummyList;
        }

        @Override
        public List<DynamicClientModelObject> getSelection() {
            // The cast is unchecked: the elements are not verified to be DynamicClientModelObject
            // until a caller reads them.
            return (List<DynamicClientModelObject>) selectedItems;
        }

        @Override
        public Table getDisplayingTable() {

            // Always null: this provider never exposes a table.
            return null;
        }

        @Override
        public boolean isAdhocSearchList(ISearchList searchList) {
            // The argument is ignored. The answer is the flag given at construction, whatever list
            // is passed.
            return isSearchList;
        }

        @Override
        public XBoolean itemsAvailableInCurrentList() {
            // A new XBoolean is built from the flag set by the last refresh; reading it does not
            // refresh.
            return new XBoolean(hasContent);
        }

        @Override
        public XBoolean objectSelected() {
            // Both a null and an empty selection count as nothing selected.
            return new XBoolean(selectedItems != null && !selectedItems.isEmpty());
        }

        @Override
        public boolean isFiltered() {
            return isFiltered;
        }

        public boolean hasExternalPacsStudies() {
            // Read from the controller's model on each call, so the result reflects the current
            // search location rather than the one at construction.
            SearchLocation searchLocation = listAreaController.getModel().getSearchLocation();
            return searchLocation != null && searchLocation.isDicomDeviceSearchLocation();
        }
    }

}
