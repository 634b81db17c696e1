package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.workschema.QueryListType;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * An object which keeps the state of a generic table between talking to the server and repopulating the table with new data.
 */
public class GenericTableStateKeeper {

    private static final Logger log = Logger.getLogger(GenericTableStateKeeper.class);

    private final GenericTableController tableController;
    private final ViewPortPositionKeeper positionKeeper;
    private final Supplier<Component> focusOwnerSupplier;
    // store the objects of the previously selected rows to re-select them in the table
    private final List<Object> selectedObjects = new ArrayList<>();
    // store the objects of the previously expanded rows to re-expand them in the table
    private final List<Object> expandedObjects = new ArrayList<>();
    // Keep the lead selection to re-establish it later
    private Object leadSelectionObject;
    // Keep the object which has the focus to re-establish it later
    private FocusOwner focusedObject;

    // Helper to retrieve a definitive model index for an object
    // Table model index is index in the JTableModel, not the actual view and can be different to that depending on sorting for example.
    private final ToIntFunction<Object> toModelIndex;

    /**
     * The list type decides how rows are found again: by task id for task lists, and by
     * RequestedProcedure identity otherwise.
     */
    public GenericTableStateKeeper(GenericTableController tableController, QueryListType type) {
        this(tableController, type, new ViewPortPositionKeeper(), GenericTableStateKeeper::getFocusOwner);
    }

    /**
     * Package-private so the viewport keeper and the focus lookup can be replaced.
     */
    GenericTableStateKeeper(GenericTableController tableController, QueryListType type, ViewPortPositionKeeper positionKeeper,
            Supplier<Component> focusOwnerSupplier) {
        this.tableController = tableController;
        this.positionKeeper = positionKeeper;
        this.focusOwnerSupplier = focusOwnerSupplier;
        // Objects of the other kind always map to -1, meaning not found.
        if (type.isForTasks()) {
            toModelIndex = this::getModelIndexForTask;
        } else {
            toModelIndex = this::getModelIndexNonTask;
        }
    }

    public void rememberState() {
        if (this.tableController == null) {
            log.error("Table controller should not be null!");
            return;
        }

        // remember all the expanded objects in the table
        expandedObjects.addAll(tableController.getExpandedObjects());

        // Remember all selected objects
        selectedObjects.clear();
        // The previous selection is cleared first, so repeated calls do not pile up old
        // selections.
        selectedObjects.addAll(tableController.getSelectedItems());
        if (!selectedObjects.isEmpty()) {
            log.info("Remembered selection of " + selectedObjects.size() + (selectedObjects.size() == 1 ? " item" : " items"));
        }

        // Remember the current lead selection
        leadSelectionObject = tableController.getLeadSelectionObject();

        // Remember the focus owner, if it is a text field also where in the text field the caret is
        focusedObject = FocusOwner.toFocusOwner(focusOwnerSupplier.get()).orElse(null);

        // The viewport is recorded after the other state and is restored last in restoreState.
        positionKeeper.remember(tableController.getTable());
    }

    private static Component getFocusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /**
     * Restore the state of the table.
     */
    public void restoreState() {
        // expand the previously expanded rows
        if (!expandedObjects.isEmpty()) {
            // Rows are expanded before the selection is restored, so the selection's table indexes
            // are computed against the expanded table.
            expandObjects(expandedObjects);
            expandedObjects.clear();
        }

        // Re-establish the remembered selection
        if (!selectedObjects.isEmpty()) {
            List<Integer> tableIndexes = getTableIndexes(selectedObjects);
            tableController.addSelectionIntervals(tableIndexes);
            selectedObjects.clear();
        }
        if (leadSelectionObject != null) {
            // The lead selection is restored only for task or procedure objects; other objects are
            // dropped.
            if (leadSelectionObject instanceof TaskInstance || leadSelectionObject instanceof RequestedProcedure) {
                int modelIndex = toModelIndex.applyAsInt(leadSelectionObject);
                tableController.moveLeadSelectionIndex(modelIndex);
            }
            leadSelectionObject = null;
        }

        // Re-establish the focus owner
        if (focusedObject != null) {
            // Refocuses the remembered text field and tries to put the caret back where it was.
            focusedObject.setCaretPosition();
            focusedObject = null;
        }

        // Restore the view port
        positionKeeper.restore(tableController.getTable());
    }

