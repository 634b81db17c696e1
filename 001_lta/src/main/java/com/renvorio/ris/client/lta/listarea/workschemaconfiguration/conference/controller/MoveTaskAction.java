/*
 * Moves a list of task instances from one conference session to another as a Task. doInBackground
 * hands the work to ConferenceDataManager.moveTasks. failed turns the two known access and
 * list-change exceptions into user messages and rethrows anything else wrapped in a
 * RuntimeException. succeeded does nothing, so the caller learns of completion only through the
 * onEnd callback that finished runs.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.accesscontrol.service.ConferenceSessionListChangeException;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;

import java.util.List;

public class MoveTaskAction extends Task<Void, Void>
{

	protected ConferenceSession session;
	protected List<TaskInstance> taskInstances;
	protected ObjectReference fromSession;
	/**
	 * Optional callback run from finished; null means no callback.
	 */
	protected Runnable onEnd;

	public MoveTaskAction( List<TaskInstance> taskInstances, ConferenceSession toSession, ObjectReference fromSession,
			Runnable onEnd )
	{
		this.session = toSession;
		this.taskInstances = taskInstances;
		this.fromSession = fromSession;
		this.onEnd = onEnd;
	}

	@Override
	protected void succeeded( Void result )
	{
		// No-op
	}

	@Override
	protected Void doInBackground() throws Exception
	{
		ConferenceDataManager.getInstance().moveTasks( taskInstances, session, fromSession );
		return null;
	}

	@Override
	protected void failed( Throwable e )
	{
		// The two recognised exceptions are reported through dialogs and not rethrown.
		if ( e instanceof RisAccessControlException )
		{
			HapOptionPaneWrapper.onNoPermissionOperateConferenceSessionList();
		}
		else if ( e instanceof ConferenceSessionListChangeException )
		{
			HapOptionPaneWrapper.onConferenceSessionListChange();
		}
		else
		{
			throw new RuntimeException( e );
		}
	}

	@Override
	protected void finished()
	{
		if ( onEnd != null )
		{
			onEnd.run();
		}
	}
}
