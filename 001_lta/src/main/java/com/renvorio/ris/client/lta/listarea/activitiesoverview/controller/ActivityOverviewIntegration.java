package com.renvorio.ris.client.lta.listarea.activitiesoverview.controller;

import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.lta.listarea.AORequeryProvider;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaHelper;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaSelectClause;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaSetupController;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.lta.workspace.controller.DiagnosticWorkspaceContext;
import com.renvorio.ris.client.platform.ao.IAoRefresher;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.workschema.QueryListType;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * The activities overview of this bundle: the work schemas of the user's dropdown in a combo box and the
 * categories of the current work schema with their lists (the category's composite list first) in a tree.
 * Choosing a list shows it in the list area ("newlistarea"). The work schemas are loaded from the server
 * into the {@link WorkschemaModel}; the chosen one is the current work schema of the
 * {@link DiagnosticWorkspaceContext}. Creating lists and conferences and managing the work schemas run in
 * the work schema configuration ("workschema.configuration"), which refreshes this overview when it is
 * left.
 */
public class ActivityOverviewIntegration
		implements ActivitiesOverviewsController.IActivityOverviewIntegration, AORequeryProvider {

	private static final Logger log = Logger.getLogger(ActivityOverviewIntegration.class);

	/** The server's named query of all work schemas. */
	static final String WORKSCHEMA_QUERY = "searchWorkschemas"; //$NON-NLS-1$

	private static final String LIST_AREA_ID = "newlistarea"; //$NON-NLS-1$

	private final DefaultComboBoxModel<Workschema> workschemaModel = new DefaultComboBoxModel<>();

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	private final DefaultTreeModel treeModel = new DefaultTreeModel(root);

	private JComboBox<Workschema> cmbWorkschema;

	private JTree treeLists;

	/** The list chosen in the tree, null for none or a composite list. */
	private QueryList selectedQueryList;

	/** Set while the combo and the tree are filled, so that no list is displayed then. */
	private boolean updating;

	private final IAoRefresher aoRefresher = new IAoRefresher() {
		@Override
		public void refresh(Consumer<Object> afterRefresh) {
			loadWorkschemas(afterRefresh);
		}
	};

	@Override
	public void installView(JPanel panel) {
		cmbWorkschema = new JComboBox<>(workschemaModel);
		cmbWorkschema.setName("cmbWorkschema"); //$NON-NLS-1$
		cmbWorkschema.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Object text = value instanceof Workschema ? ((Workschema) value).getLabel() : value;
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		cmbWorkschema.addActionListener(e -> {
			if (!updating) {
				setCurrentWorkschema((Workschema) cmbWorkschema.getSelectedItem());
			}
		});

		treeLists = new JTree(treeModel);
		treeLists.setName("treeActivitiesOverview"); //$NON-NLS-1$
		treeLists.setRootVisible(false);
		treeLists.setShowsRootHandles(true);
		treeLists.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treeLists.setCellRenderer(new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
				Object text = userObject;
				if (userObject instanceof WorkschemaCategory) {
					text = ((WorkschemaCategory) userObject).getLabel();
				} else if (userObject instanceof ISearchList) {
					text = ((ISearchList) userObject).getLabel();
				}
				return super.getTreeCellRendererComponent(tree, text, sel, expanded, leaf, row, hasFocus);
			}
		});
		treeLists.addTreeSelectionListener(e -> {
			if (!updating) {
				listSelected(getSelectedList());
			}
		});

		panel.removeAll();
		panel.add(cmbWorkschema, BorderLayout.NORTH);
		panel.add(new JScrollPane(treeLists), BorderLayout.CENTER);
		panel.revalidate();

		loadWorkschemas(null);
	}

	/**
	 * Loads the work schemas in the background and shows them; the current work schema stays chosen while
	 * it is still offered, else the default work schema is chosen.
	 */
	private void loadWorkschemas(final Consumer<Object> afterLoad) {
		new SwingWorker<Snapshot, Void>() {

			@Override
			protected Snapshot doInBackground() throws Exception {
				@SuppressWarnings("unchecked")
				IQueryService<QueryResponse> queryService = (IQueryService<QueryResponse>) JRisPlatform.getPlatform()
						.getService(IQueryService.class);
				QueryResponse response = queryService.execute(WORKSCHEMA_QUERY,
						WorkschemaSelectClause.getInstance().getSelectClauseAsString(),
						QueryRequest.createEmptyRequestRetrieveData());
				// Read here, so the model update on the event thread does not wait for the server.
				WorkschemaModel.getInstance().getPossibleProfiles();
				return response.getSnapshot();
			}

			@Override
			protected void done() {
				try {
					WorkschemaHelper.updateWorkschemaModel(WorkschemaModel.getInstance().getAllWorkSchemas(), get());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				log.info("Work schemas loaded: " + WorkschemaModel.getInstance().getAllWorkSchemas().getSize()); //$NON-NLS-1$
				showWorkschemas();
				if (afterLoad != null) {
					afterLoad.accept(null);
				}
			}
		}.execute();
	}

	/**
	 * Fills the combo box with the active work schemas of the user's dropdown.
	 */
	private void showWorkschemas() {
		Workschema current = DiagnosticWorkspaceContext.getInstance().currentWorkschema().get();
		Workschema toSelect = null;
		Workschema defaultWorkschema = WorkschemaModel.getDefaultWorkschema();

		updating = true;
		try {
			workschemaModel.removeAllElements();
			for (Workschema workschema : WorkschemaModel.getInstance().getAllWorkSchemas()) {
				if (workschema.isActive() && workschema.isSelectedAsFavorite()) {
					workschemaModel.addElement(workschema);
					if (current != null && current.isSameObject(workschema)) {
						toSelect = workschema;
					}
				}
			}
			if (toSelect == null && defaultWorkschema != null && workschemaModel.getIndexOf(defaultWorkschema) >= 0) {
				toSelect = defaultWorkschema;
			}
			if (toSelect == null && workschemaModel.getSize() > 0) {
				toSelect = workschemaModel.getElementAt(0);
			}
			workschemaModel.setSelectedItem(toSelect);
		} finally {
			updating = false;
		}
		setCurrentWorkschema(toSelect);
	}

	/**
	 * Makes the work schema the current one and shows its categories and lists, keeping the chosen list
	 * chosen when it is still there.
	 */
	private void setCurrentWorkschema(Workschema workschema) {
		DiagnosticWorkspaceContext.getInstance().currentWorkschema().set(workschema);
		// New lists and conferences are offered only while the current work schema is the user's own.
		ActivitiesOverviewsController.getInstance().resetActionEnabled();
		ISearchList previous = getSelectedList();

		updating = true;
		try {
			root.removeAllChildren();
			if (workschema != null) {
				for (WorkschemaCategory category : workschema.getCategories()) {
					DefaultMutableTreeNode categoryNode = new DefaultMutableTreeNode(category);
					if (category.hasCompositeList()) {
						categoryNode.add(new DefaultMutableTreeNode(category.getCompositeList(), false));
					}
					for (QueryList queryList : category.getQueryListsCopy()) {
						if (queryList.isActive()) {
							categoryNode.add(new DefaultMutableTreeNode(queryList, false));
						}
					}
					root.add(categoryNode);
				}
			}
			treeModel.reload();
			for (int row = 0; row < treeLists.getRowCount(); row++) {
				treeLists.expandRow(row);
			}
			DefaultMutableTreeNode node = findNode(previous);
			if (node != null) {
				treeLists.setSelectionPath(new TreePath(node.getPath()));
				// The reloaded instance of the list.
				selectedQueryList = node.getUserObject() instanceof QueryList ? (QueryList) node.getUserObject() : null;
			} else {
				treeLists.clearSelection();
				selectedQueryList = null;
			}
		} finally {
			updating = false;
		}
	}

	private DefaultMutableTreeNode findNode(ISearchList list) {
		if (list == null) {
			return null;
		}
		Enumeration<?> nodes = root.depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			Object userObject = node.getUserObject();
			if (userObject == list || userObject instanceof QueryList && list instanceof QueryList
					&& ((QueryList) userObject).isSameObject(list)) {
				return node;
			}
		}
		return null;
	}

	private ISearchList getSelectedList() {
		if (treeLists == null || treeLists.getSelectionPath() == null) {
			return null;
		}
		Object userObject = ((DefaultMutableTreeNode) treeLists.getSelectionPath().getLastPathComponent())
				.getUserObject();
		return userObject instanceof ISearchList ? (ISearchList) userObject : null;
	}

	/**
	 * Shows the chosen list in the list area.
	 */
	private void listSelected(ISearchList list) {
		selectedQueryList = list instanceof QueryList ? (QueryList) list : null;
		if (list == null) {
			return;
		}
		ListAreaController listAreaController = getListAreaController();
		if (listAreaController == null) {
			log.warn("No list area to show " + list.getLabel()); //$NON-NLS-1$
			return;
		}
		DesktopController.getInstance().navigate(LIST_AREA_ID);
		listAreaController.display(list);
		keepListContent(listAreaController, list);
		// The list's query runs once it is shown.
		listAreaController.refresh();
	}

	/**
	 * The rows the list area shows for the list, after each of its queries, become the list's content, which
	 * the actions on the list (open or start the list, save it, ...) read.
	 */
	public static void keepListContent(ListAreaController listAreaController, final ISearchList list) {
		final SearchScreenController screen = listAreaController.getSearchScreenController();
		if (screen == null || list.getListContent() == null) {
			return;
		}
		screen.addSearchListener(new SearchListener() {
			@Override
			public void searchStarted() {
			}

			@Override
			public void searchFinished() {
				List<?> rows = new ArrayList<>(screen.getTableController().getTableModel().getItems());
				list.getListContent().setResultList(rows);
				list.getListContent().setResultCount(rows.size());
			}

			@Override
			public void searchCancelled() {
			}
		});
	}

	/**
	 * The list area, which requeries the activities overview through this integration.
	 */
	private ListAreaController getListAreaController() {
		ListAreaController listAreaController = DesktopControllerAccessor.getDefaultInstance().getNewListAreaController();
		if (listAreaController != null) {
			listAreaController.setAORequeryProvider(this);
		}
		return listAreaController;
	}

	/**
	 * The list the list area shows, or null.
	 */
	private ISearchList getDisplayedList() {
		ListAreaController listAreaController = getListAreaController();
		return listAreaController == null ? null : listAreaController.getModel().getDomainModel();
	}

	@Override
	public void requeryCollectionList(QueryList queryList) {
		runOnEDT(() -> {
			ISearchList displayed = getDisplayedList();
			// A composite list shows the content of its category's lists.
			if (displayed instanceof CompositeList
					|| displayed instanceof QueryList && queryList != null && ((QueryList) displayed).isSameObject(queryList)) {
				getListAreaController().refresh();
			}
		});
	}

	@Override
	public void requeryActivityOverview() {
		runOnEDT(() -> loadWorkschemas(done -> {
			if (getDisplayedList() != null) {
				getListAreaController().refresh();
			}
		}));
	}

	@Override
	public void reloadCompositeData() {
		runOnEDT(() -> {
			if (getDisplayedList() instanceof CompositeList) {
				getListAreaController().refresh();
			}
		});
	}

	@Override
	public QueryList getSelectedQueryList() {
		return selectedQueryList;
	}

	@Override
	public boolean isSelectedActivityOverviewPersonal() {
		Workschema current = DiagnosticWorkspaceContext.getInstance().currentWorkschema().get();
		return current != null && current.isPersonal();
	}

	@Override
	public void startCreationOfNewList() {
		final Workschema current = DiagnosticWorkspaceContext.getInstance().currentWorkschema().get();
		if (current == null) {
			return;
		}
		WorkschemaSetupController setup = openWorkschemaConfiguration();
		QueryList queryList = new QueryList(QueryListType.TASKLIST);
		queryList.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		queryList.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());
		setup.saveNewQueryList(current, queryList, null);
	}

	@Override
	public void startCreationOfNewConference() {
		final Workschema current = DiagnosticWorkspaceContext.getInstance().currentWorkschema().get();
		if (current == null) {
			return;
		}
		WorkschemaSetupController setup = openWorkschemaConfiguration();
		Conference conference = new Conference();
		conference.setVisibility(1);
		// The creating user administers the new conference.
		conference.getAdministrators().add(JRisPlatform.getPlatform().getSession().getUser());
		conference.setCreatedBy(QueryListModel.createQueryListCreatedBy());
		conference.setSetOnLevel(QueryListModel.createQueryListUsedByLevel());
		setup.saveNewConference(current, conference, null);
	}

	@Override
	public void startManageLists() {
		openWorkschemaConfiguration().selectWorkschemas();
	}

	/**
	 * Shows the work schema configuration; it refreshes this overview when it is finished.
	 */
	private WorkschemaSetupController openWorkschemaConfiguration() {
		DesktopController.getInstance().navigate(WorkschemaSetupController.NAVIGATE_ID);
		WorkschemaSetupController setup = (WorkschemaSetupController) DesktopController.getInstance()
				.getComponent(WorkschemaSetupController.NAVIGATE_ID);
		setup.registerAoRefresher(aoRefresher);
		return setup;
	}

	private static void runOnEDT(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

}
