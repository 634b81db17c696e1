package com.renvorio.ris.client.lta.textarea.extension;

/**
 * An extension placed like a configured field: whether it is mandatory and small, how many
 * columns it spans and where it comes in the sequence of fields.
 */
public interface IFieldConfigAware {

	Boolean isMandatory();

	Boolean isSmallField();

	Integer getColumnSpan();

	Integer getSequence();
}
