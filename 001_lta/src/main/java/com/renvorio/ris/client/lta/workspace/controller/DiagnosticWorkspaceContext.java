package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.editors.IReportEditor;
import com.renvorio.ris.client.platform.ui.cycling.CyclingWorkspaceContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.command.TaskActionContext;

/**
 * This is a singleton holding any context information regarding the diagnostic application currently used
 * @see ImageAreaContext
 */
public class DiagnosticWorkspaceContext extends CyclingWorkspaceContext {

	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static final DiagnosticWorkspaceContext INSTANCE = new DiagnosticWorkspaceContext();
	/** The current work schema. */
	private final XObject<Workschema> currentWorkschema = new XObject<Workschema>() {

		/* (non-Javadoc)
		 * @see com.renvorio.hap.base.datadriven.XObject#set(java.lang.Object)
		 */
		@Override
		public void set(Workschema newValue) {
			super.set(newValue);
		}
		
	};
	
	/** Singleton. */
	private DiagnosticWorkspaceContext() { }

	/**
	 * @return static instance
	 */
	public static DiagnosticWorkspaceContext getInstance() {		
		return INSTANCE;
	}

	@Override
	public void currentCycledItemChanged(LtaLoadableItem newItem) {

		// Clears the image-area change flag and the task action context, so they start fresh for
		// the new cycled item.
		super.currentCycledItemChanged(newItem);

		ImageAreaContext.getInstance().reset();
		TaskActionContext.reset();
	}

	/**
	 * @return current work schema
	 */
	public XObject<Workschema> currentWorkschema() {
		return currentWorkschema;
	}
	
	/**
	 * @return true, if data in the editable report editor has been modified (but not saved)
	 */
	public boolean isDataModified() {
		// Only the report editor is checked; ImageAreaContext's image data flag is not considered.
		return isReportModified();
	}
	
	/**
	 * @return true, if data in the editable report editor has been modified (but not saved)
	 */
	private boolean isReportModified() {
		IReportEditor reportEditor = ReportingContext.getEditableReportEditor();
		// Without an editable report editor, nothing counts as modified.
		if (reportEditor != null) {
			return reportEditor.isModified();
		}
		return false;		
	}
}
