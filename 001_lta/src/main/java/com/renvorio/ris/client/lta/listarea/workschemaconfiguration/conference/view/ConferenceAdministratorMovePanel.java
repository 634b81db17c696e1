/*
 * Lets the user pick conference administrators by moving users and assignment groups from a search
 * table on the left into a one-column target table on the right. The search combines two queries,
 * and the assignment-group query also excludes inactive groups. moveTo adds only selected User or
 * AssignmentGroup objects whose object reference is not already listed, and moveFrom removes the
 * selected target rows. configPanelExtra creates the count label, which updateTargetTableInfo
 * needs, so that call must come first.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.filter.model.CriteriaGroup;
import com.renvorio.hap.genericsearch.query.controller.QueryController;
import com.renvorio.hap.genericsearch.query.controller.QueryExecutor;
import com.renvorio.hap.genericsearch.query.model.Query;
import com.renvorio.hap.genericsearch.query.model.QueryDefinition;
import com.renvorio.hap.genericsearch.table.controller.cache.SourceCacheKeyProvider;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.sdotable.CompoundQueryExecutor;
import com.renvorio.ris.client.sdotable.SdoMovePanel;
import com.renvorio.ris.client.searchtable.SDOSearchTableCreator;
import com.renvorio.ris.client.searchtable.SearchIntegration;

import java.awt.BorderLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import org.dcm4che3.util.StringUtils;

public class ConferenceAdministratorMovePanel extends SdoMovePanel {

	private static final long serialVersionUID = -936481978817482209L;
	private TargetTableModel targetTableModel;
	private Conference conference;
	private JLabel selectedAdminLabel;

	public ConferenceAdministratorMovePanel() {
		// Both query names are passed as one '|' separated string, which buildCreator splits.
		super("searchConferenceAdministrators|searchAssignmentGroup"); //$NON-NLS-1$
	}

	public Conference getConference() {
		return conference;
	}

	public void setConference(final Conference conference) {
		this.conference = conference;
	}

	/**
	 * Created lazily on first use: it installs itself as the target table's model and registers
	 * the superclass's MessageChangeTableModelListener.
	 */
	public TargetTableModel getTargetTableModel() {
		if (targetTableModel == null) {
			getTargetTable().setModel(targetTableModel = new TargetTableModel());
			targetTableModel.addTableModelListener(new SdoMovePanel.MessageChangeTableModelListener(this));
		}

		return targetTableModel;
	}

	/**
	 * Duplicates are detected by comparing object references, not the objects themselves, so two
	 * separate instances of the same user count as already used.
	 */
	public boolean isUsedAdministrator(final DynamicClientModelObject admin) {
		for (DynamicClientModelObject _admin : getUsedAdministratorList()) {
			if (_admin.getObjectReference().equals(admin.getObjectReference())) {
				return true;
			}
		}

		return false;
	}

	public List<DynamicClientModelObject> getUsedAdministratorList() {
		return getTargetTableModel().getAdministrators();
	}

	protected void moveTo() {
		// Items of any other type are skipped silently; each accepted item fires its own table
		// data change.
		for (Object o : getSelectedItems()) {
			if (o instanceof User || o instanceof AssignmentGroup) {
				DynamicClientModelObject administrator = (DynamicClientModelObject) o;

				if (!isUsedAdministrator(administrator)) {
					getTargetTableModel().addAdministrator(administrator);
				}
			}
		}
	}

	protected void moveFrom() {
		// The selected rows are view indexes of the target table, passed straight to the model.
		getTargetTableModel().removeUsedAdministrators(getTargetTable().getSelectedRows());
	}

	protected void initTargetTable(final JTable table) {
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				refreshButtonStatus();
			}
		});
	}

	protected boolean canMoveRight() {
		return hasSelectedRows();
	}

	/**
	 * Ensures correct refresh buttons status
	 */
	protected void onLeftTableSelected(final GenericTableSelectionModel selectionModel) {
		refreshButtonStatus();
	}

	public void configPanelExtra() {
		initExtraFeatures();
	}
	
	public void updateTargetTableInfo() {
		int count = getTargetTableModel().getRowCount();
		// The row count fills the message's placeholder; for example, three chosen administrators
		// format the message with 3.
		String message = MessageFormat.format(Messages.ConferenceAdministratorMovePanel_0, count);
		selectedAdminLabel.setText(message);
	}

	public String getPluralItemName() {
		return Messages.ConferenceAdministratorMovePanel_1;
	}

	public String getSingleItemName() {
		return Messages.ConferenceAdministratorMovePanel_2;
	}
	
	private void initExtraFeatures() {
		// Forces the lazy model creation so the table and listener exist before the label shows
		// the count.
		targetTableModel = getTargetTableModel();
		
		getTargetTable().setFillsViewportHeight(true);
		
        selectedAdminLabel = new JLabel();
        selectedAdminLabel.setName("selectedAdminLabel"); //$NON-NLS-1$
		JPanel panel = new JPanel();
		panel.setName("messagePanel"); //$NON-NLS-1$
		panel.setLayout(new BorderLayout());
		panel.add(selectedAdminLabel, BorderLayout.SOUTH);
		attachComponentToRightInfoPanel(panel);
		updateTargetTableInfo();
	}
	
	/**
	 * Builds the search table creator combining the '|' separated queries,
	 * with a source based cache key provider.
	 * 
	 * @return the search comp
	 */
	protected SDOSearchTableCreator buildCreator(final String queryName) {
		// "searchConferenceAdministrators|searchAssignmentGroup" splits into two names; the first
		// one drives the creator and integration, and all of them go to the compound executor.
		final String[] queryNames = StringUtils.split(queryName, '|');

		final SDOSearchTableCreator creator = new SDOSearchTableCreator(queryNames[0]);
		final SearchIntegration uctIntegration = new SearchIntegration(queryNames[0]);
		uctIntegration.setGenericSearchIntegration(new GenericSearchIntegration() {
			@Override
			public QueryController createQueryController(final QueryDefinition queryDefinition, final QueryExecutor queryExecutor) {
				QueryController queryController = new QueryController(queryExecutor);
				// The compound executor calls createRestriction once per query name, so each query
				// gets its own restriction list.
				queryController.setQueryExecutor(new CompoundQueryExecutor(queryNames, this) {
					
					protected List<Restriction> createRestriction(final String queryName, final Query query) {
						List<Restriction> list = new ArrayList<>();
						
						// all queries 
						if (!query.getSearchCriteria().isEmpty()) {
							// Only the first criterion of the first group is used, turned into a
							// CONTAINS restriction on its filter code; any further criteria are
							// ignored.
							Criteria criteria = (Criteria) ((CriteriaGroup) query.getSearchCriteria().get(0)).getCriteriaList().get(0);
							Restriction restriction = new Restriction(criteria.getFilter().getCode(), criteria.getValue());
							restriction.setOperator(Operator.CONTAINS);
							list.add(restriction);
						}

						// This restriction is added only for the assignment-group query, so only
						// active groups are offered; user results are not filtered this way.
						if ("searchAssignmentGroup".equals(queryName)) { //$NON-NLS-1$

							// filter out inactive assignment groups
							Restriction restriction = new Restriction("inactive", false); //$NON-NLS-1$
							restriction.setOperator(Operator.IS);
							list.add(restriction);
						}

						return list;
					}
				});
				queryController.getModel().setQueryDefinition(queryDefinition);

				return queryController;
			}
		});
		// The value cache's key provider is replaced with a source-based one.
		uctIntegration.getSearchScreenController().getTableController().getValueCache().setCacheKeyProvider(new SourceCacheKeyProvider());
		creator.setSearchIntegration(uctIntegration);

		return creator;
	}

	public static class TargetTableModel extends AbstractTableModel {

		private static final long serialVersionUID = -1956486048777903111L;

		/**
		 * A single column with an empty header.
		 */
		private final String[] HEADERS = new String[]{""}; //$NON-NLS-1$
		private final List<DynamicClientModelObject> list = new ArrayList<>();

		@Override
		public int getRowCount() {
			return list.size();
		}

		@Override
		public int getColumnCount() {
			return HEADERS.length;
		}

		@Override
		public String getColumnName(final int column) {
			return HEADERS[column];
		}

		/**
		 * Returns the backing list itself; changing it directly fires no table event.
		 */
		public List<DynamicClientModelObject> getAdministrators() {
			return list;
		}

		/**
		 * Replaces the whole content and fires one data change; the raw List parameter is added
		 * without a type check.
		 */
		public void setAdministrators(final List administrators) {
			list.clear();
			list.addAll(administrators);
			fireTableDataChanged();
		}

		public void addAdministrator(final DynamicClientModelObject administrator) {
			list.add(administrator);
			fireTableDataChanged();
		}

		public void removeAdministrator(final DynamicClientModelObject administrator) {
			list.remove(administrator);
			fireTableDataChanged();
		}

		/**
		 * The objects are collected first and then removed, because removing by index one at a
		 * time would shift later rows; for example, rows {0,2} of [A,B,C] collect A and C, leaving
		 * [B].
		 */
		public void removeUsedAdministrators(final int[] rows) {
			List rowList = new ArrayList<>();
			for (int i : rows) {
				rowList.add(list.get(i));
			}
			list.removeAll(rowList);
			fireTableDataChanged();
		}

		public DynamicClientModelObject getAdministrator(final int rowIndex) {
			return list.get(rowIndex);
		}

		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			// Users show their formatted display name and groups their name; any other type or
			// column yields null.
			if (columnIndex == 0) {
				DynamicClientModelObject admin = getAdministrator(rowIndex);

				if (admin instanceof User) {
					return FormatUtility.getDisplayName((User) admin);
				} else if (admin instanceof AssignmentGroup) {
					return ((AssignmentGroup) admin).getName();
				}
			}
			return null;
		}
	}
}
