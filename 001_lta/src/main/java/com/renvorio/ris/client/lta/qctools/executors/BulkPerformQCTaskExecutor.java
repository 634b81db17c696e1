/*
 * Bulk executor that performs existing QC tasks rather than creating new ones. It loads extra task
 * instance data, and both creation methods do nothing.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Bulk executor for performing QC tasks.
 *
 */
public class BulkPerformQCTaskExecutor extends AbstractBulkQCExecutor {

  public BulkPerformQCTaskExecutor(Collection<AbstractQCExecutor> executors, ActionContext actionContext) {
    super(executors, actionContext);
  }

  @Override
  public void loadRequiredData() {
    loadAdditionalTaskInstanceData();
  }

  @Override
  public List<TaskInstance> createQC() {
    // nothing is created here
    return Collections.emptyList();
  }

  @Override
  public void createQCAsync() {
    // not applicable
  }

}
