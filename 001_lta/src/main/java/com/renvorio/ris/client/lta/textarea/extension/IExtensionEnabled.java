package com.renvorio.ris.client.lta.textarea.extension;

/**
 * An extension that can be enabled and disabled (e.g. while the report cannot be edited).
 */
public interface IExtensionEnabled {

	void setEnabled(boolean enabled);
}
