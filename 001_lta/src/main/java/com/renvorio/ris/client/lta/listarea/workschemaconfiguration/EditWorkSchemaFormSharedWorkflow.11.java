package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.DatePicker;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.SelectBox;
import com.renvorio.hap.ui.components.Tab;
import com.renvorio.hap.ui.components.TabbedPanel;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.TableFormLayout;
import com.renvorio.hap.ui.components.TextField;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.workschema.QueryListType;
import java.util.Iterator;
import java.util.List;

public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {

	private final Tab generalInfoTab = BasicComponentFactory.createTab("ews6ca6q", this);

	private final Label labelWorkschemaName = BasicComponentFactory.createLabel("ews6ca7m", this);

	private final TextField workschemaNameTextField = BasicComponentFactory.createTextField("ews6ca81", this);

	private final Label labelWorkschemaCode = BasicComponentFactory.createLabel("g7781dxc", this);

	private final TextField workschemaCodeTextField = BasicComponentFactory.createTextField("g7782oa9", this);

	private final DatePicker workschemaActiveFromDatePicker = BasicComponentFactory.createDatePicker("ezmnqo59", this);

	private final DatePicker workschemaActiveToDatePicker = BasicComponentFactory.createDatePicker("ezmo8p2t", this);

	private final TableFormLayout tableFormLayout2 = BasicComponentFactory.createTableFormLayout();

	private final TabbedPanel tabbedPanelLists = BasicComponentFactory.createTabbedPanel("ews6ca6b", this);

	private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);

	private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);

	private final Table workschemaAvailQueryListsTable3 = BasicComponentFactory.createTable("f0f83tro", this);

	private final Table workschemaTodoQueryListsTable3 = BasicComponentFactory.createTable("f0gbwjmx", this);

	private final SelectBox sbConfigLevels2 = BasicComponentFactory.createSelectBox("fx8ggpk4", this);

	private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22", this);

	private final Table workschemaFollowupQueryListsTable = BasicComponentFactory.createTable("f0gckq37", this);

	private XObject private_controller;

	private XObject private_currentWorkschema;

	private final XObject model = XObject.newInstance();

	private final XObject otherWorkschemaCategory = XObject.newInstance();

	private final XObject tasksWorkschemaCategory = XObject.newInstance();

	private final XObject remoteTasksWorkschemaCategory = XObject.newInstance();

	private final XString listNameWarningMessage;

	private final XString taskListLabelFilter;

	private final XString remoteTaskListLabelFilter;

	/**
	 * The siteCodeFilter accessors below read and write this field.
	 */
	private final XObject siteFilter;

	private final XBoolean showInactive;

	private final XBoolean showActive;

	private final XString listValidToDateWarningMessage;

	private final XBoolean deletingLists;

	private final XString allListLabelFilter;

	private final XBoolean enableButtonCloneList;

	private final XBoolean enableButtonDeleteList;

	private final XBoolean enableButtonEditList;

	private final XBoolean enableButtonMoveRight1;

	private final XBoolean enableButtonMoveRight2;

	private final XBoolean enableButtonMoveRight3;

	private final XObject availableLists = XObject.newInstance();

	private final XObject availableTaskLists = XObject.newInstance();

	private final XObject remoteTaskLists = XObject.newInstance();

	private final XObject taskListTypeFilter = XObject.newInstance();

	private final XObject remoteTasksTypeFilter = XObject.newInstance();

	private final XBoolean changingSelectionInTable;

	private final XBoolean enableButtonMoveLeft1;

	private final XBoolean enableButtonMoveLeft2;

	private final XBoolean enableButtonMoveLeft3;

	private final XObject otherWorkschemaCategoryQueryLists = XObject.newInstance();

	private final XObject tasksWorkschemaCategoryQueryLists = XObject.newInstance();

	private final XObject remoteTasksWorkschemaCategoryQueryLists = XObject.newInstance();

	private final XObject allLists = XObject.newInstance();

	private final XObject taskListProviders = XObject.newInstance();

	private final XString listCodeWarningMessage;

	/**
	 * Returns foreground color.
	 * @throws ValidationException
	 */
	private Color getTableElementForeground(Boolean selectedOrActive) throws ValidationException{
		// True gives the default component foreground; false, or any value FJ.toboolean does not
		// treat as true, gives common color 5.
		if(FJ.toboolean(selectedOrActive)){
			return GUIDefaults.DEFAULT_COMPONENT_FOREGROUND;
		}else {
			return GUIDefaults.DEFAULT_COMMON_COLOR_5;
		}
	}

	/**
	 * Refresh avaialble lists
	 * @throws ValidationException
	 */
	private void getAvailableLists() throws ValidationException{
		// When the controller has no query lists, the current contents of allLists are left as
		// they are.
		if(FJ.toboolean(FJ.toBoolean((getEditWorkSchemaController().availableQueryLists().get()) != null))){
			// The controller's list is copied into a new model first, so the replace below does
			// not take the controller's own list instance.
			final ListModel tempList = new ListModel();
			tempList.addAll((ListModel)(getEditWorkSchemaController().availableQueryLists().get()));
			final ListModel allListModel;
			// The existing model held in allLists is kept and only its contents are replaced, so
			// anything bound to that instance sees the refresh. If allLists holds nothing, the
			// controller's lists are not stored at all.
			if((allListModel = ((ListModel)allLists().get())) != null){
				allListModel.replace(tempList);
			} else {
				FJ.nop();
			}
		}

		// This does the same provider refresh as getSitesLists. Both must stay in step if the
		// provider copy changes.
		if(FJ.toboolean(FJ.toBoolean((getEditWorkSchemaController().availableSitesList().get()) != null))){
			final ListModel tempList = new ListModel();
			tempList.addAll((ListModel)(getEditWorkSchemaController().availableSitesList().get()));
			final ListModel providerListModel;
			if((providerListModel = ((ListModel)taskListProviders().get())) != null){
				providerListModel.replace(tempList);
			} else {
				FJ.nop();
			}
		}
	}

	private void getSitesLists() throws ValidationException{
		if(FJ.toboolean(FJ.toBoolean((getEditWorkSchemaController().availableSitesList().get()) != null))){
			final ListModel tempList = new ListModel();
			tempList.addAll((ListModel)(getEditWorkSchemaController().availableSitesList().get()));
			final ListModel providerListModel;
			if((providerListModel = ((ListModel)taskListProviders().get())) != null){
				providerListModel.replace(tempList);
			} else {
				FJ.nop();
			}
		}
	}

	/**
	 * Moves selected lists from source table to destination table.
	 * @throws Exception
	 */
	private void moveSelectionRight(final Table sourceTable, final Table destTable, final WorkschemaCategory destCategory) throws Exception{
		// Two iterators are taken because the first is used up by the emptiness check. The second
		// is walked only after the controller call, to select the same elements in the destination
		// table.
		final Iterator it = sourceTable.selection();
		final Iterator it2 = sourceTable.selection();
		if(FJ.toboolean(FJ.toBoolean(!FJ.toboolean(it.hasNext())))){
			return;
		}
		final EditWorkSchemaController controller;
		if((controller = getEditWorkSchemaController()) != null){
			// A fresh iterator is passed so the controller sees the whole selection, not what is
			// left of it. With no controller, no list is moved, but the destination selection and
			// the changed flag are still updated below.
			controller.addAvailableQueryList2WorkschemaCategory(destCategory, sourceTable.selection());
		} else {
			FJ.nop();
		}
		// The flag stays true while the destination selection is rebuilt element by element.
		// Listeners can test it to ignore these programmatic changes.
		FJ.set(changingSelectionInTable, FJ.toBoolean(true));
		destTable.deselectAll();
		while(FJ.toboolean(it2.hasNext())){
			final Object element = it2.next();
			// Null entries in the selection are skipped rather than added to the destination
			// table.
			if(FJ.toboolean(FJ.toBoolean(element != null))){
				destTable.addSelection(element);
			}
		}
		destTable.selection();
		// The flag is cleared before the explicit selection-changed call, so that call is handled
		// as a normal selection change.
		FJ.set(changingSelectionInTable, FJ.toBoolean(false));
		tableSelectionChangedAction(sourceTable, destTable, destTable);

		// Marks the schema as modified after every move, even when the controller call did
		// nothing.
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	/**
	 * Returns publisher label.
	 * @throws ValidationException
	 */
	private String getPublisherLabel(final TaskListProvider site) throws ValidationException{
		// A null site gives a null label instead of an exception.
		if(FJ.toboolean(FJ.toBoolean(site == null))){
			return null;
		}
		return site.getPublisherLabel();
	}

	/**
	 * Sets site code filter and refreshes related table.
	 */
	public void updateSiteSelection(final TaskListProvider site){
		if(site == null){
			resetSiteSelection();
		} else {
			// The order matters: setFilters reads the model that setRemoteQueryLists has just
			// stored, and the site filter is set only after both.
			setRemoteQueryLists(site);
			setFilters();
			setSiteCodeFilter(site);
		}
	}

	public void siteSelectionValueChanged(){
		// The current value of the site select box is cast to TaskListProvider, so the box must
		// hold only providers or nothing.
		siteSelectionValueChanged((TaskListProvider)sbConfigLevels2.current().get());
	}

	/**
	 * Resets table and filter information when no site is given.
	 * @param site
	 */
	public void siteSelectionValueChanged(final TaskListProvider site){
		// Only a null site is handled here. A non-null site leaves the tables and filters
		// unchanged; updateSiteSelection applies one.
		if (site == null){
			resetSiteSelection();
		}
	}

	public void resetSiteSelection(){
		// The remote list holder is cleared, so setFilters must not run until setRemoteQueryLists
		// has stored a new model.
		remoteTaskLists().set(null);
		// A placeholder provider with "-" in all four fields is stored instead of null. After a
		// reset, the site filter therefore always holds a provider.
		setSiteCodeFilter(new TaskListProvider("-", "-", "-", "-"));
	}

	/**
	 * Sets the remote lists of the given site.
	 * @param site
	 */
	private void setRemoteQueryLists(final TaskListProvider site) {
		final List<QueryList> remoteQueryLists = getRemoteQueryLists(site.getCode());
		final FilteredListModel<QueryList> remoteQueryListsModel = getFilteredRemoteQueryListsModel(remoteQueryLists);
		remoteTaskLists().set(remoteQueryListsModel);
	}

	/**
	 * Adds type, label and inactive filters on the remote query lists.
	 */
	private void setFilters(){
		// Each filter names a QueryList getter as a string and ties it to an observable. The
		// getter names here must match the QueryList method names, because the compiler does not
		// check strings. The list type is filtered through taskListTypeFilter, not
		// remoteTasksTypeFilter.
		FilteredListModelUtils.addFilter((FilteredListModel)remoteTaskLists().get(), "getListType", taskListTypeFilter(), null);
		FilteredListModelUtils.addFilter((FilteredListModel)remoteTaskLists().get(), "getLabel", (XObservable)remoteTaskListLabelFilter(), "");
		// Inactive lists are filtered against showInactive, with true passed as the fourth
		// argument.
		FilteredListModelUtils.addFilter((FilteredListModel)remoteTaskLists().get(), "isInactive", (XObservable)showInactive(), FJ.toBoolean(true));
	}

	/**
	 * Returns icon to use for list
	 * @param list
	 * @return
	 * @throws ValidationException
	 */
	private Image getListIcon(final QueryList list) throws ValidationException{
		String iconName = null;
		if(list == null){
			return null;
		}
		// Externally available lists always get the shared task list icon, whatever their own list
		// type is.
		if(list.isExternalAvailable()){
			iconName = QueryListType.getSharedTaskListIconName();
		}else{
			iconName = list.getListType().getListIconName();
		}
		// The icon is looked up by name at small size. The list type decides the name only for
		// lists that are not externally available.
		return IconDefaults.getImage(iconName, IconSize.SMALL);
	}

	/**
	 * Returns if the given element is selected in the table.
	 * @param element
	 * @return
	 * @throws ValidationException
	 */
	private Boolean isInTableSelection(final Table table, final Object element) throws ValidationException{
		// A new iterator is taken on every call. The result is true on the first equal element and
		// false for an empty selection.
		Iterator iterator = table.selection();
		while (FJ.toboolean(iterator.hasNext())){
			// The element must not be null, because equals is called on it for every selected
			// item.
			if (FJ.toboolean(element.equals(iterator.next()))){
				return FJ.toBoolean(true);
			}
		}
		return FJ.toBoolean(false);
	}

	@Override
	public void reselectSelectedList() throws ValidationException{
		// Finds the current query list in the first holder that contains it and selects it in the
		// matching table. The holders are checked in this fixed order: available task lists,
		// available lists, remote task lists, remote category lists, task category lists. An empty
		// holder skips its contains check.
		if(FJ.toboolean(FJ.toBoolean(((WorkschemaConfigurationModel)model().get()).currentQueryList().get() != null))){
			final FilteredListModel availableTaskListModel;
			if(FJ.toboolean(((availableTaskListModel = (FilteredListModel)availableTaskLists().get()) != null) ? availableTaskListModel.contains((((WorkschemaConfigurationModel)model().get())
						.currentQueryList().get())) : null)){
				workschemaAvailQueryListsTable.selected().set((((WorkschemaConfigurationModel)model().get())
						.currentQueryList().get()));
			} else {
				final FilteredListModel availableListModel;
				if(FJ.toboolean(((availableListModel = (FilteredListModel)availableLists().get()) != null) ? availableListModel.contains((((WorkschemaConfigurationModel)model().get())
							.currentQueryList().get())) : null)){
					workschemaAvailQueryListsTable2.selected().set((((WorkschemaConfigurationModel)model().get())
							.currentQueryList().get()));
				} else {
					final FilteredListModel remoteListModel;
					if(FJ.toboolean(((remoteListModel = (FilteredListModel)remoteTaskLists().get()) != null) ? remoteListModel.contains((((WorkschemaConfigurationModel)model().get())
								.currentQueryList().get())) : null)){
						workschemaAvailQueryListsTable3.selected().set((((WorkschemaConfigurationModel)model().get())
								.currentQueryList().get()));
					} else {
						final FilteredListModel remoteCategoryListModel;
						if(FJ.toboolean(((remoteCategoryListModel = (FilteredListModel)remoteTasksWorkschemaCategoryQueryLists().get()) != null) ? remoteCategoryListModel.contains(((WorkschemaConfigurationModel)model().get())
									.currentQueryList().get()) : null)){
							workschemaTodoQueryListsTable3.selected().set((((WorkschemaConfigurationModel)model().get())
									.currentQueryList().get()));
						} else {
							final FilteredListModel tasksCategoryListModel;
							if(FJ.toboolean(((tasksCategoryListModel = (FilteredListModel)tasksWorkschemaCategoryQueryLists().get()) != null) ? tasksCategoryListModel.contains(((WorkschemaConfigurationModel)model().get())
										.currentQueryList().get()) : null)){
								workschemaTodoQueryListsTable.selected().set((((WorkschemaConfigurationModel)model().get())
										.currentQueryList().get()));
							} else {
								// This is the fallback. When no earlier holder contains the list,
								// the follow-up table is asked to select it without any membership
								// check.
								workschemaFollowupQueryListsTable.selected().set((((WorkschemaConfigurationModel)model().get())
										.currentQueryList().get()));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void activePanelListTabIndex(final Integer tabIndex) throws ValidationException{
		// The index is passed on unchecked; its range is left to the tabbed panel.
		FJ.set(tabbedPanelLists.activeTabIndex(), tabIndex);
	}

	public  TextField getWorkschemaCodeTextField()throws ValidationException{
		return workschemaCodeTextField;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ValidationException
	 */
	@Override
	public TextField getWorkschemaNameTextField() throws ValidationException{
		return workschemaNameTextField;
	}

	public  DatePicker getWorkschemaActiveToDatePicker()throws ValidationException{
		return workschemaActiveToDatePicker;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ValidationException
	 */
	@Override
	public DatePicker getWorkschemaActiveFromDatePicker() throws ValidationException{
		return workschemaActiveFromDatePicker;
	}

	@Override
	public void afterActivate() throws Exception {
		super.afterActivate();

		// without UCT the code field is hidden and the name field takes its row
		if (FJ.toboolean(FJ.toBoolean(!FJ.toboolean(WorkschemaModel.isWorkInUCT())))){
			// The code components are removed on every activation without UCT, so removeComponent
			// is called even if they were already removed earlier.
			generalInfoTab.removeComponent(labelWorkschemaCode);
			generalInfoTab.removeComponent(workschemaCodeTextField);
			// The name label and text field are moved into the position left free by the code
			// label and field.
			FJ.set(labelWorkschemaName.layoutConstraint(), "(1, 1, 1, 1, default, default)");
			FJ.set(workschemaNameTextField.layoutConstraint(), "(2, 1, 2, 1, default, default)");
			// The row count is reduced to one to match the single row that remains once the code
			// components are removed.
			FJ.set(tableFormLayout2.rows(), FJ.toInteger(1));
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws ValidationException
	 */
	@Override
	public Table getTableTodoLists() throws ValidationException{
		return workschemaTodoQueryListsTable;
	}

	/**
	 * Getter for 'private_controller'.
	 * 
	 * @return private_controller
	 */
	public XObject getPrivate_controller() {
		// Created on first access, so this getter never returns null. Later calls return the same
		// instance.
		if(private_controller== null){
			private_controller= new XObject();
		}
		return this.private_controller;
	}

	/**
	 * Getter for 'private_currentWorkschema'.
	 * 
	 * @return private_currentWorkschema
	 */
	public XObject getPrivate_currentWorkschema() {
		// Created on first access, so this getter never returns null. Later calls return the same
		// instance.
		if(private_currentWorkschema== null){
			private_currentWorkschema= new XObject();
		}
		return this.private_currentWorkschema;
	}

	/**
	 * Get attribute 'model'.
	 */
	public XObject model(){
		return this.model;
	}

	/**
	 * Get attribute 'model'.
	 */
	public WorkschemaConfigurationModel getModel(){
		// Returns null while the model holder is empty. The cast fails if the holder contains
		// anything other than a WorkschemaConfigurationModel.
		return (WorkschemaConfigurationModel)this.model.get();
	}

	/** 
	 * Setter for 'model'.
	 * 
	 * @param _model
	 */
	public void setModel(WorkschemaConfigurationModel _model){
		this.model.set(_model);
	}

	/**
	 * Get attribute 'otherWorkschemaCategory'.
	 */
	public XObject otherWorkschemaCategory(){
		return this.otherWorkschemaCategory;
	}

	/**
	 * Get attribute 'otherWorkschemaCategory'.
	 */
	public WorkschemaCategory getOtherWorkschemaCategory(){
		return (WorkschemaCategory)this.otherWorkschemaCategory.get();
	}

	/** 
	 * Setter for 'otherWorkschemaCategory'.
	 * 
	 * @param _otherWorkschemaCategory
	 */
	public void setOtherWorkschemaCategory(WorkschemaCategory _otherWorkschemaCategory){
		this.otherWorkschemaCategory.set(_otherWorkschemaCategory);
	}

	/**
	 * Get attribute 'tasksWorkschemaCategory'.
	 */
	public XObject tasksWorkschemaCategory(){
		return this.tasksWorkschemaCategory;
	}

	/**
	 * Get attribute 'tasksWorkschemaCategory'.
	 */
	public WorkschemaCategory getTasksWorkschemaCategory(){
		return (WorkschemaCategory)this.tasksWorkschemaCategory.get();
	}

	/** 
	 * Setter for 'tasksWorkschemaCategory'.
	 * 
	 * @param _tasksWorkschemaCategory
	 */
	public void setTasksWorkschemaCategory(WorkschemaCategory _tasksWorkschemaCategory){
		this.tasksWorkschemaCategory.set(_tasksWorkschemaCategory);
	}

	/**
	 * Get attribute 'remoteTasksWorkschemaCategory'.
	 */
	public XObject remoteTasksWorkschemaCategory(){
		return this.remoteTasksWorkschemaCategory;
	}

	/**
	 * Get attribute 'remoteTasksWorkschemaCategory'.
	 */
	public WorkschemaCategory getRemoteTasksWorkschemaCategory(){
		return (WorkschemaCategory)this.remoteTasksWorkschemaCategory.get();
	}

	/** 
	 * Setter for 'remoteTasksWorkschemaCategory'.
	 * 
	 * @param _remoteTasksWorkschemaCategory
	 */
	public void setRemoteTasksWorkschemaCategory(WorkschemaCategory _remoteTasksWorkschemaCategory){
		this.remoteTasksWorkschemaCategory.set(_remoteTasksWorkschemaCategory);
	}

	/**
	 * Get attribute 'listNameWarningMessage'.
	 */
	public String getListNameWarningMessage(){
		return (String)this.listNameWarningMessage.get();
	}

	/** 
	 * Setter for 'listNameWarningMessage'.
	 * 
	 * @param _listNameWarningMessage
	 */
	public void setListNameWarningMessage(String _listNameWarningMessage){
		this.listNameWarningMessage.set(_listNameWarningMessage);
	}

	/**
	 * Get attribute 'listNameWarningMessage'.
	 */
	public XString listNameWarningMessage(){
		return this.listNameWarningMessage;
	}

	/**
	 * Get attribute 'taskListLabelFilter'.
	 */
	public String getTaskListLabelFilter(){
		return (String)this.taskListLabelFilter.get();
	}

	/** 
	 * Setter for 'taskListLabelFilter'.
	 * 
	 * @param _taskListLabelFilter
	 */
	public void setTaskListLabelFilter(String _taskListLabelFilter){
		this.taskListLabelFilter.set(_taskListLabelFilter);
	}

	/**
	 * Get attribute 'taskListLabelFilter'.
	 */
	public XString taskListLabelFilter(){
		return this.taskListLabelFilter;
	}

	/**
	 * Get attribute 'remoteTaskListLabelFilter'.
	 */
	public String getRemoteTaskListLabelFilter(){
		return (String)this.remoteTaskListLabelFilter.get();
	}

	/** 
	 * Setter for 'remoteTaskListLabelFilter'.
	 * 
	 * @param _remoteTaskListLabelFilter
	 */
	public void setRemoteTaskListLabelFilter(String _remoteTaskListLabelFilter){
		this.remoteTaskListLabelFilter.set(_remoteTaskListLabelFilter);
	}

	/**
	 * Get attribute 'remoteTaskListLabelFilter'.
	 */
	public XString remoteTaskListLabelFilter(){
		return this.remoteTaskListLabelFilter;
	}

	/**
	 * Get attribute 'siteCodeFilter'.
	 */
	public TaskListProvider getSiteCodeFilter(){
		// Returns the "-" placeholder provider after resetSiteSelection, not null.
		return (TaskListProvider)this.siteFilter.get();
	}

	/** 
	 * Setter for 'siteCodeFilter'.
	 * 
	 * @param _siteCodeFilter
	 */
	public void setSiteCodeFilter(TaskListProvider _siteCodeFilter){
		this.siteFilter.set(_siteCodeFilter);
	}

	/**
	 * Get attribute 'siteCodeFilter'.
	 */
	public XObject siteCodeFilter(){
		return this.siteFilter;
	}

	/**
	 * Get attribute 'showInactive'.
	 */
	public Boolean getShowInactive(){
		return (Boolean)this.showInactive.get();
	}

	/** 
	 * Setter for 'showInactive'.
	 * 
	 * @param _showInactive
	 */
	@Override
	public void setShowInactive(Boolean _showInactive){
		this.showInactive.set(_showInactive);
	}

	/**
	 * Get attribute 'showInactive'.
	 */
	public XBoolean showInactive(){
		return this.showInactive;
	}

	/**
	 * Get attribute 'showActive'.
	 */
	public Boolean getShowActive(){
		return (Boolean)this.showActive.get();
	}

	/** 
	 * Setter for 'showActive'.
	 * 
	 * @param _showActive
	 */
	public void setShowActive(Boolean _showActive){
		this.showActive.set(_showActive);
	}

	/**
	 * Get attribute 'showActive'.
	 */
	public XBoolean showActive(){
		return this.showActive;
	}

	/**
	 * Get attribute 'listValidToDateWarningMessage'.
	 */
	public String getListValidToDateWarningMessage(){
		return (String)this.listValidToDateWarningMessage.get();
	}

	/** 
	 * Setter for 'listValidToDateWarningMessage'.
	 * 
	 * @param _listValidToDateWarningMessage
	 */
	public void setListValidToDateWarningMessage(String _listValidToDateWarningMessage){
		this.listValidToDateWarningMessage.set(_listValidToDateWarningMessage);
	}

	/**
	 * Get attribute 'listValidToDateWarningMessage'.
	 */
	public XString listValidToDateWarningMessage(){
		return this.listValidToDateWarningMessage;
	}

	/**
	 * Get attribute 'deletingLists'.
	 */
	private XBoolean deletingLists(){
		return this.deletingLists;
	}

	/**
	 * Get attribute 'allListLabelFilter'.
	 */
	public String getAllListLabelFilter(){
		return (String)this.allListLabelFilter.get();
	}

	/** 
	 * Setter for 'allListLabelFilter'.
	 * 
	 * @param _allListLabelFilter
	 */
	public void setAllListLabelFilter(String _allListLabelFilter){
		this.allListLabelFilter.set(_allListLabelFilter);
	}

	/**
	 * Get attribute 'allListLabelFilter'.
	 */
	public XString allListLabelFilter(){
		return this.allListLabelFilter;
	}

	/**
	 * Get attribute 'enableButtonCloneList'.
	 */
	private XBoolean enableButtonCloneList(){
		return this.enableButtonCloneList;
	}

	/**
	 * Get attribute 'enableButtonDeleteList'.
	 */
	private XBoolean enableButtonDeleteList(){
		return this.enableButtonDeleteList;
	}

	/**
	 * Get attribute 'enableButtonEditList'.
	 */
	private XBoolean enableButtonEditList(){
		return this.enableButtonEditList;
	}

	/**
	 * Get attribute 'enableButtonMoveRight1'.
	 */
	private XBoolean enableButtonMoveRight1(){
		return this.enableButtonMoveRight1;
	}

	/**
	 * Get attribute 'enableButtonMoveRight2'.
	 */
	private XBoolean enableButtonMoveRight2(){
		return this.enableButtonMoveRight2;
	}

	/**
	 * Get attribute 'enableButtonMoveRight3'.
	 */
	private XBoolean enableButtonMoveRight3(){
		return this.enableButtonMoveRight3;
	}

	/**
	 * Get attribute 'availableLists'.
	 */
	private XObject availableLists(){
		return this.availableLists;
	}

	/**
	 * Get attribute 'availableTaskLists'.
	 */
	private XObject availableTaskLists(){
		return this.availableTaskLists;
	}

	/**
	 * Get attribute 'remoteTaskLists'.
	 */
	private XObject remoteTaskLists(){
		return this.remoteTaskLists;
	}

	/**
	 * Get attribute 'taskListTypeFilter'.
	 */
	private XObject taskListTypeFilter(){
		return this.taskListTypeFilter;
	}

	/**
	 * Get attribute 'remoteTasksTypeFilter'.
	 */
	private XObject remoteTasksTypeFilter(){
		return this.remoteTasksTypeFilter;
	}

	/**
	 * Get attribute 'changingSelectionInTable'.
	 */
	private XBoolean changingSelectionInTable(){
		return this.changingSelectionInTable;
	}

	/**
	 * Get attribute 'enableButtonMoveLeft1'.
	 */
	private XBoolean enableButtonMoveLeft1(){
		return this.enableButtonMoveLeft1;
	}

	/**
	 * Get attribute 'enableButtonMoveLeft2'.
	 */
	private XBoolean enableButtonMoveLeft2(){
		return this.enableButtonMoveLeft2;
	}

	/**
	 * Get attribute 'enableButtonMoveLeft3'.
	 */
	private XBoolean enableButtonMoveLeft3(){
		return this.enableButtonMoveLeft3;
	}

	/**
	 * Get attribute 'otherWorkschemaCategoryQueryLists'.
	 */
	private XObject otherWorkschemaCategoryQueryLists(){
		return this.otherWorkschemaCategoryQueryLists;
	}

	/**
	 * Get attribute 'tasksWorkschemaCategoryQueryLists'.
	 */
	private XObject tasksWorkschemaCategoryQueryLists(){
		return this.tasksWorkschemaCategoryQueryLists;
	}

	/**
	 * Get attribute 'remoteTasksWorkschemaCategoryQueryLists'.
	 */
	private XObject remoteTasksWorkschemaCategoryQueryLists(){
		return this.remoteTasksWorkschemaCategoryQueryLists;
	}

	/**
	 * Get attribute 'allLists'.
	 */
	private XObject allLists(){
		return this.allLists;
	}

	/**
	 * Get attribute 'taskListProviders'.
	 */
	private XObject taskListProviders(){
		return this.taskListProviders;
	}

	/**
	 * Get attribute 'listCodeWarningMessage'.
	 */
	public String getListCodeWarningMessage(){
		return (String)this.listCodeWarningMessage.get();
	}

	/** 
	 * Setter for 'listCodeWarningMessage'.
	 * 
	 * @param _listCodeWarningMessage
	 */
	public void setListCodeWarningMessage(String _listCodeWarningMessage){
		this.listCodeWarningMessage.set(_listCodeWarningMessage);
	}

	/**
	 * Get attribute 'listCodeWarningMessage'.
	 */
	public XString listCodeWarningMessage(){
		return this.listCodeWarningMessage;
	}

	@Override
	protected void activated() {
		super.activated();
	}

	@Override
	protected void deactivated() {
		super.deactivated();
	}

}
