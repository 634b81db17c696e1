/*
 * Keeps a report severity combo box in step with a ReportResult. A user selection is written onto
 * the report, stamped with time and user, then either saved by a ReportSeverityUpdateWorker or
 * broadcast as a ReportSeverityUpdateEvent on the global event bus. The subscriber methods apply
 * update and rollback events for the same report back to the combo box. setReportResult must be
 * called first, because itemStateChanged ignores events while no report is set. Severity observers
 * receive the combo box selection, and editable observers receive its enabled state.
 */
package com.renvorio.ris.client.lta.reportseverity;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity.ReportSeverityWrapper;
import com.renvorio.ris.client.lta.textarea.reporting.ReportingContext;
import com.renvorio.ris.client.lta.textarea.reporting.controller.ReportAttachmentsController;
import com.renvorio.ris.client.lta.textarea.reporting.editors.model.SectionReportEditModel;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class ReportSeverityComboBoxController implements ItemListener, IReportSeverityObservable, IReportSeverityObserver,
	IReportSeverityEditableObservable {
	private final IReportSeverityComboBox reportSeverityComboBox;
	/**
	 * The report whose severity is shown and edited; while null, item events are ignored.
	 */
	private ReportResult reportResult;
	/**
	 * Item from the latest DESELECTED event. JComboBox fires it before the matching SELECTED
	 * event, so it holds the severity shown before the current change, and it is handed to the
	 * update worker.
	 */
	private ReportSeverityWrapper previousReportSeverity;
	/**
	 * When true, a selection is never saved by the worker directly but sent as an event, and
	 * setEnabled skips notifying editable observers.
	 */
	private boolean isAddendum;
	/**
	 * Fixed at construction from the access check; without it, setEnabled can never enable the
	 * combo box.
	 */
	private final boolean changePermitted;
	/**
	 * Hash sets, so registering the same observer twice has no effect and notification order is
	 * unspecified.
	 */
	private final Set<IReportSeverityObserver> reportSeverityObservers;
	private final Set<IReportSeverityEditableObserver> reportSeverityEditableObservers;

	public ReportSeverityComboBoxController(IReportSeverityComboBox reportSeverityComboBox) {
		this(reportSeverityComboBox, AccessControlChecker.getInstance());
	}

	public ReportSeverityComboBoxController(IReportSeverityComboBox reportSeverityComboBox, AccessControlChecker accessControlChecker) {
		this.reportSeverityComboBox = reportSeverityComboBox;
		this.reportSeverityComboBox.addItemListener(this);
		isAddendum = false;
		// The permission is checked once here, and the combo box starts enabled only if it passes.
		changePermitted = accessControlChecker.isPotentiallyAllowed("PERM55");
		this.reportSeverityComboBox.setEnabled(changePermitted);
		// This registration lets the @Subscriber methods below receive update and rollback events
		// from the global bus.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
		reportSeverityObservers = new HashSet<>();
		reportSeverityEditableObservers = new HashSet<>();
	}

	public void setReportResult(ReportResult reportResult) {
		// Assigned before anything is selected, so item events fired by the selection below
		// compare against this report.
		this.reportResult = reportResult;
		if (reportResult != null) {
			final SectionReportEditModel sectionReportEditModel = ReportAttachmentsController.getSectionReportEditModel();
			// When the attachments controller asks for the edit model on setting and that model
			// holds the same stored report, the model's severity, user and time win over the
			// report's own.
			if (ReportAttachmentsController.shouldUseReportEditModelOnSetting() &&
					isTheReportResultTheSameWithEditModel(this.reportResult, sectionReportEditModel)) {
				reportSeverityComboBox.setSelectedReportSeverity(
						new ReportSeverityWrapper(sectionReportEditModel.getReportSeverity(),
								sectionReportEditModel.getReportSeverityUpdatedBy(),
								sectionReportEditModel.getReportSeverityUpdatedOn()));
			} else {
				reportSeverityComboBox.setSelectedReportSeverity(new ReportSeverityWrapper(reportResult));
			}
		} else {
			// For a null report the empty wrapper is selected and the combo box is disabled
			// directly, bypassing the permission check and the editable notification.
			reportSeverityComboBox.setSelectedReportSeverity(new ReportSeverityWrapper(null, null, null));
			reportSeverityComboBox.setEnabled(false);
		}
	}

	public void setEnabled(boolean enabled) {
		// Enabling needs both the requested flag and the permission; for example, enabled=true
		// without permission leaves the combo box disabled.
		reportSeverityComboBox.setEnabled(changePermitted && enabled);
		if (!isAddendum) {
			notifyReportSeverityEditableObservers();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Ignores events while no report is set, and items that are not severity wrappers.
		if (reportResult == null || !(e.getItem() instanceof ReportSeverityWrapper)) {
			return;
		}
		if (e.getStateChange() == ItemEvent.SELECTED) {
			final ReportSeverityWrapper selectedReportSeverity = (ReportSeverityWrapper) e.getItem();
			final ReportSeverityWrapper existingReportSeverity =
					new ReportSeverityWrapper(reportResult.getReportSeverity(),
							reportResult.getReportSeverityUpdatedBy(),
							reportResult.getReportSeverityUpdatedOn());
			// Only a selection that differs from the report's stored severity, user and time is
			// written back, so reselecting the stored value does nothing.
			if (!selectedReportSeverity.equals(existingReportSeverity)) {
				reportResult.setReportSeverity(selectedReportSeverity.getReportSeverity());
				// The selected wrapper gets the current time unless it already holds the very
				// Timestamp instance stored on the report. The same rule then applies to the
				// updater with the session user, and both values end up on the report.
				if (selectedReportSeverity.getReportSeverityUpdatedOn() == null ||
						selectedReportSeverity.getReportSeverityUpdatedOn() != existingReportSeverity.getReportSeverityUpdatedOn()) {
					selectedReportSeverity.setReportSeverityUpdatedOn(new Timestamp(new Date().getTime()));
				}
				reportResult.setReportSeverityUpdatedOn(selectedReportSeverity.getReportSeverityUpdatedOn());
				if (selectedReportSeverity.getReportSeverityUpdatedBy() == null ||
						selectedReportSeverity.getReportSeverityUpdatedBy() !=
						existingReportSeverity.getReportSeverityUpdatedBy()) {
					selectedReportSeverity.setReportSeverityUpdatedBy(
							JRisPlatform.getPlatform().getSession().getUser());
				}
				reportResult.setReportSeverityUpdatedBy(selectedReportSeverity.getReportSeverityUpdatedBy());
				// A report with an identity is already stored, so outside addendum mode the worker
				// saves it, with the previous severity passed along. Otherwise only an event is
				// sent.
				final boolean isReportResultSaved = reportResult.getIdentity() != null;
				// Keeps the attachments edit model in step when it holds the same report.
				if (isTheReportResultTheSameWithEditModel(reportResult, ReportAttachmentsController.getSectionReportEditModel())) {
					ReportAttachmentsController.getSectionReportEditModel().setReportSeverity(selectedReportSeverity);
				}
				if (isReportResultSaved && !isAddendum() ) {
					new ReportSeverityUpdateWorker(reportResult, this, previousReportSeverity).execute();
				} else {
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new ReportSeverityUpdateEvent(reportResult, this));
				}
				// Observers are told after the save or the event has been dispatched.
				notifyReportSeverityUpdated();
			}
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			//Grab the previous severity
			previousReportSeverity = (ReportSeverityWrapper) e.getItem();
		}
	}

	/**
	 * Matches by primary key value, so a different object for the same stored report counts as the
	 * same. Gives false when there is no edit model or it holds no report.
	 */
	private boolean isTheReportResultTheSameWithEditModel(ReportResult reportResult, SectionReportEditModel sectionReportEditModel) {
		return Objects.nonNull(sectionReportEditModel) &&
				Objects.nonNull(sectionReportEditModel.getReportResult()) &&
		reportResult.getPrimaryKey().longValue() == sectionReportEditModel.getReportResult().getPrimaryKey().longValue();
	}

	@Subscriber(ReportSeverityUpdateEvent.class)
	public void onReportSeverityUpdateEvent(ReportSeverityUpdateEvent reportSeverityUpdateEvent) {
		final ReportResult eventReportResult = reportSeverityUpdateEvent.getReportResult();
		final ReportSeverity reportSeverity = eventReportResult.getReportSeverity();
		final Timestamp reportSeverityUpdatedOn = eventReportResult.getReportSeverityUpdatedOn();
		final User reportSeverityUpdatedBy = eventReportResult.getReportSeverityUpdatedBy();
		final ReportSeverityWrapper eventReportSeverity = new ReportSeverityWrapper(reportSeverity, reportSeverityUpdatedBy, reportSeverityUpdatedOn);
		// Read before the selection below replaces it, so the comparison sees the old value.
		final ReportSeverityWrapper existingReportSeverity = reportSeverityComboBox.getSelectedReportSeverity();
		if (eventReportResult.isSameObject(reportResult)) {
			reportSeverityComboBox.setSelectedReportSeverity(eventReportSeverity);
			notifyReportSeverityUpdated();

			if (!eventReportSeverity.equals(existingReportSeverity)) {
				final boolean isReportResultSaved = reportResult.getIdentity() != null;
				if (isReportResultSaved && !isAddendum() ) {
					new ReportSeverityUpdateWorker(reportResult, this, previousReportSeverity).execute();
				}

			}
		}
	}

	@Subscriber (ReportSeverityRollbackEvent.class)
	public void onReportSeverityRollbackEvent(ReportSeverityRollbackEvent reportSeverityRollbackEvent){
		// Events for other reports are ignored.
		if (!reportSeverityRollbackEvent.getReportResult().isSameObject(reportResult)) {
			return;
		}
		// The listener is removed while the stored severity is reselected, so the change does not
		// run itemStateChanged and write or save the value again. It is added back afterwards.
		reportSeverityComboBox.removeItemListener(this);
		reportSeverityComboBox.setSelectedReportSeverity(new ReportSeverityWrapper(reportSeverityRollbackEvent.getReportResult()));
		notifyReportSeverityUpdated();
		reportSeverityComboBox.addItemListener(this);
	}

	public boolean isAddendum() {
		return isAddendum;
	}

	public void setAddendum(boolean isAddendum) {
		this.isAddendum = isAddendum;
	}

	@Override
	public void add(IReportSeverityObserver reportSeverityObserver) {
		reportSeverityObservers.add(reportSeverityObserver);
	}

	@Override
	public void remove(IReportSeverityObserver reportSeverityObserver) {
		reportSeverityObservers.remove(reportSeverityObserver);
	}

	@Override
	public void notifyReportSeverityUpdated() {
		// Nothing is sent while the main report controller reports isVisiblePrior; otherwise each
		// observer gets the combo box's current selection.
		if (!ReportingContext.getMainReportController().isVisiblePrior()) {
			for (IReportSeverityObserver reportSeverityObserver : reportSeverityObservers) {
				reportSeverityObserver.updateReportSeverity(reportSeverityComboBox.getSelectedReportSeverity());
			}
		}
	}

	@Override
	public void updateReportSeverity(ReportSeverityWrapper reportSeverityWrapper) {
		reportSeverityComboBox.setSelectedReportSeverity(reportSeverityWrapper);
	}

	@Override
	public void addReportSeverityEditableObserver(IReportSeverityEditableObserver reportSeverityEditableObserver) {
		reportSeverityEditableObservers.add(reportSeverityEditableObserver);
	}

	@Override
	public void removeReportSeverityEditableObserver(IReportSeverityEditableObserver reportSeverityEditableObserver) {
		reportSeverityEditableObservers.remove(reportSeverityEditableObserver);
	}

	@Override
	public void notifyReportSeverityEditableObservers() {
		for (IReportSeverityEditableObserver reportSeverityEditableObserver : reportSeverityEditableObservers) {
			// Sends the combo box's actual enabled state, which already combines the permission
			// and the requested flag.
			reportSeverityEditableObserver.updateReportSeverityEditable(reportSeverityComboBox.isEnabled());
		}
	}

}
