package com.renvorio.ris.client.lta.textarea.extension;

import com.renvorio.ris.client.lta.extension.ClientExtensionFactory;
import com.renvorio.ris.client.platform.ui.cycling.IMixedSelectClausePublisher;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.List;

/**
 * Publishes what the text area extensions need to be loaded with the cycled studies and tasks.
 */
public class TextAreaExtensionSelectClause implements IMixedSelectClausePublisher {

	/** The text area extensions (new instances). */
	public List<ITextAreaExtension> getExtensions() {
		return ClientExtensionFactory.getExtensions(ITextAreaExtension.class);
	}

	/** Adds what the extension needs of a study. */
	public void addRequestedProcedureSelectClause(ITextAreaExtension extension, RequestedProcedureTypeInfo typeInfo) {
		if (extension instanceof IStudyExtension) {
			((IStudyExtension) extension).addToSelectClause(typeInfo);
		}
		if (extension instanceof IReportExtension) {
			((IReportExtension) extension).addToSelectClause(typeInfo.addAgilityReportStudies().addReport());
		}
	}

	/** Adds what the extension needs of a task (of the task's studies). */
	public void addTaskInstanceSelectClause(ITextAreaExtension extension, RisTaskInstanceTypeInfo typeInfo) {
		addRequestedProcedureSelectClause(extension, typeInfo.addRequestedProcedures());
	}

	@Override
	public String getRequestedProcedureSelectClause() {
		RequestedProcedureTypeInfo typeInfo = new RequestedProcedureTypeInfo();
		for (ITextAreaExtension extension : getExtensions()) {
			addRequestedProcedureSelectClause(extension, typeInfo);
		}
		return typeInfo.toString();
	}

	@Override
	public String getTaskInstanceSelectClause() {
		RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();
		for (ITextAreaExtension extension : getExtensions()) {
			addTaskInstanceSelectClause(extension, typeInfo);
		}
		return typeInfo.toString();
	}
}
