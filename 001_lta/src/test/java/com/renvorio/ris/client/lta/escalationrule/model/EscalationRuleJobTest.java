package com.renvorio.ris.client.lta.escalationrule.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;
import com.renvorio.ris.common.escalationrule.EscalationDecisionType;
import com.renvorio.ris.common.server.InMemoryServer;

/** J57: an escalation rule reassigning tasks to a group, as the server holds it: its decision and the task types it names. */
class EscalationRuleJobTest {

	@BeforeAll
	static void start() throws Exception {
		HostFixture.start();
	}

	@Test
	void aStoredRuleKeepsItsGroupDecisionAndNamesItsTaskTypes() {
		InMemoryServer server = InMemoryServer.getInstance();
		AssignmentGroup neuro = new AssignmentGroup();
		neuro.set("name", "Neuroradiology");
		EscalationRule rule = new EscalationRule();
		rule.setName("Stat studies unread after 30 minutes");
		rule.setActive(true);
		rule.setTaskTypes(List.of(taskType("CT reading"), taskType("MR reading")));
		rule.setEscalationRuleDecision(new EscalationRuleReassignToGroupDecision(List.of(server.create(neuro))));
		rule = server.create(rule);

		EscalationRule stored = server.get("EscalationRule", rule.getPrimaryKey());
		assertEquals("CT reading,MR reading", stored.getTaskTypeString());
		EscalationRuleReassignToGroupDecision decision = (EscalationRuleReassignToGroupDecision) stored.getEscalationRuleDecision();
		assertEquals(EscalationDecisionType.ASSIGN_TO_GROUP, decision.getDecisionType());
		assertEquals("Neuroradiology", decision.getAssignToGroups().get(0).getString("name"));
	}

	private static TaskType taskType(String activityName) {
		Activity activity = new Activity();
		activity.set("name", activityName);
		TaskType taskType = new TaskType();
		taskType.set("activity", activity);
		return taskType;
	}
}
