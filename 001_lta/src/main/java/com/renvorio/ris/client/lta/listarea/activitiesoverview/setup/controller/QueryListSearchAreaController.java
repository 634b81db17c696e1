/*
 * Adapts the shared search area for editing a query list. Switching between task and study
 * searches follows the presentation model of the owning EditQueryListController2, teaching-file
 * locations count as exclusive, and drive locations are added only outside the administrator
 * desktop. On the administrator desktop, table-configuration panels opened from a search table get
 * a level provider that lists every available config profile at the Role level. Task and study
 * queries run through EditQueryListQueryExecutor, which tags each request with the comment and
 * hint of the query list being edited.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.ext.config.ConfigurationPanel;
import com.renvorio.hap.ext.config.ILevelInstanceProvider;
import com.renvorio.hap.ext.config.PnlConfigurationLevel;
import com.renvorio.hap.ext.config.controller.ConfigDataManager;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.controller.support.SdoQueryExecutor;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class QueryListSearchAreaController extends SearchAreaController {

	private final EditQueryListController2 listController;

	/**
	 * includeBrowse is stored in the inherited field and later passed to
	 * SearchLocationManager.getSearchLocations.
	 */
	public QueryListSearchAreaController(EditQueryListController2 listController, boolean includeBrowse) {
		super();

		this.listController = listController;
		this.includeBrowse = includeBrowse;
	}

	/**
	 * The task, study and DICOM screen controllers must already exist when this is called; only
	 * the teaching-file controller may be absent, and it is then skipped.
	 */
	public void setTableConfigEnabled(boolean enable) {
		taskSearchScreenController.getTableController().getTableConfigAction().setEnabled(enable);
		studySearchScreenController.getTableController().getTableConfigAction().setEnabled(enable);
		dicomSearchScreenController.getTableController().getTableConfigAction().setEnabled(enable);
		if (teachingFileSearchScreenController != null) {
			teachingFileSearchScreenController.getTableController().getTableConfigAction().setEnabled(enable);
		}
	}

	@Override
	protected boolean isExclusiveLocation(SearchLocation searchLocation) {
		return SearchLocationManager.isTeachingFileLocation(searchLocation) || super.isExclusiveLocation(searchLocation);
	}

	@Override
	protected void updateSwitchGUI() {
		super.updateSwitchGUI();
		// Before the view is built there is nothing more to adjust, so only the base update runs.
		if (view == null) {
			return;
		}
		// The location combo is enabled only when the presentation model allows switching, but the
		// location panel is always shown.
		pnlSwitch.getCmbSearchLocations().setEnabled(listController.getPresentationModel().isEnableSwitching());
		pnlSwitch.getPnlSearchLocation().setVisible(true);
	}

	@Override
	protected void updateEnableSwitching(final boolean isExternalModel) {
		// Example: with an external model both buttons are disabled even if switching is enabled;
		// with a local model they follow isEnableSwitching.
		pnlSwitch.getBtnTasks().setEnabled(
				!isExternalModel && listController.getPresentationModel().isEnableSwitching());
		pnlSwitch.getBtnStudies().setEnabled(
				!isExternalModel && listController.getPresentationModel().isEnableSwitching());
	}

	private ILevelInstanceProvider customLevelInstanceProvider;

	/**
	 * Built once and reused. Role-level requests get the cached profile list, and every other
	 * level is delegated to ConfigDataManager.
	 */
	protected ILevelInstanceProvider getCustomLevelInstanceProvider() {
		if (customLevelInstanceProvider == null) {
			customLevelInstanceProvider = new ILevelInstanceProvider() {
				private List<IConfigLevelInstance> allProfiles = null;

				@Override
				public List<IConfigLevelInstance> getConfigInstances(final ConfigLevel configLevel,
						final String desktopCode) {
					if (configLevel == ConfigLevel.Role) {
						return getAllProfiles();
					}

					return ConfigDataManager.getInstance().getConfigInstances(configLevel, desktopCode);
				}

				private List<IConfigLevelInstance> getAllProfiles() {
					// Profiles are read from ReferenceDataCache on the first Role request only, so
					// profiles added later are not listed by this provider.
					if (allProfiles == null) {
						allProfiles = new ArrayList<>();
						for (final ConfigProfile p : ReferenceDataCache.getAvailableConfigProfiles()) {
							allProfiles.add(new ConfigLevelInstance(ConfigLevel.Role, p));
						}
					}
					return allProfiles;
				}
			};
		}
		return customLevelInstanceProvider;
	}

	@Override
	protected void enableExtraConfigOptions(final SearchScreenController ssc,
			final String allListsMessage) {
		super.enableExtraConfigOptions(ssc, allListsMessage);

		// The listener is registered only on the administrator desktop, and each event checks the
		// desktop again before touching the panel.
		if (DesktopId.ADMINISTRATOR_DESKTOP.isCurrent()) {
			final PropertyChangeListener guiAdaptListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(final PropertyChangeEvent evt) {
					// A null new value carries no panel, so the event is ignored; otherwise the
					// value must be a ConfigurationPanel or the cast fails.
					if (evt.getNewValue() == null) {
						return;
					}

					if (DesktopId.ADMINISTRATOR_DESKTOP.isCurrent()) {
						@SuppressWarnings("unchecked")
						final ConfigurationPanel<TableConfigSetupModel> p = (ConfigurationPanel<TableConfigSetupModel>) evt
								.getNewValue();
						final PnlConfigurationLevel pnlLevel = p.getPnlConfigurationLevel();
						pnlLevel.setLevelInstanceProvider(getCustomLevelInstanceProvider());
					}
				}
			};
			// Each call adds another listener to this table, so calling this method twice for one
			// screen controller installs the provider logic twice.
			ssc.getTableController().getTable().addPropertyChangeListener("tableconfigAdaptBeforeShow", guiAdaptListener); //$NON-NLS-1$
		}
	}

	public boolean isAdminDesktop() {
		return DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent());
	}

	@Override
	protected List<SearchLocation> getSearchLocations() {
		return SearchLocationManager.getSearchLocations(includeBrowse);
	}

	@Override
	protected void updateDriveLocations() {
		// The callback receives the drive locations and drops them on the administrator desktop.
		SearchLocationManager.updateDriveLocations(driveLocations -> {
			if (!isAdminDesktop()) {
				addDriveLocations(driveLocations);
			}
		});
	}

	/**
	 * Both this hook and needUpdateSDOCache return false, opting this controller out of the base
	 * class's selection lazy loader and SDO cache update.
	 */
	@Override
	protected boolean needSelectionLazyLoader() {
		return false;
	}

	@Override
	protected boolean needUpdateSDOCache() {
		return false;
	}

	@Override
	protected void customizeFilterLayoutActionFactoryForTaskSearch() {
		// no filter layout customization for the task search
	}

	@Override
	protected void createStudyController() {
		// The executor is swapped only after super has built the study controller, because the
		// query controller is reached through it.
		super.createStudyController();
		studySearchScreenController.getQueryController().setQueryExecutor(new EditQueryListQueryExecutor());
	}

	@Override
	protected void createTaskController() {
		super.createTaskController();
		taskSearchScreenController.getQueryController().setQueryExecutor(new EditQueryListQueryExecutor());
	}

	/**
	 * Study executors created through this factory method are of the same list-aware type.
	 */
	@Override
	protected QueryExecutor createStudyQueryExecutor() {
		return new EditQueryListQueryExecutor();
	}

	/**
	 * This is an inner class, not a static one, because createQueryRequest reads the enclosing
	 * listController.
	 */
	class EditQueryListQueryExecutor extends SdoQueryExecutor {
		public EditQueryListQueryExecutor() {
			super(JRisPlatform.getPlatform().getService(IQueryService.class),
					DataAccessService.getDefaultDataAccessService());
		}

		@Override
		protected QueryRequest createQueryRequest(final Query model) {
			// The base request is always built first. When the current query list exists and has
			// an object reference, a new request copies its restrictions, max results, retrieve
			// flag and stat-count flag and adds the list's generated query comment and hint. A
			// list without an object reference, or no list at all, leaves the base request
			// unchanged.
			final QueryRequest qr = super.createQueryRequest(model);
			return Optional.ofNullable(listController.getModel().getCurrentQueryList())
					.filter(ql -> ql.getObjectReference() != null)
					.map(ql -> QueryRequest.create(qr.getRestrictionDisjunction(), qr.getMaxResults(),
							qr.getRetrieveData(), qr.isStatCountEnabled(),
							ql.generateQueryComment(), ql.getQueryHint())).orElse(qr);
		}
	}
}
