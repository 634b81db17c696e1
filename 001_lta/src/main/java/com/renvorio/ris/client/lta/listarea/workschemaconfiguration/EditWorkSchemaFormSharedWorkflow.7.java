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

public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {
    /**
     * Both tables are created with this form as owner. The string passed to the factory identifies
     * each table and is kept as is.
     */
    private final Table workschemaAvailQueryListsTable3 = BasicComponentFactory.createTable("f0f83tro", this);

    private final Table workschemaTodoQueryListsTable3 = BasicComponentFactory.createTable("f0gbwjmx", this);

    private final XObject remoteTasksWorkschemaCategory = XObject.newInstance();

    private final XBoolean deletingLists;

    private final XBoolean enableButtonCloneList;

    private final XBoolean enableButtonDeleteList;

    private final XBoolean enableButtonEditList;

    private final XObject remoteTaskLists = XObject.newInstance();

    private final XObject remoteTasksWorkschemaCategoryQueryLists = XObject.newInstance();

	/**
	 * Every formula clears its recorded dependencies first and then reads each observable through
	 * addDependency. It is recomputed only when an input read in its latest run changes, and
	 * inputs from an untaken branch are dropped.
	 */
	private IListOrTreeModel fj_98() throws ValidationException {
		int formulaId = 98;
		clearDependencies(formulaId);
		return (IListOrTreeModel)addDependency(remoteTaskLists(), formulaId).get();
	}


    private void fj_99() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            // Passes true, while fj_121 passes false. With no controller the click is ignored.
            controller.clickToSelection(true);
        } else {
            FJ.nop();
        }
    }


    private void fj_100() throws Exception {
        // Moves only when the available table has a selected list. The target category is always
        // the remote-tasks category.
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            moveSelectionRight(workschemaAvailQueryListsTable3, workschemaTodoQueryListsTable3, (WorkschemaCategory)remoteTasksWorkschemaCategory().get());
        }
    }


    private void fj_101() throws Exception {
        tableSelectionChangedAction(workschemaAvailQueryListsTable3, workschemaTodoQueryListsTable3, workschemaAvailQueryListsTable3);
    }


	private Boolean fj_102() throws ValidationException {
		int formulaId = 102;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		// Both the controller holder and the controller's permission flag are registered as
		// dependencies. The value therefore follows a replaced controller as well as a changed
		// permission. With no controller it takes the value of FJ.nullXBoolean.
		return (Boolean)((XBoolean)addDependency((controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), formulaId).get()) != null ? controller.canConfigureActivitiesOverviewsAndLists() : FJ.nullXBoolean, formulaId)).get();
	}

	

    private void fj_103() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            // New lists created from this form are always of type TASKLIST.
            controller.newQueryList(QueryListType.TASKLIST);
        } else {
            FJ.nop();
        }
    }


	private Boolean fj_104() throws ValidationException {
		int formulaId = 104;
		clearDependencies(formulaId);
		// Mirrors enableButtonDeleteList and recomputes whenever that flag changes.
		return (Boolean)((XBoolean)addDependency(enableButtonDeleteList, formulaId)).get();
	}


    // Deletes the lists selected in the available table, or else those selected in the todo table.
    private void fj_105() throws ValidationException {
        // The deletingLists flag is true for as long as deleteQueryLists runs and is set back to
        // false only after that call returns.
        FJ.set(deletingLists, FJ.toBoolean(true));

        Iterator querylists = null;
        if (FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())) {
            querylists = workschemaAvailQueryListsTable3.selection();
        } else if (FJ.toboolean(workschemaTodoQueryListsTable3.selection().hasNext())) {
            querylists = workschemaTodoQueryListsTable3.selection();
            FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
        }

        if (FJ.toboolean(querylists.hasNext())) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.deleteQueryLists(querylists);
            } else {
                FJ.nop();
            }
        }

        FJ.set(deletingLists, FJ.toBoolean(false));
    }


	private Boolean fj_106() throws ValidationException {
		int formulaId = 106;
		clearDependencies(formulaId);
		// Mirrors enableButtonCloneList and recomputes whenever that flag changes.
		return (Boolean)((XBoolean)addDependency(enableButtonCloneList, formulaId)).get();
	}


    private void fj_107() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


	private Boolean fj_108() throws ValidationException {
		int formulaId = 108;
		clearDependencies(formulaId);
		// Mirrors enableButtonEditList and recomputes whenever that flag changes.
		return (Boolean)((XBoolean)addDependency(enableButtonEditList, formulaId)).get();
	}


    private void fj_109() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


    private Image fj_110() throws Exception {
        int formulaId = 110;
        clearDependencies(formulaId);
        // The selected() and current() formulas below come in pairs that differ only in which row
        // of the available table they read.
        return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get());
    }


    private Image fj_111() throws Exception {
        int formulaId = 111;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get());
    }


    private Boolean fj_112() throws ValidationException {
        int formulaId = 112;
        clearDependencies(formulaId);
        QueryList selectedList;
        // Yields null, not false, when nothing is selected.
        return (selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null;
    }


    private Boolean fj_113() throws ValidationException {
        int formulaId = 113;
        clearDependencies(formulaId);
        QueryList currentList;
        // Yields null, not false, when there is no current row.
        return (currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null;
    }


	private Boolean fj_114() throws ValidationException {
		int formulaId = 114;
		clearDependencies(formulaId);
		QueryList selectedList;
		// Yields null, not false, when nothing is selected.
		return (selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isUsedByUserLevel()) : null;
	}


	private Boolean fj_115() throws ValidationException {
		int formulaId = 115;
		clearDependencies(formulaId);
		QueryList currentList;
		// Yields null, not false, when there is no current row.
		return (currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isUsedByUserLevel()) : null;
	}

	

    private Color fj_116() throws Exception {
        int formulaId = 116;
        clearDependencies(formulaId);
        QueryList selectedList;
        // True only when a list is selected and one of three holds: it is active, the identity
        // test passes, or it is in the table selection. Both sides of == read selected(), so any
        // non-null selection makes the identity test true. A null selection yields false.
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable3, addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()))))));
    }


    private Color fj_117() throws Exception {
        int formulaId = 117;
        clearDependencies(formulaId);
        QueryList currentList;
        // The current row gets true only when it is non-null and one of three holds: it is active,
        // it is the selected list of the same table, or it is in the table selection.
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaAvailQueryListsTable3, addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()))))));
    }


	private String fj_118() throws ValidationException {
		int formulaId = 118;
		clearDependencies(formulaId);
		QueryList selectedList;
		// With no selected list the result is the value of FJ.nullXString, and the label
		// observable is registered so renaming updates the text.
		return (String)((XString)addDependency((selectedList = (QueryList)addDependency(workschemaAvailQueryListsTable3.selected(), formulaId).get()) != null ? (XObservable)selectedList.label() : (XObservable)FJ.nullXString, formulaId)).get();
	}


	private String fj_119() throws ValidationException {
		int formulaId = 119;
		clearDependencies(formulaId);
		QueryList currentList;
		// Same as fj_118, but reads the current row.
		return (String)((XString)addDependency((currentList = (QueryList)addDependency(workschemaAvailQueryListsTable3.current(), formulaId).get()) != null ? (XObservable)currentList.label() : (XObservable)FJ.nullXString, formulaId)).get();
	}


	private IListOrTreeModel fj_120() throws ValidationException {
		int formulaId = 120;
		clearDependencies(formulaId);
		return (IListOrTreeModel)addDependency(remoteTasksWorkschemaCategoryQueryLists(), formulaId).get();
	}


    private void fj_121() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            // Passes false, while fj_99 passes true.
            controller.clickToSelection(false);
        } else {
            FJ.nop();
        }
    }


    private void fj_122() throws Exception {
        if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            moveSelectionLeft(workschemaTodoQueryListsTable3, workschemaAvailQueryListsTable3, (WorkschemaCategory)remoteTasksWorkschemaCategory().get());
        }
    }


    private void fj_123() throws Exception {
        tableSelectionChangedAction(workschemaAvailQueryListsTable3, workschemaTodoQueryListsTable3, workschemaTodoQueryListsTable3);
    }


	private Boolean fj_124() throws ValidationException {
		int formulaId = 124;
		clearDependencies(formulaId);
		EditWorkSchemaController controller;
		// Same permission formula as fj_102, with its own formula id.
		return (Boolean)((XBoolean)addDependency((controller = (EditWorkSchemaController)addDependency(getPrivate_controller(), formulaId).get()) != null ? controller.canConfigureActivitiesOverviewsAndLists() : FJ.nullXBoolean, formulaId)).get();
	}

	

    private void fj_125() throws ValidationException {
        EditWorkSchemaController controller;
        if ((controller = getEditWorkSchemaController()) != null) {
            // Same creation action as fj_103.
            controller.newQueryList(QueryListType.TASKLIST);
        } else {
            FJ.nop();
        }
    }


	private Boolean fj_126() throws ValidationException {
		int formulaId = 126;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonDeleteList, formulaId)).get();
	}


    // Deletes the lists selected in the available table, or else those selected in the todo table.
    private void fj_127() throws ValidationException {
        // The deletingLists flag is true for as long as deleteQueryLists runs and is set back to
        // false only after that call returns.
        FJ.set(deletingLists, FJ.toBoolean(true));

        Iterator querylists = null;
        if (FJ.toboolean(workschemaAvailQueryListsTable3.selection().hasNext())) {
            querylists = workschemaAvailQueryListsTable3.selection();
        } else if (FJ.toboolean(workschemaTodoQueryListsTable3.selection().hasNext())) {
            querylists = workschemaTodoQueryListsTable3.selection();
            FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
        }

        if (FJ.toboolean(querylists.hasNext())) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.deleteQueryLists(querylists);
            } else {
                FJ.nop();
            }
        }

        FJ.set(deletingLists, FJ.toBoolean(false));
    }


	private Boolean fj_128() throws ValidationException {
		int formulaId = 128;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonCloneList, formulaId)).get();
	}


    private void fj_129() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.cloneQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


	private Boolean fj_130() throws ValidationException {
		int formulaId = 130;
		clearDependencies(formulaId);
		return (Boolean)((XBoolean)addDependency(enableButtonEditList, formulaId)).get();
	}


    private void fj_131() throws ValidationException {
        if (FJ.toboolean(FJ.toBoolean((workschemaAvailQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaAvailQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        } else if (FJ.toboolean(FJ.toBoolean((workschemaTodoQueryListsTable3.selected().get() != null)))) {
            EditWorkSchemaController controller;
            if ((controller = getEditWorkSchemaController()) != null) {
                controller.editQueryList((QueryList)workschemaTodoQueryListsTable3.selected().get());
            } else {
                FJ.nop();
            }
        }
    }


	private Boolean fj_132() throws ValidationException {
		int formulaId = 132;
		clearDependencies(formulaId);
		WorkschemaCategory category;
		// Yields null rather than false when no category is set.
		return (category = (WorkschemaCategory)addDependency(remoteTasksWorkschemaCategory(), formulaId).get()) != null ? category.hasCompositeList() : null;
	}


    private Color fj_133() throws Exception {
        int formulaId = 133;
        clearDependencies(formulaId);
        QueryList selectedList;
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((selectedList = (QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3, addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()))))));
    }


    private Color fj_134() throws Exception {
        int formulaId = 134;
        clearDependencies(formulaId);
        QueryList currentList;
        return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean((addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get() != null))) && FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((currentList = (QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null) || FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get() == addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get())))) || FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3, addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()))))));
    }


    private Boolean fj_135() throws ValidationException {
        int formulaId = 135;
        clearDependencies(formulaId);
        QueryList selectedList;
        return (selectedList = (QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null;
    }


    private Boolean fj_136() throws ValidationException {
        int formulaId = 136;
        clearDependencies(formulaId);
        QueryList currentList;
        return (currentList = (QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()) != null ? Boolean.valueOf(currentList.isActive()) : null;
    }


	private XObservable fj_137() throws ValidationException {
		int formulaId = 137;
		clearDependencies(formulaId);
		WorkschemaCategory category;
		return (category = (WorkschemaCategory)addDependency(remoteTasksWorkschemaCategory(), formulaId).get()) != null ? (XObservable)category.includeInCompositeList((QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) : null;
	}


	private XObservable fj_138() throws ValidationException {
		int formulaId = 138;
		clearDependencies(formulaId);
		WorkschemaCategory category;
		return (category = (WorkschemaCategory)addDependency(remoteTasksWorkschemaCategory(), formulaId).get()) != null ? (XObservable)category.includeInCompositeList((QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()) : null;
	}

	

    private Image fj_139() throws Exception {
        int formulaId = 139;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get());
    }


    private Image fj_140() throws Exception {
        int formulaId = 140;
        clearDependencies(formulaId);
        return getListIcon((QueryList)addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get());
    }


    private Boolean fj_141() throws ValidationException {
        int formulaId = 141;
        clearDependencies(formulaId);
        QueryList selectedList;
        // Computes exactly the same value as fj_135.
        return (selectedList = (QueryList)addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()) != null ? Boolean.valueOf(selectedList.isActive()) : null;
    }

	
}
