/*
 * Supplies the dockable for the identifier "comparison.studies.added" when both feature flags
 * checked by Activator are on, wrapping an AddedComparisonStudiesList in a StudyListDockable. The
 * dockable hides its key for users without the permission or on the transcriptionist desktop,
 * mirrors filter counts into its title, and listens on the global event bus for the auto-search
 * trigger. On the first trigger it either connects the configured search location and then has the
 * auto comparison search controller retrieve all studies of the primary patient, or, with no
 * location, navigates the workspace to the comparison search area with a firstQuery flag.
 */
package com.renvorio.ris.client.studylist.lta.added;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.docks.Dockable;
import com.renvorio.hap.docks.persistence.CachedDockableProvider;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.genericsearch.inlinefilter.controller.FilterUpdateListener;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.textarea.event.TriggerAutoSearchForAddedComparisonEvent;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.SearchLocationConfigureContext;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.lta.added.searchscreen.AutoComparisonStudySearchAreaController;
import com.renvorio.ris.client.studylist.lta.textarea.AddedComparisonStudiesContext;
import com.renvorio.ris.client.studylist.lta.textarea.StudyListDockable;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyList;

import java.beans.VetoableChangeListener;
import java.util.Properties;

public class AddedComparisonDockableProvider extends CachedDockableProvider {

	/**
	 * Returns null for every identifier while the flags are off, and for any identifier other than
	 * "comparison.studies.added" when they are on, so no dockable is built in those cases.
	 */
	protected Dockable init(final String identifier) {
		if (!isNewAddedComparisonListEnabled()) {
			return null;
		}

		switch (identifier) {
			case "comparison.studies.added" :
			{
				AddedComparisonStudiesList studyList = new AddedComparisonStudiesList();
				AddedComparisonStudiesDockable dockable = new AddedComparisonStudiesDockable(0, studyList);
				return dockable;
			}
			default:
				return null;
		}
	}

	/**
	 * Delegates to Activator, which requires both NEW_STUDY_LIST and
	 * NEW_ADDED_COMPARISON_STUDY_LIST to be enabled.
	 */
	boolean isNewAddedComparisonListEnabled() {
		return Activator.isNewAddedComparisonListEnabled();
	}

	public static class AddedComparisonStudiesDockable extends StudyListDockable implements FilterUpdateListener {

		/**
		 * Looked up once from the platform when the class is initialised and used only to navigate
		 * to the comparison search area.
		 */
		private static final IWorkspaceController ws = (IWorkspaceController) JRisPlatform.getPlatform()
				.getService(IWorkspaceController.class);

		public AddedComparisonStudiesDockable(final int ordinal, StudyList studyList) {
			// Ordinal 0 keeps the plain identifier; any other ordinal is appended, so ordinal 2
			// gives "comparison.studies.added2".
			super(ordinal == 0 ? "comparison.studies.added" : "comparison.studies.added" + ordinal, Messages.AddedComparisonDockableProvider_title, "", studyList);

			// Only a TextAreaStudyList reports filter changes, so for other lists filterUpdated is
			// never called and the title stays unfiltered.
			if (studyList instanceof TextAreaStudyList) {
				((TextAreaStudyList) studyList).addFilterUpdateListener(this);
			}

			getKey().setIcon(HapUIDefaults.getInstance().getIcon("343_add"));

			// The same listener handles both "dockable.add" and "dockable.load", so the key is
			// hidden whether the dockable is added fresh or restored; it never vetoes, it only
			// sets the key invisible.
			VetoableChangeListener l = evt -> {
				if (!hasPermission() || DesktopId.TRANSCRIPTIONIST_DESKTOP.isCurrent()) {
					key.setVisible(false);
				}
			};
			key.addVetoableChangeListener("dockable.add", l);
			key.addVetoableChangeListener("dockable.load", l);
			// Registration is what lets subscribeTriggerEvent receive
			// TriggerAutoSearchForAddedComparisonEvent.
			AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
		}

		private boolean hasPermission() {
			return AccessControlChecker.getInstance().isAlwaysAllowed("PERM102");
		}

		public boolean hasItems() {
			return getStudyList().getItemCount() > 0;
		}

		@Override
		public void filterUpdated(final boolean filtered, final int displayedCount, final int modelCount) {
			this.updateTitleFiltered(filtered, displayedCount, modelCount);
		}

		@Subscriber(TriggerAutoSearchForAddedComparisonEvent.class)
		public void subscribeTriggerEvent(final TriggerAutoSearchForAddedComparisonEvent event) {

			// The context decides whether this is the first trigger, given whether the list
			// already holds items; any later trigger does nothing here.
			boolean isFirstTrigger = AddedComparisonStudiesContext.getInstance().isFirstTrigger(hasItems());
			if (isFirstTrigger) {
				final Patient patient = AddedComparisonStudiesContext.getInstance().getPrimaryPatient();
				SearchLocation searchLocation = SearchLocationConfigureContext.getInstance().getSearchLocation();
				if (searchLocation != null) {

					// The patient is captured before connecting, and the retrieval runs only from
					// the callback once the location is connected.
					SearchLocationConfigureContext.getInstance().tryConnectLocation(searchLocation, true, new SearchLocationConfigureContext.SearchLocationConnectedCallback() {

						@Override
						public void call() {
							DesktopController.getInstance().getComponent(AutoComparisonStudySearchAreaController.class).ifPresent(controller -> controller.retrieveAllStudiesByPatient(patient, true));
						}
					});

					// The state becomes TRIGGERING as soon as the connection is requested, before
					// the callback has run.
					AddedComparisonStudiesContext.getInstance().setTriggerState(AddedComparisonStudiesContext.Trigger.TRIGGERING);
				} else {
					// Without a configured search location the user is sent to the search area,
					// with firstQuery set to true.
					Properties props = new Properties();
					props.put("firstQuery", true);
					ws.navigate("comparison.study.searcharea", props);
				}
			}
		}
	}
}
