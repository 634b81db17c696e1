/* Stand-in for the host platform's generic search (SearchScreenView), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

/**
 * A search screen: filter fields and buttons above the results table, the status bar below.
 */
public class SearchScreenView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JPanel pnlFilterContainer = new JPanel(new BorderLayout());
	private final JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JPanel pnlTableContainer = new JPanel(new BorderLayout());
	private final JPanel pnlBottomContainer = new JPanel(new BorderLayout());
	private final JButton btnSearch = new SizedButton("Search");
	private final JButton btnStop = new SizedButton("Stop");
	private final JButton btnClear = new SizedButton("Clear");
	private final JButton btnAdvanced = new SizedButton("Advanced");
	private JButton btnSave;
	private JComponent filterView;

	public SearchScreenView() {
		super(new BorderLayout());
		setName("pnlSearchScreen");
		this.btnSearch.setName("btnSearch");
		this.btnStop.setName("btnStop");
		this.btnClear.setName("btnClear");
		this.btnAdvanced.setName("btnAdvanced");
		this.pnlButtons.add(this.btnAdvanced);
		this.pnlButtons.add(this.btnClear);
		this.pnlButtons.add(this.btnStop);
		this.pnlButtons.add(this.btnSearch);
		// Enter in a filter field starts the search, as Search does.
		this.pnlFilterContainer.registerKeyboardAction(e -> this.btnSearch.doClick(),
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		JPanel top = new JPanel(new BorderLayout());
		top.add(this.pnlFilterContainer, BorderLayout.CENTER);
		top.add(this.pnlButtons, BorderLayout.SOUTH);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, this.pnlTableContainer);
		split.setResizeWeight(0.2);
		split.setBorder(null);
		add(split, BorderLayout.CENTER);
		add(this.pnlBottomContainer, BorderLayout.SOUTH);
	}

	public JComponent getFilterView() {
		return this.filterView;
	}

	public void setFilterView(JComponent filterView) {
		this.pnlFilterContainer.removeAll();
		this.filterView = filterView;
		if (filterView != null) {
			this.pnlFilterContainer.add(filterView, BorderLayout.CENTER);
		}
		this.pnlFilterContainer.revalidate();
		this.pnlFilterContainer.repaint();
	}

	public void setTableView(JComponent tableView) {
		this.pnlTableContainer.removeAll();
		if (tableView != null) {
			this.pnlTableContainer.add(tableView, BorderLayout.CENTER);
		}
		this.pnlTableContainer.revalidate();
	}

	public void setStatusView(JComponent statusView) {
		this.pnlBottomContainer.add(statusView, BorderLayout.SOUTH);
	}

	/**
	 * Adds the button that saves the current criteria as a favourite search.
	 */
	public void addFavoriteSearchButton() {
		if (this.btnSave == null) {
			this.btnSave = new SizedButton("Save");
			this.btnSave.setName("btnSave");
			this.pnlButtons.add(this.btnSave, 0);
			this.pnlButtons.revalidate();
		}
	}

	public JPanel getPnlButtons() {
		return this.pnlButtons;
	}

	public JPanel getPnlBottomContainer() {
		return this.pnlBottomContainer;
	}

	public JButton getBtnSearch() {
		return this.btnSearch;
	}

	public JButton getBtnStop() {
		return this.btnStop;
	}

	public JButton getBtnClear() {
		return this.btnClear;
	}

	public JButton getBtnAdvanced() {
		return this.btnAdvanced;
	}

	public JButton getBtnSave() {
		return this.btnSave;
	}
}
