/*
 * Lays out the QC task screen on a three-column, nineteen-row JGoodies form. Labels go in column 1
 * and their components in the growing column 3: the QC action combo with its inline message on row
 * 3, the source table on row 9 and the target search screen on row 15. initComponents builds the
 * fixed parts, while the source table and target search screen are supplied later through their
 * setters, which add them to their cells. Choosing a new QC action refreshes the primary action of
 * the shared text-area action provider.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.ext.table.HapTableScrollPane;
import com.renvorio.ris.client.lta.qctools.dialog.ui.action.QCActionController;
import com.renvorio.ris.client.lta.textarea.actions.ITextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProvider;
import com.renvorio.ris.client.lta.textarea.actions.TextAreaActionProviderFactory;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class QCTaskPanel extends JPanel {

	private static final long serialVersionUID = 4766933400387094474L;
	private JComponent targetRequestedProcedureSearchScreen;

	public QCTaskPanel () {
		initComponents();
	}

	/**
	 * Sizes the viewport to show a single row; for example, a row height of 16 gives a viewport
	 * height of 17 while the width is kept.
	 */
	public void setSourceTable(HapTableScrollPane sourceTable) {
		int rowHeight = sourceTable.getTable().getRowHeight();
		Dimension preferredScrollableViewportSize = sourceTable.getTable().getPreferredScrollableViewportSize();
		sourceTable.getTable().setPreferredScrollableViewportSize(new Dimension(preferredScrollableViewportSize.width, rowHeight + 1));
		sourceTable.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		CellConstraints cc = new CellConstraints();
		sourceTable.setName("sourceTable");
		add(sourceTable, cc.xy(3,9));

	}

	/**
	 * Has to be called before setTargetSectionVisible, which uses the stored component.
	 */
	public void setTargetRequestedProcedureSearchScreen(JComponent targetRequestedProcedureSearchScreen) {
		this.targetRequestedProcedureSearchScreen = targetRequestedProcedureSearchScreen;

		CellConstraints cc = new CellConstraints();
		targetRequestedProcedureSearchScreen.setName("targetRequestedProcedureSearchScreen");
		add(targetRequestedProcedureSearchScreen, cc.xy(3, 15));
		
	}


	public JComboBox getQcActionComboBox() {
		return qcActionComboBox;
	}


	public JLabel getEndInfoLabel() {
		return endInfoLabel;
	}


	public JLabel getTargetProceduresTitleLable() {
		return targetProceduresTitleLable;
	}



	public JLabel getInlineMessageLabel() {
		return inlineMessageLabel;
	}


	/**
	 * Shows or hides both the target title label and the target search screen together.
	 */
	public void setTargetSectionVisible(boolean b) {

		targetProceduresTitleLable.setVisible(b);
		targetRequestedProcedureSearchScreen.setVisible(b);
	}

	/**
	 * Combo boxes also fire DESELECTED for the previous item, so only the SELECTED event leads to
	 * a refresh.
	 */
	private void refreshTopToolbar(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		ITextAreaActionProvider textAreaActionProvider = 
				TextAreaActionProviderFactory.getFactory().getTextAreaActionProvider();
		// Refreshes only when the factory returns the concrete TextAreaActionProvider, since
		// refreshPrimaryAction is called on that class.
		if (textAreaActionProvider instanceof TextAreaActionProvider) {
			((TextAreaActionProvider)textAreaActionProvider).refreshPrimaryAction();
		}
	}
	
	private void initComponents() {
		
		// Component initialization 
		qcActionLabel = new JLabel();
		panel1 = new JPanel();
		qcActionComboBox = new JComboBox<>();
		
		//---- qcActionComboBox ----
		qcActionComboBox.addItemListener(e -> refreshTopToolbar(e));

		inlineMessageLabel = new JLabel();
		sourceLabel = new JLabel();
		targetProceduresTitleLable = new JLabel();
		endInfoLabel = new JLabel();
		CellConstraints cc = new CellConstraints();

		//======== this ========
		setName("qc");
		// Row 15 is the only row with a grow weight, so any extra height goes to the target search
		// screen; column 3 likewise takes any extra width.
		setLayout(new FormLayout(
			new ColumnSpec[] {
				FormFactory.DEFAULT_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1)
			},
			new RowSpec[] {
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.PREF_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.PREF_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
				FormFactory.LINE_GAP_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.DEFAULT, 0),
				FormFactory.DEFAULT_ROWSPEC,
				new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 1),
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC
			}));

		//---- qcActionLabel ----
	
		qcActionLabel.setText("QC Action"); 
	
		qcActionLabel.setName("qcActionLabel");
		add(qcActionLabel, cc.xy(1, 3));

		//======== panel1 ========
		{
			panel1.setName("panel1");
			panel1.setLayout(new FormLayout(
				"default, 10dlu, default",
				"default"));

			//---- qcActionComboBox ----
			qcActionComboBox.setName("qcActionComboBox");
			panel1.add(qcActionComboBox, cc.xy(1, 1));

			inlineMessageLabel.setText("text"); 
			// The fixed 350-pixel width keeps room for the message next to the combo.
			inlineMessageLabel.setPreferredSize(new Dimension(350, 14));
			inlineMessageLabel.setName("inlineMessageLabel");
			panel1.add(inlineMessageLabel, cc.xy(3, 1));
		}
		add(panel1, cc.xy(3, 3));

		//---- sourceLabel ----

		sourceLabel.setText("text"); 
		sourceLabel.setBorder(new EmptyBorder(0, 0, 30, 0));
		sourceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		sourceLabel.setName("sourceLabel");
		add(sourceLabel, cc.xy(1, 9));

		//---- targetProceduresTitleLable ----
		
		targetProceduresTitleLable.setText("target"); 
		targetProceduresTitleLable.setBorder(BorderFactory.createEmptyBorder());
		targetProceduresTitleLable.setName("targetProceduresTitleLable");
		// Aligned to the top so that the label stays level with the start of the taller search
		// screen.
		add(targetProceduresTitleLable, cc.xy(1, 15, CellConstraints.DEFAULT, CellConstraints.TOP));

		//---- endInfoLabel ----
		endInfoLabel.setText("  ");
		endInfoLabel.setName("endInfoLabel");
		// Spans all three columns.
		add(endInfoLabel, cc.xywh(1, 17, 3, 1));

		// The model and renderer come from QCActionController, which decides which actions are
		// listed and how they are drawn.
		qcActionComboBox.setModel(new QCActionController.QCActionComboBoxModel());
		qcActionComboBox.setRenderer(new QCActionController.QCActionListCellRenderer());
		
		// The placeholder texts set above are replaced here with localized messages, and the
		// target title and end info start out empty.
		String qcAction = Messages.QC_ACTION;
		qcActionLabel.setText(qcAction);
		
		targetProceduresTitleLable.setText("");
		endInfoLabel.setText("");
		sourceLabel.setText(Messages.QCPanel_SourceLabel);
		inlineMessageLabel.setText(Messages.QCPanel_InlineMessageLabel);
		inlineMessageLabel.setForeground(NiceColors.URGENT_MESSAGE_COLOR.toJavaColor());
	}

	private JLabel qcActionLabel;
	private JPanel panel1;
	private JComboBox qcActionComboBox;
	private JLabel inlineMessageLabel;
	private JLabel sourceLabel;
	private JLabel targetProceduresTitleLable;
	private JLabel endInfoLabel;
}