    /**
     * Returns the table indexes of the given values. These are retrieved by looking up the values in the model, and then converting to
     * indexes in the table, as rows can be reordered or filtered.
     * 
     * @param selectedObjects
     *            the values we want to get the table row indexes for
     */
    private List<Integer> getTableIndexes(List<Object> selectedObjects) {
        // Holds model indexes; they are converted to table (view) indexes only at the end.
        List<Integer> rowIndexes = new ArrayList<>();

        // loop over all selected objects
        for (Object o : selectedObjects) {
            // Use the id of the object to find its current row in the model
            int modelIndex = toModelIndex.applyAsInt(o);
            // Hint: When The row indices might have changed there are three potential cases:
            // 1. The index for the row has changed but this is the row with the same task in the table. Using this new row index makes sense.
            // 2. The row has changed and there is another row with the same data now. In this case the same index might be valid, thus not changing anything.
            // 3. The task is no longer visible (for example no longer matching the age restriction)
            if (modelIndex == -1) {
                // This seems to be the case #3 in the list of comments above - the object cannot be found anymore.
                log.info("Will not reapply selection for an object which is no longer in the table.");
                continue;
            }

            rowIndexes.add(modelIndex);
        }
        // Model indexes are mapped to view indexes because sorting or filtering can reorder rows.
        List<Integer> tableIndexes = tableController.toTableIndexes(rowIndexes);
        log.info("Will re-apply selection at rows " + tableIndexes);
        return tableIndexes;
    }

    private void expandObjects(List<Object> expandedObjects) {
        List<Integer> indexesToExpand = expandedObjects.stream().map(toModelIndex::applyAsInt)
            // Do not consider indexes where no corresponding object was found. For the exact reason check the comment in
            // `getTableIndexes`
            .filter(i -> i != -1)
            .collect(Collectors.toList());
        // The expand call takes model indexes; only the log converts them to table indexes.
        indexesToExpand.forEach(tableController.getExpandCollapseController()::expand);
        log.info("Re-expanded rows " + tableController.toTableIndexes(indexesToExpand));
    }

    private int getModelIndexNonTask(Object o) {
        if (!(o instanceof RequestedProcedure)) {
            return -1;
        }

        RequestedProcedure requestedProcedure = (RequestedProcedure) o;
        // Matches by identity rather than by reference, because the table is repopulated with new
        // objects. The cast assumes every row in the model is a RequestedProcedure.
        Predicate<Object> matchingPredicate = candidate -> requestedProcedure.getIdentity()
            .equals(((RequestedProcedure) candidate).getIdentity());
        return tableController.getModelIndex(matchingPredicate);
    }

    private int getModelIndexForTask(Object o) {
        if (!(o instanceof TaskInstance)) {
            return -1;
        }

        TaskInstance ti = (TaskInstance) o;
        // Matches by task id, because the reloaded rows are new instances. The cast assumes every
        // row in the model is a TaskInstance.
        return tableController.getModelIndex(candidate -> ti.getId() == ((TaskInstance) candidate).getId());
    }

    /**
     * A wrapper for a component which has the focus and a corresponding caret position.
     */
    private static class FocusOwner {
        /**
         * Only text fields are kept, together with their caret position; any other focus owner is
         * not restored.
         */
        private final JTextField focusObject;
        private final int caretPosition;

        public FocusOwner(JTextField focusObject, int caretPosition) {
            super();
            this.focusObject = focusObject;
            this.caretPosition = caretPosition;
        }

        /**
         * @param object
         *            the component which had the focus before the table data was updated
         * @return the focus owner and its caret position if the focus owner was a text field
         */
        private static Optional<FocusOwner> toFocusOwner(Object object) {
            if (object instanceof JTextField) {
                JTextField focusOwnedTextField = (JTextField) object;
                return Optional.of(new FocusOwner(focusOwnedTextField, focusOwnedTextField.getCaretPosition()));
            }
            // The default case
            return Optional.empty();
        }

        /**
         * Requests the focus for the text field and reapplies the caret position, if possible.
         */
        private void setCaretPosition() {
            focusObject.requestFocus();
            try {
                // The refreshed text may be shorter than before, so the old caret position can be
                // out of bounds and throw.
                focusObject.setCaretPosition(caretPosition);
            } catch (IllegalArgumentException e) {
                // The exception can happen when the caret position doesn't meet the bounds of the JTextField.
                // The new content of the text field is not necessarily the same as the old one
                log.info(String.format("Cannot reapply caret position %d on JTextField %s.", caretPosition,
                    focusObject.getAccessibleContext().getAccessibleName()));
            }
        }

    }
}
