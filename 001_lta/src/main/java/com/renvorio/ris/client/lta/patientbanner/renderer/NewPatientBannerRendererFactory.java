/*
 * Builds a patient banner renderer for each cycle list entry, choosing the renderer class by the
 * type of the configured banner pattern. A new CoreSystemSettings is read once, at construction,
 * for the pattern, the issuer of other patient IDs and the date formatter. The main and other
 * patient ID formatters come from the shared PatientIssuerHelper instance. The three preset types
 * get renderers that receive only the main ID formatter. Every other type gets the general
 * PatientBannerRenderer, which also receives the other-ID issuer, its formatter and its label.
 */
package com.renvorio.ris.client.lta.patientbanner.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.RendererFactory;
import com.renvorio.hap.cyclelist.ui.renderer.AbstractCycleListDataRenderer;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;
import com.renvorio.ris.client.domainmodel.core.IssuerDetails;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;

public class NewPatientBannerRendererFactory implements RendererFactory {

    private PatientBannerPattern pattern;
    private String otherPatientIdIssuer;

    private DateTimeFormatter dateFormatter;
    private PatientIdFormatter mainPatientIdFormatter;
    private PatientIdFormatter otherPatientIdFormatter;

    public NewPatientBannerRendererFactory() {
        this(new CoreSystemSettings());
    }

    private NewPatientBannerRendererFactory(CoreSystemSettings systemSettings) {
        this(systemSettings.getPatientBannerPattern(), systemSettings.getPatientBannerOtherIDsIssuer(),
                systemSettings.getDateTimeFormatter());
    }

    private NewPatientBannerRendererFactory(PatientBannerPattern pattern, String otherPatientIdIssuer,
                                            DateTimeFormatter dateFormatter) {
        super();
        // Fails at construction so that createRenderer never hands a null pattern or date
        // formatter to a renderer; otherPatientIdIssuer is not checked and may be null.
        if (pattern == null || dateFormatter == null) {
            throw new IllegalArgumentException("The PatientBannerPattern and datetimeFormatter should not be null");
        }
        this.pattern = pattern;
        this.dateFormatter = dateFormatter;
        this.otherPatientIdIssuer = otherPatientIdIssuer;

        // Both formatters are resolved once here and shared by every renderer this factory
        // creates, so later helper changes do not reach this factory.
        mainPatientIdFormatter = PatientIssuerHelper.INSTANCE.getMainPatientIDFormatter();
        otherPatientIdFormatter = PatientIssuerHelper.INSTANCE
                .getPatientIDFormatter(otherPatientIdIssuer);
    }

    @Override
    public AbstractCycleListDataRenderer createRenderer(CycleListData cycleListData) {
        switch (pattern.getType()) {
            case PRESET1:
                return new Preset1PatientBannerRenderer(cycleListData, pattern, dateFormatter, mainPatientIdFormatter);
            case PRESET2:
                return new Preset2PatientBannerRenderer(cycleListData, pattern, dateFormatter, mainPatientIdFormatter);
            case PRESET3:
                return new Preset3PatientBannerRenderer(cycleListData, pattern, dateFormatter, mainPatientIdFormatter);
            default:
                return new PatientBannerRenderer(cycleListData, pattern, otherPatientIdIssuer,
                        dateFormatter, mainPatientIdFormatter, otherPatientIdFormatter,
                        getOtherPatientIdLabel());
        }
    }

    /**
     * Runs on each createRenderer call that reaches the default branch. It yields null when the
     * helper has no details for the issuer, and PatientBannerRenderer then builds no renderers for
     * a LABEL_OTHERPID element.
     */
    private String getOtherPatientIdLabel() {
        IssuerDetails details = PatientIssuerHelper.INSTANCE
                .getPatientIssuerDetails(otherPatientIdIssuer);
        return details != null ? details.getIssuerLabel() : null;
    }
}
