/* Stand-in for the host platform's event raised by a page shown in an embedded browser: its type and details. */
package com.renvorio.hap.browser;

import java.util.Collections;
import java.util.Map;

public class BrowserDOMEvent {

	private final String type;
	private final Map<String, Object> detail;

	public BrowserDOMEvent(String type, Map<String, Object> detail) {
		this.type = type;
		this.detail = detail == null ? Collections.emptyMap() : detail;
	}

	public String getType() {
		return type;
	}

	public Map<String, Object> getDetail() {
		return detail;
	}
}
