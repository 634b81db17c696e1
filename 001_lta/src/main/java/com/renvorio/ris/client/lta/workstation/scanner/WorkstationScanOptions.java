/*
 * Reads the workstation scanner settings from OptionsConfig and turns raw stored values into
 * usable defaults. Paper size, scan type and DPI each have a no-argument form that reads its
 * option key and a one-argument form that applies the fallback rules to a value already in hand.
 * The panel uses the one-argument forms on values it holds, so both paths follow the same rules.
 * Paper size and scan type are stored as Long ordinals of their enums.
 */
package com.renvorio.ris.client.lta.workstation.scanner;

import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.ris.common.workstation.ScanPaperSize;
import com.renvorio.ris.common.workstation.WorkstationScanType;

import java.util.Objects;

public class WorkstationScanOptions {

	private static final String prefix = "Options.system.settings";
	
	public static String getDefaultScanner() {
		// Objects.toString turns a missing option into an empty string, so a blank or
		// whitespace-only name yields null rather than an empty name.
		String scanner =  Objects.toString(OptionsConfig.getOptionValue("com.renvorio.scanner.defaultscanner", String.class), "");
		if (scanner.trim().length() > 0) {
			return scanner;
		}
		return null;
	}

	/**
	 * A non-negative value is read as a ScanPaperSize ordinal. Null or a negative one falls back
	 * on the height unit setting.
	 */
	public static ScanPaperSize getDefaultScanPaperSize(Long scanPaperSize) {
		if (scanPaperSize != null && scanPaperSize >= 0) {
			// The ordinal is used directly as an array index, so stored values must be below the
			// number of ScanPaperSize constants; 1, for example, gives the second constant.
			return ScanPaperSize.values()[scanPaperSize.intValue()];
		}

		Object heightUnit = OptionsConfig.getOptionValue(prefix + ".heightUnit", String.class);
		if ("inches".equals(heightUnit.toString())) {
			return ScanPaperSize.A4;
		}

		return ScanPaperSize.LEGAL;
	}

	public static ScanPaperSize getDefaultScanPaperSize() {
		Long scanPaperSize = (Long) OptionsConfig.getOptionValue("com.renvorio.scanner.papersize", Long.class);
		return getDefaultScanPaperSize(scanPaperSize);
	}

	/**
	 * Values above zero index WorkstationScanType by ordinal. Null, zero or below gives COLOR.
	 */
	public static WorkstationScanType getWorkstationScanType(Long type) {
		if (type != null && type > 0) {
			return WorkstationScanType.values()[type.intValue()];
		} else {
			return WorkstationScanType.COLOR;
		}
	}
	
	public static WorkstationScanType getWorkstationScanType() {
		Long type = (Long) OptionsConfig.getOptionValue("com.renvorio.scanner.type", Long.class);
		return getWorkstationScanType(type);
	}

	public static Long getScanDPI(Long dpi) {
		if (dpi != null) {
			return dpi;
		}

		// A missing DPI falls back to 100, the first of the DPI choices the panel offers.
		return 100l;
	}

	public static Long getScanDPI() {
		Long dpi = (Long) OptionsConfig.getOptionValue("com.renvorio.scanner.dpi", Long.class);
		return getScanDPI(dpi);
	}
}
