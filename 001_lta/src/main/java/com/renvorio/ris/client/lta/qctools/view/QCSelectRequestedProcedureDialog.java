/*
 * Lets the user pick one requested procedure from a list in a modal dialog and returns the
 * procedure that was picked. The constructor wraps each source procedure in a
 * SelectedRequestedProcedureDetail, and createStudyDetailsPanel shows one radio-button panel per
 * wrapper, all in one ButtonGroup. showAndWaitForConfirmation blocks until the dialog is hidden,
 * then reads the selection back from those same wrappers, so qcDetails links building the dialog
 * to reading the result. The cancelled flag starts true and only the close action clears it.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.view.ResizableDialog;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetail;
import com.renvorio.ris.client.lta.util.SelectedRequestedProcedureDetailPanelRadioButton;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class QCSelectRequestedProcedureDialog extends ResizableDialog {
	private static final long serialVersionUID = -5053663741278527546L;

	private List<SelectedRequestedProcedureDetail> qcDetails;
	/**
	 * Stays true unless the close action runs, so closing the dialog any other way makes
	 * showAndWaitForConfirmation return null.
	 */
	private boolean cancelled = true;
	private final String dialogName;
	private final String mainInstruction;
	private final String footer;

	/**
	 * The only button: it hides and disposes the dialog and clears cancelled, so the current radio
	 * selection becomes the result.
	 */
	private final Action close = new AbstractAction(Messages.QCSelectProcedureDialog_closebutton) {

		@Override
		public void actionPerformed(ActionEvent e) {
			QCSelectRequestedProcedureDialog.this.setVisible(false);
			QCSelectRequestedProcedureDialog.this.dispose();
			cancelled = false;
		}
	};

	public QCSelectRequestedProcedureDialog(Frame owner, List<RequestedProcedure> sourceProcedures, String dialogName, String mainInstruction, String footer) {
		this.dialogName = dialogName;
		this.mainInstruction = mainInstruction;
		this.footer = footer;
		initialize(sourceProcedures);
	}

	private void initialize(List<RequestedProcedure> sourceProcedures) {
		setName(dialogName);
		setTitle(com.renvorio.hap.workspace.ui.Messages.HapOptionPane_3);
		// Wrappers keep the source order, and the same objects back both the radio panels and the
		// final selection lookup.
		qcDetails = new ArrayList<>();
		for (RequestedProcedure sourceProcedure : sourceProcedures) {
			SelectedRequestedProcedureDetail e = new SelectedRequestedProcedureDetail();
			e.setProcedure(sourceProcedure);
			qcDetails.add(e);
		}

		add(createStudyDetailsPanel(qcDetails), false);
		add(new JLabel("<html>" + footer + "</html>"), false);
		add(close);
		initialize();
	}

	private JPanel createStudyDetailsPanel(List<SelectedRequestedProcedureDetail> qcDetails) {
		int size = qcDetails.size();
		JPanel view = new JPanel(new FormLayout("left:pref:grow, 1px, center:pref:grow, 1px, right:pref:grow", "pref,3dlu,pref"));
		CellConstraints cc = new CellConstraints();
		JPanel title = new JPanel();
		JLabel lblIcon = new JLabel(((SwingImage) IconDefaults.getImage("091_help", IconSize.MEDIUM)).toJavaImageIcon());
		lblIcon.setBorder(new EmptyBorder(0, 0, 0, 5));
		title.add(lblIcon, BorderLayout.WEST);
		JLabel mainInstructionLabel = new JLabel("<html><b>" + mainInstruction + "</b></html>");
		mainInstructionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		title.add(mainInstructionLabel, BorderLayout.CENTER);
		view.add(title, cc.xywh(1, 1, 5, 1));
		// Builds one pref row per procedure with 3dlu gaps between them; for example, three
		// procedures give "pref,3dlu,pref,3dlu,pref", so the panels land on rows 1, 3 and 5. An
		// empty list still yields one empty pref row.
		StringBuilder rows = new StringBuilder(size);
		rows.append("pref");
		for (int i = 1; i < size; i++) {
			rows.append(",3dlu,pref");
		}

		JPanel xp = new JPanel();
		xp.setLayout(new FormLayout("left:pref:grow", rows.toString()));
		int row = 1;
		ButtonGroup buttonGroup = new ButtonGroup();
		for (SelectedRequestedProcedureDetail detail : qcDetails) {
			SelectedRequestedProcedureDetailPanelRadioButton detalPanel = new SelectedRequestedProcedureDetailPanelRadioButton(buttonGroup);
			detalPanel.setModel(detail);
			// Names follow list position: study0, study1 and so on.
			detalPanel.setName("study" + qcDetails.indexOf(detail));
			xp.add(detalPanel, cc.xy(1, row));
			row += 2;
		}
		view.add(xp, cc.xywh(1, 3, 5, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
		return view;
	}

	public RequestedProcedure showAndWaitForConfirmation() {
		setModal(true);
		// Positions the dialog against the current workspace window. Any exception along that
		// lookup chain, including a failed cast, falls back to packing and centring on the screen.
		try {
			IWorkspaceController controller = (IWorkspaceController) JRisPlatform.getPlatform().getService(IWorkspaceController.class);
			JFrame parent = (JFrame) controller.getCurrentController().getForm().getWindow().getWrappedObject();
			setLocationRelativeTo(parent.getBounds());
		} catch (Exception e) {
			pack();
			setLocationRelativeTo((Component) null);
		}
		// Because the dialog is modal, this call blocks until it is hidden.
		setVisible(true);
		dispose();
		if (cancelled) {
			return null;
		}
		// Returns the procedure of the first selected wrapper, or null when none is selected.
		for (SelectedRequestedProcedureDetail qcDetail : qcDetails) {
			if (qcDetail.isSelected()) {
				return qcDetail.getProcedure();
			}
		}
		return null;
	}
}
