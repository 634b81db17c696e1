/*
 * Builds an event listener definition whose listener is created only on demand. The definition
 * holds a factory rather than a listener. When the factory runs, it looks up the QC event listener
 * for the captured instance scope and wraps it in a proxy. The definition is registered for one
 * event name.
 */
package com.renvorio.ris.client.lta.qctools.ia.infrastructure;

import com.renvorio.pacs.core.shared.infrastructure.IEventListenerDefinitionCreator;
import com.renvorio.pacs.event.EventListenerDefinition;
import com.renvorio.pacs.event.LazyInitializedEventListener;
import com.renvorio.pacs.scope.instance.IReusableInstanceScope;
import com.renvorio.ris.client.lta.qctools.ia.QCEventListener;
import com.renvorio.ris.client.lta.qctools.ia.QCEventListenerProvider;
import com.renvorio.ris.client.lta.qctools.ia.QCEventListenerProxy;

import java.util.List;

/**
 * Creates the listener definition for a lazily initialized QCEventListenerProxy.
 */
public class QCEventListenerProxyListenerDefinitionCreator implements IEventListenerDefinitionCreator {

	@Override
	public EventListenerDefinition createListenerDefinition(final IReusableInstanceScope instanceScope) {

		LazyInitializedEventListener.ILazyEventListenerFactory fClient;

		// The lambda captures instanceScope, so the provider lookup happens each time the factory
		// is invoked, not while the definition is built.
		fClient = () -> {
			// We need to create QC listener in order to create QC listener proxy.
			QCEventListener qcEventListener = QCEventListenerProvider.getInstance(instanceScope);
			return new QCEventListenerProxy(qcEventListener);
		};

		// List.of yields an immutable single-element list of subscribed event names.
		EventListenerDefinition qcEventListenerProxy = EventListenerDefinition
				.createDefinitionForLazyInitializedListener(fClient, List.of("qc.stampingCallBack"));

		return qcEventListenerProxy;
	}
}
