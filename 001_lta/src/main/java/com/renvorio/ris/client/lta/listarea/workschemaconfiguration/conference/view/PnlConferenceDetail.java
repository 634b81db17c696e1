/*
 * A Swing panel for editing a conference. The top grid holds a presenter box, a task-number field,
 * people, department and facility suggestion boxes and two buttons, and below it sit a schedule
 * table and a session table, each with its own buttons, plus an info label and a join-info text
 * area. The constructor builds the widgets, then applies defaults, then attaches the two
 * caller-supplied table models along with listeners that keep the button states and the table
 * titles in step with selection and row count. The panel registers no button actions itself; its
 * getters hand out the live components so other code can wire behavior and read values.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.uct.ucc.utilities.Icons;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages;
import com.renvorio.ris.client.lta.textarea.LimitLengthDocumentFilter;
import com.renvorio.ris.client.platform.error.ComponentListenerAdapter;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AbstractDocument;

public class PnlConferenceDetail extends JPanel {

	private static final long serialVersionUID = -6798714518878829020L;
	/**
	 * Created during field initialization, before the constructor body runs, and applied to
	 * infoLabel in initExtra.
	 */
	private final Icon infoIcon = Icons.getImageIcon("092_info", IconSize.MEDIUM);

	/**
	 * The order matters: initExtra and configTables dereference fields that only initComponents
	 * assigns, so calling either one first would throw a NullPointerException.
	 */
	public PnlConferenceDetail(AbstractTableModel scheduleModel, AbstractTableModel sessionModel) {
		initComponents();
		initExtra();
		configTables(scheduleModel, sessionModel);
	}

	/**
	 * Applies the defaults the layout builder does not set: selection modes, mandatory flags,
	 * initial button states, the resize hook and the text length limit.
	 */
	private void initExtra() {
		// Overwrites the placeholder titles from initComponents with the singular pattern and a
		// count of 0; the model listeners later keep the singular form for 0 and 1 rows and switch
		// to the plural only above 1.
		scheduleTitleLb.setText(MessageFormat.format(Messages.ScheduleTable_Title_Singular, 0));
		sessionTitleLb.setText(MessageFormat.format(Messages.SessionTable_Title_Singular, 0));
		// Only the presenter box is limited to a single selection; the other four boxes accept
		// several entries.
		presenterTf.setMultiSelection(false);
		administratorsTf.setMultiSelection(true);
		participantsTf.setMultiSelection(true);
		departmentsTf.setMultiSelection(true);
		facilitiesTf.setMultiSelection(true);
		// The mandatory flag is stored as a client property and set on the presenter,
		// administrators and participants boxes only, so departments and facilities stay optional.
		presenterTf.putClientProperty("mandatory", true);
		administratorsTf.putClientProperty("mandatory", true);
		participantsTf.putClientProperty("mandatory", true);
		// These buttons start disabled because the selection listeners only run when the selection
		// changes; without this they would be enabled while no row is selected.
		editScheduleBn.setEnabled(false);
		duplicateScheduleBn.setEnabled(false);
		deleteScheduleBn.setEnabled(false);
		rescheduleSessionBn.setEnabled(false);
		deleteSessionBn.setEnabled(false);
		infoLabel.setIcon(this.infoIcon);
		// Recomputes the table column widths every time this panel is resized, so the proportions
		// follow the window.
		addComponentListener(new ComponentListenerAdapter() {
			
			@Override
			public void componentResized(ComponentEvent e) {
				resizeTable();
			}
		});
		((AbstractDocument)this.joinSessionInfoField.getDocument())
			.setDocumentFilter(new LimitLengthDocumentFilter(255));
		
	}

	/**
	 * Splits each table's current width across its columns by fixed fractions: 30/70 for schedules
	 * and 25/25/50 for sessions. For example, a 600 px schedule table gets 180 and 420, and an 800
	 * px session table gets 200, 200 and 400. The schedule model must supply at least two columns
	 * and the session model at least three, or getColumn throws. Before the first layout the width
	 * is 0, so every preferred width becomes 0.
	 */
	private void resizeTable() {
		// resize schedule table
		int tableWidth = scheduleTable.getSize().width;
		// In this mode the table fits every column into its own width, so the preferred widths set
		// below act as proportions rather than exact pixel sizes.
		scheduleTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scheduleTable.getColumnModel().getColumn(0).setPreferredWidth(Math.round(tableWidth * 0.3f));
		scheduleTable.getColumnModel().getColumn(1).setPreferredWidth(Math.round(tableWidth * 0.7f));

		// resize session table
		tableWidth = sessionTable.getSize().width;
		sessionTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		sessionTable.getColumnModel().getColumn(0).setPreferredWidth(Math.round(tableWidth * 0.25f));
		sessionTable.getColumnModel().getColumn(1).setPreferredWidth(Math.round(tableWidth * 0.25f));
		sessionTable.getColumnModel().getColumn(2).setPreferredWidth(Math.round(tableWidth * 0.5f));
	}
	
	/**
	 * Installs the models and adds four listeners: two drive the button enablement from the
	 * selection, and two rewrite the title labels from the row count.
	 */
	private void configTables(AbstractTableModel scheduleModel, AbstractTableModel sessionModel) {
		scheduleTable.setModel(scheduleModel);
		sessionTable.setModel(sessionModel);
		
		scheduleTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Counts the selected view rows; with a multi-row selection this can be larger
				// than 1.
				final int selectedCount = scheduleTable.getSelectedRowCount();
				// Edit and duplicate need exactly one row while delete accepts any number above
				// zero: selecting 3 rows disables edit and duplicate but keeps delete enabled, and
				// selecting none disables all three.
				editScheduleBn.setEnabled(selectedCount == 1);
				duplicateScheduleBn.setEnabled(selectedCount == 1);
				deleteScheduleBn.setEnabled(selectedCount > 0);
			}
		});
		
		sessionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				final int selectedCount = sessionTable.getSelectedRowCount();
				// Same rule as the schedule buttons: reschedule needs exactly one selected
				// session, delete needs at least one.
				rescheduleSessionBn.setEnabled(selectedCount == 1);
				deleteSessionBn.setEnabled(selectedCount > 0);
			}
		});
		
		// Fires on every change event of the schedule model, including inserts, deletes and full
		// data changes, so the title always shows the current row count.
		scheduleModel.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				final int rowCount = scheduleTable.getRowCount();
				// The title picks a pattern by count: 0 or 1 rows use the singular pattern, and 2
				// or more use the plural pattern, with the count substituted as argument {0}.
				final String pattern = rowCount > 1 ? Messages.ScheduleTable_Title_Plural : Messages.ScheduleTable_Title_Singular;
				scheduleTitleLb.setText(MessageFormat.format(pattern, rowCount));
			}
		});
		
		sessionModel.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				// Mirrors the schedule title logic for the session table.
				final int rowCount = sessionTable.getRowCount();
				final String pattern = rowCount > 1 ? Messages.SessionTable_Title_Plural : Messages.SessionTable_Title_Singular;
				sessionTitleLb.setText(MessageFormat.format(pattern, rowCount));
			}
		});
	}

	/**
	 * Each getter returns the panel's own component instance rather than a copy, so listeners and
	 * values set through it act on what is shown.
	 */
	public JTextField getMaxTaskNumTf() {
		return maxTaskNumTf;
	}

	public SuggestionBox getPresenterSuggestionBox() {
		return presenterTf;
	}

	public SuggestionBox getAdministratorsSuggestionBox() {
		return administratorsTf;
	}

	public SuggestionBox getParticipantsSuggestionBox() {
		return participantsTf;
	}

	public SuggestionBox getDepartmentsSuggestionBox() {
		return departmentsTf;
	}
	
	public SuggestionBox getFacilitiesSuggestionBox() {
		return facilitiesTf;
	}

	public JTable getScheduleTable() {
		return scheduleTable;
	}

	public JTable getSessionTable() {
		return sessionTable;
	}

	public JButton getNewScheduleButton() {
		return newScheduleBn;
	}

	public JButton getEditScheduleButton() {
		return editScheduleBn;
	}

	public JButton getDuplicateScheduleButton() {
		return duplicateScheduleBn;
	}

	public JButton getDeleteScheduleButton() {
		return deleteScheduleBn;
	}

	public JButton getAddSessionButton() {
		return addSessionBn;
	}

	public JButton getRescheduleSessionButton() {
		return rescheduleSessionBn;
	}

	public JButton getDeleteSessionButton() {
		return deleteSessionBn;
	}

	/**
	 * The administrator and participant buttons sit beside their suggestion boxes; this panel
	 * gives them text but no action.
	 */
	public JButton getAdministratorBn() {
		return administratorBn;
	}

	public JButton getParticipantsBn() {
		return participantsBn;
	}

	public JLabel getInfoLabel() {
		return infoLabel;
	}

	/**
	 * Text written through this area is capped at 255 characters by the filter installed in
	 * initExtra.
	 */
	public JTextArea getJoinSessionInfoField() {
		return this.joinSessionInfoField;
	}

	/**
	 * Builds the whole component tree: it creates every field, names each one with setName, nests
	 * the panels and places them with the layouts. Labels receive their text from
	 * initComponentsI18n near the end, and the button sizes are applied last.
	 */
	private void initComponents() {
		fieldsPnl = new JPanel();
		presenterLb = new JLabel();
		presenterField = new JPanel();
		presenterInfoLb = new JLabel();
		presenterTf = new SuggestionBox();
		maxTaskNumLb = new JLabel();
		maxTaskNumTf = new JTextField();
		administratorsLb = new JLabel();
		administratorsField = new JPanel();
		administratorsTf = new SuggestionBox();
		administratorBn = new JButton();
		participantsLb = new JLabel();
		participantsField = new JPanel();
		participantsTf = new SuggestionBox();
		participantsBn = new JButton();
		departmentsLb = new JLabel();
		departmentsTf = new SuggestionBox();
		facilitiesLb = new JLabel();
		facilitiesTf = new SuggestionBox();
		scheduleSessionPnl = new JPanel();
		schedulePnl = new JPanel();
		scheduleTitlePnl = new JPanel();
		scheduleTitleLb = new JLabel();
		scheduleButtonPnl = new JPanel();
		newScheduleBn = new JButton();
		duplicateScheduleBn = new JButton();
		editScheduleBn = new JButton();
		deleteScheduleBn = new JButton();
		scrollPane1 = new JScrollPane();
		scheduleTable = new JTable();
		sessionPnl = new JPanel();
		sessionTitlePnl = new JPanel();
		sessionTitleLb = new JLabel();
		sessionButtonPnl = new JPanel();
		rescheduleSessionBn = new JButton();
		addSessionBn = new JButton();
		deleteSessionBn = new JButton();
		scrollPane2 = new JScrollPane();
		sessionTable = new JTable();
		panel1 = new JPanel();
		infoLabel = new JLabel();
		panel2 = new JPanel();
		joinSessionInfoLbl = new JLabel();
		scrollPane3 = new JScrollPane();
		joinSessionInfoField = new JTextArea();

		//======== this ========
		setName("this");
		// A vertical gap of 15 px separates the field grid (NORTH) from the table area (CENTER).
		setLayout(new BorderLayout(0, 15));

		//======== fieldsPnl ========
		{
			fieldsPnl.setName("fieldsPnl");
			// The grid has five working columns plus a trailing zero-width sentinel column and row
			// with weight 1.0E-4. Row 0 is a 15 px spacer because every component starts at row 1.
			// Extra width goes 0.9 to column 1 and 0.1 to column 3, so the main input column grows
			// the most.
			fieldsPnl.setLayout(new GridBagLayout());
			((GridBagLayout)fieldsPnl.getLayout()).columnWidths = new int[] {105, 0, 105, 0, 120, 0};
			((GridBagLayout)fieldsPnl.getLayout()).rowHeights = new int[] {15, 0, 0, 0, 0, 0};
			((GridBagLayout)fieldsPnl.getLayout()).columnWeights = new double[] {0.0, 0.9, 0.0, 0.1, 0.0, 1.0E-4};
			((GridBagLayout)fieldsPnl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

			//---- presenterLb ----
			presenterLb.setName("presenterLb");
			// Label cells use a 5 px bottom and right inset. The last column drops the right inset
			// and the last row drops the bottom inset, so the grid has no trailing padding.
			fieldsPnl.add(presenterLb, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//======== presenterField ========
			{
				presenterField.setName("presenterField");
				presenterField.setLayout(new BorderLayout());

				//---- presenterInfoLb ----
				presenterInfoLb.setName("presenterInfoLb");
				// presenterInfoLb sits to the right of the presenter box inside the same cell.
				presenterField.add(presenterInfoLb, BorderLayout.EAST);

				//---- presenterTf ----
				presenterTf.setPreferredSize(new Dimension(6, 23));
				// The tiny width of 6 together with fill BOTH lets the grid decide the width,
				// while the height of 23 fixes the row height.
				presenterTf.setMaximumSize(new Dimension(6, 23));
				presenterTf.setMinimumSize(new Dimension(6, 23));
				presenterTf.setName("presenterTf");
				presenterField.add(presenterTf, BorderLayout.CENTER);
			}
			fieldsPnl.add(presenterField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//---- maxTaskNumLb ----
			maxTaskNumLb.setName("maxTaskNumLb");
			// This label spans columns 2 and 3, so the task-number field lands alone in column 4.
			fieldsPnl.add(maxTaskNumLb, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//---- maxTaskNumTf ----
			maxTaskNumTf.setName("maxTaskNumTf");
			fieldsPnl.add(maxTaskNumTf, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- administratorsLb ----
			administratorsLb.setName("administratorsLb");
			fieldsPnl.add(administratorsLb, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//======== administratorsField ========
			{
				administratorsField.setName("administratorsField");
				// The 10 px horizontal gap separates the suggestion box from its button on the
				// east side.
				administratorsField.setLayout(new BorderLayout(10, 0));

				//---- administratorsTf ----
				administratorsTf.setPreferredSize(new Dimension(6, 23));
				administratorsTf.setMaximumSize(new Dimension(6, 23));
				administratorsTf.setMinimumSize(new Dimension(6, 23));
				administratorsTf.setName("administratorsTf");
				administratorsField.add(administratorsTf, BorderLayout.CENTER);

				//---- administratorBn ----
				administratorBn.setName("administratorBn");
				administratorsField.add(administratorBn, BorderLayout.EAST);
			}
			// The administrators row spans columns 1 through 4, so its box and button take the
			// full width right of the label.
			fieldsPnl.add(administratorsField, new GridBagConstraints(1, 2, 4, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- participantsLb ----
			participantsLb.setName("participantsLb");
			fieldsPnl.add(participantsLb, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 5), 0, 0));

			//======== participantsField ========
			{
				participantsField.setName("participantsField");
				participantsField.setLayout(new BorderLayout(10, 0));

				//---- participantsTf ----
				participantsTf.setPreferredSize(new Dimension(6, 23));
				participantsTf.setMaximumSize(new Dimension(6, 23));
				participantsTf.setMinimumSize(new Dimension(6, 23));
				participantsTf.setName("participantsTf");
				participantsField.add(participantsTf, BorderLayout.CENTER);

				//---- participantsBn ----
				participantsBn.setName("participantsBn");
				participantsField.add(participantsBn, BorderLayout.EAST);
			}
			fieldsPnl.add(participantsField, new GridBagConstraints(1, 3, 4, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//---- departmentsLb ----
			departmentsLb.setName("departmentsLb");
			fieldsPnl.add(departmentsLb, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));

			//---- departmentsTf ----
			departmentsTf.setPreferredSize(new Dimension(6, 23));
			departmentsTf.setMaximumSize(new Dimension(6, 23));
			departmentsTf.setMinimumSize(new Dimension(6, 23));
			departmentsTf.setName("departmentsTf");
			fieldsPnl.add(departmentsTf, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));

			//---- facilitiesLb ----
			facilitiesLb.setName("facilitiesLb");
			fieldsPnl.add(facilitiesLb, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 5), 0, 0));

			//---- facilitiesTf ----
			facilitiesTf.setMaximumSize(new Dimension(6, 23));
			facilitiesTf.setMinimumSize(new Dimension(6, 23));
			facilitiesTf.setName("facilitiesTf");
			// The facilities box spans columns 3 and 4 to reach the grid's right edge.
			fieldsPnl.add(facilitiesTf, new GridBagConstraints(3, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
		add(fieldsPnl, BorderLayout.NORTH);

		//======== scheduleSessionPnl ========
		{
			scheduleSessionPnl.setName("scheduleSessionPnl");
			// Columns are a preferred-width column (column 0, empty here), 58% of the remaining
			// width for the schedule side, a 3% spacer, and a fill column for sessions. Rows give
			// 70% to the schedule table, then the info row and the join-info label row at
			// preferred height, and the rest to the join-info text area.
			scheduleSessionPnl.setLayout(new TableLayout(new double[][] {
				{TableLayout.PREFERRED, 0.58, 0.03, TableLayout.FILL},
				{0.7, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));
			((TableLayout)scheduleSessionPnl.getLayout()).setHGap(10);
			((TableLayout)scheduleSessionPnl.getLayout()).setVGap(5);

			//======== schedulePnl ========
			{
				schedulePnl.setName("schedulePnl");
				schedulePnl.setLayout(new BorderLayout());

				//======== scheduleTitlePnl ========
				{
					scheduleTitlePnl.setName("scheduleTitlePnl");
					scheduleTitlePnl.setLayout(new FlowLayout(FlowLayout.LEFT));

					//---- scheduleTitleLb ----
					scheduleTitleLb.setText("Schedules");
					scheduleTitleLb.setName("scheduleTitleLb");
					scheduleTitlePnl.add(scheduleTitleLb);
				}
				schedulePnl.add(scheduleTitlePnl, BorderLayout.NORTH);

				//======== scheduleButtonPnl ========
				{
					scheduleButtonPnl.setName("scheduleButtonPnl");
					scheduleButtonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT));

					//---- newScheduleBn ----
					newScheduleBn.setName("newScheduleBn");
					scheduleButtonPnl.add(newScheduleBn);

					//---- duplicateScheduleBn ----
					duplicateScheduleBn.setName("duplicateScheduleBn");
					scheduleButtonPnl.add(duplicateScheduleBn);

					//---- editScheduleBn ----
					editScheduleBn.setName("editScheduleBn");
					scheduleButtonPnl.add(editScheduleBn);

					//---- deleteScheduleBn ----
					deleteScheduleBn.setName("deleteScheduleBn");
					scheduleButtonPnl.add(deleteScheduleBn);
				}
				schedulePnl.add(scheduleButtonPnl, BorderLayout.SOUTH);

				//======== scrollPane1 ========
				{
					scrollPane1.setName("scrollPane1");

					//---- scheduleTable ----
					scheduleTable.setFillsViewportHeight(true);
					scheduleTable.setName("scheduleTable");
					scrollPane1.setViewportView(scheduleTable);
				}
				schedulePnl.add(scrollPane1, BorderLayout.CENTER);
			}
			// The constraints read as first column, first row, last column, last row, then the
			// horizontal and vertical alignment; this places the schedule panel in column 1, row
			// 0.
			scheduleSessionPnl.add(schedulePnl, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

			//======== sessionPnl ========
			{
				sessionPnl.setName("sessionPnl");
				sessionPnl.setLayout(new BorderLayout());

				//======== sessionTitlePnl ========
				{
					sessionTitlePnl.setName("sessionTitlePnl");
					sessionTitlePnl.setLayout(new FlowLayout(FlowLayout.LEFT));

					//---- sessionTitleLb ----
					sessionTitleLb.setText("scheduled sessions");
					sessionTitleLb.setName("sessionTitleLb");
					sessionTitlePnl.add(sessionTitleLb);
				}
				sessionPnl.add(sessionTitlePnl, BorderLayout.NORTH);

				//======== sessionButtonPnl ========
				{
					sessionButtonPnl.setName("sessionButtonPnl");
					sessionButtonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT));

					//---- rescheduleSessionBn ----
					rescheduleSessionBn.setName("rescheduleSessionBn");
					sessionButtonPnl.add(rescheduleSessionBn);

					//---- addSessionBn ----
					addSessionBn.setName("addSessionBn");
					sessionButtonPnl.add(addSessionBn);

					//---- deleteSessionBn ----
					deleteSessionBn.setName("deleteSessionBn");
					sessionButtonPnl.add(deleteSessionBn);
				}
				sessionPnl.add(sessionButtonPnl, BorderLayout.SOUTH);

				//======== scrollPane2 ========
				{
					scrollPane2.setName("scrollPane2");

					//---- sessionTable ----
					sessionTable.setFillsViewportHeight(true);
					sessionTable.setName("sessionTable");
					scrollPane2.setViewportView(sessionTable);
				}
				sessionPnl.add(scrollPane2, BorderLayout.CENTER);
			}
			// The session panel spans rows 0 to 3 of column 3, so it runs the full height beside
			// the schedule table, info label and join-info area.
			scheduleSessionPnl.add(sessionPnl, new TableLayoutConstraints(3, 0, 3, 3, TableLayout.FULL, TableLayout.FULL));

			//======== panel1 ========
			{
				panel1.setName("panel1");
				panel1.setLayout(new FlowLayout(FlowLayout.LEFT));

				//---- infoLabel ----
				infoLabel.setName("infoLabel");
				panel1.add(infoLabel);
			}
			scheduleSessionPnl.add(panel1, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

			//======== panel2 ========
			{
				panel2.setName("panel2");
				panel2.setLayout(new FlowLayout());

				//---- joinSessionInfoLbl ----
				joinSessionInfoLbl.setMaximumSize(new Dimension(301, 14));
				joinSessionInfoLbl.setMinimumSize(new Dimension(301, 14));
				joinSessionInfoLbl.setPreferredSize(new Dimension(301, 14));
				joinSessionInfoLbl.setName("joinSessionInfoLbl");
				panel2.add(joinSessionInfoLbl);
			}
			// LEFT horizontal alignment keeps panel2 at its preferred width instead of stretching
			// it across the cell.
			scheduleSessionPnl.add(panel2, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.LEFT, TableLayout.FULL));

			//======== scrollPane3 ========
			{
				scrollPane3.setName("scrollPane3");

				//---- joinSessionInfoField ----
				joinSessionInfoField.setName("joinSessionInfoField");
				scrollPane3.setViewportView(joinSessionInfoField);
			}
			scheduleSessionPnl.add(scrollPane3, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));
		}
		add(scheduleSessionPnl, BorderLayout.CENTER);
		// This must run after the components exist; it replaces the placeholder texts set earlier
		// in this method.
		initComponentsI18n();
		
		// Button widths derive from the shared default width: with a default width W, new, edit
		// and delete schedule get W-20, duplicate and reschedule get the full W, and add and
		// delete session get W-30, all at the default height.
		newScheduleBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH-20, GUIDefaults.BUTTON_HEIGHT));
		editScheduleBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH-20, GUIDefaults.BUTTON_HEIGHT));
		duplicateScheduleBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
		deleteScheduleBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH-20, GUIDefaults.BUTTON_HEIGHT));
		deleteSessionBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH-30, GUIDefaults.BUTTON_HEIGHT));
		rescheduleSessionBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
		addSessionBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH-30, GUIDefaults.BUTTON_HEIGHT));
		
	}

	/**
	 * Loads the bundle for the default locale on each call. getBundle throws
	 * MissingResourceException if the bundle cannot be found, and getString throws the same if any
	 * key is absent, which would abort construction of the panel.
	 */
	private void initComponentsI18n() {
		ResourceBundle i18n = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
		presenterLb.setText(i18n.getString("PnlConferenceDetail.presenterLb.text")); //$NON-NLS-1$ 
		maxTaskNumLb.setText(i18n.getString("PnlConferenceDetail.maxTaskNumLb.text")); //$NON-NLS-1$ 
		administratorsLb.setText(i18n.getString("PnlConferenceDetail.administratorsLb.text")); //$NON-NLS-1$ 
		administratorBn.setText(i18n.getString("PnlConferenceDetail.administratorBn.text")); //$NON-NLS-1$ 
		participantsLb.setText(i18n.getString("PnlConferenceDetail.participantsLb.text")); //$NON-NLS-1$ 
		participantsBn.setText(i18n.getString("PnlConferenceDetail.participantsBn.text")); //$NON-NLS-1$ 
		departmentsLb.setText(i18n.getString("PnlConferenceDetail.departmentsLb.text")); //$NON-NLS-1$ 
		facilitiesLb.setText(i18n.getString("PnlConferenceDetail.facilitiesLb.text")); //$NON-NLS-1$ 
		newScheduleBn.setText(i18n.getString("PnlConferenceDetail.newScheduleBn.text")); //$NON-NLS-1$ 
		duplicateScheduleBn.setText(i18n.getString("PnlConferenceDetail.duplicateScheduleBn.text")); //$NON-NLS-1$ 
		editScheduleBn.setText(i18n.getString("PnlConferenceDetail.editScheduleBn.text")); //$NON-NLS-1$ 
		deleteScheduleBn.setText(i18n.getString("PnlConferenceDetail.deleteScheduleBn.text")); //$NON-NLS-1$ 
		rescheduleSessionBn.setText(i18n.getString("PnlConferenceDetail.rescheduleSessionBn.text")); //$NON-NLS-1$ 
		addSessionBn.setText(i18n.getString("PnlConferenceDetail.addSessionBn.text")); //$NON-NLS-1$ 
		deleteSessionBn.setText(i18n.getString("PnlConferenceDetail.deleteSessionBn.text")); //$NON-NLS-1$ 
		infoLabel.setText(i18n.getString("PnlConferenceDetail.infoLabel.text")); //$NON-NLS-1$ 
		joinSessionInfoLbl.setText(i18n.getString("PnlConferenceDetail.joinSessionInfoLbl.text")); //$NON-NLS-1$ 
	}

	/**
	 * Every component field below is assigned only in initComponents and stays null until it runs.
	 */
	private JPanel fieldsPnl;
	private JLabel presenterLb;
	private JPanel presenterField;
	private JLabel presenterInfoLb;
	private SuggestionBox presenterTf;
	private JLabel maxTaskNumLb;
	private JTextField maxTaskNumTf;
	private JLabel administratorsLb;
	private JPanel administratorsField;
	private SuggestionBox administratorsTf;
	private JButton administratorBn;
	private JLabel participantsLb;
	private JPanel participantsField;
	private SuggestionBox participantsTf;
	private JButton participantsBn;
	private JLabel departmentsLb;
	private SuggestionBox departmentsTf;
	private JLabel facilitiesLb;
	private SuggestionBox facilitiesTf;
	private JPanel scheduleSessionPnl;
	private JPanel schedulePnl;
	private JPanel scheduleTitlePnl;
	private JLabel scheduleTitleLb;
	private JPanel scheduleButtonPnl;
	private JButton newScheduleBn;
	private JButton duplicateScheduleBn;
	private JButton editScheduleBn;
	private JButton deleteScheduleBn;
	private JScrollPane scrollPane1;
	private JTable scheduleTable;
	private JPanel sessionPnl;
	private JPanel sessionTitlePnl;
	private JLabel sessionTitleLb;
	private JPanel sessionButtonPnl;
	private JButton rescheduleSessionBn;
	private JButton addSessionBn;
	private JButton deleteSessionBn;
	private JScrollPane scrollPane2;
	private JTable sessionTable;
	private JPanel panel1;
	private JLabel infoLabel;
	private JPanel panel2;
	private JLabel joinSessionInfoLbl;
	private JScrollPane scrollPane3;
	private JTextArea joinSessionInfoField;

}
