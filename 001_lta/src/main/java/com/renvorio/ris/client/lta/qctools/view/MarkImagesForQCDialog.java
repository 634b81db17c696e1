package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.ris.client.lta.qctools.model.MarkImagesModel;
import com.renvorio.ris.client.lta.qctools.model.QCModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Dialog shown while images are marked for a split or segment: one row per procedure, the source first,
 * with its stamp icon and the image counts before and after the action. The counts follow the
 * {@link QCModel}s as the image area reports stamped images; the row order is the order of
 * {@link MarkImagesModel#getQcModels()}, which the controller relies on for the selection.
 */
public class MarkImagesForQCDialog extends JDialog {

	private static final long serialVersionUID = -3817285941024750815L;

	private static final int COLUMN_ICON = 0;
	private static final int COLUMN_ACCESSION_NUMBER = 1;
	private static final int COLUMN_PATIENT_NAME = 2;
	private static final int COLUMN_PROCEDURE = 3;
	private static final int COLUMN_DATE = 4;
	private static final int COLUMN_BEFORE = 5;
	private static final int COLUMN_AFTER = 6;

	private final MarkImagesModel model;

	private final List<QCModel> qcModels;

	private JLabel titleLabel;

	private JTable tableProcedures;

	private JButton okButton;

	private JButton cancelButton;

	public MarkImagesForQCDialog(Frame owner, MarkImagesModel model) {
		super(owner);
		this.model = model;
		this.qcModels = model.getQcModels();
		initComponents();
		initModelListeners();
	}

	public JTable getTableProcedures() {
		return tableProcedures;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	private void initComponents() {
		setName("markImagesForQCDialog"); //$NON-NLS-1$
		setTitle(model.getQcTaskType().getLabel());
		// Closing only hides the dialog; the controller ends the tagging mode when it is deactivated
		// while invisible.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		JPanel contentPane = new JPanel(new BorderLayout(5, 5));
		contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setContentPane(contentPane);

		titleLabel = new JLabel();
		titleLabel.setName("titleLabel"); //$NON-NLS-1$
		contentPane.add(titleLabel, BorderLayout.NORTH);

		tableProcedures = new JTableWithoutDeSelect();
		tableProcedures.setName("tableProcedures"); //$NON-NLS-1$
		tableProcedures.setModel(new ProceduresTableModel());
		tableProcedures.setDefaultRenderer(Object.class, new CustomCellRenderer());
		tableProcedures.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableProcedures.getTableHeader().setReorderingAllowed(false);
		tableProcedures.setRowHeight(Math.max(tableProcedures.getRowHeight(), maxIconHeight() + 2));
		JScrollPane scrollPane = new JScrollPane(tableProcedures);
		scrollPane.setName("scrollPane"); //$NON-NLS-1$
		scrollPane.setPreferredSize(new Dimension(700, 60 + 25 * Math.max(qcModels.size(), 2)));
		contentPane.add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setName("buttonPanel"); //$NON-NLS-1$
		okButton = new JButton(model.getQcTaskType().getLabel());
		okButton.setName("okButton"); //$NON-NLS-1$
		cancelButton = new JButton(Messages.MarkImagesForQCDialog_cancelButton_text);
		cancelButton.setName("cancelButton"); //$NON-NLS-1$
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// The source is the procedure being marked when stamping starts.
		if (!qcModels.isEmpty()) {
			tableProcedures.getSelectionModel().setSelectionInterval(0, 0);
			qcModels.get(0).setTitleLabel();
			titleLabel.setText(qcModels.get(0).getTitle());
		}
		pack();
	}

	private int maxIconHeight() {
		int height = 0;
		for (QCModel qcModel : qcModels) {
			ImageIcon icon = qcModel.getIcon();
			if (icon != null) {
				height = Math.max(height, icon.getIconHeight());
			}
		}
		return height;
	}

	/**
	 * Counts change on the image area's callbacks, which may come from any thread; the table is
	 * updated on the event thread.
	 */
	private void initModelListeners() {
		for (int i = 0; i < qcModels.size(); i++) {
			final int row = i;
			PropertyChangeListener listener = evt -> SwingUtilities.invokeLater(() -> {
				((AbstractTableModel) tableProcedures.getModel()).fireTableRowsUpdated(row, row);
				if (row == 0) {
					titleLabel.setText(qcModels.get(0).getTitle());
				}
			});
			qcModels.get(i).addPropertyChangeListener(listener);
		}
	}

	private class ProceduresTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final String[] columnNames = { "", //$NON-NLS-1$
				Messages.MarkImagesForQCDialog_Accession_number, Messages.MarkImagesForQCDialog_Patient_name,
				Messages.MarkImagesForQCDialog_Procedure, Messages.MarkImagesForQCDialog_Date,
				Messages.MarkImagesForQCDialog_Before, Messages.MarkImagesForQCDialog_After };

		@Override
		public int getRowCount() {
			return qcModels.size();
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public String getColumnName(int column) {
			return columnNames[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			QCModel qcModel = qcModels.get(rowIndex);
			switch (columnIndex) {
			case COLUMN_ICON:
				return qcModel.getIcon();
			case COLUMN_ACCESSION_NUMBER:
				return qcModel.getAccessionNumber();
			case COLUMN_PATIENT_NAME:
				return qcModel.getPatientName();
			case COLUMN_PROCEDURE:
				return qcModel.getProcedure();
			case COLUMN_DATE:
				return qcModel.getDateTime();
			case COLUMN_BEFORE:
				return Long.valueOf(qcModel.getBefore());
			case COLUMN_AFTER:
				return Long.valueOf(qcModel.getAfter());
			default:
				return null;
			}
		}
	}
}
