/*
 * Rejects an externally available query list whose task search does not restrict task types as
 * required. validateData acts only for the searchTasksAndRequestedProcedures query file with
 * external availability set. It then reads the filter from the search area controller and needs
 * each criteria group to hold at least one task-type criterion whose Long ids pass
 * TaskTypeListProvider.isType against REMOTE_TASK_TYPES for IN, or isNotType for any other
 * operator. Failing lists get RemoteTaskListValidator_0; all others pass with null.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.genericsearch.filter.controller.IFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.advanced.AdvancedFilterViewController;
import com.renvorio.hap.genericsearch.filter.controller.simple.SimpleFilterViewController;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.ris.client.genericsearch.integration.filter.SdoListProvider;
import com.renvorio.ris.client.genericsearch.integration.filter.TaskTypeListProvider;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.model.QueryListSetupModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class RemoteTaskListValidator extends SimpleValidator<QueryList> {

	/**
	 * These are the task type names passed to TaskTypeListProvider together with the selected task
	 * type ids.
	 */
	static final List<String> REMOTE_TASK_TYPES = ImmutableList.<String> builder() //
			.add("reading") //
			.add("review") //
			.add("report approval") //
			.add("addendum reading") //
			.build();

	private final QueryListSetupModel model;

	private final QueryListSearchAreaController searchAreaController;

	public RemoteTaskListValidator(final QueryListSetupModel model,
			final QueryListSearchAreaController searchAreaController) {
		this.model = model;
		this.searchAreaController = searchAreaController;
	}

	@Override
	protected String validateData(final QueryList value) {
		// The query file name must be non-null here, since equals is called on it; for other query
		// files, or lists not externally available, nothing is checked.
		if (searchAreaController.getModel().getQueryFileName().equals("searchTasksAndRequestedProcedures")
				&& model.isExternalAvailable()) {
			final IFilterViewController filterViewController = searchAreaController.getSearchScreensController()
					.getFrontController().getFilterController().getViewController();

			if (!isReportingTaskTypes(filterViewController)) {
				return Messages.RemoteTaskListValidator_0;
			}
		}
		return null;
	}

	/**
	 * Any view controller that is not simple is cast to AdvancedFilterViewController, so other
	 * types throw ClassCastException. In advanced mode every group must pass, and with no groups
	 * allMatch yields true. Example: groups {task type IN [reading]} and {patient name} fail
	 * because the second group has no task-type criterion.
	 */
	private boolean isReportingTaskTypes(final IFilterViewController filterViewController) {
		if (filterViewController instanceof SimpleFilterViewController) {
			return isReportingTaskTypes(
					((SimpleFilterViewController) filterViewController).getModel().getCriterias());
		}
		return ((AdvancedFilterViewController) filterViewController).getModel().getCriteriaGroups().stream()
				.allMatch(bg -> isReportingTaskTypes(bg.getCriteriaList()));
	}

	private boolean isReportingTaskTypes(List<Criteria> criteriaList) {
		// Null criteria are dropped first. An empty list then fails, and one qualifying criterion
		// is enough for the list to pass.
		criteriaList = criteriaList.stream().filter(Objects::nonNull).collect(Collectors.toList());
		return !criteriaList.isEmpty() && criteriaList.stream().anyMatch(this::isReportingTaskTypes);
	}

	private boolean isReportingTaskTypes(final Criteria criteria) {
		// A criterion counts only if it has a value, a task-type filter and an operator. The value
		// must also be a List, and entries that are not ListEntry, or whose id is not a Long, are
		// skipped before the ids are checked.
		if (criteria.getValue() == null || !isTaskTypeFilter(criteria.getFilter())
				|| criteria.getOperator() == null) {
			return false;
		} else if (criteria.getOperator().getCode().equals("IN")) {
			return criteria.getValue() instanceof List && TaskTypeListProvider.isType(
					((List<?>) criteria.getValue()).stream().filter(e -> e instanceof SdoListProvider.ListEntry)
							.map(e -> (SdoListProvider.ListEntry) e).map(SdoListProvider.ListEntry::getIdObject)
							.filter(id -> id instanceof Long)
							.map(id -> (Long) id).collect(Collectors.toList()),
					REMOTE_TASK_TYPES);
		} else {
			// Every operator other than IN is checked with isNotType instead of isType.
			return criteria.getValue() instanceof List
					&& TaskTypeListProvider.isNotType(((List<?>) criteria.getValue()).stream()
							.filter(e -> e instanceof SdoListProvider.ListEntry).map(e -> (SdoListProvider.ListEntry) e)
							.map(SdoListProvider.ListEntry::getIdObject).filter(id -> id instanceof Long).map(id -> (Long) id)
							.collect(Collectors.toList()),
							REMOTE_TASK_TYPES);
		}
	}

	private boolean isTaskTypeFilter(final Filter filter) {
		// The dotted path becomes taskInstance_taskType_activity_id, which the filter code must
		// equal exactly.
		return filter != null && "taskInstance.taskType.activity.id".replace('.', '_').equals(filter.getCode());
	}
}
