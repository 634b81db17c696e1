/* Stand-in for the host platform's key/value extension attached to a server-side action. */
package com.renvorio.ris.common.actionprovider;

import java.io.Serializable;
import java.util.Objects;

public class ActionProviderExtension implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String value;

	public ActionProviderExtension(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ActionProviderExtension && Objects.equals(key, ((ActionProviderExtension) obj).key)
				&& Objects.equals(value, ((ActionProviderExtension) obj).value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, value);
	}
}
