/*
 * Builds two task types whose activities carry only a name and checks that the rule's task type
 * string is their activity names in list order, joined by a comma with no space.
 */
package com.renvorio.ris.client.lta.escalationrule.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.client.workflow.model.tasktype.TaskType;

/** J57: an escalation rule names its task types by their activities. */
class EscalationRuleJobTest {

	@Test
	void aRuleNamesItsTaskTypesByTheirActivities() {
		EscalationRule rule = new EscalationRule();
		rule.setTaskTypes(List.of(taskType("CT reading"), taskType("MR reading")));
		assertEquals("CT reading,MR reading", rule.getTaskTypeString());
	}

	/**
	 * Attributes are set by name through set, so each activity has nothing but its name.
	 */
	private static TaskType taskType(String activityName) {
		Activity activity = new Activity();
		activity.set("name", activityName);
		TaskType taskType = new TaskType();
		taskType.set("activity", activity);
		return taskType;
	}
}
