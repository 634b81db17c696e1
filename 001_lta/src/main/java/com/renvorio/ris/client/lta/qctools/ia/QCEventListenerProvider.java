package com.renvorio.ris.client.lta.qctools.ia;

import com.renvorio.pacs.event.EventEngineFactory;
import com.renvorio.pacs.event.IEventEngine;
import com.renvorio.pacs.scope.IScope;
import com.renvorio.pacs.scope.IScopedObjectProvider;
import com.renvorio.pacs.scope.ScopedObjectProvider;
import com.renvorio.pacs.scope.instance.IReusableInstanceScope;

/**
 * Static helper that creates one {@link QCEventListener}
 * for each {@link IReusableInstanceScope}.
 */
public class QCEventListenerProvider {

	/**
	 * The provider is declared on IScope, so the lambda casts the scope. Only
	 * IReusableInstanceScope values reach it through getInstance.
	 */
	@SuppressWarnings("unchecked")
	private static final IScopedObjectProvider<QCEventListener, IReusableInstanceScope> provider = (IScopedObjectProvider<QCEventListener, IReusableInstanceScope>) (IScopedObjectProvider<?, ?>) new ScopedObjectProvider<QCEventListener, IScope>(scope -> createQCEventListener((IReusableInstanceScope)scope));

	/**
	 * Instances are not allowed.
	 */
	private QCEventListenerProvider() {}

	/**
	 * Create an {@link QCEventListener}.
	 * 
	 * @return The newly created {@link QCEventListener}.
	 */
	private static QCEventListener createQCEventListener(IReusableInstanceScope instanceScope) {
		// Each listener uses the event engine of its own scope, so events stay within that scope.
		final IEventEngine eventEngine = EventEngineFactory.getInstance(instanceScope).getEngine();
		return new QCEventListener(eventEngine);
	}

	/**
	 * Retrieve the {@link QCEventListener} instance for the given {@link IReusableInstanceScope}.
	 * <p>
	 * If an {@link QCEventListener} instance was not yet
	 * created for the {@link IReusableInstanceScope} then
	 * an new {@link QCEventListener} instance will be created.
	 * <p>
	 * The {@link QCEventListener} instance is within the
	 * lifecycle of instanceScope.
	 * 
	 * @param instanceScope The {@link IReusableInstanceScope} to use.
	 * @return The {@link QCEventListener} instance.
	 */
	public static QCEventListener getInstance(IReusableInstanceScope instanceScope) {
		// Repeated calls with the same scope return the same listener and share its tagging state.
		return provider.provide(instanceScope);
	}
}
