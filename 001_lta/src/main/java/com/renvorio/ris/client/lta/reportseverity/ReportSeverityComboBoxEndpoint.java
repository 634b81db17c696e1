/*
 * Report extension that exposes a report severity combo box. It builds the view from the cached
 * severities and hands it to a ReportSeverityComboBoxController. It then forwards the report, the
 * enabled state, the addendum flag, and all observer registration and notification to that
 * controller. Its layout answers are constants: never mandatory, not small, column span 4,
 * sequence 3.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityMessages;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.TextAreaCache;
import com.renvorio.ris.client.lta.textarea.extension.IExtensionEnabled;
import com.renvorio.ris.client.lta.textarea.extension.IFieldConfigAware;
import com.renvorio.ris.client.lta.textarea.extension.IReportExtension;
import com.renvorio.ris.common.selectclause.ReportSeveritySelectClause;
import com.renvorio.ris.common.typeinfo.ris.ReportResultTypeInfo;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class ReportSeverityComboBoxEndpoint implements IReportExtension, IViewProvider, IExtensionEnabled,
	IFieldConfigAware, IReportSeverityObservable, IReportSeverityObserver, IReportSeverityEditableObservable {
    	/**
    	 * Owns all selection logic; the endpoint keeps no severity state of its own.
    	 */
    	ReportSeverityComboBoxController controller;
        private final ReportSeverityComboBoxPanel view;

    	public ReportSeverityComboBoxEndpoint() {
    		// The view must exist before the controller, whose constructor registers a listener on
    		// it and sets its enabled state.
    		view = createView();
    		controller = new ReportSeverityComboBoxController(view);
    	}

    	private ReportSeverityComboBoxPanel createView() {
    		// Construction must happen on the Swing event dispatch thread, as asserted here.
    		Assert.isEDT();
    		final List<ReportSeverityWrapper> reportSeverities = new ArrayList<>();
    		// The empty wrapper at index 0 is the no-severity choice, matching what the controller
    		// selects for a null report. Each cached severity follows, with no user or time.
    		reportSeverities.add(0, new ReportSeverityWrapper(null, null, null));
    		for (ReportSeverity reportSeverity : TextAreaCache.getReportSeverities()) {
    			reportSeverities.add(new ReportSeverityWrapper(reportSeverity, null, null));
    		}
    		return new ReportSeverityComboBoxPanel(reportSeverities);
    	}

        public void setReport(ReportResult reportResult) {
        	// Passing null clears the selection and disables the combo box.
        	controller.setReportResult(reportResult);
        }

        public void addToSelectClause(ReportResultTypeInfo typeInfo){
        	// Hands the type info to ReportSeveritySelectClause.append; this is the only place
        	// this class extends the select clause.
        	ReportSeveritySelectClause.append(typeInfo);
        }

		public boolean isAddendum() {
			// Addendum mode lives in the controller, where it routes changes to events instead of
			// direct saves.
			return controller.isAddendum();
		}

		public void setAddendum(boolean value) {
			controller.setAddendum(value);
		}
    	
        public String getName() {
	        // Name and title share one localized string.
	        return ReportSeverityMessages.ReportSeverity_name;
        }

        public String getTitle() {
	        return ReportSeverityMessages.ReportSeverity_name;
        }

	    @Override
        public Component getView() {
	        return view;
        }

        public void setEnabled(boolean enabled) {
	        // The controller still refuses to enable the combo box without the severity
	        // permission.
	        controller.setEnabled(enabled);
        }

        public Boolean isMandatory() {
	        return Boolean.FALSE;
        }

        public Boolean isSmallField() {
	        return false;
        }

        public Integer getColumnSpan() {
	        return 4;
        }

        public Integer getSequence() {
	        return 3;
        }

		@Override
        public void add(IReportSeverityObserver reportSeverityObserver) {
			// This and the observer methods below delegate to the controller, so observers
			// registered here are notified by the controller directly.
			controller.add(reportSeverityObserver);
        }

		@Override
        public void remove(IReportSeverityObserver reportSeverityObserver) {
			controller.remove(reportSeverityObserver);
        }

		@Override
        public void notifyReportSeverityUpdated() {
			controller.notifyReportSeverityUpdated();
        }

		@Override
        public void updateReportSeverity(ReportSeverityWrapper reportSeverityWrapper) {
			controller.updateReportSeverity(reportSeverityWrapper);
        }

		@Override
        public void addReportSeverityEditableObserver(IReportSeverityEditableObserver reportSeverityEditableObserver) {
			controller.addReportSeverityEditableObserver(reportSeverityEditableObserver);
        }

		@Override
        public void removeReportSeverityEditableObserver(IReportSeverityEditableObserver reportSeverityEditableObserver) {
			controller.removeReportSeverityEditableObserver(reportSeverityEditableObserver);
        }

		@Override
        public void notifyReportSeverityEditableObservers() {
			controller.notifyReportSeverityEditableObservers();
        }
}
