package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.lta.extension.IClientExtension;

/**
 * An extension shown in the text area. Extensions are declared at the extension point
 * com.renvorio.ris.client.lta.textAreaExtensions (see DefaultTextAreaExtensionFactory).
 */
public interface ITextAreaExtension extends IClientExtension {
}
