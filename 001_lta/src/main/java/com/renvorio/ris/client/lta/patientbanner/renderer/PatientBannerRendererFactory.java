/*
 * Builds a patient banner renderer for each cycle list entry from the type of its pattern; the
 * class is marked deprecated. It takes a single patient ID formatter, either from system settings
 * or from the caller, and the general renderer uses that formatter for both main and other IDs
 * with no other-ID label. The pattern, the issuer and the formatter can be replaced through
 * setters. Each createRenderer call reads their current values, so a change affects only renderers
 * created afterwards.
 */
package com.renvorio.ris.client.lta.patientbanner.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.RendererFactory;
import com.renvorio.hap.cyclelist.ui.renderer.AbstractCycleListDataRenderer;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;

@Deprecated
public class PatientBannerRendererFactory implements RendererFactory {

	private PatientBannerPattern pattern;
	private String otherPatientIDsIssuer;
	private DateTimeFormatter dateFormatter;
	private PatientIdFormatter patientIdFormatter;

	/**
	 * Creates data renderer factory with patient banner pattern and systemsettings formatters.
	 */
	public PatientBannerRendererFactory() {
		this(new CoreSystemSettings());
	}

	/**
	 * Creates data renderer factory with patient banner pattern and formatters located in
	 * coreSystemSettings object.
	 * 
	 * @param coreSystemSettings
	 *            systemsettings.
	 */
	public PatientBannerRendererFactory(CoreSystemSettings coreSystemSettings) {
		// Reads the pattern, issuer and both formatters from the given settings once; later
		// changes to the settings do not reach this factory.
		this(coreSystemSettings.getPatientBannerPattern(), coreSystemSettings.getPatientBannerOtherIDsIssuer(),
				coreSystemSettings.getPatientIdFormatter(), coreSystemSettings.getDateTimeFormatter());
	}

	@Deprecated
	public PatientBannerRendererFactory(PatientBannerPattern pattern, PatientIdFormatter patientIdFormatter,
			DateTimeFormatter dateFormatter) {
		// Leaves the other-ID issuer null, and the general renderer receives it as null.
		this(pattern, null, patientIdFormatter, dateFormatter);
	}

	/**
	 * @param pattern
	 *            The pattern
	 * @param otherPatientIDsIssuer
	 *            issuer of the patient ids (for the banner patterns that contains #Other Patient Ids#.)
	 * @param pidFormatter
	 *            The patient id formatter
	 * @param dateFormatter
	 *            The date-time formatter
	 */
	public PatientBannerRendererFactory(PatientBannerPattern pattern, String otherPatientIDsIssuer,
			PatientIdFormatter pidFormatter, DateTimeFormatter dateFormatter) {
		super();
		// The null check covers construction only; the setters below assign without checking.
		if (pattern == null || pidFormatter == null || dateFormatter == null) {
			throw new NullPointerException();
		}
		this.pattern = pattern;
		this.otherPatientIDsIssuer = otherPatientIDsIssuer;
		this.patientIdFormatter = pidFormatter;
		this.dateFormatter = dateFormatter;
	}

	@Override
	public AbstractCycleListDataRenderer createRenderer(CycleListData data) {
		// Preset renderers get no issuer; only the default branch passes otherPatientIDsIssuer on.
		switch (pattern.getType()) {
		case PRESET1:
			return new Preset1PatientBannerRenderer(data, pattern, dateFormatter, patientIdFormatter);
		case PRESET2:
			return new Preset2PatientBannerRenderer(data, pattern, dateFormatter, patientIdFormatter);
		case PRESET3:
			return new Preset3PatientBannerRenderer(data, pattern, dateFormatter, patientIdFormatter);
		default:
			return new PatientBannerRenderer(data, pattern, otherPatientIDsIssuer, dateFormatter,
					patientIdFormatter);
		}
	}

	/**
	 * Renderers that already exist keep the pattern they were given; only later createRenderer
	 * calls see the new one.
	 */
	public void setPattern(PatientBannerPattern pattern) {
		this.pattern = pattern;
	}

	/**
	 * Used only by renderers created after this call, and only those of the default branch.
	 */
	public void setOtherPatientIDsIssuer(String issuer) {
		this.otherPatientIDsIssuer = issuer;
	}

	/**
	 * Replaces the formatter for both main and other IDs in renderers created after this call.
	 */
	public void setPatientIdFormatter(PatientIdFormatter patientIdFormatter) {
		this.patientIdFormatter = patientIdFormatter;
	}

}
