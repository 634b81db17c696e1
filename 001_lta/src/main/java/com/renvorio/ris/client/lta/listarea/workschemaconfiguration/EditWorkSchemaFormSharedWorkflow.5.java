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
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.workspace.utility.TableUtils;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.common.workschema.QueryListType;
import java.util.Iterator;

public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {

	private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);
	private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);
	private final Table workschemaAvailQueryListsTable3 = BasicComponentFactory.createTable("f0f83tro", this);
	private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22", this);
	private final XObject tasksWorkschemaCategory = XObject.newInstance();
	private final XString listValidToDateWarningMessage;
	private final XBoolean deletingLists;
	private final XBoolean enableButtonCloneList;
	private final XBoolean enableButtonDeleteList;
	private final XBoolean enableButtonEditList;
	private final XBoolean enableButtonMoveRight1;
	private final XBoolean enableButtonMoveRight2;
	private final XBoolean enableButtonMoveRight3;

	private final XObject availableTaskLists = XObject.newInstance();
	private final XBoolean enableButtonMoveLeft1;
	private final XObject tasksWorkschemaCategoryQueryLists = XObject.newInstance();

	/**
	 * Formula pattern: clear the old dependencies, then register every observable that is read.
	 * The result is then recomputed when the workschema or its label changes.
	 */
	private XObservable fj_12() throws ValidationException {
		final int FORMULA_ID = 12;
		clearDependencies(FORMULA_ID);

		Workschema workschema = (Workschema)addDependency(getPrivate_currentWorkschema(), FORMULA_ID).get();
		// A missing workschema yields the null label object, so the name falls back to the null
		// string instead of failing.
		Localisable label = (Localisable)addDependency(workschema != null ? workschema.localisableLabel() : FJ.nullXObject, FORMULA_ID).get();
		return label != null ? (XObservable) label.name() : (XObservable)FJ.nullXString;
	}

	private void fj_13() throws ValidationException {
		Workschema workschema;
		// Each move-right button is enabled only when its own table has a selection and the
		// current workschema is active. With no workschema, the active test gets null instead of a
		// value.
		FJ.set(enableButtonMoveRight1, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight2, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight3, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		// Any selection change reaching this action marks the workschema as changed, whether or
		// not a button state changed.
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private XObservable fj_14() throws ValidationException {
		final int FORMULA_ID = 14;
		clearDependencies(FORMULA_ID);

		Workschema workschema = (Workschema)addDependency(getPrivate_currentWorkschema(), FORMULA_ID).get();
		return workschema != null ? (XObservable) (Object) workschema.validFrom() : (XObservable) (Object) FJ.nullXTimestamp;
	}

	private void fj_15() throws ValidationException {
		// Also clears the valid-to warning before recomputing the move-right buttons. The steps
		// after this match the other enablement action.
		FJ.set(listValidToDateWarningMessage, "");
		Workschema workschema;
		FJ.set(enableButtonMoveRight1, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight2, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(enableButtonMoveRight3, FJ.toBoolean(FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())&&FJ.toboolean(((workschema = (Workschema)getPrivate_currentWorkschema().get()) != null ? workschema.isActive() : null))));
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private XObservable fj_16() throws ValidationException {
		final int FORMULA_ID = 16;
		clearDependencies(FORMULA_ID);

		Workschema workschema = (Workschema)addDependency(getPrivate_currentWorkschema(), FORMULA_ID).get();
		return workschema != null ? (XObservable) (Object) workschema.validTo() : (XObservable) (Object) FJ.nullXTimestamp;
	}

	private Boolean fj_17() throws ValidationException {
		final int FORMULA_ID = 17;
		clearDependencies(FORMULA_ID);

		// The enabled state mirrors enableButtonMoveRight1, which the selection actions recompute.
		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonMoveRight1, FORMULA_ID)).get();
	}

	private void fj_18() throws Exception {
		moveSelectionRight(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
	}

	private Boolean fj_19() throws ValidationException {
		final int FORMULA_ID = 19;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonMoveLeft1, FORMULA_ID)).get();
	}

	private void fj_20() throws Exception {
		moveSelectionLeft(workschemaTodoQueryListsTable, workschemaAvailQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
	}

	private Boolean fj_21() throws ValidationException {
		final int FORMULA_ID = 21;
		clearDependencies(FORMULA_ID);

		return FJ.toBoolean(addDependency(workschemaTodoQueryListsTable.selected(), FORMULA_ID).get() != null);
	}

	private void fj_22() throws Exception {
		TableUtils.moveSelectionUp(workschemaTodoQueryListsTable);

		// Read before deselectAll below clears the table selection, so the same elements can be
		// selected again after the reorder.
		Iterator selection = workschemaTodoQueryListsTable.selection();
		WorkschemaCategory category = (WorkschemaCategory) tasksWorkschemaCategory().get();
		if (category != null) 
		{
			// Keeps the category's query list order in step with the rows just moved. Without a
			// category the rows still move, but no order is updated.
			category.updateQueryListOrder();
		} 
		else 
		{
			FJ.nop();
		}
		// restore the selection after reordering
		workschemaTodoQueryListsTable.deselectAll();
		while (FJ.toboolean(selection.hasNext())) 
		{
			workschemaTodoQueryListsTable.addSelection(selection.next());
		}
		// Reordering always counts as a change, even when the category is missing.
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private Boolean fj_23() throws ValidationException {
		final int FORMULA_ID = 23;
		clearDependencies(FORMULA_ID);

		return FJ.toBoolean(addDependency(workschemaTodoQueryListsTable.selected(), FORMULA_ID).get() != null);
	}

	private void fj_24() throws Exception {
		// Same steps as the move-up action, in the opposite direction.
		TableUtils.moveSelectionDown(workschemaTodoQueryListsTable);

		Iterator selection = workschemaTodoQueryListsTable.selection();
		WorkschemaCategory category = (WorkschemaCategory) tasksWorkschemaCategory().get();
		if (category != null) 
		{
			category.updateQueryListOrder();
		} 
		else 
		{
			FJ.nop();
		}
		// restore the selection after reordering
		workschemaTodoQueryListsTable.deselectAll();
		while (FJ.toboolean(selection.hasNext())) 
		{
			workschemaTodoQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private IListOrTreeModel fj_25() throws ValidationException {
		final int FORMULA_ID = 25;
		clearDependencies(FORMULA_ID);

		// The available table shows this model. It is recomputed when availableTaskLists changes.
		return (IListOrTreeModel) addDependency(availableTaskLists(), FORMULA_ID).get();
	}

	private void fj_26() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.clickToSelection(true);
		} 
		else 
		{
			FJ.nop();
		}
	}

	private void fj_27() throws Exception {
		// Moves only when the available table has a selected element. Otherwise nothing happens.
		if (FJ.toboolean(workschemaAvailQueryListsTable.selected().get() != null)) 
		{
			moveSelectionRight(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
		}
	}

	private void fj_28() throws Exception {
		tableSelectionChangedAction(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, workschemaAvailQueryListsTable);
	}

	private Boolean fj_29() throws ValidationException {
		final int FORMULA_ID = 29;
		clearDependencies(FORMULA_ID);

		EditWorkSchemaController controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), FORMULA_ID).get();
		// A missing controller gives the null boolean, so the result is null rather than false.
		return (Boolean) ((XBoolean)addDependency(controller != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists() : (XObservable)FJ.nullXBoolean, FORMULA_ID)).get();
	}

	private void fj_30() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			// The list created from this form is always of type TASKLIST. The second new-list
			// action does the same.
			controller.newQueryList(QueryListType.TASKLIST);
		} 
		else 
		{
			FJ.nop();
		}
	}

	private Boolean fj_31() throws ValidationException {
		final int FORMULA_ID = 31;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonDeleteList, FORMULA_ID)).get();
	}

	private void fj_32() throws ValidationException {
		// deletingLists is true only while this delete runs and is set back to false at the end.
		FJ.set(deletingLists, FJ.toBoolean(true));
		Iterator querylists = null;
		if (FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaAvailQueryListsTable.selection();
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaTodoQueryListsTable.selection();
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
		}
		if (FJ.toboolean(querylists.hasNext())) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.deleteQueryLists(querylists);
			} 
			else 
			{
				FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	private Boolean fj_33() throws ValidationException {
		final int FORMULA_ID = 33;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonCloneList, FORMULA_ID)).get();
	}

	private void fj_34() throws ValidationException {
		// Clone works on one selected element. When both tables have one, the available table's
		// element is cloned.
		if (FJ.toboolean(workschemaAvailQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		}
	}

	private Boolean fj_35() throws ValidationException {
		final int FORMULA_ID = 35;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonEditList, FORMULA_ID)).get();
	}

	private void fj_36() throws ValidationException {
		if (FJ.toboolean(workschemaAvailQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.editQueryList((QueryList)workschemaAvailQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selected().get() != null)) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.editQueryList((QueryList)workschemaTodoQueryListsTable.selected().get());
			} 
			else 
			{
				FJ.nop();
			}
		}
	}

	private Image fj_37() throws Exception {
		final int FORMULA_ID = 37;
		clearDependencies(FORMULA_ID);

		// The values below come in pairs. One is computed from the available table's selected
		// element, the next from its current element.
		return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get());
	}

	private Image fj_38() throws Exception {
		final int FORMULA_ID = 38;
		clearDependencies(FORMULA_ID);

		return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get());
	}

	private Boolean fj_39() throws ValidationException {
		final int FORMULA_ID = 39;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get();
		// Gives null, not false, when the table has no selected element.
		return list != null ? Boolean.valueOf(list.isActive()) : null;
	}

	private Boolean fj_40() throws ValidationException {
		final int FORMULA_ID = 40;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get();
		// Gives null, not false, when there is no current element.
		return list != null ? Boolean.valueOf(list.isActive()) : null;
	}

	private Boolean fj_41() throws ValidationException {
		final int FORMULA_ID = 41;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get();
		// Gives null when nothing is selected, otherwise whether a user level uses the list.
		return list != null ? Boolean.valueOf(list.isUsedByUserLevel()) : null;
	}

	private Boolean fj_42() throws ValidationException {
		final int FORMULA_ID = 42;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get();
		return list != null ? Boolean.valueOf(list.isUsedByUserLevel()) : null;
	}

	// foreground of an element: highlighted when it is active, the selected element or in the table selection
	private Color fj_43() throws Exception {
		final int FORMULA_ID = 43;
		clearDependencies(FORMULA_ID);

		QueryList list;
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get() != null))
				&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get()) != null ? Boolean.valueOf(list.isActive()) : null)
				||FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get() == addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get()))))
				||FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable, addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get()))))));
	}

	private Color fj_44() throws Exception {
		final int FORMULA_ID = 44;
		clearDependencies(FORMULA_ID);

		QueryList list;
		// The current element is also highlighted when it is the selected element or is in the
		// table selection.
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get() != null))
				&&FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get()) != null ? Boolean.valueOf(list.isActive()) : null)
				||FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get() == addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get()))))
				||FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable, addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get()))))));
	}

	private String fj_45() throws ValidationException {
		final int FORMULA_ID = 45;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.selected(), FORMULA_ID).get();
		// Registers the list's label as a dependency too, so renaming the list refreshes the text.
		// Without a list the null string is used.
		return (String) ((XString)addDependency(list != null ? (XObservable) list.label() : (XObservable)FJ.nullXString, FORMULA_ID)).get();
	}

	private String fj_46() throws ValidationException {
		final int FORMULA_ID = 46;
		clearDependencies(FORMULA_ID);

		QueryList list = (QueryList)addDependency(workschemaAvailQueryListsTable.current(), FORMULA_ID).get();
		return (String) ((XString)addDependency(list != null ? (XObservable) list.label() : (XObservable)FJ.nullXString, FORMULA_ID)).get();
	}

	private IListOrTreeModel fj_47() throws ValidationException {
		final int FORMULA_ID = 47;
		clearDependencies(FORMULA_ID);

		return (IListOrTreeModel) addDependency(tasksWorkschemaCategoryQueryLists(), FORMULA_ID).get();
	}

	private void fj_48() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.clickToSelection(false);
		} 
		else 
		{
			FJ.nop();
		}
	}

	private void fj_49() throws Exception {
		if (FJ.toboolean(workschemaTodoQueryListsTable.selected().get() != null)) 
		{
			moveSelectionLeft(workschemaTodoQueryListsTable, workschemaAvailQueryListsTable, (WorkschemaCategory) tasksWorkschemaCategory().get());
		}
	}

	private void fj_50() throws Exception {
		tableSelectionChangedAction(workschemaAvailQueryListsTable, workschemaTodoQueryListsTable, workschemaTodoQueryListsTable);
	}

	private Boolean fj_51() throws ValidationException {
		final int FORMULA_ID = 51;
		clearDependencies(FORMULA_ID);

		EditWorkSchemaController controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), FORMULA_ID).get();
		return (Boolean) ((XBoolean)addDependency(controller != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists() : (XObservable)FJ.nullXBoolean, FORMULA_ID)).get();
	}

	private void fj_52() throws ValidationException {
		EditWorkSchemaController controller = getEditWorkSchemaController();
		if (controller != null) 
		{
			controller.newQueryList(QueryListType.TASKLIST);
		} 
		else 
		{
			FJ.nop();
		}
	}

	private Boolean fj_53() throws ValidationException {
		final int FORMULA_ID = 53;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonDeleteList, FORMULA_ID)).get();
	}

	private void fj_54() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		Iterator querylists = null;
		if (FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaAvailQueryListsTable.selection();
		} 
		else if (FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext())) 
		{
			querylists = workschemaTodoQueryListsTable.selection();
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
		}
		if (FJ.toboolean(querylists.hasNext())) 
		{
			EditWorkSchemaController controller = getEditWorkSchemaController();
			if (controller != null) 
			{
				controller.deleteQueryLists(querylists);
			} 
			else 
			{
				FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	private Boolean fj_55() throws ValidationException {
		final int FORMULA_ID = 55;
		clearDependencies(FORMULA_ID);

		return (Boolean) ((XBoolean)addDependency((XObservable) enableButtonCloneList, FORMULA_ID)).get();
	}

}
