/*
 * Shows the user's labels in a single-selection list and opens the chosen label's list in the list
 * area. installView builds the list and starts loadLabels, which reads the labels and their
 * display order off the event thread and passes them to showLabels through the shared LabelsModel
 * singleton. A selection calls labelSelected, which fetches the label's list in the background,
 * then navigates to the list area, displays the list and refreshes it. requeryLabel and
 * labelsChanged may be called from any thread, so runOnEDT moves their work to the event thread.
 * The updating flag keeps the refilling of the list from counting as a user selection.
 */
package com.renvorio.ris.client.lta.listarea.labels;

import com.renvorio.ris.client.lta.listarea.activitiesoverview.controller.ActivityOverviewIntegration;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.LabelsModel;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.LabeledListDisplayRepresentative;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * The labels view of this bundle: the user's active labels, in the user's display order, in a list.
 * Choosing a label shows its labeled list in the list area ("newlistarea"); the chosen list is kept in
 * the {@link LabelsModel}.
 */
public class LabelsIntegration implements LabelsWorkspaceComponent.ILabelsIntegration {

	private static final Logger log = Logger.getLogger(LabelsIntegration.class);

	/**
	 * Component id passed to DesktopController.navigate before the chosen list is displayed.
	 */
	private static final String LIST_AREA_ID = "newlistarea"; //$NON-NLS-1$

	/**
	 * Backs lstLabels and is only cleared and refilled in showLabels, so the shown order is the
	 * order of LabelsModel's query lists.
	 */
	private final DefaultListModel<QueryListRepresentative> labelsModel = new DefaultListModel<>();

	/**
	 * Null until installView runs; showLabels uses it to select a label again after refilling.
	 */
	private JList<QueryListRepresentative> lstLabels;

	/** Set while the list is filled, so that no list is displayed then. */
	private boolean updating;

	@Override
	public void installView(JPanel panel) {
		lstLabels = new JList<>(labelsModel);
		lstLabels.setName("lstLabels"); //$NON-NLS-1$
		lstLabels.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstLabels.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Only the label name is shown; any other value is rendered as it is.
				Object text = value instanceof QueryListRepresentative ? ((QueryListRepresentative) value).getLabelName()
						: value;
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		lstLabels.addListSelectionListener(e -> {
			// Skips intermediate adjusting events and the selection changes that showLabels makes
			// itself; a cleared selection passes null, which labelSelected ignores.
			if (!e.getValueIsAdjusting() && !updating) {
				labelSelected(lstLabels.getSelectedValue());
			}
		});

		// Replaces whatever the panel held, so calling installView again leaves only the new list
		// in it.
		panel.removeAll();
		panel.add(new JScrollPane(lstLabels), BorderLayout.CENTER);
		panel.revalidate();

		loadLabels();
	}

	/**
	 * Loads the user's labels and their display order in the background and shows them.
	 */
	private void loadLabels() {
		new SwingWorker<Void, Void>() {

			private List<QueryListRepresentative> labels;

			private List<LabeledListDisplayRepresentative> displayOrder;

			@Override
			protected Void doInBackground() throws Exception {
				// Copied into a new ArrayList because done sorts it in place, which leaves the
				// cached list's order untouched.
				labels = new ArrayList<>(ListAreaCache.getMyActiveLabels());
				displayOrder = ListAreaCache.getLabeledListRepresentatives();
				return null;
			}

			@Override
			protected void done() {
				// get() rethrows a failure of doInBackground; it is wrapped and thrown on the
				// event thread before the model is touched, so the model keeps its old labels.
				try {
					get();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// The labels are sorted by name here; the display order list is stored in the
				// model beside them just as it was read.
				labels.sort(QueryListRepresentative::compareByName);
				LabelsModel.getInstance().setQueryLists(labels);
				LabelsModel.getInstance().setLabeledListDisplayed(displayOrder);
				showLabels();
			}
		}.execute();
	}

	/**
	 * Shows the labels of the model; the chosen label stays chosen while it is still there.
	 */
	private void showLabels() {
		// The last chosen list in LabelsModel; a label is selected again when its query list key
		// equals this list's primary key, e.g. key 42 matches the label whose getQueryListDbKey()
		// is 42.
		QueryList selected = LabelsModel.getInstance().getLastSelectedQueryList();
		// Suppresses the selection listener while clear and setSelectedIndex fire events; the
		// finally block resets the flag even if filling fails.
		updating = true;
		try {
			labelsModel.clear();
			for (QueryListRepresentative label : LabelsModel.getInstance().getQueryLists()) {
				labelsModel.addElement(label);
				if (selected != null && Objects.equals(label.getQueryListDbKey(), selected.getPrimaryKey())) {
					lstLabels.setSelectedIndex(labelsModel.getSize() - 1);
				}
			}
		} finally {
			updating = false;
		}
		log.info("Labels shown: " + labelsModel.getSize()); //$NON-NLS-1$
	}

	/**
	 * Loads the labeled list of the label and shows it in the list area.
	 */
	private void labelSelected(final QueryListRepresentative label) {
		if (label == null) {
			return;
		}
		new SwingWorker<QueryList, Void>() {

			@Override
			protected QueryList doInBackground() throws Exception {
				return ListAreaCache.getListForLabel(label);
			}

			@Override
			protected void done() {
				QueryList queryList;
				try {
					queryList = get();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// The model is updated before the null check below, so a label without a list is
				// still recorded as selected.
				LabelsModel.getInstance().setSelected(queryList);
				ListAreaController listAreaController = DesktopControllerAccessor.getDefaultInstance()
						.getNewListAreaController();
				if (queryList == null || listAreaController == null) {
					log.warn("Cannot show the list of label " + label.getLabelName()); //$NON-NLS-1$
					return;
				}
				// Navigation comes first, then the list is given to the list area, then kept for
				// the activities overview, and only then refreshed.
				DesktopController.getInstance().navigate(LIST_AREA_ID);
				listAreaController.display(queryList);
				ActivityOverviewIntegration.keepListContent(listAreaController, queryList);
				// The list's query runs once it is shown.
				listAreaController.refresh();
			}
		}.execute();
	}

	@Override
	public void requeryLabel(final QueryList labelList) {
		runOnEDT(() -> {
			ListAreaController listAreaController = DesktopControllerAccessor.getDefaultInstance()
					.getNewListAreaController();
			if (listAreaController == null || labelList == null) {
				return;
			}
			ISearchList displayed = listAreaController.getModel().getDomainModel();
			// Refreshes only when the list area still shows this label's list; for any other shown
			// list the call does nothing.
			if (displayed instanceof QueryList && ((QueryList) displayed).isSameObject(labelList)) {
				listAreaController.refresh();
			}
		});
	}

	@Override
	public QueryList getSelectedQueryList() {
		return LabelsModel.getInstance().getLastSelectedQueryList();
	}

	@Override
	public void labelsChanged() {
		runOnEDT(() -> {
			// The cached labels are read again from the server.
			ListAreaCache.clearMyActiveLabels();
			loadLabels();
		});
	}

	private static void runOnEDT(Runnable runnable) {
		// On the event thread the work runs at once, before this method returns; from any other
		// thread it is queued and runs later.
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}
}
