/*
 * Records shutdown in a static flag that other code reads through isShuttingDown. On the first
 * shutdown pass it also clears the currently loaded item on the Swing event thread.
 */
package com.renvorio.ris.client.lta.workspace;

import com.renvorio.hap.launch.IApplicationManagementShutdownListener;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ShutDownListener implements IApplicationManagementShutdownListener {
	private static final Logger log = Logger.getLogger(ShutDownListener.class);

	private static boolean shuttingDown = false;

	public static boolean isShuttingDown() {
		return shuttingDown;
	}

	/**
	 * Called on first pass of shutdown.
	 */
	@Override
	public void prepareShutdown() {

		log.info("prepareShutdown() called");
		shuttingDown = true;
		try {
			// invokeAndWait blocks until the cleanup finishes on the event thread; interruption or
			// an exception from the cleanup is only logged, so shutdown goes on.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					CurrentLoadedItemModel.getInstance().cleanupCurrentLoadedItemOnClose();
				}
			});
		} catch (Exception e) {
			log.warn("Unable to cleanup the current loaded item.", e);
		}
	}

	/**
	 * Called on second pass of shutdown.
	 */
	@Override
	public void shutdown() {

		log.info("shutdown() called - close jweb external process");
		// Set again so the flag is true even if this pass runs without the first.
		shuttingDown = true;
	}

}
