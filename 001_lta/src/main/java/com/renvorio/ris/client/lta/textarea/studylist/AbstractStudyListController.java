/*
 * Shows one study list of the text area as a JTable backed by the rows list. setStudies rebuilds
 * the rows on the event thread and redraws the table. Selection changes, made by the user or by
 * selectStudy, are passed to the registered observers as the selected row or null. Any
 * StudyDisplayUpdater change redraws the table so the availability icons stay current. Subclasses
 * decide how a study's images are shown and which report severity menu is offered. Selection only
 * exists once getView has built the table.
 */
package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.study.StudyDisplayUpdater;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;
import com.renvorio.ris.client.lta.textarea.studylist.renderer.ImageAvailabilityIconRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * A study list of the text area: a table of studies (image availability, date, procedure,
 * accession number, report). Double click shows the study's images; the context menu offers the
 * images and the report severity. Observers are told of the selected row.
 */
public abstract class AbstractStudyListController implements IStudyListObservable {

	private static final Logger log = Logger.getLogger(AbstractStudyListController.class);

	private final String name;
	private final boolean active;
	/**
	 * The rows behind the table model, in display order. They are changed only inside setStudies'
	 * update, which runs on the event thread.
	 */
	private final List<StudyListObject> rows = new ArrayList<>();
	/**
	 * Copy-on-write, so observers can be added or removed while notifyObservers is iterating.
	 */
	private final List<IStudyListObserver> observers = new CopyOnWriteArrayList<>();
	private final ImageAreaGateway imageAreaGateway = new ImageAreaGateway();

