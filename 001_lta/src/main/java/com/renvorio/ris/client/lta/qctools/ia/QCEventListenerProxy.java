/*
 * Delegates both IEventListener methods to a wrapped QCEventListener, so events passed to this
 * object change that listener's state and use its synchronization.
 */
package com.renvorio.ris.client.lta.qctools.ia;

import com.renvorio.pacs.event.IEvent;
import com.renvorio.pacs.event.IEventListener;
import com.renvorio.pacs.event.IListenerSynchronization;

public class QCEventListenerProxy implements IEventListener {
	
	private final QCEventListener qcEventListener;
	
	public QCEventListenerProxy(final QCEventListener qcEventListener) {
		super();
		this.qcEventListener = qcEventListener;
	}

	@Override
	public boolean handleEvent(IEvent event) {
		return qcEventListener.handleEvent(event);
	}

	@Override
	public IListenerSynchronization getSync() {
		return qcEventListener.getSync();
	}

}
