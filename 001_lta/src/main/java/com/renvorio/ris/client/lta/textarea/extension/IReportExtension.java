package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.common.typeinfo.ris.ReportResultTypeInfo;

/**
 * An extension of the report tab of the text area: it shows something of the report it is given.
 */
public interface IReportExtension extends ITextAreaExtension {

	void setReport(ReportResult reportResult);

	/** Adds what this extension needs to the select clause of the reports. */
	void addToSelectClause(ReportResultTypeInfo reportResultTypeInfo);

	boolean isAddendum();

	void setAddendum(boolean addendum);
}
