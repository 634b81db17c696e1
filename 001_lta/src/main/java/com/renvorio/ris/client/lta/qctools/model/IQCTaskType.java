/*
 * Contract for QC task types: their name, display texts, and whether additional procedures are
 * searched.
 */
package com.renvorio.ris.client.lta.qctools.model;

public interface IQCTaskType {

	public String name();

	public String getLabel();

	public String getSelectAdditionProceduresTitle();

	public String getClosingActionText();

	public Boolean searchAdditionalProcedures();

}
