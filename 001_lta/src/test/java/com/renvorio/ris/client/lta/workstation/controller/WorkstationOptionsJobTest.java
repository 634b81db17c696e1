/*
 * Tests the workstation options dialog opened from the menu, and two of its panels on their own.
 * The class setup stores enterprise-level option values and the settings of displays 1 to 8 under
 * the "ris.config." prefix before the host starts. The first test finds "Workstation...", clicks
 * it and waits for the dialog named "optionDialog". It then clears the print box, saves, and reads
 * the option back both at workstation level and as the effective value. The other two tests build
 * controllers directly to check the monitor length field's input filter and the fallbacks of unset
 * scan options.
 */
package com.renvorio.ris.client.lta.workstation.controller;

import static com.renvorio.ris.client.lta.DialogDriver.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.workstation.cache.CacheViewWorkstationPanel;
import com.renvorio.ris.client.lta.workstation.camera.CameraViewWorkstationPanel;
import com.renvorio.ris.client.lta.workstation.machine.WorkstationMachinePanel;
import com.renvorio.ris.client.lta.workstation.monitor.MonitorViewWorkstationController;
import com.renvorio.ris.client.lta.workstation.monitor.MonitorViewWorkstationPanel;
import com.renvorio.ris.client.lta.workstation.print.WorkstationPrintPanel;
import com.renvorio.ris.client.lta.workstation.scanner.WorkstationScannerOptionController;
import com.renvorio.ris.client.lta.workstation.scanner.WorkstationScannerPanel;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.workstation.ScanPaperSize;
import com.renvorio.ris.common.workstation.WorkstationScanType;

