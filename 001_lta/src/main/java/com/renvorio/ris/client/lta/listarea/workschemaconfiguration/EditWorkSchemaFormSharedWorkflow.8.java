package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.base.model.IListOrTreeModel;
import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.localization.exception.LocalizableRuntimeException;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.workspace.model.FilteredListModel;
import com.renvorio.hap.workspace.utility.TableUtils;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.common.services.exception.SharedReportingAuthenticationException;
import com.renvorio.ris.common.services.exception.SharedReportingUnreachableException;
import com.renvorio.ris.common.services.exception.UserCollisionException;
import com.renvorio.ris.common.utils.ExceptionUtils;
import com.renvorio.ris.common.workschema.QueryListType;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.sf.ehcache.CacheException;

public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {

	// remote query lists per provider code
	private final Map</* provider code */ String, List<QueryList>> queryLists = new HashMap<>();
	/**
	 * Provider codes whose fetch failed with an unreachable or authentication cause.
	 * getErrorMessage uses this set to choose between the unreachable and the revoked-access
	 * tooltip.
	 */
	private final Set<String> unreachableSites = new HashSet<>();

	private final Table workschemaAvailQueryListsTable = BasicComponentFactory.createTable("f0f83trn", this);

	private final Table workschemaTodoQueryListsTable = BasicComponentFactory.createTable("f0gbwjmw", this);

	private final Table workschemaTodoQueryListsTable3 = BasicComponentFactory.createTable("f0gbwjmx", this);

	private final Table workschemaAvailQueryListsTable2 = BasicComponentFactory.createTable("f0f83t22", this);

	private final Table workschemaFollowupQueryListsTable = BasicComponentFactory.createTable("f0gckq37", this);

	private final XObject otherWorkschemaCategory = XObject.newInstance();

	private final XBoolean deletingLists;
	private final XBoolean enableButtonCloneList;
	private final XBoolean enableButtonDeleteList;
	private final XBoolean enableButtonEditList;
	private final XBoolean enableButtonMoveRight2;
	private final XObject availableLists = XObject.newInstance();
	private final XBoolean enableButtonMoveLeft2;

	/**
	 * Null when no current row, so the bound property stays unset instead of false.
	 */
	private Boolean fj_142() throws ValidationException {
		int formulaId = 142;
		clearDependencies(formulaId);

		QueryList q;
		return (q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get())
				!= null ? Boolean.valueOf(q.isActive()) : null;
	}

	private Boolean fj_143() throws ValidationException {
		int formulaId = 143;
		clearDependencies(formulaId);

		QueryList q;
		return (q = (QueryList) addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get())
				!= null ? Boolean.valueOf(q.isUsedByUserLevel()) : null;
	}

	private Boolean fj_144() throws ValidationException {
		int formulaId = 144;
		clearDependencies(formulaId);

		QueryList q;
		return (q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get())
				!= null ? Boolean.valueOf(q.isUsedByUserLevel()) : null;
	}

	private Color fj_145() throws Exception {
		int formulaId = 145;
		clearDependencies(formulaId);

		QueryList q;
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(),
				formulaId).get() != null))
				&& FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.selected(),
				formulaId).get()) != null ? Boolean.valueOf(q.isActive()) : null)
				|| FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId)
				.get() == addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()))))
				|| FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3,
				addDependency(workschemaTodoQueryListsTable3.selected(), formulaId).get()))))));
	}

	/**
	 * The row is drawn with the flag set when a current row exists and it is active, is the
	 * selected row, or is in the table selection.
	 */
	private Color fj_146() throws Exception {
		int formulaId = 146;
		clearDependencies(formulaId);

		QueryList q;
		return getTableElementForeground(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.current(),
				formulaId).get() != null))
				&& FJ.toboolean(FJ.toBoolean(FJ.toboolean(FJ.toBoolean(FJ.toboolean((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(),
				formulaId).get()) != null ? Boolean.valueOf(q.isActive()) : null)
				|| FJ.toboolean(FJ.toBoolean(addDependency(workschemaTodoQueryListsTable3.selected(), formulaId)
				.get() == addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()))))
				|| FJ.toboolean(isInTableSelection(workschemaTodoQueryListsTable3,
				addDependency(workschemaTodoQueryListsTable3.current(), formulaId).get()))))));
	}

	/**
	 * The label observable is registered as a dependency too, so the text updates when the list is
	 * renamed. With no selection it reads the shared null string.
	 */
	private String fj_147() throws ValidationException {
		int formulaId = 147;
		clearDependencies(formulaId);

		QueryList q;
		return (String) ((XString) addDependency((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.selected(),
				formulaId).get()) != null ? (XObservable) q.label() : (XObservable) FJ.nullXString,
				formulaId)).get();
	}

	/**
	 * Same as fj_147 for the current row instead of the selected one.
	 */
	private String fj_148() throws ValidationException {
		int formulaId = 148;
		clearDependencies(formulaId);

		QueryList q;
		return (String) ((XString) addDependency((q = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(),
				formulaId).get()) != null ? (XObservable) q.label() : (XObservable) FJ.nullXString,
				formulaId)).get();
	}

	/**
	 * Uses formula id 222, the same id addRemoteTaskListEnabledDependency registers, so both must
	 * change together. With no current row it yields null instead of false.
	 */
	private Boolean isRemoteTaskListEnabled() {
		int id = 222;
		clearDependencies(id);

		QueryList queryList = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), id).get();
		if (queryList == null)
			return (Boolean) addDependency((XObservable)FJ.nullXBoolean, id).get();
		return (Boolean) addDependency((XObservable) new XBoolean(isRemoteAccessible(queryList, getRemoteQueryLists(queryList.getProviderCode()))), id).get();
	}

	/**
	 * Uses formula id 223, paired with addRemoteTaskListTooltipTextDependency. No tooltip is shown
	 * when there is no current row or the list is still accessible.
	 */
	private String getRemoteTaskListTooltipText() {
		int id = 223;
		clearDependencies(id);

		QueryList queryList = (QueryList) addDependency(workschemaTodoQueryListsTable3.current(), id).get();
		if (queryList == null || isRemoteAccessible(queryList, getRemoteQueryLists(queryList.getProviderCode()))) {
			return (String) addDependency((XObservable)FJ.nullXString, id).get();
		}

		return (String) addDependency((XObservable) getErrorMessage(queryList), id).get();
	}

	/**
	 * The chosen message is a format string with the list label as its single argument.
	 */
	private XString getErrorMessage(final QueryList queryList) {

		String errorMessage = unreachableSites.contains(queryList.getProviderCode()) ?
				com.renvorio.ris.client.lta.listarea.model.Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_UNREACHEBLE_TOOLTIP_LABEL :
				com.renvorio.ris.client.lta.listarea.model.Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_REVOKED_ACCESS_TOOLTIP_LABEL;

		return new XString(String.format(errorMessage, queryList.getLabel()));
	}

	private void addRemoteTaskListEnabledDependency() {
		addDependency(workschemaTodoQueryListsTable3.current(), 222);
	}

	/**
	 * Same as above for the tooltip formula, id 223.
	 */
	private void addRemoteTaskListTooltipTextDependency() {
		addDependency(workschemaTodoQueryListsTable3.current(), 223);
	}

	/**
	 * Fetches lazily, at most once per provider code, because a failed fetch also leaves an entry.
	 * The list returned may therefore be empty.
	 */
	private List<QueryList> getRemoteQueryLists(String providerCode) {
		if (!queryLists.containsKey(providerCode)) {
			fetchRemoteQueryLists(providerCode);
		}
		return queryLists.get(providerCode);
	}

	/**
	 * Works on the given list itself: each label is replaced by its localised name, and the list
	 * is then sorted case-insensitively by that label before it is wrapped.
	 */
	@SuppressWarnings("unchecked")
	private FilteredListModel<QueryList> getFilteredRemoteQueryListsModel(final List<QueryList> remoteQueryLists) {
		remoteQueryLists.forEach(x -> x.setLabel(x.getLocalisedLabel().getName()));
		remoteQueryLists.sort(QueryList.getCaseInsensitiveLabelComparator());
		ListModel<QueryList> queryListsModel = new ListModel<>();
		queryListsModel.addAll(remoteQueryLists);
		return new FilteredListModel<>(queryListsModel);
	}

	/**
	 * Loads a provider's remote lists into the cache map. On a CacheException an empty list is
	 * stored first, so later lookups for this provider return it instead of querying again.
	 * Unreachable and authentication causes mark the provider in unreachableSites and go to the
	 * default uncaught-exception handler.
	 */
	private void fetchRemoteQueryLists(String providerCode) {
		try {
			queryLists.put(providerCode, ListAreaCache.getRemoteQueryLists(providerCode));
		} catch (CacheException x) {
			// remember the failure so the provider is not queried again; report known causes
			queryLists.put(providerCode, Collections.emptyList());
			// An unreachable cause is looked for first. The authentication cause is checked only
			// when there is none, and both lead to the same handling.
			Optional<? extends LocalizableRuntimeException> sharedReportingUnreachableException =
					ExceptionUtils.getOrGetCause(x, SharedReportingUnreachableException.class);
			if (!sharedReportingUnreachableException.isPresent()) {
				sharedReportingUnreachableException =
						ExceptionUtils.getOrGetCause(x, SharedReportingAuthenticationException.class);
			}
			if (sharedReportingUnreachableException.isPresent()) {
				unreachableSites.add(providerCode);
				Thread.getDefaultUncaughtExceptionHandler().
				uncaughtException(Thread.currentThread(), sharedReportingUnreachableException.get());
			}
			UserCollisionException userCollisionException =
					(UserCollisionException) ExceptionUtils.getOrGetCause(x, UserCollisionException.class).orElse(null);
			if (userCollisionException != null) {
				Thread.getDefaultUncaughtExceptionHandler().
				uncaughtException(Thread.currentThread(), userCollisionException);
			}
			// Only a user collision is absorbed here. Every other CacheException is rethrown,
			// including unreachable or authentication failures that were already reported, but the
			// empty list stays cached either way.
			if (userCollisionException == null) {
				throw x;
			}
		}
	}

	/**
	 * True only when the provider's lists hold an entry with the same remote task list id. An
	 * empty list, as left after a failed fetch, always gives false.
	 */
	private boolean isRemoteAccessible(final QueryList queryList, final List<QueryList> queryLists) {
		return queryLists.stream().anyMatch(ql -> ql.getRemoteTaskListId() == queryList.getRemoteTaskListId());
	}

	/**
	 * Creates a list of type TASKLIST. fj_172 passes null for the type instead.
	 */
	private void fj_149() throws ValidationException {
		EditWorkSchemaController controller;

		if ((controller = getEditWorkSchemaController()) != null)
			controller.newQueryList(QueryListType.TASKLIST);
		else
			FJ.nop();
	}

	/**
	 * Null controller yields null. Otherwise it follows the controller's permission to configure
	 * overviews and lists, re-evaluated when the controller changes.
	 */
	private Boolean fj_150() throws ValidationException {
		int formulaId = 150;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	private Boolean fj_151() throws ValidationException {
		int formulaId = 151;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonCloneList, formulaId)).get();
	}

	private void fj_152() throws ValidationException {
		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller;

			if ((controller = getEditWorkSchemaController()) != null)
				controller.cloneQueryList((QueryList) workschemaAvailQueryListsTable.selected().get());
			else
				FJ.nop();
		}
		else if (FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller1;

			if ((controller1 = getEditWorkSchemaController()) != null)
				controller1.cloneQueryList((QueryList) workschemaTodoQueryListsTable.selected().get());
			else
				FJ.nop();
		}
	}

	private Boolean fj_153() throws ValidationException {
		int formulaId = 153;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	private Boolean fj_154() throws ValidationException {
		int formulaId = 154;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonEditList, formulaId)).get();
	}

	private void fj_155() throws ValidationException {
		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller;

			if ((controller = getEditWorkSchemaController()) != null)
				controller.editQueryList((QueryList) workschemaAvailQueryListsTable.selected().get());
			else
				FJ.nop();
		}
		else if (FJ.toboolean(FJ.toBoolean(workschemaTodoQueryListsTable.selected().get() != null)))
		{
			EditWorkSchemaController controller1;

			if ((controller1 = getEditWorkSchemaController()) != null)
				controller1.editQueryList((QueryList) workschemaTodoQueryListsTable.selected().get());
			else
				FJ.nop();
		}
	}

	private Boolean fj_156() throws ValidationException {
		int formulaId = 156;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	private Boolean fj_157() throws ValidationException {
		int formulaId = 157;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, formulaId)).get();
	}

	private void fj_158() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		{
			Iterator querylists = null;

			if (FJ.toboolean(workschemaAvailQueryListsTable.selection().hasNext()))
				querylists = workschemaAvailQueryListsTable.selection();
			else if (FJ.toboolean(workschemaTodoQueryListsTable.selection().hasNext()))
			{
				querylists = workschemaTodoQueryListsTable.selection();
				FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
			}

			// selection() is called again on assignment, so the iterator passed on has not been
			// advanced by the earlier hasNext checks.
			if (FJ.toboolean(querylists.hasNext()))
			{
				EditWorkSchemaController controller;

				if ((controller = getEditWorkSchemaController()) != null)
					controller.deleteQueryLists(querylists);
				else
					FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

	private Boolean fj_159() throws ValidationException {
		int formulaId = 159;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	private Boolean fj_160() throws ValidationException {
		int formulaId = 160;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonMoveRight2, formulaId)).get();
	}

	private void fj_161() throws Exception {
		moveSelectionRight(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, (WorkschemaCategory) otherWorkschemaCategory().get());
	}

	private Boolean fj_162() throws ValidationException {
		int formulaId = 162;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonMoveLeft2, formulaId)).get();
	}

	/**
	 * Moving left marks the workschema changed after the move.
	 */
	private void fj_163() throws Exception {
		moveSelectionLeft(workschemaFollowupQueryListsTable, workschemaAvailQueryListsTable2, (WorkschemaCategory) otherWorkschemaCategory().get());
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private Boolean fj_164() throws ValidationException {
		int formulaId = 164;
		clearDependencies(formulaId);

		return FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() != null);
	}

	/**
	 * Moves the selected rows up, then has the category renumber its list order. The selection is
	 * read before deselectAll and re-added afterwards.
	 */
	private void fj_165() throws Exception {
		TableUtils.moveSelectionUp(workschemaFollowupQueryListsTable);
		{
			Iterator selection = workschemaFollowupQueryListsTable.selection();
			WorkschemaCategory category;

			if ((category = (WorkschemaCategory) otherWorkschemaCategory().get()) != null)
				category.updateQueryListOrder();
			else
				FJ.nop();
			workschemaFollowupQueryListsTable.deselectAll();

			// restore the selection after the order update
			while (FJ.toboolean(selection.hasNext()))
				workschemaFollowupQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private Boolean fj_166() throws ValidationException {
		int formulaId = 166;
		clearDependencies(formulaId);

		return FJ.toBoolean(addDependency(workschemaFollowupQueryListsTable.selected(), formulaId).get() != null);
	}

	/**
	 * Mirror of fj_165 for moving down.
	 */
	private void fj_167() throws Exception {
		TableUtils.moveSelectionDown(workschemaFollowupQueryListsTable);
		{
			Iterator selection = workschemaFollowupQueryListsTable.selection();
			WorkschemaCategory category;

			if ((category = (WorkschemaCategory) otherWorkschemaCategory().get()) != null)
				category.updateQueryListOrder();
			else
				FJ.nop();
			workschemaFollowupQueryListsTable.deselectAll();

			// restore the selection after the order update
			while (FJ.toboolean(selection.hasNext()))
				workschemaFollowupQueryListsTable.addSelection(selection.next());
		}
		FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
	}

	private IListOrTreeModel fj_168() throws ValidationException {
		int formulaId = 168;
		clearDependencies(formulaId);

		return (IListOrTreeModel)addDependency(availableLists(), formulaId).get();
	}

	/**
	 * Moves right only when a row is selected, so an empty selection does nothing.
	 */
	private void fj_169() throws Exception {
		if (FJ.toboolean(FJ.toBoolean(workschemaAvailQueryListsTable2.selected().get() != null)))
			moveSelectionRight(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, (WorkschemaCategory) otherWorkschemaCategory().get());
	}

	private void fj_170() throws Exception {
		tableSelectionChangedAction(workschemaAvailQueryListsTable2, workschemaFollowupQueryListsTable, workschemaAvailQueryListsTable2);
	}

	private Boolean fj_171() throws ValidationException {
		int formulaId = 171;
		clearDependencies(formulaId);

		EditWorkSchemaController controller;
		return (Boolean) ((XBoolean) addDependency((controller = (EditWorkSchemaController) addDependency(getPrivate_controller(),
				formulaId).get()) != null ? (XObservable) controller.canConfigureActivitiesOverviewsAndLists()
				: (XObservable) FJ.nullXBoolean, formulaId)).get();
	}

	private void fj_172() throws ValidationException {
		EditWorkSchemaController controller;

		if ((controller = getEditWorkSchemaController()) != null)
			controller.newQueryList(null);
		else
			FJ.nop();
	}

	private Boolean fj_173() throws ValidationException {
		int formulaId = 173;
		clearDependencies(formulaId);

		return (Boolean) ((XBoolean) addDependency((XObservable) enableButtonDeleteList, formulaId)).get();
	}

	/**
	 * Same flow as fj_158, for the second available table and the follow-up table.
	 */
	private void fj_174() throws ValidationException {
		FJ.set(deletingLists, FJ.toBoolean(true));
		{
			Iterator querylists = null;

			if (FJ.toboolean(workschemaAvailQueryListsTable2.selection().hasNext()))
				querylists = workschemaAvailQueryListsTable2.selection();
			else if (FJ.toboolean(workschemaFollowupQueryListsTable.selection().hasNext()))
			{
				querylists = workschemaFollowupQueryListsTable.selection();
				FJ.set(getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean(true));
			}

			if (FJ.toboolean(querylists.hasNext()))
			{
				EditWorkSchemaController controller;

				if ((controller = getEditWorkSchemaController()) != null)
					controller.deleteQueryLists(querylists);
				else
					FJ.nop();
			}
		}
		FJ.set(deletingLists, FJ.toBoolean(false));
	}

}
