/*
 * Starts and stops this OSGi bundle. start keeps the bundle context in a static field for
 * getContext and getPluginNameVersion, and adds a listener that starts a performance timer before
 * each cycle to the next item. It then registers one BrokenConnectionController with the server
 * connection, power state and desktop lock sources, registers the PDF decoder service and opens
 * the notification socket. stop clears the static context and stops the decoder service.
 */
package com.renvorio.ris.client.lta.workspace;

import com.renvorio.hap.cyclelist.interfaces.ICycleToNextListener;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.jboss.client.platform.services.ServerConnectionManager;
import com.renvorio.ris.client.lta.TextAreaLoadingPerformance;
import com.renvorio.ris.client.lta.textarea.notification.websocket.NotificationClientEndPoint;
import com.renvorio.ris.client.lta.workspace.controller.BrokenConnectionController;
import com.renvorio.ris.client.platform.locked.DesktopLockController;
import com.renvorio.ris.client.platform.ui.cycling.Observable;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.pdf.JPedalDecoderRegistryService;
import com.renvorio.ris.client.platform.windows.PowerStateController;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
	/**
	 * Each instance sets the shared static logger to INFO; the static field is already initialized
	 * before the constructor runs.
	 */
	public Activator() {
		log.setLevel(Level.INFO);
	}

	private static final Logger log = Logger.getLogger(Activator.class);

	/**
	 * Null before start and after stop, and getPluginNameVersion needs it set.
	 */
	private static BundleContext context;

	public static BundleContext getContext() {
		return context;
	}

	public static String getPluginNameVersion() {
		// The version suffix is a fixed literal, not read from the bundle.
		return context.getBundle().getSymbolicName() + "_1.0.0";
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// Stored first so getContext already works during the rest of start.
		Activator.context = context;

		getPreCycleToNextObservable().addListener(new ICycleToNextListener() {
			@Override
			public void preCycleToNext() {
				TextAreaLoadingPerformance.start("CycleToNextAction");
			}
		});

		// A single controller instance receives events from three separate sources.
		BrokenConnectionController controller = new BrokenConnectionController();
		ServerConnectionManager.getInstance().addListener(controller);
		PowerStateController.getInstance().addPowerStateListener(controller);
		((DesktopLockController) AppContext.getCurrentContext().getController(DesktopLockController.class)).addListener(controller);

		JPedalDecoderRegistryService.register(context);

		// initialize the notification socket connection
		NotificationClientEndPoint.getInstance().init();
	}

	private Observable<ICycleToNextListener> getPreCycleToNextObservable() {
		return RisCycleListController.getInstance().getPreCycleToNextObservable();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// The static field is cleared before the decoder service stops, but that call still
		// receives the context parameter.
		Activator.context = null;
		JPedalDecoderRegistryService.stop(context);
	}

}