	private final AbstractTableModel tableModel = new AbstractTableModel() {

		private static final long serialVersionUID = 1L;

		// Column 0 has no title. It holds the study itself, which the renderer set in getView
		// draws as an icon.
		private final String[] columns = { "", Messages.AbstractStudyListController_Date,
				Messages.AbstractStudyListController_Procedure, Messages.AbstractStudyListController_AccessionNumber,
				Messages.AbstractStudyListController_Report };

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			RequestedProcedure study = rows.get(rowIndex).getRequestedProcedure();
			switch (columnIndex) {
			case 0:
				return study;
			case 1:
				return StudyFields.date(study.getDateTime());
			case 2:
				return StudyFields.procedure(study);
			case 3:
				return StudyFields.accessionNumber(study);
			default:
				// Column 4 (the last) shows the report state.
				return reportStatus(study);
			}
		}
	};

	private JTable table;
	private JScrollPane view;
	private JPopupMenu popupMenu;

	protected AbstractStudyListController(String name, boolean active) {
		this.name = name;
		this.active = active;
		// Every display status change redraws all rows, so the image availability column follows
		// the image area.
		StudyDisplayUpdater.getInstance().addListener(tableModel::fireTableDataChanged);
	}

	public boolean isActive() {
		return active;
	}

	/** Shows the studies, in the order given. */
	public void setStudies(List<RequestedProcedure> studies) {
		// Rows are replaced on the event thread, where the table reads them. Off that thread the
		// update is only queued, so rows may still be the old ones when this method returns.
		Runnable update = () -> {
			rows.clear();
			if (studies != null) {
				for (RequestedProcedure study : studies) {
					// Null entries are skipped, and a null list empties the table.
					if (study != null) {
						rows.add(new StudyListObject(study, active));
					}
				}
			}
			tableModel.fireTableDataChanged();
			// JTable clears its selection on a full data change, so observers are normally told
			// null here.
			notifyObservers();
		};
		if (SwingUtilities.isEventDispatchThread()) {
			update.run();
		} else {
			SwingUtilities.invokeLater(update);
		}
	}

	public List<RequestedProcedure> getStudies() {
		List<RequestedProcedure> studies = new ArrayList<>();
		rows.forEach(row -> studies.add(row.getRequestedProcedure()));
		return studies;
	}

	/** The selected row, or null. */
	public StudyListObject getSelectedStudy() {
		// Before getView has built the table there is no selection.
		if (table == null) {
			return null;
		}
		int index = table.getSelectedRow();
		// Guards against a selected index beyond the current rows.
		return index >= 0 && index < rows.size() ? rows.get(index) : null;
	}

	/** Selects the study's row (clears the selection for a study not in the list). */
	public void selectStudy(RequestedProcedure study) {
		// Builds the table if needed so the selection can be set.
		getView();
		for (int i = 0; i < rows.size(); i++) {
			// Rows are matched with isSameObject, so a newer copy of the same study selects that
			// study's row. The first match wins.
			if (study != null && rows.get(i).getRequestedProcedure().isSameObject(study)) {
				table.getSelectionModel().setSelectionInterval(i, i);
				return;
			}
		}
		// Clearing the selection also reaches the observers through the selection listener.
		table.clearSelection();
	}

	@Override
	public void add(IStudyListObserver observer) {
		observers.add(observer);
	}

	@Override
	public void remove(IStudyListObserver observer) {
		observers.remove(observer);
	}

	private void notifyObservers() {
		StudyListObject selected = getSelectedStudy();
		for (IStudyListObserver observer : observers) {
			observer.update(selected);
		}
	}

	/** Shows the study's images, in place of the studies shown. */
	protected abstract void showImages(ImageAreaGateway gateway, RequestedProcedure study);

	/** The report severity menu for the list (null when the list has none). */
	protected abstract JMenu createReportSeverityMenu();

	public JComponent getView() {
		if (view == null) {
			table = new JTable(tableModel);
			table.setName(name);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setFillsViewportHeight(true);
			// Caps column 0 at 24 pixels, enough for the icon.
			table.getColumnModel().getColumn(0).setCellRenderer(new ImageAvailabilityIconRenderer());
			table.getColumnModel().getColumn(0).setMaxWidth(24);
			table.getSelectionModel().addListSelectionListener(e -> {
				// Observers are told only of final selections, so a mouse drag notifies them once.
				if (!e.getValueIsAdjusting()) {
					notifyObservers();
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A left double click on a selected row shows its images in the subclass's
					// way, the same as the Show images menu item.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						StudyListObject selected = getSelectedStudy();
						if (selected != null) {
							showSelectedImages(false);
						}
					}
				}

				@Override
				public void mousePressed(MouseEvent e) {
					// Both press and release are checked because platforms differ in which of the
					// two is the popup trigger.
					showPopup(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					showPopup(e);
				}
			});
			view = new JScrollPane(table);
			view.setName(name + ".scroll");
		}
		return view;
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		int row = table.rowAtPoint(e.getPoint());
		// A popup click outside the rows opens no menu.
		if (row < 0) {
			return;
		}
		// The clicked row is selected first so the menu actions act on it.
		table.getSelectionModel().setSelectionInterval(row, row);
		// The menu, including the severity submenu, is built on the first popup and reused
		// afterwards. If building the severity menu fails, the menu is kept without it.
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();
			JMenuItem showImages = new JMenuItem(Messages.AbstractStudyListController_ShowImages);
			showImages.addActionListener(event -> showSelectedImages(false));
			JMenuItem compareImages = new JMenuItem(Messages.AbstractStudyListController_CompareImages);
			compareImages.addActionListener(event -> showSelectedImages(true));
			popupMenu.add(showImages);
			popupMenu.add(compareImages);
			try {
				JMenu severityMenu = createReportSeverityMenu();
				if (severityMenu != null) {
					popupMenu.addSeparator();
					popupMenu.add(severityMenu);
					// The row was selected above before the severity menu existed. Telling the
					// observers again passes that selection on after the menu is built.
					notifyObservers();
				}
			} catch (RuntimeException ex) {
				log.error("Cannot create the report severity menu", ex);
			}
		}
		popupMenu.show(table, e.getX(), e.getY());
	}

	private void showSelectedImages(boolean compare) {
		StudyListObject selected = getSelectedStudy();
		// Does nothing when no row is selected or the image area is unavailable.
		if (selected == null || !imageAreaGateway.isImageAreaAvailable()) {
			return;
		}
		if (compare) {
			imageAreaGateway.comparePriorStudy(selected.getRequestedProcedure(), !selected.getRequestedProcedure().isExternal());
		} else {
			showImages(imageAreaGateway, selected.getRequestedProcedure());
		}
	}

	private static String reportStatus(RequestedProcedure study) {
		Optional<ReportResult> report = study.getMainReport();
		// A null Optional is treated the same as having no report.
		if (report == null || !report.isPresent()) {
			return Messages.AbstractStudyListController_NoReport;
		}
		return report.get().isPreliminary() ? Messages.AbstractStudyListController_ReportPreliminary
				: Messages.AbstractStudyListController_ReportFinal;
	}
}
