/*
 * Keeps, as a lazily created singleton, the three options for searching comparison studies at
 * external locations: the search location code, the filter condition, and whether downloaded
 * studies are included. Initial values come from the option items read once in the static block.
 * Later changes arrive through valueChanged, for which the constructor registers this object.
 * tryConnectLocation runs a task that tests the location, then either calls the given callback or,
 * when allowed, shows a warning dialog.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.IOptionSettingListener;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.common.services.IDeviceConfigService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.Action;
import javax.swing.Icon;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public final class SearchLocationConfigureContext implements IOptionSettingListener {

	private static final Logger log = Logger.getLogger( SearchLocationConfigureContext.class );
	private static final Icon searchLocationIcon = ((SwingImage) (Object) IconDefaults.getImage("2292_search-location", IconSize.MEDIUM)).toJavaImageIcon(); //$NON-NLS-1$
	/**
	 * These static items are null when the option is absent; the instance field initialisers below
	 * handle that case.
	 */
	private final static ExtendedConfigItem<String> searchLocationConfigItem;

    private static final ExtendedConfigItem<String> searchConditionConfigItem;
    private static final ExtendedConfigItem<Boolean> includeConfig;
    static {
    	OptionsManager optionsManager = OptionsManager.instance();
    	searchLocationConfigItem = optionsManager.getOptionBySubKey("searchLocationOfAddCompStudy");
    	searchConditionConfigItem = optionsManager.getOptionBySubKey("comparisonStudiesSearchFilters");
    	includeConfig = optionsManager.getOptionBySubKey("includeDownloadedStudies");
    }
	/**
	 * Instance field initialisers run before the constructor body, so these values are read before
	 * the listener is registered.
	 */
	private String searchLocationCode = searchLocationConfigItem == null ? null : searchLocationConfigItem.getValue();
    /**
     * A missing option item gives PID_Default; an empty or unknown value also gives PID_Default
     * through getSearchCondition.
     */
    private ComparisonStudySearchCondition condition = searchConditionConfigItem == null ? ComparisonStudySearchCondition.PID_Default : getSearchCondition(searchConditionConfigItem.getValue());
    /**
     * False when the option item is missing.
     */
    private boolean includeDownloadedStudies = includeConfig != null &&  (Boolean)includeConfig.getValue();

	private static SearchLocationConfigureContext instance;
	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized SearchLocationConfigureContext getInstance() {
		if( null == instance ) {
			instance = new SearchLocationConfigureContext();
		}
		return instance;
	}

	private SearchLocationConfigureContext() {
		OptionsManager.instance().registerListenerBySubkey("searchLocationOfAddCompStudy", this);
		OptionsManager.instance().registerListenerBySubkey("comparisonStudiesSearchFilters", this);
		OptionsManager.instance().registerListenerBySubkey("includeDownloadedStudies", this);
	}

	@Override
	public void valueChanged(ExtendedConfigItem<?> extConfigItem) {

		// Each key is compared with the current full key of one of the three registered options,
		// and any other key changes nothing.
		if( extConfigItem.getKey().equals( OptionsManager.getCurrentOptionsFullKey("searchLocationOfAddCompStudy") ) ) {
			log.info("Changing the search location for auto search external studies");
			searchLocationCode = (String)extConfigItem.getValue();
		} else if(extConfigItem.getKey()
				.equals( OptionsManager.getCurrentOptionsFullKey( "comparisonStudiesSearchFilters") ) )
		{
			log.info("Changing the search condition[filters] for auto search external studies");
            String value = (String) extConfigItem.getValue();
            // Same lookup as getSearchCondition(String). For example, the value LN_BD selects
            // LN_BD, while lnbd or an empty value falls back to PID_Default, because names must
            // match exactly.
            if(StringUtils.isNotEmpty(value)) {
				condition = Stream.of(ComparisonStudySearchCondition.values())
								.filter(f -> f.name().equals(value))
								.findFirst().orElse(ComparisonStudySearchCondition.PID_Default);
			}
            else
                condition = ComparisonStudySearchCondition.PID_Default;
		}
		else if(extConfigItem.getKey()
				.equals( OptionsManager.getCurrentOptionsFullKey( "includeDownloadedStudies") ) )
		{
			log.info("Changing include downloaded studies");
			includeDownloadedStudies = (Boolean) extConfigItem.getValue();
		}
	}
	
	public ComparisonStudySearchCondition getSearchCondition() {
		return condition;
	}

	private ComparisonStudySearchCondition getSearchCondition(String value) {
		ComparisonStudySearchCondition condition;
		if(StringUtils.isNotEmpty(value)) {
			condition = Stream.of(ComparisonStudySearchCondition.values())
					.filter(f -> f.name().equals(value))
					.findFirst().orElse(ComparisonStudySearchCondition.PID_Default);
		}
		else
			condition = ComparisonStudySearchCondition.PID_Default;
		return condition;
	}
			
	public SearchLocation getSearchLocation() {
		log.info("The search location code is: " + searchLocationCode); //$NON-NLS-1$
		// The lookup happens on every call, so a location code changed through valueChanged takes
		// effect immediately.
		SearchLocation defaultLocation = SearchLocationManager.findSearchLocation(searchLocationCode);
		return defaultLocation;
	}
	
	public String getSearchLocationCode(){
		return searchLocationCode;
	}

	public boolean getIncludeDownloadedStudies() {
		return includeDownloadedStudies;
	}

	public void tryConnectLocation(SearchLocation searchLocation, boolean allowShowWarningDialog, SearchLocationConnectedCallback callback) {
		// A new task is created for each call; the callback runs only when the test reports
		// success.
		LocationConnectiveTask task = new LocationConnectiveTask(searchLocation, allowShowWarningDialog);
		task.registerCallback(callback).execute();
	}

	private void showWarningDialog(SearchLocation searchLocation) {
		// Builds a warning dialog that has only a close action and shows the location's localised
		// name as its content.
		HapOptionPaneWrapper instance = new HapOptionPaneWrapper(null);
		List<Action> actions = new ArrayList<Action>();
		actions.add(instance.closeAction);
		instance.getModel().setActions(actions);
		instance.getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		instance.getModel().setTitle(Messages.SearchLocationConfigureContext_1);
		instance.getModel().setMainInstruction(Messages.SearchLocationConfigureContext_2);
		instance.getModel().setContentIcon(searchLocationIcon);
		instance.getModel().setContent(searchLocation.getLocalisedName().getName());
		instance.getModel().setSupplementalInstruction(Messages.SearchLocationConfigureContext_3);
		instance.popup();
	}

	public interface SearchLocationConnectedCallback {
		void call();
	}

	/**
	 * doInBackground works out whether the location answered, and succeeded acts on that result.
	 */
	class LocationConnectiveTask extends Task<Boolean, Boolean> {
		SearchLocation searchLocation;
		SearchLocationConnectedCallback callback;
		boolean allowShowWarningDialog;

		LocationConnectiveTask(SearchLocation location) {
			this.searchLocation = location;
		}

		LocationConnectiveTask(SearchLocation location, boolean allowShowWarningDialog) {
			this.searchLocation = location;
			this.allowShowWarningDialog = allowShowWarningDialog;
		}

		public LocationConnectiveTask registerCallback(SearchLocationConnectedCallback callback) {
			this.callback = callback;
			return this;
		}

		@Override
		protected void succeeded(Boolean result) {
			// For an unreachable location the callback is skipped, and the warning appears only
			// when allowShowWarningDialog is set.
			if (result) {
				if (callback != null)
					callback.call();
			} else {
				if (allowShowWarningDialog)
					showWarningDialog(searchLocation);
			}
		}

		@Override
		protected Boolean doInBackground() throws Exception {
			// A missing location counts as not connected, so succeeded shows the warning if that
			// is allowed.
			if (searchLocation == null) {
				return false;
			}
			if (searchLocation.isDicomDeviceSearchLocation()) {
				IDeviceConfigService ds = (IDeviceConfigService) JRisPlatform.getPlatform().getService(IDeviceConfigService.class);
				// DICOM locations are tested by the device configuration service with a basic
				// communication check against the location's AE UUID.
				return ds.testBasicDicomCommunication(searchLocation.getAeUUID());
			} else if (searchLocation.isEnterpriseSearchLocation()) {
				// Enterprise locations count as reachable without any test.
				return true;
			}
			// Any other location type counts as unreachable.
			return false;
		}
	}
}
