/*
 * Specializes task-based QC for tasks that cover several procedures. Creation is allowed only from
 * the text area, while deleting images or starting QC is refused with
 * QCNotAllowedOnMultiprocedure. The QC-transition check still runs first, and the inherited checks
 * run only when no error has been recorded. allWereSelected is a plain flag kept for callers.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.qc.exception.CreateQCOnMultiprocedureReadingException;
import com.renvorio.ris.common.qc.exception.QCNotAllowedOnMultiprocedure;

public class CreateQCTaskExecutorForMultiprocedure extends CreateQCTaskExecutor {

	private boolean allWereSelected;

    public CreateQCTaskExecutorForMultiprocedure(TaskInstance readingTask, ActionContext actionContext) {
      super( readingTask, actionContext );
    }

    /**
     * True as soon as any procedure of the task has a non-null, non-empty list of report studies.
     */
    public boolean hasReport(){
      for(RequestedProcedure rp : getRequestedProcedures()){
        if(rp.getReportStudies() != null &&
            rp.getReportStudies().size() > 0)
          return true;
      }
      return false;
    }

    @Override
    public boolean isAllowedForAction(QCAction action ) {
      if( hasNoQCTransition() ) {
    	return false;
      } else {

		// In the text area, CREATE skips the per-procedure errors and the inherited other-user and
		// protection checks.
		if (QCAction.CREATE == action && actionContext.isTextArea())
			return true; // Create QC on multiprocedure report is only allowed in
							// text area context

		for (RequestedProcedure e : getSelectedRequestedProcedures()) {
			// CREATE reaches this loop only outside the text area, so its inner test always
			// records an error.
			switch (action) {
			case CREATE:
				if (!actionContext.isTextArea()) {
					getExceptions().put(e, new CreateQCOnMultiprocedureReadingException(e.getStudyUID()));
				}
				break;
			case DELETE_ALL_IMAGES:
				getExceptions().put(e,
						new QCNotAllowedOnMultiprocedure(e.getStudyUID(), 91011));
				break;
			case START:
				getExceptions().put(e,
						new QCNotAllowedOnMultiprocedure(e.getStudyUID(), 91010));
					break;
			}
          }
          // Any error in the map refuses the action, including one recorded before this call.
          if ( !getExceptions().isEmpty() ){
            return false;
          }

          // Do the super only if none of above apply
          return super.isAllowedForAction(action);
        }		
    }

	public boolean isAllWereSelected() {
		return allWereSelected;
	}

	public void setAllWereSelected(boolean allWereSelected) {
		this.allWereSelected = allWereSelected;
	}

}
