/*
 * Tests the ad-hoc addendum actions found in the "addendumGroup" of the MORE category. They cover
 * creating a waiting addendum task, starting one for the current user and opening it, the separate
 * rights behind each action in the comparison view, and when the group is offered at all. The
 * reported() helper builds each test's starting point: a study linked to a stored report, with a
 * completed reading task.
 */
package com.renvorio.ris.client.lta.actionprovider.adhocaddendum;

import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.action;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.actions;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.await;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.children;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.names;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.press;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.server;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.study;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.task;
import static com.renvorio.ris.client.lta.actionprovider.TaskJobSupport.tasksOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportStudy;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.workflow.task.State;

/** J28: create or start an ad-hoc addendum on reported studies. */
class AdhocAddendumJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	/** A stored study whose report is the given one. */
	private static RequestedProcedure reported(ReportResult report) {
		// The study links to its report through a ReportStudy in "agilityReportStudies"; the
		// update stores that link before task() adds the reading task.
		RequestedProcedure study = study();
		ReportStudy link = new ReportStudy();
		link.set("report", report);
		study.set("agilityReportStudies", new ArrayList<>(Arrays.asList(link)));
		server().update(study);
		task("reading", State.Completed, study);
		// Read again because task() updated the stored study's task list, which the local object
		// does not have.
		return server().get("RequestedProcedure", study.getPrimaryKey());
	}

	private static List<TaskInstance> addenda(RequestedProcedure study) {
		return tasksOf(study).stream().filter(t -> t.isActivity("addendum reading")).collect(Collectors.toList());
	}

	@Test
	void createAddendumLeavesAWaitingAddendumTaskOnTheStudy() throws Exception {
		// A new report per test, so the reports of different tests are never shared.
		RequestedProcedure study = reported(server().create(new ReportResult()));

		// The group comes from the studies list area, and children() unwraps its entries; the
		// create entry is picked by its identifier.
		press(action(children(action(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE, study), "addendumGroup")),
				"workflow.create.Addendum Workflow"));

		List<TaskInstance> addenda = addenda(study);
		assertEquals(1, addenda.size());
		// Create only adds the addendum; it stays unstarted.
		assertFalse(addenda.get(0).isStarted());
	}

	@Test
	void startAddendumStartsItForMeAndOpensIt() throws Exception {
		RequestedProcedure study = reported(server().create(new ReportResult()));
		// The completed reading task is the only task reported() puts on the study.
		TaskInstance reading = tasksOf(study).get(0);

		// Here the selection is the reading task in the task list area rather than the study.
		press(action(children(action(actions(ActionContext.listArea(), ActionCategory.MORE, reading), "addendumGroup")),
				"workflow.start.Addendum Workflow"));

		List<TaskInstance> addenda = addenda(study);
		assertEquals(1, addenda.size());
		assertTrue(addenda.get(0).isStartedByCurrentUser());
		// await polls until the text area shows an addendum reading task; its id must be the new
		// addendum's, which shows the started addendum was opened.
		assertEquals(addenda.get(0).getId(), ((TaskInstance) await(() -> {
			Object shown = CurrentLoadedItemModel.getInstance().getLoadedItem() == null ? null
					: CurrentLoadedItemModel.getInstance().getLoadedItem().getLoadedObject();
			return shown instanceof TaskInstance && ((TaskInstance) shown).isActivity("addendum reading") ? shown : null;
		})).getId());
	}

	@Test
	void fromTheComparisonListEachAddendumActionNeedsItsOwnRight() throws Exception {
		// Withholding the start right leaves only the create entry, and withholding the create
		// right leaves only the start entry.
		assertEquals(List.of("workflow.create.Addendum Workflow"), names(comparisonAddendumActionsWithout(ActionIdentifier.START_ADDENDUM_READING)));
		assertEquals(List.of("workflow.start.Addendum Workflow"), names(comparisonAddendumActionsWithout(ActionIdentifier.CREATE_ADDENDUM_READING)));
	}

	/** The addendum actions the comparison study view offers for a new reported study's reading task, lacking the right. */
	private static List<Action> comparisonAddendumActionsWithout(ActionIdentifier right) throws Exception {
		TaskInstance reading = tasksOf(reported(server().create(new ReportResult()))).get(0);
		// Grants every ActionIdentifier name except the one right, as a comma-separated list.
		HostSettings.set("ris.permissions", Arrays.stream(ActionIdentifier.values()).filter(i -> i != right)
				.map(Enum::name).collect(Collectors.joining(",")));
		// The finally block restores "*" even when action() or children() fails, so later tests in
		// the same host keep all rights.
		try {
			// Asks the comparison provider directly, with the text area context and MORE category,
			// instead of going through the action factory.
			return children(action(new AdhocAddendumWorkflowActionForComparisonProvider().getActions(new ActionDataProvider<DynamicClientModelObject>() {
				@Override
				public List<DynamicClientModelObject> getSelection() {
					return List.of(reading);
				}

				@Override
				public ISearchList getCurrentList() {
					return null;
				}
			}, ActionContext.textArea(), ActionCategory.MORE), "addendumGroup"));
		} finally {
			HostSettings.set("ris.permissions", "*");
		}
	}

	@Test
	void aStudyWithoutReportGetsNoAddendum() throws Exception {
		// This study has a completed reading task but no report link, which is what keeps the
		// group away.
		RequestedProcedure study = study();
		task("reading", State.Completed, study);

		assertFalse(names(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE,
				server().get("RequestedProcedure", study.getPrimaryKey()))).contains("addendumGroup"));
	}

	@Test
	void oneAddendumCoversSeveralStudiesOnlyWhenTheyShareTheirReport() throws Exception {
		// The first two studies share one report; the third has its own.
		ReportResult shared = server().create(new ReportResult());
		RequestedProcedure first = reported(shared);
		RequestedProcedure second = reported(shared);
		RequestedProcedure other = reported(server().create(new ReportResult()));

		// With two studies selected, the group is offered only when both point to the same report.
		assertTrue(names(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE, first, second)).contains("addendumGroup"));
		assertFalse(names(actions(ActionContext.listAreaForStudies(), ActionCategory.MORE, first, other)).contains("addendumGroup"));
	}
}
