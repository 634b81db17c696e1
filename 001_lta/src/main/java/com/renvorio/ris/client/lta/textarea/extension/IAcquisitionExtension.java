package com.renvorio.ris.client.lta.textarea.extension;

/**
 * An extension of the acquisition tab of the text area.
 */
public interface IAcquisitionExtension extends IStudyExtension {
}