/** J43: Tools > Workstation... opens the workstation options with the declared panels; a change is saved for the workstation. */
class WorkstationOptionsJobTest {

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("form", "diagnostic.desktop");
		// The configured options of the desktop (enterprise level), as the server holds them.
		String[][] options = { { "MSD.Print.print.enable", "true" }, { "MSD.Print.autoprint.enable", "false" },
				{ "MSD.Print.barcode.enable", "false" }, { "MSD.Print.barcode.pageCount", "1" }, { "MSD.Print.document.enable", "false" },
				{ "MSD.Print.document.pageCount", "1" },
				{ "com.renvorio.scanner.defaultscanner", " " }, { "com.renvorio.scanner.dpi", "200" }, { "com.renvorio.scanner.papersize", "0" },
				{ "com.renvorio.scanner.type", "0" }, { "com.renvorio.camera.defaultcamera", " " }, { "com.renvorio.camera.videosize", "0" },
				{ "client.LTAMonitor", "1" }, { "client.startingIAMonitor", "2" }, { "client.NumberOfMonitorsToUse", "1" },
				{ "client.thirdPartyMonitor", "0" }, { "com.renvorio.memcache.UseWorkstationGroupSettings", "false" },
				{ "com.renvorio.memcache.UseDisk", "true" }, { "com.renvorio.memcache.DiskSizeLimit", "10" },
				{ "com.renvorio.memcache.PersistentCacheDir", "cache" }, { "com.renvorio.memcache.SessionPersistence", "true" },
				{ "com.renvorio.memcache.workstationGroup.DiskSizeLimit", "20" },
				{ "com.renvorio.memcache.workstationGroup.PersistentCacheDir", "groupcache" },
				{ "com.renvorio.memcache.workstationGroup.SessionPersistence", "true" },
				{ "Options.system.settings.lockWorkstationMinutes", "0" }, { "Options.system.settings.logoffWorkstationHours", "0" },
				{ "Options.system.settings.heightUnit", "inches" } };
		// Each pair is stored with the "ris.config." prefix, for example
		// "ris.config.MSD.Print.print.enable" set to "true", which the first test expects to find
		// checked.
		for (String[] option : options) {
			HostSettings.set("ris.config." + option[0], option[1]);
		}
		// Displays 1 to 8 each get monochrome false and a pixel size of 0.3 on both axes. The key
		// holds one literal backslash, as in "\Display1".
		for (int display = 1; display <= 8; display++) {
			HostSettings.set("ris.config.client.displays.\\Display" + display + ".monochrome", "false");
			HostSettings.set("ris.config.client.displays.\\Display" + display + ".pixelSizeX", "0.3");
			HostSettings.set("ris.config.client.displays.\\Display" + display + ".pixelSizeY", "0.3");
		}
		// Starts the host only after every setting above is in place.
		HostFixture.start();
	}

	@Test
	void theWorkstationDialogShowsItsPanelsAndSavesAChange() throws Exception {
		// The one-element array lets the lambda on the Swing thread hand the item out. If no entry
		// matches, it stays null and the check below throws.
		JMenuItem[] item = new JMenuItem[1];
		HostFixture.onEdt(() -> {
			JMenuBar bar = DesktopController.getInstance().getFrame().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				// JMenuBar.getMenu returns null for an entry of the bar that is not a JMenu, so
				// such entries are skipped.
				for (Component entry : menu == null ? new Component[0] : menu.getMenuComponents()) {
					if (entry instanceof JMenuItem && "Workstation...".equals(((JMenuItem) entry).getText())) {
						item[0] = (JMenuItem) entry;
					}
				}
			}
		});
		assertTrue(item[0].isEnabled());
		// The click is queued rather than waited for, so this thread goes on to poll for the
		// dialog while the click runs.
		SwingUtilities.invokeLater(item[0]::doClick);
		Window dialog = waitForDialog("optionDialog");
		for (Class<?> panel : new Class<?>[] { WorkstationMachinePanel.class, MonitorViewWorkstationPanel.class, CacheViewWorkstationPanel.class,
				WorkstationPrintPanel.class, WorkstationScannerPanel.class, CameraViewWorkstationPanel.class }) {
			assertNotNull(find(dialog, Component.class, c -> panel.isInstance(c)), panel.getSimpleName());
		}

		HostFixture.onEdt(() -> {
			// The box starts selected because of the stored "true", and the click clears it.
			AbstractButton print = find(dialog, AbstractButton.class, b -> "printCheckBox".equals(b.getName()));
			assertTrue(print.isSelected());
			print.doClick();
		});
		SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class, b -> "saveAndCloseButton".equals(b.getName())).doClick());
		// Waits at most 10 seconds for the dialog to close after saving, and the checks below run
		// either way.
		long end = System.currentTimeMillis() + 10000;
		while (dialog.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// Reads the "MSD.Print." options held at workstation level. A false value here, and as the
		// effective value, shows the saved workstation value wins over the enterprise "true".
		Map<String, ExtendedConfigItem<?>> workstationOptions = OptionsConfig.getOptionsConfigItems(null, "MSD.Print.",
				OptionsConfig.getCurrentConfigLevelInstance(ExtendedConfigLevel.Workstation));
		assertEquals(Boolean.FALSE, workstationOptions.get("MSD.Print.print.enable").getValue());
		assertEquals(Boolean.FALSE, OptionsConfig.getOptionValue("MSD.Print.print.enable", Boolean.class));
	}

	@Test
	void aDotTypedAheadOfTheMonitorLengthsDigitsIsRefused() throws Exception {
		String[] typed = new String[1];
		HostFixture.onEdt(() -> {
			// Uses a panel from a new controller, not one taken from the dialog.
			JTextField length = find(new MonitorViewWorkstationController().getOptionPanel(), JTextField.class,
					f -> "monitorViewLengthField".equals(f.getName()));
			length.setText("1.5");
			// With the caret after "1", inserting "." would give "1..5". The text staying "1.5"
			// shows the input is refused.
			length.setCaretPosition(1);
			length.replaceSelection(".");
			typed[0] = length.getText();
		});
		assertEquals("1.5", typed[0]);
	}

	@Test
	void scanOptionsNeverStoredShowTheirFallbacks() throws Exception {
		Object[] shown = new Object[2];
		HostFixture.onEdt(() -> {
			// The options dialog hands a key without value to the panel as an empty item.
			WorkstationScannerOptionController scanner = new WorkstationScannerOptionController();
			Map<String, ExtendedConfigItem<?>> items = new HashMap<>();
			// Every key of the controller gets an item with null value, so none of the stored
			// values reach the panel.
			for (String key : scanner.getOptionKeys().keySet()) {
				items.put(key, new ExtendedConfigItem<Object>(key, null, null));
			}
			scanner.distributeOptions(items);
			shown[0] = scanner.getOptionPanel().getScanTypeComboBox().getSelectedItem();
			shown[1] = scanner.getOptionPanel().getScanPaperSizeComboBox().getSelectedItem();
		});
		// With no value given, the panel shows COLOR for the scan type and A4 for the paper size.
		assertEquals(WorkstationScanType.COLOR, shown[0]);
		assertEquals(ScanPaperSize.A4, shown[1]);
	}

	/**
	 * Polls every 50 ms for up to 10 seconds and looks at the windows on the Swing thread. Among
	 * several showing dialogs of that name, the last one listed is returned, and an AssertionError
	 * is thrown if none shows in time.
	 */
	static Window waitForDialog(String name) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Window[] found = new Window[1];
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof Dialog && window.isShowing() && name.equals(window.getName())) {
						found[0] = window;
					}
				}
			});
			if (found[0] != null) {
				return found[0];
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog " + name);
	}

}
