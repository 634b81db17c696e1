/* Stand-in for the workflow condition bundle's action that a checked rule asks to run after the checked tasks were processed. */
package com.renvorio.ris.client.workflowcondition;

public interface IWorkflowConditionPostAction {
}
