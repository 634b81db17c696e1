/* Stand-in for the host platform's zoom scales of the rendered (PDF) report viewer, by the viewer's value. */
package com.renvorio.ris.client.platform.reporting;

public enum PdfReportZoomScale {
	AUTO("auto"),
	PAGE_FIT("page-fit"),
	PAGE_WIDTH("page-width"),
	PAGE_ACTUAL("page-actual"),
	CUSTOM("custom");

	private final String value;

	PdfReportZoomScale(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** The scale of the viewer's value; CUSTOM for a numeric or unknown value. */
	public static PdfReportZoomScale getByValue(String value) {
		for (PdfReportZoomScale scale : values()) {
			if (scale.value.equalsIgnoreCase(value)) {
				return scale;
			}
		}
		return CUSTOM;
	}
}
