/*
 * A single shared updater that, when a cycle-list item is displayed, may move the desktop to a
 * target form. display hands the item to currentCycledItemChanged, which does nothing on four
 * excluded forms. On any other form it clears text area docks and actions when the item's metadata
 * differs from the previous item, removes the PRIMARY and SECONDARY toolbars, and navigates.
 * Navigation goes to the item's own destination or to the default, unless the navigation context
 * reports a change or a one-shot skip flag is set. The for1Monitor option switches the default
 * between image area and diagnostic overview.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.dataloading.IComponentUpdater;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.UpdateException;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.core.For1Monitor;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.lta.cycling.NavigationContext;
import com.renvorio.ris.client.lta.textarea.actions.ITextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProviderFactory;
import com.renvorio.ris.client.lta.textarea.docks.TextAreaDockSystem;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationUpdater implements IComponentUpdater<LtaLoadableItem> {

	private static final Logger log = LoggerFactory.getLogger(NavigationUpdater.class);

	/**
	 * Built eagerly, so the constructor and any option listener registration run when the class is
	 * loaded.
	 */
	private static final NavigationUpdater INSTANCE = new NavigationUpdater();

	/**
	 * Default target used by navigate when the item supplies none; rewritten by updateDestination.
	 */
	protected String destination = "diagnostic.overview";

	/**
	 * Last item handled, whose metadata isCurrentItem compares with the next item to detect a new
	 * load.
	 */
	private LtaLoadableItem currentCyclableItem;

	/**
	 * One-shot flag: it is cleared at the end of the next display whether or not it suppressed a
	 * navigation.
	 */
	private boolean skipNextNavigation;

	private NavigationUpdater() {
		// Checked once when the singleton is built; later desktop or mode changes do not register
		// the listener.
		if (this.isFor1MonitorOptionApplicable()) {
			this.addFor1MonitorOptionListener();
		}
	}

	public static NavigationUpdater getInstance() {
		return INSTANCE;
	}

	private void currentCycledItemChanged(LtaLoadableItem item) {

		// If the service or the item is null, nothing happens, and currentCyclableItem keeps its
		// old value.
		IWorkspaceController workspace = (IWorkspaceController) JRisPlatform.getPlatform().getService(
				IWorkspaceController.class);

		if ((workspace != null) && (item != null)) {
			String alternateDestination = item.getMetaData().getDestinationOnNavigate();
			String currentID = workspace.currentFormId().get();

			// On these four forms there is no clearing, no toolbar removal and no navigation; only
			// the skip flag is reset and the item is recorded.
			if (!"diagnostic.overview".equals(currentID) && !"image.area".equals(currentID)
					&& !"procedure.plan.detail".equals(currentID)
					&& !"workschema.configuration".equals(currentID)) {

				// With no previous item, every item counts as new and triggers the clearing.
				if (!isCurrentItem(item)) {
					log.info("Loading a new item : clearing Text Area Dock system and clear all Text area actions");
					TextAreaDockSystem.getInstance().clear();
					ITextAreaActionProvider textAreaActionProvider = TextAreaActionProviderFactory.getFactory()
							.getTextAreaActionProvider();
					textAreaActionProvider.removeCurrentLoadedItemActions(false);
				}

				// Toolbars are removed on every display, even when the same item is shown again.
				if (workspace.getToolbar("PRIMARY") != null) {
					workspace.removeToolbar("PRIMARY");
				}
				if (workspace.getToolbar("SECONDARY") != null) {
					workspace.removeToolbar("SECONDARY");
				}
				// Example: skip flag true and context unchanged, so "Skip Navigating" is logged
				// and nothing moves; if the context changed, the flag survives until it is reset
				// below.
				if (!NavigationContext.getInstance().isNavigationChanged()) {
					if (skipNextNavigation) {
						log.info("Skip Navigating to Text Area from Form<id={}>", currentID);
						skipNextNavigation = false;
					} else {
						log.info("Navigating to Text Area from Form<id={}>", currentID);
						this.navigate(alternateDestination);
					}
				} else {
					log.info("Navigation skipped");
				}
			} else {
				log.info("No navigation currentFormId = {}", currentID);
			}

			// Resets the flag on every path, so a skip request covers only one display.
			if (skipNextNavigation) {
				skipNextNavigation = false;
			}

			// Recorded even when navigation was skipped or the form was excluded.
			currentCyclableItem = item;
		}
	}

	protected void addFor1MonitorOptionListener() {
		// If the option is absent, destination stays "diagnostic.overview".
		ExtendedConfigItem<?> item = OptionsManager.instance().getOptionBySubKey("for1Monitor");
		if (item != null) {
			item.addListener(this::updateDestination);
			// Applied once immediately, because the listener reacts only to later changes.
			this.updateDestination(item);
		}
	}

	protected boolean isFor1MonitorOptionApplicable() {
		if (StudyImageViewerFactory.isAvailable() & ImageAreaContext.getInstance().isEmbeddedMode()) {
			switch (DesktopId.getCurrent()) {
			case DIAGNOSTIC_DESKTOP:
			case TECHNOLOGIST_DESKTOP:
			case CLINICIAN_DESKTOP:
				return true;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Example: a value equal to For1Monitor.Images gives "image.area"; any other value gives
	 * "diagnostic.overview".
	 */
	protected synchronized void updateDestination(ExtendedConfigItem<?> item) {
		destination = For1Monitor.Images.getValue().equals(item.getValue()) ? "image.area"
				: "diagnostic.overview";
		log.info("Update destination should navigate to IA? {}", (Object) item.getValue());
	}

	/**
	 * A non-null per-item destination always wins over the shared default.
	 */
	protected void navigate(String alternateDestination) {
		if (alternateDestination != null) {
			log.info("navigating to alternate destination: {}", alternateDestination);
			DesktopController.getInstance().navigate(alternateDestination);
		} else {
			DesktopController.getInstance().navigate(destination);
		}
	}

	private boolean isCurrentItem(LtaLoadableItem newItem) {
		if ((currentCyclableItem != null) && (newItem != null)) {
			return ((Object) currentCyclableItem.getMetaData()).equals(newItem.getMetaData());
		}
		return false;
	}

	@Override
	public Results<String> clear() throws UpdateException, InterruptedException {
		return null;
	}

	@Override
	public Results<String> display(LtaLoadableItem data) throws UpdateException, InterruptedException {
		log.info("Start navigation");
		this.currentCycledItemChanged(data);
		return Results.SUCCESS;
	}

	@Override
	public Collection<String> getRequiredData() {
		// Declares the data the loader must supply before display is called.
		return Arrays.asList("RequestedProcedureData");
	}

	/**
	 * Unlike skipNextNavigation, this can also cancel a pending skip.
	 */
	public void setSkipNextNavigation(boolean skip) {
		this.skipNextNavigation = skip;
	}

	public void skipNextNavigation() {
		log.info("Skip Navigation Requested");
		this.skipNextNavigation = true;
	}

}
