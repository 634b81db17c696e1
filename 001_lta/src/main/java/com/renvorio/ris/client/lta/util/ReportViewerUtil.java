/*
 * Builds the HTTPS address of the embedded report viewer for one report result, adding query
 * parameters taken from the arguments, the cluster address, the current desktop options and the
 * reporting preferences. buildURL is the entry point. It takes the warning flag from
 * showPreliminaryWarning, which checks the addenda through containsPreliminaryAddendum.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.jboss.helper.AddressResolverFactory;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.lta.reportpreview.ReportDistributionHelper;
import com.renvorio.ris.client.platform.reporting.ReportingPreferences;

public class ReportViewerUtil {
	
	/**
	 * Builds URL to display report
	 */
	public static String buildURL(ReportResult result, boolean isResultIntermediate, boolean bypassIdentificationFeature, boolean enablePrintExport,
			boolean canDistribute) {
		StringBuilder url = new StringBuilder("https://");
		url.append(AddressResolverFactory.getClusterAddress()).append("/ei-report-viewer/#/view");
		
		// A null result still gives a URL: StringBuilder.append(Object) writes the text "null" as
		// the report id.
		url.append("?reportResultId=").append(result != null ? result.getPrimaryKey() : null);
		
		url.append("&needAnonymization=").append(ReportDistributionHelper.isNeedAnonymization());
		url.append("&embedded=true");
		url.append("&intermediate=" + isResultIntermediate);
		url.append("&showPrintExport=" + enablePrintExport);
		// The warning is shown when the main report or, when it cannot be distributed, one of its
		// addenda is still preliminary.
		url.append("&showWarningMessage=" + showPreliminaryWarning(result, canDistribute));
		
		url.append("&bypassCheck=" + bypassIdentificationFeature);

		url.append("&desktopCode=" + OptionsManager.getCurrentDesktopCode());
		// String concatenation turns a null provider code into the text "null". That happens
		// whenever the identification check is bypassed, and also when the result is null.
		url.append("&providerCode=" + (bypassIdentificationFeature ? null : (result != null ? result.getProviderCode() : null)));
		
		// The viewer's color theme follows the imaging UI mode, while pdfTheme follows the
		// inverted-report preference on its own.
		url.append("&colorTheme=").append(HapUIDefaults.isImaging() ? "dark" : "light");
		
		url.append("&pdfTheme=").append(ReportingPreferences.getInstance().isRenderedReportInverted() ? "dark" : "light");

		url.append("&zoomSize=").append(ReportingPreferences.getInstance().getRenderedReportZoom());	
		
		url.append("&zoomScale=").append(ReportingPreferences.getInstance().getRenderReportZoomScale());
		
		url.append("&isOriginalSize=").append(ReportingPreferences.getInstance().isOriginalSizeReport());

		return url.toString();
	}
	
	/**
	 * A null report gives false. Example: a final main report with one preliminary addendum gives
	 * true when canDistribute is false and false when it is true.
	 */
	private static boolean showPreliminaryWarning(ReportResult mainReport, boolean canDistribute) {

		if (mainReport == null) {
			return false;
		}
		
		return mainReport.isPreliminary() || (!canDistribute && containsPreliminaryAddendum(mainReport));
	}
	
	private static boolean containsPreliminaryAddendum(ReportResult mainReport) {
		// A null addenda list counts as having no preliminary addendum. The loop stops at the
		// first preliminary one it finds.
		ListModel<ReportResult> addenda = mainReport.getAddenda();
		if (addenda != null) {
			for(ReportResult addendumReport : addenda) {
				if (addendumReport.isPreliminary()) {
					return true;
				}
			}
		}
		
		return false;
	}

}
