package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.Button;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.UIComponent;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Work schema edit form with three pairs of tables: available lists on the left and category lists
 * on the right. Move, delete, clone and edit buttons are enabled from the current selection.
 */
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {

	/*------------------------------------------------------------------------------------------------------*/
	/* UI Components                                                                                        */
	/*------------------------------------------------------------------------------------------------------*/

	private final Button workschemaMoveUpButton = BasicComponentFactory.createButton("f0gbwjon", this);
	private final Button workschemaMoveDownButton = BasicComponentFactory.createButton("f0gbwjp2", this);
	private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);
	private final Button workschemaMoveUpButton3 = BasicComponentFactory.createButton("f0gbwjoo", this);
	private final Button workschemaMoveDownButton3 = BasicComponentFactory.createButton("f0gbwjp3", this);
	private final Button workschemaMoveUpButton2 = BasicComponentFactory.createButton("f0gckq15", this);
	private final Button workschemaMoveDownButton2 = BasicComponentFactory.createButton("f0gckq16", this);
	private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22", this);
	private final Table workschemaFollowupQueryListsTable = BasicComponentFactory.createTable("f0gckq37", this);

	/*------------------------------------------------------------------------------------------------------*/
	/* Private Fields                                                                                       */
	/*------------------------------------------------------------------------------------------------------*/

	private final XObject model = XObject.newInstance();
	private final XObject otherWorkschemaCategory = XObject.newInstance();
	private final XObject tasksWorkschemaCategory = XObject.newInstance();
	private final XObject remoteTasksWorkschemaCategory = XObject.newInstance();
	private final XBoolean showInactive;
	/**
	 * True while fj_219 deletes lists. It blocks tableSelectionChangedAction.
	 */
	private final XBoolean deletingLists;
	private final XBoolean enableButtonCloneList;
	private final XBoolean enableButtonDeleteList;
	private final XBoolean enableButtonEditList;
	private final XBoolean enableButtonMoveRight1;
	private final XBoolean enableButtonMoveRight2;
	private final XBoolean enableButtonMoveRight3;
	/**
	 * Re-entrancy guard for tableSelectionChangedAction and moveSelectionLeft while they change
	 * selection themselves.
	 */
	private final XBoolean changingSelectionInTable;
	private final XBoolean enableButtonMoveLeft1;
	private final XBoolean enableButtonMoveLeft2;
	private final XBoolean enableButtonMoveLeft3;
	private final XObject otherWorkschemaCategoryQueryLists = XObject.newInstance();
	private final XObject tasksWorkschemaCategoryQueryLists = XObject.newInstance();
	private final XObject remoteTasksWorkschemaCategoryQueryLists = XObject.newInstance();
	private final XObject allLists = XObject.newInstance();

	/*------------------------------------------------------------------------------------------------------*/
	/* Dependent Expressions                                                                                */
	/*------------------------------------------------------------------------------------------------------*/

	private Boolean fj_217() throws ValidationException {
		int __$$FormulaID = 217;
		clearDependencies(__$$FormulaID);
		EditWorkSchemaController helpVar0;
		return (Boolean) ((XBoolean) addDependency((helpVar0 = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				__$$FormulaID).get()) != null ? (XObservable) helpVar0.canConfigureActivitiesOverviewsAndLists()
						: (XObservable) FJ.nullXBoolean,
				__$$FormulaID)).get();
	}

	/**
	 * Mirrors enableButtonDeleteList, so the delete control follows the flag set in
	 * tableSelectionChangedAction.
	 */
	private Boolean fj_218() throws ValidationException {
		int __$$FormulaID = 218;
		clearDependencies(__$$FormulaID);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, __$$FormulaID)).get();
	}

	/**
	 * Deletes the selected lists from the second available table. If that table has no selection,
	 * it deletes from the follow-up table instead. Only a deletion from the follow-up table marks
	 * the workschema as changed. deletingLists is true for the whole deletion, so selection
	 * changes caused by removing rows do not recompute the buttons.
	 */
	private void fj_219() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		Iterator querylists = null;
		if (FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())) {
			querylists = workschemaAvailQueryListsTable2.selection();
		} else if (FJ.toboolean(workschemaFollowupQueryListsTable.selection().hasNext())) {
			querylists = workschemaFollowupQueryListsTable.selection();
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
		}
		if (querylists != null && FJ.toboolean(querylists.hasNext())) {
			EditWorkSchemaController helpVar0;
			if ((helpVar0 = getEditWorkSchemaController()) != null) {
				helpVar0.deleteQueryLists(querylists);
			} else {
				FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	private Boolean fj_220() throws ValidationException {
		int __$$FormulaID = 220;
		clearDependencies(__$$FormulaID);
		EditWorkSchemaController helpVar0;
		return (Boolean) ((XBoolean) addDependency((helpVar0 = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				__$$FormulaID).get()) != null ? (XObservable) helpVar0.canConfigureActivitiesOverviewsAndLists()
						: (XObservable) FJ.nullXBoolean,
				__$$FormulaID)).get();
	}

	/**
	 * True only when a model exists and its configUCTModel is non-null. Both are registered as
	 * dependencies.
	 */
	private Boolean fj_221() throws ValidationException {
		int __$$FormulaID = 221;
		clearDependencies(__$$FormulaID);
		WorkschemaConfigurationModel helpVar0;
		return FJ.toBoolean(addDependency(((helpVar0 = (WorkschemaConfigurationModel) addDependency(model(),
				__$$FormulaID).get()) != null ? helpVar0.configUCTModel() : FJ.nullXObject),
						__$$FormulaID).get() != null);
	}

	/**
	 * Number of dependent formulas for this form. The formula IDs used here (217 to 221) lie below
	 * it.
	 */
	protected int getDependentFormulaCount() {
		return 224;
	}

	public Integer getDefaultWidth() {
		return 729;
	}

	public Integer getDefaultHeight() {
		return 459;
	}

	/*------------------------------------------------------------------------------------------------------*/
	/* Functional Methods                                                                                   */
	/*------------------------------------------------------------------------------------------------------*/

	/**
	 * Performs a specific action on a specific component.
	 */
	protected boolean performComponentAction(UIComponent component, int action) throws Exception {
		// Returns true only for the action codes listed. Any other code returns false. Code 225
		// calls siteSelectionValueChanged rather than a formula.
		boolean rc = false;

		switch (action) {
		case 0:
			fj_0();
			rc = true;
			break;
		case 2:
			fj_2();
			rc = true;
			break;
		case 4:
			fj_4();
			rc = true;
			break;
		case 8:
			fj_8();
			rc = true;
			break;
		case 10:
			fj_10();
			rc = true;
			break;
		case 11:
			fj_11();
			rc = true;
			break;
		case 13:
			fj_13();
			rc = true;
			break;
		case 15:
			fj_15();
			rc = true;
			break;
		case 18:
			fj_18();
			rc = true;
			break;
		case 20:
			fj_20();
			rc = true;
			break;
		case 22:
			fj_22();
			rc = true;
			break;
		case 24:
			fj_24();
			rc = true;
			break;
		case 26:
			fj_26();
			rc = true;
			break;
		case 27:
			fj_27();
			rc = true;
			break;
		case 28:
			fj_28();
			rc = true;
			break;
		case 30:
			fj_30();
			rc = true;
			break;
		case 32:
			fj_32();
			rc = true;
			break;
		case 34:
			fj_34();
			rc = true;
			break;
		case 36:
			fj_36();
			rc = true;
			break;
		case 48:
			fj_48();
			rc = true;
			break;
		case 49:
			fj_49();
			rc = true;
			break;
		case 50:
			fj_50();
			rc = true;
			break;
		case 52:
			fj_52();
			rc = true;
			break;
		case 54:
			fj_54();
			rc = true;
			break;
		case 56:
			fj_56();
			rc = true;
			break;
		case 58:
			fj_58();
			rc = true;
			break;
		case 76:
			fj_76();
			rc = true;
			break;
		case 79:
			fj_79();
			rc = true;
			break;
		case 82:
			fj_82();
			rc = true;
			break;
		case 85:
			fj_85();
			rc = true;
			break;
		case 87:
			fj_87();
			rc = true;
			break;
		case 91:
			fj_91();
			rc = true;
			break;
		case 93:
			fj_93();
			rc = true;
			break;
		case 95:
			fj_95();
			rc = true;
			break;
		case 97:
			fj_97();
			rc = true;
			break;
		case 99:
			fj_99();
			rc = true;
			break;
		case 100:
			fj_100();
			rc = true;
			break;
		case 101:
			fj_101();
			rc = true;
			break;
		case 103:
			fj_103();
			rc = true;
			break;
		case 105:
			fj_105();
			rc = true;
			break;
		case 107:
			fj_107();
			rc = true;
			break;
		case 109:
			fj_109();
			rc = true;
			break;
		case 121:
			fj_121();
			rc = true;
			break;
		case 122:
			fj_122();
			rc = true;
			break;
		case 123:
			fj_123();
			rc = true;
			break;
		case 125:
			fj_125();
			rc = true;
			break;
		case 127:
			fj_127();
			rc = true;
			break;
		case 129:
			fj_129();
			rc = true;
			break;
		case 131:
			fj_131();
			rc = true;
			break;
		case 149:
			fj_149();
			rc = true;
			break;
		case 152:
			fj_152();
			rc = true;
			break;
		case 155:
			fj_155();
			rc = true;
			break;
		case 158:
			fj_158();
			rc = true;
			break;
		case 161:
			fj_161();
			rc = true;
			break;
		case 163:
			fj_163();
			rc = true;
			break;
		case 165:
			fj_165();
			rc = true;
			break;
		case 167:
			fj_167();
			rc = true;
			break;
		case 169:
			fj_169();
			rc = true;
			break;
		case 170:
			fj_170();
			rc = true;
			break;
		case 172:
			fj_172();
			rc = true;
			break;
		case 174:
			fj_174();
			rc = true;
			break;
		case 176:
			fj_176();
			rc = true;
			break;
		case 178:
			fj_178();
			rc = true;
			break;
		case 190:
			fj_190();
			rc = true;
			break;
		case 191:
			fj_191();
			rc = true;
			break;
		case 193:
			fj_193();
			rc = true;
			break;
		case 195:
			fj_195();
			rc = true;
			break;
		case 197:
			fj_197();
			rc = true;
			break;
		case 199:
			fj_199();
			rc = true;
			break;
		case 210:
			fj_210();
			rc = true;
			break;
		case 213:
			fj_213();
			rc = true;
			break;
		case 216:
			fj_216();
			rc = true;
			break;
		case 219:
			fj_219();
			rc = true;
			break;
		case 225:
			siteSelectionValueChanged();
			rc = true;
			break;
		}
		return rc;
	}

	/**
	 * Updates the Form
	 */
	public void updateForm() throws Exception {
		if (FJ.toboolean(FJ.toBoolean(getPrivate_currentWorkschema().get() != null))) {
			ListModel helpVar0;
			// Category 0 of the current workschema is treated as the tasks category and category 1
			// as the other category.
			tasksWorkschemaCategory()
					.set((helpVar0 = (ListModel) ((Workschema) getPrivate_currentWorkschema().get()).categories().get()) != null
							? helpVar0.getElementAt(0) : null);
			if (FJ.toboolean(FJ.toBoolean(tasksWorkschemaCategory().get() != null))) {
				tasksWorkschemaCategoryQueryLists()
						.set(new FilteredListModel((ListModel) ((WorkschemaCategory) tasksWorkschemaCategory().get())
								.queryLists().get()));
				// The filtered views are bound to showInactive, so toggling it re-filters the
				// lists through the "isInactive" property without rebuilding the model.
				FilteredListModelUtils.addFilter((FilteredListModel) tasksWorkschemaCategoryQueryLists().get(),
						"isInactive", (XObservable) showInactive, FJ.toBoolean(true));
			}
			ListModel helpVar1 = (ListModel) ((Workschema) getPrivate_currentWorkschema().get()).categories().get();
			ListModel<WorkschemaCategory> categories = helpVar1;
			if (helpVar1 != null) {
				// The remote category is found by label, either the localised constant or the
				// literal "Remote". If several categories match, the last one wins.
				for (WorkschemaCategory category : categories) {
					if (category.getLocalisableCategoryLabel().getName()
							.equals(com.renvorio.ris.client.lta.listarea.model.Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_LABEL)
							|| (category.getLocalisableCategoryLabel().getName().equals("Remote"))) {
						remoteTasksWorkschemaCategory.set(category);
					}
				}
			}
			if (FJ.toboolean(FJ.toBoolean(remoteTasksWorkschemaCategory().get() != null))) {
				remoteTasksWorkschemaCategoryQueryLists().set(
						new FilteredListModel((ListModel) ((WorkschemaCategory) remoteTasksWorkschemaCategory().get())
								.queryLists().get()));
				FilteredListModelUtils.addFilter(
						(FilteredListModel) remoteTasksWorkschemaCategoryQueryLists().get(), "isInactive",
						(XObservable) showInactive, FJ.toBoolean(true));
			}
			ListModel helpVar2;
			otherWorkschemaCategory()
					.set((helpVar2 = (ListModel) ((Workschema) getPrivate_currentWorkschema().get()).categories().get()) != null
							? helpVar2.getElementAt(1) : null);
			if (FJ.toboolean(FJ.toBoolean(otherWorkschemaCategory().get() != null))) {
				otherWorkschemaCategoryQueryLists()
						.set(new FilteredListModel((ListModel) ((WorkschemaCategory) otherWorkschemaCategory().get())
								.queryLists().get()));
				FilteredListModelUtils.addFilter((FilteredListModel) otherWorkschemaCategoryQueryLists().get(),
						"isInactive", (XObservable) showInactive, FJ.toBoolean(true));
			}
			// Runs after all category list models are rebuilt, so the available lists and the
			// reselection see the new models.
			getAvailableLists();
			reselectSelectedList();
		} else {
			tasksWorkschemaCategory().set(null);
			otherWorkschemaCategory().set(null);
		}
	}

	@Override
	public Table getTableAvailableLists() throws ValidationException {
		return workschemaAvailQueryListsTable;
	}

	/**
	 * Moves the selected lists out of sourceCategory, adds each one to allLists unless an equalsTo
	 * match is already there, and selects them in destTable. Null entries in the selection are
	 * skipped.
	 */
	private void moveSelectionLeft(Table sourceTable, Table destTable, WorkschemaCategory sourceCategory)
			throws Exception {
		Iterator it = sourceTable.selection();
		List selectedList = new ArrayList<>();
		// With an empty selection nothing changes, and the workschema is not marked as changed.
		if (FJ.toboolean(FJ.toBoolean(!FJ.toboolean(it.hasNext())))) {
			return;
		}
		while (FJ.toboolean(it.hasNext())) {
			Object o = it.next();
			if (FJ.toboolean(FJ.toBoolean(o != null))) {
				selectedList.add(o);
				boolean b = FJ.toBoolean(false);
				int i = FJ.toInteger(0);
				ListModel helpVar0;
				while (FJ.toboolean(FJ.lt(Integer.valueOf(i),
						(helpVar0 = (ListModel) allLists().get()) != null ? Integer.valueOf(helpVar0.getSize()) : null))) {
					ListModel helpVar1;
					QueryList queryList = (QueryList) ((helpVar1 = (ListModel) allLists().get()) != null
							? helpVar1.getElementAt(i) : null);
					// Duplicates are detected with equalsTo, not equals, so a list already in
					// allLists is not added twice.
					if (FJ.toboolean(queryList.equalsTo(o))) {
						b = FJ.toBoolean(true);
						break;
					}
					// Net effect is i = i + 1. The subtraction result is discarded, so i goes 0,
					// 1, 2 and so on until a match or allLists' size.
					FJ.toInteger(FJ.sub(FJ.toInteger(i = FJ.toInteger(FJ.add(FJ.toInteger(i), FJ.toInteger(1)))
							.intValue()), FJ.toInteger(1)));
				}
				if (FJ.toboolean(FJ.toBoolean(!FJ.toboolean(b)))) {
					ListModel helpVar2;
					if ((helpVar2 = (ListModel) allLists().get()) != null) {
						helpVar2.addElement(o);
					} else {
						FJ.nop();
					}
				}
			}
		}
		// Selection handling is suppressed while the moved lists are selected in destTable and
		// removed from the source category. The explicit call below then updates the buttons once,
		// with destTable as the changing table.
		FJ.set(changingSelectionInTable, FJ.toBoolean(true));
		destTable.deselectAll();
		Integer i = FJ.toInteger(0);
		while (FJ.toboolean(FJ.lt(i, Integer.valueOf(selectedList.size())))) {
			Object o = selectedList.get(i);
			destTable.addSelection(o);
			FJ.toInteger(FJ.sub(FJ.toInteger(i = FJ.toInteger(FJ.add(FJ.toInteger(i), FJ.toInteger(1)))),
					FJ.toInteger(1)));
		}
		// Removal happens after the items are copied into selectedList. The source selection
		// iterator is not read again after the category changes.
		sourceCategory.removeQueryLists(selectedList);
		FJ.set(changingSelectionInTable, FJ.toBoolean(false));
		// destTable is passed as both left and changing table. This enables move right, disables
		// move left and clears the source table selection.
		tableSelectionChangedAction(destTable, sourceTable, destTable);
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	@Override
	protected void tableSelectionChangedAction(Table leftTable, Table rightTable, Table changingTable)
			throws ValidationException {
		// Runs only when no deletion or other selection change is in progress. The deselectAll and
		// addSelection calls below change table selection, which would otherwise re-enter this
		// handler and overwrite the button states.
		if (FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(!FJ.toboolean((Boolean) deletingLists.get())))
				&& FJ.toboolean(FJ.toBoolean(!FJ.toboolean((Boolean) changingSelectionInTable.get())))))) {
			// The flag stays set until the end of the method, so the deselectAll on the opposite
			// table does not trigger a second pass.
			FJ.set(changingSelectionInTable, FJ.toBoolean(true));
			changingTable.repaint();
			Iterator iter2 = changingTable.selection();
			// A non-null selected() also counts as a selection, even when the selection iterator
			// is empty.
			Boolean atLeastOneIsSelected = FJ.toBoolean(FJ.toboolean(iter2.hasNext())
					|| FJ.toboolean(FJ.toBoolean(changingTable.selected().get() != null)));
			FJ.set(enableButtonDeleteList, atLeastOneIsSelected);
			FJ.set(enableButtonCloneList, atLeastOneIsSelected);
			FJ.set(enableButtonEditList, atLeastOneIsSelected);
			// Each check takes a new iterator from selection(), because the earlier one is already
			// consumed.
			iter2 = changingTable.selection();
			loop_1: {
				EditWorkSchemaController helpVar0;
				if (FJ.toboolean(FJ.toBoolean(FJ.toboolean(iter2.hasNext())
						&& FJ.toboolean(FJ.toBoolean(!FJ.toboolean((helpVar0 = getEditWorkSchemaController()) != null
								? Boolean.valueOf(helpVar0.isAdminDesktop()) : null)))))) {
					QueryList next;
					// Scans for the first non-null selected list with isUsedByUserLevel false.
					// Finding one outside the admin desktop disables delete and edit for the whole
					// selection, even if other selected lists would allow them.
					do {
						if (!FJ.toboolean(iter2.hasNext())) {
							break loop_1;
						}
						next = (QueryList) iter2.next();
					} while (!FJ.toboolean(
							FJ.toBoolean(FJ.toboolean(FJ.toBoolean(next != null))
									&& FJ.toboolean(FJ.toBoolean(!FJ.toboolean(next.isUsedByUserLevel()))))));
					FJ.set(enableButtonDeleteList, FJ.toBoolean(false));
					FJ.set(enableButtonEditList, FJ.toBoolean(false));
				}
			}
			iter2 = changingTable.selection();
			// Two or more selected lists disable clone and edit, which act on a single list.
			// Delete stays as set above.
			if (FJ.toboolean(iter2.hasNext())) {
				iter2.next();
				if (FJ.toboolean(iter2.hasNext())) {
					FJ.set(enableButtonCloneList, FJ.toBoolean(false));
					FJ.set(enableButtonEditList, FJ.toBoolean(false));
				}
			}
			// leftTable identifies the pair of tables (1, 2 or 3 in the button names). Selecting
			// on the left side allows only move right, and only while the current workschema is
			// active. Selecting on the right side allows move left and up and down. Either way the
			// opposite table is cleared so only one side holds a selection.
			if (FJ.toboolean(FJ.toBoolean(leftTable == workschemaAvailQueryListsTable))) {
				changingTable.selection();
				if (FJ.toboolean(FJ.toBoolean(changingTable == leftTable))) {
					FJ.set(enableButtonMoveLeft1, FJ.toBoolean(false));
					Workschema helpVar1;
					FJ.set(enableButtonMoveRight1,
							FJ.toBoolean(FJ.toboolean(atLeastOneIsSelected)
									&& FJ.toboolean((helpVar1 = (Workschema) getPrivate_currentWorkschema().get()) != null
											? helpVar1.isActive() : null)));
					FJ.set(workschemaMoveUpButton.enabled(), FJ.toBoolean(false));
					FJ.set(workschemaMoveDownButton.enabled(), FJ.toBoolean(false));
					rightTable.deselectAll();
				} else {
					FJ.set(enableButtonMoveRight1, FJ.toBoolean(false));
					FJ.set(enableButtonMoveLeft1, atLeastOneIsSelected);
					FJ.set(workschemaMoveUpButton.enabled(), atLeastOneIsSelected);
					FJ.set(workschemaMoveDownButton.enabled(), atLeastOneIsSelected);
					leftTable.deselectAll();
				}
			} else if (FJ.toboolean(FJ.toBoolean(leftTable == workschemaAvailQueryListsTable2))) {
				changingTable.selection();
				if (FJ.toboolean(FJ.toBoolean(changingTable == leftTable))) {
					FJ.set(enableButtonMoveLeft2, FJ.toBoolean(false));
					Workschema helpVar2;
					FJ.set(enableButtonMoveRight2,
							FJ.toBoolean(FJ.toboolean(atLeastOneIsSelected)
									&& FJ.toboolean((helpVar2 = (Workschema) getPrivate_currentWorkschema().get()) != null
											? helpVar2.isActive() : null)));
					FJ.set(workschemaMoveUpButton2.enabled(), FJ.toBoolean(false));
					FJ.set(workschemaMoveDownButton2.enabled(), FJ.toBoolean(false));
					FJ.set(rightTable.selected(), null);
					rightTable.deselectAll();
				} else {
					FJ.set(enableButtonMoveRight2, FJ.toBoolean(false));
					FJ.set(enableButtonMoveLeft2, atLeastOneIsSelected);
					FJ.set(workschemaMoveUpButton2.enabled(), atLeastOneIsSelected);
					FJ.set(workschemaMoveDownButton2.enabled(), atLeastOneIsSelected);
					FJ.set(leftTable.selected(), null);
					leftTable.deselectAll();
				}
			} else {
				changingTable.selection();
				if (FJ.toboolean(FJ.toBoolean(changingTable == leftTable))) {
					FJ.set(enableButtonMoveLeft3, FJ.toBoolean(false));
					Workschema helpVar3;
					FJ.set(enableButtonMoveRight3,
							FJ.toBoolean(FJ.toboolean(atLeastOneIsSelected)
									&& FJ.toboolean((helpVar3 = (Workschema) getPrivate_currentWorkschema().get()) != null
											? helpVar3.isActive() : null)));
					FJ.set(workschemaMoveUpButton3.enabled(), FJ.toBoolean(false));
					FJ.set(workschemaMoveDownButton3.enabled(), FJ.toBoolean(false));
					FJ.set(rightTable.selected(), null);
					rightTable.deselectAll();
				} else {
					FJ.set(enableButtonMoveRight3, FJ.toBoolean(false));
					FJ.set(enableButtonMoveLeft3, atLeastOneIsSelected);
					FJ.set(workschemaMoveUpButton3.enabled(), atLeastOneIsSelected);
					FJ.set(workschemaMoveDownButton3.enabled(), atLeastOneIsSelected);
					FJ.set(leftTable.selected(), null);
					leftTable.deselectAll();
				}
			}
			FJ.set(changingSelectionInTable, FJ.toBoolean(false));
		}
	}

}
