/*
 * Stand-in for the data object table bundle's move panel: a search (filter panel and result table) on the left,
 * a target table on the right, and buttons moving the selected results to the target (moveTo) and the selected
 * target rows back (moveFrom). A double click moves too. Subclasses build the search (buildCreator), the target
 * table and the information shown below it.
 */
package com.renvorio.ris.client.sdotable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.ris.client.searchtable.SDOSearchTableCreator;

public abstract class SdoMovePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Updates the target information and the buttons when the target table changes. */
	public static class MessageChangeTableModelListener implements TableModelListener {

		private final SdoMovePanel panel;

		public MessageChangeTableModelListener(SdoMovePanel panel) {
			this.panel = panel;
		}

		@Override
		public void tableChanged(TableModelEvent e) {
			panel.updateTargetTableInfo();
			panel.refreshButtonStatus();
		}
	}

	private final JTable targetTable = new JTable();
	private final JPanel rightInfoPanel = new JPanel(new BorderLayout());
	private final JButton moveRightButton = new JButton(">");
	private final JButton moveLeftButton = new JButton("<");
	private final SDOSearchTableCreator creator;

	public SdoMovePanel(String queryName) {
		super(new GridBagLayout());
		setName("sdoMovePanel");
		targetTable.setName("targetTable");
		initTargetTable(targetTable);

		creator = buildCreator(queryName);
		creator.config();
		JPanel left = new JPanel(new BorderLayout());
		left.add(creator.getFilterPanel(), BorderLayout.NORTH);
		left.add(creator.getResultTablePanel(), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new GridBagLayout());
		moveRightButton.setName("moveRightButton");
		moveLeftButton.setName("moveLeftButton");
		moveRightButton.setToolTipText("Add the selected " + getPluralItemName());
		moveLeftButton.setToolTipText("Remove the selected " + getPluralItemName());
		moveRightButton.addActionListener(e -> moveRight());
		moveLeftButton.addActionListener(e -> moveLeft());
		buttons.add(moveRightButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		buttons.add(moveLeftButton, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

		JPanel right = new JPanel(new BorderLayout());
		right.add(new JScrollPane(targetTable), BorderLayout.CENTER);
		right.add(rightInfoPanel, BorderLayout.SOUTH);

		add(left, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(buttons, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		add(right, new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		JTable resultTable = creator.getResultTable();
		if (resultTable != null) {
			resultTable.getSelectionModel().addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting() && resultTable.getSelectionModel() instanceof GenericTableSelectionModel) {
					onLeftTableSelected((GenericTableSelectionModel) resultTable.getSelectionModel());
				}
			});
			resultTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						moveRight();
					}
				}
			});
		}
		targetTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					moveLeft();
				}
			}
		});
		configPanelExtra();
		refreshButtonStatus();
	}

	/** The search on the left; by default the search screen of the query. */
	protected SDOSearchTableCreator buildCreator(String queryName) {
		return new SDOSearchTableCreator(queryName);
	}

	/** Adds the selected results to the target. */
	protected abstract void moveTo();

	/** Removes the selected target rows. */
	protected abstract void moveFrom();

	protected abstract void initTargetTable(JTable table);

	/** Whether the selected results may be added. */
	protected abstract boolean canMoveRight();

	protected abstract void onLeftTableSelected(GenericTableSelectionModel selectionModel);

	/** Builds what the subclass shows besides the tables. */
	public abstract void configPanelExtra();

	/** Shows the information about the target (e.g. its count). */
	public abstract void updateTargetTableInfo();

	public abstract String getPluralItemName();

	public abstract String getSingleItemName();

	public JTable getTargetTable() {
		return targetTable;
	}

	/** The results selected on the left. */
	public List<Object> getSelectedItems() {
		return creator.getSelectedItems();
	}

	public boolean hasSelectedRows() {
		return !getSelectedItems().isEmpty();
	}

	public void refreshButtonStatus() {
		moveRightButton.setEnabled(canMoveRight());
		moveLeftButton.setEnabled(targetTable.getSelectedRowCount() > 0);
	}

	/** Shows the component below the target table. */
	public void attachComponentToRightInfoPanel(JComponent component) {
		rightInfoPanel.removeAll();
		rightInfoPanel.add(component, BorderLayout.CENTER);
		rightInfoPanel.revalidate();
	}

	/** Shows the target afresh, with no selection on either side. */
	public void reset() {
		targetTable.clearSelection();
		JTable resultTable = creator.getResultTable();
		if (resultTable != null) {
			resultTable.clearSelection();
		}
		updateTargetTableInfo();
		refreshButtonStatus();
	}

	private void moveRight() {
		if (canMoveRight()) {
			moveTo();
			refreshButtonStatus();
		}
	}

	private void moveLeft() {
		if (targetTable.getSelectedRowCount() > 0) {
			moveFrom();
			targetTable.clearSelection();
			refreshButtonStatus();
		}
	}
}
