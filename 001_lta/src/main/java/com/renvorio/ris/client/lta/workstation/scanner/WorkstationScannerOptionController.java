package com.renvorio.ris.client.lta.workstation.scanner;

import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.attachments.pdf.viewer.actions.ITwainHandler;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

public class WorkstationScannerOptionController extends AbstractOptionPanelController {
	private static final Logger logger = Logger.getLogger(WorkstationScannerOptionController.class);

	/**
	 * Shared by all controllers. Once it holds names, later loads reuse it instead of asking the
	 * TWAIN handler again.
	 */
	private static volatile List<String> scanners = Lists.newArrayList();
	private static Future<List<String>> scannersFuture;

	private WorkstationScannerPanel panel;
	
	/**
	 * On the administrator desktop nothing is loaded and no sub keys are defined, so configKeys
	 * stays empty there.
	 */
	public WorkstationScannerOptionController() {
		if (DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent())) {
			return;
		}
		load();
		
		defineSubKey("com.renvorio.scanner.defaultscanner", String.class);
		defineSubKey("com.renvorio.scanner.dpi", Long.class);
		defineSubKey("com.renvorio.scanner.papersize", Long.class);
		defineSubKey("com.renvorio.scanner.type", Long.class);
	}

	/**
	 * Return the option main key of the current desktop, or Diagnostic on the
	 * administrator desktop. Those option keys are defined in OptionsMainKey
	 * class.
	 */
	public OptionsMainKey getMainKey() {
		OptionsMainKey defaultKey = OptionsMainKey.Diagnostic;
		if (DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent())) {
			return defaultKey;
		}
		return OptionsMainKey.getOptionsMainKey(DesktopId.getCurrent().getIdentifier());
	}

	/**
	 * Define a sub key with a simple type such as String, Boolean, Long etc.
	 */
	public void defineSubKey( String subKey, Class cls) {
		// add subkey
		configKeys.put(subKey, cls);
	}

	/**
	 * Get the panel of this option. Extended option panels can be added here.
	 */
	@Override
	public WorkstationScannerPanel getOptionPanel() {
		if (panel == null) {
			panel = new WorkstationScannerPanel(this);
		}
		return panel;
	}

	public void load() {
		// A non-empty cache fills the combo box at once. An empty one, for example when no scanner
		// was found before, starts a new background query each time.
		if (scanners.size() > 0) {
			populateScannerComboBox(scanners);
			return;
		}

		// doInBackground stores the result in the static cache before succeeded fills the combo
		// box.
		Task<List<String>, Void> availalbeScanner = new Task<List<String>, Void>() {

			@Override
			protected void succeeded(List<String> result) {
				populateScannerComboBox(result);
			}

			@Override
			protected List<String> doInBackground() throws Exception {
				scanners = new ScannersCallable().call();
				return scanners;
			}

		};
		availalbeScanner.execute();
	}
	
	private void populateScannerComboBox(List<String> result) {
		// Populate the scanner combo box with the available scanner names
		for (String scanner : result) {
			getOptionPanel().getScannersComboBox().addItem(scanner);
		}

		// If no scanner was detected, still show a valid previously saved default scanner
		if (result.size() == 0 && isValidScanner(WorkstationScanOptions.getDefaultScanner())) {
			// A non-editable combo box ignores setSelectedItem for an item not in its list. Making
			// it editable for the call shows the saved name anyway, and it is locked again
			// afterwards.
			getOptionPanel().getScannersComboBox().setEditable(true);
			getOptionPanel().getScannersComboBox().setSelectedItem(WorkstationScanOptions.getDefaultScanner());
			getOptionPanel().getScannersComboBox().setEditable(false);
		} else {
			getOptionPanel().getScannersComboBox().setSelectedItem(WorkstationScanOptions.getDefaultScanner());
		}
	}
	
	private boolean isValidScanner(String scanner) {
		// The literal string "null" counts as no scanner, the same as a blank name.
		return !StringUtils.isBlank(scanner) && !"null".equals(scanner);
	}

	/**
	 * Get scanners.
	 */
	public List<String> getScanner() {
		if (scanners.size() > 0) {
			return scanners;
		}

		// Failures are only logged, and the cache is returned as it stands, possibly empty.
		try {
			scanners.addAll(scannersFuture.get());
		} catch (Exception e) {
			logger.warn("Cannot get the scanners with following error message " + e.getMessage());
		}
		return scanners;
	}

	/**
	 * Return a text group. This group can be found in OptionGroup class.
	 */
	public OptionsGroup getOptionsGroup() {
		return OptionsGroup.Text;
	}

	/**
	 * Get sub keys from panels config items.
	 */
	public Object getOptionValue(String subKey) {
		// Throws NullPointerException for a sub key with no config item, whereas setOptionValue
		// ignores such a key.
		return panelConfigItems.get(subKey).getValue();
	}

	/**
	 * Set option values to panels config items.
	 */
	public void setOptionValue(String subKey, Object value) {
		ExtendedConfigItem<?> configItem = panelConfigItems.get(subKey);
		if (configItem != null) {
			((ExtendedConfigItem) configItem).setValue(value);
		}
	}

	/**
	 * Get the name of this option displayed on the option panel.
	 */
	public String getTabName() {
		return Messages.WorkstationScannerOptionController_5;
	}

	/**
	 * Get the tab item number of this option.
	 */
	public int getTabX() {
		return 0;
	}

	/**
	 * Get index inside tab item of this option.
	 */
	public int getTabY() {
		return 0;
	}

	/**
	 * Takes the handler from the twainHandler extension point. Only the first configuration
	 * element of each extension is used. If several extensions load, the last one wins.
	 */
	static class ScannersCallable implements Callable<List<String>> {
		private ITwainHandler handler = null;

		ScannersCallable() {
			IExtensionPoint extp = Platform.getExtensionRegistry().getExtensionPoint("com.renvorio.ris.client.attachments.twainHandler");
			if (extp != null) {
				IExtension[] extensions = extp.getExtensions();
				for (IExtension extension : extensions) {
					try {
						ITwainHandler service = (ITwainHandler) extension.getConfigurationElements()[0].createExecutableExtension("class");
						handler = service;
					} catch (CoreException e) {
						logger.warn("Cannot init the twainHandler");
					}
				}
			}
		}

		@Override
		public List<String> call() throws Exception {
			// With no handler the result is an empty list, never null.
			return handler == null ? new ArrayList<String>() : handler.getAvailableScanners();
		}

	}
}
