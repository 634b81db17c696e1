/*
 * Stand-in for the image area's desktop sharing service factory. The service keeps the sharing state of this
 * client: the join session it shares into; a session exists while this client shares into it.
 */
package com.renvorio.agility.iaservices.desktopsharing;

import java.util.Objects;

import org.apache.log4j.Logger;

public final class DesktopSharingServiceFactory {

	private static final Logger LOGGER = Logger.getLogger(DesktopSharingServiceFactory.class);

	private static final DesktopSharingServiceFactory INSTANCE = new DesktopSharingServiceFactory();

	private final IDesktopSharingService service = new IDesktopSharingService() {

		private String sharedSession;

		@Override
		public synchronized boolean isSharingActive() {
			return sharedSession != null;
		}

		@Override
		public synchronized boolean isSessionExisting(String joinSessionId) {
			return joinSessionId != null && Objects.equals(sharedSession, joinSessionId);
		}

		@Override
		public synchronized void startSharing(String joinSessionId) {
			LOGGER.info("Desktop sharing started into join session " + joinSessionId);
			sharedSession = joinSessionId;
		}

		@Override
		public synchronized void stopSharing() {
			LOGGER.info("Desktop sharing into join session " + sharedSession + " stopped");
			sharedSession = null;
		}
	};

	private DesktopSharingServiceFactory() {
	}

	public static DesktopSharingServiceFactory getInstance() {
		return INSTANCE;
	}

	public IDesktopSharingService getService() {
		return service;
	}
}
