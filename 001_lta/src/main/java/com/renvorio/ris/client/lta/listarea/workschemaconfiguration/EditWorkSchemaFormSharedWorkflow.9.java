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
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.common.workschema.QueryListType;
import java.util.Iterator;

/**
 * Formula methods for the query list tables of the workschema form: button
 * enablement, icons, colours and labels of the table rows, and cloning,
 * editing, moving, deleting and creating query lists.
 */
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {

	private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22", this);
	private final Table workschemaFollowupQueryListsTable = BasicComponentFactory.createTable("f0gckq37", this);

	private final XObject otherWorkschemaCategory = XObject.newInstance();
	private final XBoolean deletingLists;
	private final XBoolean enableButtonCloneList;
	private final XBoolean enableButtonDeleteList;
	private final XBoolean enableButtonEditList;
	private final XObject otherWorkschemaCategoryQueryLists = XObject.newInstance();

	/**
	 * Each formula first drops the dependencies of its previous evaluation and then registers only
	 * what it reads, so the clone button state follows enableButtonCloneList alone.
	 */
	private Boolean fj_175() throws ValidationException {

		int formulaId = 175;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Clones one query list, preferring the selection of the available table over the follow-up
	 * table. Nothing happens when neither table has a selection or there is no controller.
	 */
	private void fj_176() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.cloneQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	private Boolean fj_177() throws ValidationException {

		int formulaId = 177;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Same precedence as fj_176, but opens the selected list for editing.
	 */
	private void fj_178() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.editQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	/**
	 * The icon depends on selected() and is recomputed whenever that selection changes. A null
	 * selection is passed on to getListIcon unchanged.
	 */
	private Image fj_179() throws Exception {

		int formulaId = 179;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get());
	}

	private Image fj_180() throws Exception {

		int formulaId = 180;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get());
	}

	/**
	 * Returns null, not false, when nothing is selected, so the caller can tell "no row" from
	 * "inactive row".
	 */
	private Boolean fj_181() throws ValidationException {

		int formulaId = 181;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	private Boolean fj_182() throws ValidationException {

		int formulaId = 182;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	/**
	 * Same null rule as fj_181, for the user-level flag.
	 */
	private Boolean fj_183() throws ValidationException {

		int formulaId = 183;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	private Boolean fj_184() throws ValidationException {

		int formulaId = 184;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	/**
	 * The flag is false when nothing is selected. Otherwise the second test compares the selected
	 * row with itself, so any selected row yields TRUE and the active and selection checks never
	 * change the result.
	 */
	private Color fj_185() throws Exception {

		int formulaId = 185;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable2, addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()))))));
	}

	/**
	 * For the current row the flag is TRUE when the row is active, is the selected row, or is in
	 * the table selection. It is false when there is no current row.
	 */
	private Color fj_186() throws Exception {

		int formulaId = 186;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable2, addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()))))));
	}

	/**
	 * Both the selected row and its label observable are registered, so the formula re-runs when
	 * the selection changes and when the label text is edited. With no selection, FJ.nullXString
	 * is read instead.
	 */
	private String fj_187() throws ValidationException {

		int formulaId = 187;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.selected(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	private String fj_188() throws ValidationException {

		int formulaId = 188;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaAvailQueryListsTable2.current(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	/**
	 * Only the value of otherWorkschemaCategoryQueryLists() is tracked, so the table content
	 * follows that observable.
	 */
	private IListOrTreeModel fj_189() throws ValidationException {

		int formulaId = 189;
		clearDependencies(formulaId);
		return (IListOrTreeModel) addDependency(otherWorkschemaCategoryQueryLists(), formulaId).get();
	}

	/**
	 * Moves the follow-up table's selection into the available table under
	 * otherWorkschemaCategory. The workschema is marked changed only when something was selected.
	 */
	private void fj_190() throws Exception {

		if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
			moveSelectionLeft(workschemaFollowupQueryListsTable, workschemaAvailQueryListsTable2, (WorkschemaCategory) otherWorkschemaCategory().get());

			// This line uses the controller without a null check, unlike the clone and edit
			// actions.
			FJ.set(getEditWorkSchemaController().workschemaHasChanged(), (Boolean) FJ.toBoolean(true));
		}
	}

	/**
	 * Passes the available table as the first argument and the follow-up table as the second and
	 * third.
	 */
	private void fj_191() throws Exception {

		tableSelectionChangedAction(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, workschemaFollowupQueryListsTable);
	}

	/**
	 * Both the controller holder and the controller's permission observable are tracked, so the
	 * result updates when the controller is replaced or its permission changes. With no
	 * controller, FJ.nullXBoolean is read.
	 */
	private Boolean fj_192() throws ValidationException {

		int formulaId = 192;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((XObservable) ((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(), formulaId).get()) != null ? ((XObservable) controller.canConfigureActivitiesOverviewsAndLists()) : (XObservable) FJ.nullXBoolean), formulaId)).get();
	}

	/**
	 * New lists are always created as STUDYLIST. Nothing happens without a controller.
	 */
	private void fj_193() throws ValidationException {

		EditWorkSchemaController controller;
		if ((controller = getEditWorkSchemaController()) != null) {
			controller.newQueryList(QueryListType.STUDYLIST);
		} else {
			FJ.nop();
		}
	}

	private Boolean fj_194() throws ValidationException {

		int formulaId = 194;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, formulaId)).get();
	}

	/**
	 * Deletes every list selected in one table. The available table takes precedence, and
	 * follow-up lists are deleted only when nothing is selected in the available table.
	 */
	private void fj_195() throws ValidationException {

		// deletingLists is raised for the whole delete and lowered at the end. It is lowered only
		// when the method returns normally, so an exception from the controller leaves it set.
		FJ.set(deletingLists, (Boolean) FJ.toBoolean(true));
		Iterator querylists = null;

		// The first selection() call is used only to test for content. A second call fetches the
		// iterator that is handed to the controller.
		if (FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext())) {
			querylists = workschemaAvailQueryListsTable2.selection();
		} else {
			if (FJ.toboolean(workschemaFollowupQueryListsTable.selection().hasNext())) {
				querylists = workschemaFollowupQueryListsTable.selection();
				// Only deleting follow-up lists marks the workschema as changed here. This is done
				// before the controller deletes anything.
				FJ.set(getEditWorkSchemaController().workschemaHasChanged(), (Boolean) FJ.toBoolean(true));
			}
		}

		if (FJ.toboolean(querylists.hasNext())) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.deleteQueryLists(querylists);
			} else {
				FJ.nop();
			}
		}

		FJ.set(deletingLists, (Boolean) FJ.toBoolean(false));
	}

	private Boolean fj_196() throws ValidationException {

		int formulaId = 196;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Same behaviour as fj_176. The duplicate serves a different button.
	 */
	private void fj_197() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.cloneQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	private Boolean fj_198() throws ValidationException {

		int formulaId = 198;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Same behaviour as fj_178. The duplicate serves a different button.
	 */
	private void fj_199() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.editQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	/**
	 * This and the following formulas repeat fj_179 to fj_188 for the follow-up table, with the
	 * same null and dependency rules.
	 */
	private Image fj_200() throws Exception {

		int formulaId = 200;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get());
	}

	private Image fj_201() throws Exception {

		int formulaId = 201;
		clearDependencies(formulaId);
		return (Image) getListIcon((QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get());
	}

	private Boolean fj_202() throws ValidationException {

		int formulaId = 202;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	private Boolean fj_203() throws ValidationException {

		int formulaId = 203;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null);
	}

	private Boolean fj_204() throws ValidationException {

		int formulaId = 204;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	private Boolean fj_205() throws ValidationException {

		int formulaId = 205;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Boolean) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isUsedByUserLevel()) : null);
	}

	/**
	 * As in fj_185, comparing the selection with itself makes the flag TRUE for any selected row
	 * and false when none is selected.
	 */
	private Color fj_206() throws Exception {

		int formulaId = 206;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() == addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaFollowupQueryListsTable, addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()))))));
	}

	/**
	 * The current row counts as highlighted when it is active, equals the selected row, or is in
	 * the follow-up table's selection.
	 */
	private Color fj_207() throws Exception {

		int formulaId = 207;
		clearDependencies(formulaId);
		QueryList queryList;
		return (Color) getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get() != null)) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? Boolean.valueOf(queryList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() == addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaFollowupQueryListsTable, addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()))))));
	}

	private String fj_208() throws ValidationException {

		int formulaId = 208;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	private String fj_209() throws ValidationException {

		int formulaId = 209;
		clearDependencies(formulaId);
		QueryList queryList;
		return (String) ((XString) addDependency((XObservable) ((queryList = (QueryList) addDependency(workschemaFollowupQueryListsTable.current(), formulaId).get()) != null ? ((XObservable) queryList.label()) : (XObservable) FJ.nullXString), formulaId)).get();
	}

	/**
	 * Same as fj_193.
	 */
	private void fj_210() throws ValidationException {

		EditWorkSchemaController controller;
		if ((controller = getEditWorkSchemaController()) != null) {
			controller.newQueryList(QueryListType.STUDYLIST);
		} else {
			FJ.nop();
		}
	}

	/**
	 * Same as fj_192.
	 */
	private Boolean fj_211() throws ValidationException {

		int formulaId = 211;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((XObservable) ((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(), formulaId).get()) != null ? ((XObservable) controller.canConfigureActivitiesOverviewsAndLists()) : (XObservable) FJ.nullXBoolean), formulaId)).get();
	}

	private Boolean fj_212() throws ValidationException {

		int formulaId = 212;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	/**
	 * Same as fj_176.
	 */
	private void fj_213() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.cloneQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

	/**
	 * Same as fj_192.
	 */
	private Boolean fj_214() throws ValidationException {

		int formulaId = 214;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((XObservable) ((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(), formulaId).get()) != null ? ((XObservable) controller.canConfigureActivitiesOverviewsAndLists()) : (XObservable) FJ.nullXBoolean), formulaId)).get();
	}

	private Boolean fj_215() throws ValidationException {

		int formulaId = 215;
		clearDependencies(formulaId);
		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	/**
	 * Same as fj_178.
	 */
	private void fj_216() throws ValidationException {

		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null))) {
			EditWorkSchemaController controller;
			if ((controller = getEditWorkSchemaController()) != null) {
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable2.selected().get());
			} else {
				FJ.nop();
			}
		} else {
			if (FJ.toboolean(FJ.toBoolean(workschemaFollowupQueryListsTable.selected().get() != null))) {
				EditWorkSchemaController controller;
				if ((controller = getEditWorkSchemaController()) != null) {
					controller.editQueryList((QueryList) workschemaFollowupQueryListsTable.selected().get());
				} else {
					FJ.nop();
				}
			}
		}
	}

}
