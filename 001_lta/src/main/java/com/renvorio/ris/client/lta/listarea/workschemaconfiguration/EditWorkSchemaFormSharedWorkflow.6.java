package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.base.model.IListOrTreeModel;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.SelectBox;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.workspace.utility.TableUtils;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;
import com.renvorio.ris.common.workschema.QueryListType;
import java.util.Iterator;

public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {
	private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);
	private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);
	private final Table workschemaAvailQueryListsTable3 = BasicComponentFactory.createTable("f0f83tro", this);
	private final Table workschemaTodoQueryListsTable3 = BasicComponentFactory.createTable("f0gbwjmx", this);
	private final SelectBox sbConfigLevels2 = BasicComponentFactory.createSelectBox("fx8ggpk4", this);
	/**
	 * Category for the first pair of query list tables. It is read by the composite list formulas.
	 */
	private final XObject tasksWorkschemaCategory = XObject.newInstance();
	/**
	 * Category for the third pair of tables. It is used by the move left, right, up and down
	 * actions.
	 */
	private final XObject remoteTasksWorkschemaCategory = XObject.newInstance();
	/**
	 * Set true only for the span of the delete in fj_85.
	 */
	private final XBoolean deletingLists;
	private final XBoolean enableButtonCloneList;
	private final XBoolean enableButtonDeleteList;
	private final XBoolean enableButtonEditList;
	private final XBoolean enableButtonMoveRight3;
	private final XBoolean enableButtonMoveLeft3;
	/**
	 * fj_89 reads this holder as an IListOrTreeModel.
	 */
	private final XObject taskListProviders = XObject.newInstance();
	private void fj_56()throws ValidationException{{
	// When both tables have a selected row, the available table wins. Nothing happens without a
	// selected row or a controller.
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	/**
	 * Every observable this formula reads goes through addDependency under its own id, after
	 * clearDependencies for that id. A value read without addDependency is not registered under
	 * this id.
	 */
	private Boolean fj_57()throws ValidationException{int formulaId=57;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonEditList,formulaId))).get();
	}
	private void fj_58()throws ValidationException{{
	// When both tables have a selected row, the available table wins. Nothing happens without a
	// selected row or a controller.
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	private Boolean fj_59()throws ValidationException{int formulaId=59;
	clearDependencies(formulaId);
	WorkschemaCategory category;
	// Yields null, not false, when there is no tasks category.
	return (category=(WorkschemaCategory)(addDependency(tasksWorkschemaCategory(),formulaId)).get())!=null? category.hasCompositeList(): null;
	}
	private Color fj_60()throws Exception{int formulaId=60;
	clearDependencies(formulaId);
	QueryList list;
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))));
	}
	private Color fj_61()throws Exception{int formulaId=61;
	clearDependencies(formulaId);
	QueryList list;
	// True only when there is a current row and that row is active, is the selected row, or is in
	// the table's multi-selection.
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))));
	}
	private Boolean fj_62()throws ValidationException{int formulaId=62;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	private Boolean fj_63()throws ValidationException{int formulaId=63;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	private XObservable fj_64()throws ValidationException{int formulaId=64;
	clearDependencies(formulaId);
	WorkschemaCategory category;
	// Null when there is no tasks category. Otherwise the selected row, which may itself be null,
	// is passed to includeInCompositeList.
	return (category=(WorkschemaCategory)(addDependency(tasksWorkschemaCategory(),formulaId)).get())!=null? (XObservable)category.includeInCompositeList((QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()): null;
	}
	private XObservable fj_65()throws ValidationException{int formulaId=65;
	clearDependencies(formulaId);
	WorkschemaCategory category;
	// Null when there is no tasks category. Otherwise the current row, which may itself be null,
	// is passed to includeInCompositeList.
	return (category=(WorkschemaCategory)(addDependency(tasksWorkschemaCategory(),formulaId)).get())!=null? (XObservable)category.includeInCompositeList((QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()): null;
	}
	private Image fj_66()throws Exception{int formulaId=66;
	clearDependencies(formulaId);
	return getListIcon((QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get());
	}
	private Image fj_67()throws Exception{int formulaId=67;
	clearDependencies(formulaId);
	return getListIcon((QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get());
	}
	private Boolean fj_68()throws ValidationException{int formulaId=68;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	private Boolean fj_69()throws ValidationException{int formulaId=69;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null;
	}
	private Boolean fj_70()throws ValidationException{int formulaId=70;
	clearDependencies(formulaId);
	QueryList list;
	// Yields null, not false, when no row is selected.
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isUsedByUserLevel()): null;
	}
	private Boolean fj_71()throws ValidationException{int formulaId=71;
	clearDependencies(formulaId);
	QueryList list;
	return (list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isUsedByUserLevel()): null;
	}
	private Color fj_72()throws Exception{int formulaId=72;
	clearDependencies(formulaId);
	QueryList list;
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()))))));
	}
	private Color fj_73()throws Exception{int formulaId=73;
	clearDependencies(formulaId);
	QueryList list;
	// True only when there is a current row and that row is active, is the selected row, or is in
	// the table's multi-selection.
	return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()!=null))&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? Boolean.valueOf(list.isActive()): null)||FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get()==(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))||FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable,(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get()))))));
	}
	private String fj_74()throws ValidationException{int formulaId=74;
	clearDependencies(formulaId);
	QueryList list;
	// Both the selected row and that row's label observable are registered, so picking another row
	// or editing the label both count as inputs.
	return (String)((XString)(addDependency((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.selected(),formulaId)).get())!=null? (XObservable)list.label(): (XObservable)FJ.nullXString,formulaId))).get();
	}
	private String fj_75()throws ValidationException{int formulaId=75;
	clearDependencies(formulaId);
	QueryList list;
	// Both the current row and that row's label observable are registered, so moving to another
	// row or editing the label both count as inputs.
	return (String)((XString)(addDependency((list=(QueryList)(addDependency(workschemaTodoQueryListsTable.current(),formulaId)).get())!=null? (XObservable)list.label(): (XObservable)FJ.nullXString,formulaId))).get();
	}
	private void fj_76()throws ValidationException{{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		// New lists from this form are always of type TASKLIST. Nothing happens without a
		// controller.
		controller.newQueryList(QueryListType.TASKLIST);
		}
	}
	}
	private Boolean fj_77()throws ValidationException{int formulaId=77;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	// Both the controller holder and the controller's permission flag are registered, so replacing
	// the controller or changing its flag both count as inputs.
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private Boolean fj_78()throws ValidationException{int formulaId=78;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonCloneList,formulaId))).get();
	}
	private void fj_79()throws ValidationException{{
	// When both tables have a selected row, the available table wins. Nothing happens without a
	// selected row or a controller.
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	private Boolean fj_80()throws ValidationException{int formulaId=80;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private Boolean fj_81()throws ValidationException{int formulaId=81;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonEditList,formulaId))).get();
	}
	private void fj_82()throws ValidationException{{
	// When both tables have a selected row, the available table wins. Nothing happens without a
	// selected row or a controller.
	if(FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
		}
	}
	}else if(FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get()!=null))){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.editQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
		}
	}
	}
	}
	}
	private Boolean fj_83()throws ValidationException{int formulaId=83;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private Boolean fj_84()throws ValidationException{int formulaId=84;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonDeleteList,formulaId))).get();
	}
	private void fj_85()throws ValidationException{{
	// The deleting flag is raised before a table is chosen and lowered only after deleteQueryLists
	// returns, so it stays true for the whole delete.
	FJ.set(deletingLists,FJ.toBoolean(true));
	{Iterator querylists=null;
	// Only one table's selection is deleted, never both. The available table wins when both have
	// rows selected. selection() is called again to get a fresh iterator, because the one tested
	// with hasNext is not reused.
	if(FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())){
	{querylists=workschemaAvailQueryListsTable.selection();
	}
	}else if(FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext())){
	{querylists=workschemaTodoQueryListsTable.selection();
	FJ.set(getEditWorkSchemaController().workschemaHasChanged(),FJ.toBoolean(true));
	}
	}
	// neither table may have a selection
	if(querylists!=null&&FJ.toboolean(querylists.hasNext())){
	{EditWorkSchemaController controller;
	if((controller=getEditWorkSchemaController())!=null){		
		controller.deleteQueryLists(querylists);
		}
	}
	}
	}
	FJ.set(deletingLists,FJ.toBoolean(false));
	}
	}
	private Boolean fj_86()throws ValidationException{int formulaId=86;
	clearDependencies(formulaId);
	EditWorkSchemaController controller;
	return (Boolean)((XBoolean)(addDependency((controller=(EditWorkSchemaController)(addDependency(getPrivate_controller(),formulaId)).get())!=null? (XObservable)controller.canConfigureActivitiesOverviewsAndLists(): (XObservable)FJ.nullXBoolean,formulaId))).get();
	}
	private void fj_87()throws Exception{
	// The current provider is passed as-is and may be null when the select box has no current
	// entry.
	updateSiteSelection((TaskListProvider)sbConfigLevels2.current().get());
	}
	private String fj_88()throws Exception{int formulaId=88;
	clearDependencies(formulaId);
	return getPublisherLabel((TaskListProvider)(addDependency(sbConfigLevels2.current(),formulaId)).get());
	}
	private IListOrTreeModel fj_89()throws ValidationException{int formulaId=89;
	clearDependencies(formulaId);
	return (IListOrTreeModel)(addDependency(taskListProviders(),formulaId)).get();
	}
	private Boolean fj_90()throws ValidationException{int formulaId=90;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonMoveRight3,formulaId))).get();
	}
	private void fj_91()throws Exception{
	// The remote tasks category is passed as-is and may be null.
	moveSelectionRight(workschemaAvailQueryListsTable3,workschemaTodoQueryListsTable3,(WorkschemaCategory)remoteTasksWorkschemaCategory().get());
	}
	private Boolean fj_92()throws ValidationException{int formulaId=92;
	clearDependencies(formulaId);
	return (Boolean)((XBoolean)(addDependency((XObservable)enableButtonMoveLeft3,formulaId))).get();
	}
	private void fj_93()throws Exception{
	// The remote tasks category is passed as-is and may be null.
	moveSelectionLeft(workschemaTodoQueryListsTable3,workschemaAvailQueryListsTable3,(WorkschemaCategory)remoteTasksWorkschemaCategory().get());
	}
	private Boolean fj_94()throws ValidationException{int formulaId=94;
	clearDependencies(formulaId);
	return (Boolean)FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.selected(),formulaId)).get()!=null);
	}
	private void fj_95()throws Exception{
	TableUtils.moveSelectionUp(workschemaTodoQueryListsTable3);
	{Iterator selection=workschemaTodoQueryListsTable3.selection();
	{WorkschemaCategory category;
	// This runs after the table move, not before. Nothing is reordered when there is no remote
	// tasks category.
	if((category=(WorkschemaCategory)remoteTasksWorkschemaCategory().get())!=null){		
		category.updateQueryListOrder();
		}
	}
	workschemaTodoQueryListsTable3.deselectAll();
	while(FJ.toboolean(selection.hasNext())){
	{workschemaTodoQueryListsTable3.addSelection(selection.next());
	}
	}
	FJ.set(getEditWorkSchemaController().workschemaHasChanged(),FJ.toBoolean(true));
	}
	}
	private Boolean fj_96()throws ValidationException{int formulaId=96;
	clearDependencies(formulaId);
	return (Boolean)FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.selected(),formulaId)).get()!=null);
	}
	private void fj_97()throws Exception{
	TableUtils.moveSelectionDown(workschemaTodoQueryListsTable3);
	{Iterator selection=workschemaTodoQueryListsTable3.selection();
	{WorkschemaCategory category;
	// This runs after the table move, not before. Nothing is reordered when there is no remote
	// tasks category.
	if((category=(WorkschemaCategory)remoteTasksWorkschemaCategory().get())!=null){		
		category.updateQueryListOrder();
		}
	}
	workschemaTodoQueryListsTable3.deselectAll();
	while(FJ.toboolean(selection.hasNext())){
	{workschemaTodoQueryListsTable3.addSelection(selection.next());
	}
	}
	FJ.set(getEditWorkSchemaController().workschemaHasChanged(),FJ.toBoolean(true));
	}
	}
}
