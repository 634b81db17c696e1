/*
 * Asks the user to confirm a split or segment of a source procedure. initialize fills the
 * inherited option-pane model with a primary action tagged with splitSegmentValue and a cancel
 * action, and isConfirmed checks the clicked action against that same value. It also builds
 * QCMultiProcedureOptions and adjusts its link-to-source-report option according to how many
 * destination procedures pass canBeIncludedInSourceReport. The message type, title and texts
 * depend on the task type, on whether the source has images and on whether the options panel is
 * shown. Callers read the user's option choices through getMultiProcedureOptions.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class QCSplitSegmentDialog extends HapOptionPaneWrapper {
	private static final long serialVersionUID = -3189270737876865237L;
	
	/**
	 * Marker value carried by the primary action; isConfirmed compares the clicked value against
	 * it.
	 */
	private final int splitSegmentValue = 7;
	private List<Action> actions;

	private QCMultiProcedureOptions multiProcedureOptions;

    public QCSplitSegmentDialog (Frame owner, QCTaskModel model, boolean noImagesOnSource, boolean showMultiProcedureOptions) {
		super(owner);
		initialize(model, noImagesOnSource, showMultiProcedureOptions);
	}

	public void initialize(QCTaskModel model, boolean noImagesOnSource, boolean showMultiProcedureOptions) {
		
		this.setName("splitSegmentDialog"); //$NON-NLS-1$
		
		SelectedRequestedProcedureDetail detail = new SelectedRequestedProcedureDetail();
		detail.setProcedure(model.getSourceProcedure());

		// add actions
		actions = new ArrayList<>();

		// add the primary button
		switch (model.getTaskType()) {
			case Split: {
				
				Action splitSegment = createAction(this.splitSegmentValue, Messages.SplitSegment_confirm_button_split);
				actions.add(splitSegment);
				break;
			}
			case Segment: {
				Action splitSegment = createAction(this.splitSegmentValue, Messages.SplitSegment_confirm_button_segment);
				actions.add(splitSegment);
				break;
			}
			
			default:
				break;
		}
		
		// to cancel the modal
		actions.add(cancelAction);

		// Created for every task type, even when showMultiProcedureOptions is false, so
		// getMultiProcedureOptions never returns null after construction.
		multiProcedureOptions = new QCMultiProcedureOptions(model.getTaskType().getLabel());
		// When no destination qualifies, linking is disabled; an empty destination list also takes
		// this branch because noneMatch is true on it.
		if (model.getDestinationProcedures().stream().noneMatch(destinationProcedure -> {
			return canBeIncludedInSourceReport(model.getSourceProcedure(), destinationProcedure);
		})) {
			multiProcedureOptions.disableLinkStudyToSourceReport(Messages.QcMultiProcedureOptions_linkStudyToSourceReport_splitsegment_tooltip);
		} else if (!model.getDestinationProcedures().stream().allMatch(destinationProcedure -> {
			return canBeIncludedInSourceReport(model.getSourceProcedure(), destinationProcedure);
		})) {
			if (model.getTaskType() == QCTaskType.Split) {
				multiProcedureOptions.changeLinkStudyToSourceReportText(Messages.QcMultiProcedureOptions_linkStudyToSourceReport_split_not_all_target_studies_will_be_linked);
			} else if (model.getTaskType() == QCTaskType.Segment) {
				multiProcedureOptions.changeLinkStudyToSourceReportText(Messages.QcMultiProcedureOptions_linkStudyToSourceReport_segment_not_all_target_studies_will_be_linked);
			}
		}

		getModel().setActions(actions);
		
		HapOptionPane.MessageType msgType = HapOptionPane.MessageType.CONFIRMATION_MESSAGE;
		String title = Messages.SplitSegment_confirm_title;
		getModel().setContentIcon(((SwingImage) IconDefaults.getImage("2134_study", IconSize.MEDIUM)).toJavaImageIcon()); //$NON-NLS-1$
		String mainInstruction = Messages.SplitSegment_Segment_confirm_question;
		StringBuilder supplementalInstruction = new StringBuilder(Messages.SplitSegment_confirm_explanation).append(" ");
		
		// The Segment question is the default and is replaced only for Split.
		if (model.getTaskType().equals(QCTaskType.Split)) {
			mainInstruction = Messages.SplitSegment_Split_confirm_question;
		}
		
		// With the options panel shown, it becomes the supplemental content and noImagesOnSource
		// has no effect on the type, title or text.
		if (showMultiProcedureOptions) {
			multiProcedureOptions.setVisible(true);
			getModel().setSupplementalInstruction(multiProcedureOptions);
		} else {
            if (noImagesOnSource) {
                msgType = HapOptionPane.MessageType.WARNING_MESSAGE;
                title = Messages.SplitSegment_warning_title;
                supplementalInstruction = new StringBuilder(Messages.SplitSegment_Split_confirm_explanation).append(" ");

                // The appended note depends only on whether the source is DICOM-based, since both
                // branches require Split or Segment.
                if (model.getSourceProcedure().isDicomBased() &&
                        (model.getTaskType().equals(QCTaskType.Segment) || model.getTaskType().equals(QCTaskType.Split))) {
                    supplementalInstruction.append(Messages.SplitSegment_Segment_NoImages_Unscheduled);
                }
                else if(!model.getSourceProcedure().isDicomBased() &&
                        (model.getTaskType().equals(QCTaskType.Segment) || model.getTaskType().equals(QCTaskType.Split))) {
                    supplementalInstruction.append(Messages.SplitSegment_Segment_NoImages_Scheduled);
                }
            } else {
                supplementalInstruction.append(Messages.SplitSegment_confirm_report);
            }
            getModel().setSupplementalInstruction(supplementalInstruction.toString());
        }
		
		getModel().setMessageType(msgType);
		getModel().setTitle(title);
		getModel().setMainInstruction(mainInstruction);
		getModel().setContent(detail.getLabel());
	}
	
	/**
	 * True only when the clicked action carries splitSegmentValue; choosing cancel returns false.
	 */
	public boolean isConfirmed() {
		return this.getClickedActionValue(actions) == this.splitSegmentValue;
	}
	
	public QCMultiProcedureOptions getMultiProcedureOptions() {
		return multiProcedureOptions;
	}

	/**
	 * A destination qualifies only if it has no reports of its own and its patient has identities
	 * matching the source patient.
	 */
	private boolean canBeIncludedInSourceReport(RequestedProcedure sourceProcedure, RequestedProcedure destinationProcedure) {		
		return !destinationProcedure.hasReports()
				&& destinationProcedure.getPatient().hasMatchingIdentities(sourceProcedure.getPatient())
		;
	}

	/**
	 * Applies the same test to every destination and returns true for an empty list.
	 */
	private boolean allCanBeIncludedInSourceReport(RequestedProcedure sourceProcedure, List<RequestedProcedure> destinationProcedures) {
		return destinationProcedures.stream().allMatch(destinationProcedure -> {
			return !destinationProcedure.hasReports()
					&& destinationProcedure.getPatient().hasMatchingIdentities(sourceProcedure.getPatient())
			;
		});
	}
}
