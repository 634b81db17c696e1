/*
 * Runs when the application reports that startup is complete. It gives the activities overview and
 * the labels view their integrations on the event thread, logs the startup time, and can exit at
 * once for performance runs. Heavy initialization (help system, caches, translations, updater
 * registry, cycle list, data loaders, job polling and PNA detection) runs on a background thread
 * that releases the public semaphore only if every step succeeds. A second thread loads a fixed
 * set of icons. Code that depends on this initialization can block on the semaphore.
 */
package com.renvorio.ris.client.lta.workspace;

import com.renvorio.hap.dataloading.reg.ComponentUpdaterRegistry;
import com.renvorio.hap.dataloading.reg.DataLoaderRegistry;
import com.renvorio.hap.help.server.HapHelpSystem;
import com.renvorio.hap.launch.IApplicationManagementStartupCompleteListener;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.ris.client.lta.jobsinprogress.controller.JobsInProgressToolbarController;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivitiesOverviewsController;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivityOverviewIntegration;
import com.renvorio.ris.client.lta.listarea.labels.LabelsIntegration;
import com.renvorio.ris.client.lta.listarea.labels.LabelsWorkspaceComponent;
import com.renvorio.ris.client.lta.textarea.TextAreaCache;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.updater.LtaCyclingContextUpdater;
import com.renvorio.ris.client.lta.textarea.peerlearning.PeerLearningTabbedDockContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.controllers.ReportInConflictUpdater;
import com.renvorio.ris.client.lta.textarea.reporting.measurements.MeasurementListener;
import com.renvorio.ris.client.lta.util.CustomTranslationUtil;
import com.renvorio.ris.client.lta.workspace.controller.PriorsUpdater;
import com.renvorio.ris.client.lta.workspace.controller.TextAreaUpdater;
import com.renvorio.ris.client.platform.dataloading.updater.PlatformCyclingContextUpdater;
import com.renvorio.ris.client.platform.sdo.PNADetector;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.client.workflow.ui.userdecision.UserDecisionRegistry;

import java.util.concurrent.Semaphore;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class StartupCompleteListener implements IApplicationManagementStartupCompleteListener {
	public static final Logger log = Logger.getLogger(StartupCompleteListener.class);

	/**
	 * Starts with zero permits and gains one per successful startup run, so only one acquire gets
	 * through without a further release.
	 */
	public static final Semaphore semaphore = new Semaphore(0);

	@Override
	public void startupComplete() {

		// The activities overview and the labels view get this bundle's integrations, on the event thread.
		SwingUtilities.invokeLater(() -> {
			ActivitiesOverviewsController.getInstance().setIntegration(new ActivityOverviewIntegration());
			LabelsWorkspaceComponent.getInstance().setIntegration(new LabelsIntegration());
		});

		// Logs milliseconds since the eclipse.startTime system property, which must be present
		// because its value is unboxed.
		log.info("start up complete " + (System.currentTimeMillis() - Long.getLong("eclipse.startTime")));
		// A true system property ends the JVM before either background thread is started.
		if (Boolean.getBoolean("startupPerformance.killOnStartupComplete")) {
			System.exit(0);
		}

		new Thread("RIS Startup Complete") {
			@Override
			public void run() {
				try {
					log.info("entering startupComplete.run().");

					PeerLearningTabbedDockContext.initConfigWhenPLWorkflow();

					// Initialize the Hap help engine early
					HapHelpSystem.getInstance();

					// preload the lookup controllers in background
					ReferenceDataCache.init();
					ListAreaCache.init();
					TextAreaCache.init();

					// Runs after TextAreaCache.init in the same thread.
					TextAreaCache.loadClassesForSectionsSerialization();

					// force register the controller to provide measurements for other bundles
					MeasurementListener.register();

					CustomTranslationUtil.init();

					// reference DiagnosticOverviewController early
					DiagnosticOverviewController.class.getName();

					// reference the User Decision registry early
					UserDecisionRegistry.class.getName();

					// disable some of the textArea updaters
					if (Boolean.getBoolean("disableTextArea")) {
						disableTextAreaUpdaters();
					}

					// check the updaters registry
					ComponentUpdaterRegistry.getInstance().getAllComponentUpdaters();

					// initialize the cycle list controller
					RisCycleListController.getInstance();

					DataLoaderRegistry.getInstance().loadExtentions();

					JobsInProgressToolbarController.getInstance().pollingUserJobs();

					// Initialize the PNA detector from the service info
					PNADetector.getInstance().initByServiceInfo();

					// Reached only when every step above returned normally.
					semaphore.release();
				} catch (Throwable t) {
					log.warn("semaphore won't be released!", t);
					throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
				} finally {
					log.info("exiting startupComplete.run().");
				}
			}
		}.start();

		// Only starts another thread, so startupComplete returns without waiting for the icons.
		cacheTextAreaSVG();
	}

	private void cacheTextAreaSVG() {

		Runnable r = new Runnable() {

			@Override
			public void run() {

				// The returned images are discarded; each getImage call runs only for its side
				// effects inside IconDefaults.
				int[] icons = { 4, 20, 21, 72, 73, 74, 89, 131, 181, 326, 2011, 2015, 2033, 2037, 2038, 2039, 2040, 2042,
						2043, 2045, 2046, 2049, 2053, 2150, 2169, 2170, 2246 };

				for (int icon : icons) {
					IconDefaults.getImage(Integer.valueOf(icon));
				}
			}
		};

		new Thread(r, "TextArea Icon Initialization").start();

	}

	/**
	 * Disable the text area updaters.
	 */
	private void disableTextAreaUpdaters() {
		// Registers a bypass for five updater classes: the text area, priors, report conflict and
		// both cycling context updaters.
		ComponentUpdaterRegistry.getInstance().byPassUpdate(TextAreaUpdater.class);
		ComponentUpdaterRegistry.getInstance().byPassUpdate(PriorsUpdater.class);
		ComponentUpdaterRegistry.getInstance().byPassUpdate(ReportInConflictUpdater.class);
		ComponentUpdaterRegistry.getInstance().byPassUpdate(LtaCyclingContextUpdater.class);
		ComponentUpdaterRegistry.getInstance().byPassUpdate(PlatformCyclingContextUpdater.class);
	}

}
