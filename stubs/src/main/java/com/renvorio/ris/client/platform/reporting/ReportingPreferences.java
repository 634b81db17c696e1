/*
 * Stand-in for the host platform's reporting preferences of the user: how the rendered report is zoomed and shown.
 * They are kept in the user's Java preferences, so they last from one session to the next.
 */
package com.renvorio.ris.client.platform.reporting;

import java.util.prefs.Preferences;

public class ReportingPreferences {

	private static final ReportingPreferences instance = new ReportingPreferences();

	private final Preferences preferences = Preferences.userRoot().node("com/renvorio/ris/client/reporting");

	public static ReportingPreferences getInstance() {
		return instance;
	}

	public void setRenderedReportZoomProperties(float zoom, PdfReportZoomScale scale, boolean originalSize, boolean inverted) {
		preferences.putFloat("zoom", zoom);
		preferences.put("zoomScale", scale.getValue());
		preferences.putBoolean("originalSize", originalSize);
		preferences.putBoolean("inverted", inverted);
	}

	public float getRenderedReportZoom() {
		return preferences.getFloat("zoom", 1.0f);
	}

	public String getRenderReportZoomScale() {
		return preferences.get("zoomScale", PdfReportZoomScale.AUTO.getValue());
	}

	public boolean isOriginalSizeReport() {
		return preferences.getBoolean("originalSize", false);
	}

	public boolean isRenderedReportInverted() {
		return preferences.getBoolean("inverted", false);
	}
}
