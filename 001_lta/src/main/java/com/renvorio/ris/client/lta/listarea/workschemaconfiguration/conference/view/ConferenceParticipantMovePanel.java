/*
 * Lets the user search for professionals and assignment groups and move the chosen ones into a
 * one-column target table backed by TargetTableModel. The constructor passes two query names
 * joined by '|'. buildCreator splits them, builds the search table from the first, and runs both
 * through a compound executor whose restrictions come from the first search criterion. Assignment
 * groups also get an inactive-is-false filter. moveTo copies selected results into the model,
 * skipping any whose object reference is already present, and moveFrom removes the selected target
 * rows. updateTargetTableInfo writes the row count into a label that configPanelExtra creates.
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
import com.renvorio.ris.client.domainmodel.person.Professional;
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

public class ConferenceParticipantMovePanel extends SdoMovePanel {

	private static final long serialVersionUID = -8493272306004666135L;
	
	/**
	 * Created lazily by getTargetTableModel. Always read it through that getter, so the model is
	 * installed on the target table before use.
	 */
	private TargetTableModel targetTableModel;
	private Conference conference;
	/**
	 * Created in initExtraFeatures. updateTargetTableInfo dereferences it, so configPanelExtra
	 * must run before that method is called.
	 */
	private JLabel selectedParticipantLabel;
	
	public ConferenceParticipantMovePanel() {
		// Two query names joined by '|'. buildCreator splits them, so this order decides which
		// query builds the search table.
		super("searchConferenceParticipants|searchAssignmentGroup");
	}

	public Conference getConference() {
		return conference;
	}

	public void setConference(Conference conference) {
		this.conference = conference;
	}
	
	public TargetTableModel getTargetTableModel() {
		// The first call creates the model, sets it on the target table and registers the
		// SdoMovePanel listener. Later calls reuse that same instance.
		if (targetTableModel == null) {
			getTargetTable().setModel(targetTableModel = new TargetTableModel());
			targetTableModel.addTableModelListener(new SdoMovePanel.MessageChangeTableModelListener(this));
		}
		return targetTableModel;
	}
	
	/**
	 * Compares object references rather than instances, so a participant found again by a new
	 * search still counts as already used. The check is a linear scan over the target list.
	 */
	public boolean isUsedParticipant(DynamicClientModelObject selectedParticipant) {
		for (DynamicClientModelObject participant : getUsedParticipantList())
			if (participant.getObjectReference().equals(selectedParticipant.getObjectReference()))
				return true;
		return false;
	}
	
	public List<DynamicClientModelObject> getUsedParticipantList() {
		return getTargetTableModel().getParticipants();
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#moveTo()
	 */
	@Override
	protected void moveTo() {
		// Only Professional and AssignmentGroup results are moved; other selected objects are
		// ignored. Each one is checked against the list as it grows, so the same participant
		// selected twice is added once.
		for (Object o : getSelectedItems()) {
			if (o instanceof Professional || o instanceof AssignmentGroup) {
				DynamicClientModelObject participant = (DynamicClientModelObject) o;
				if (!isUsedParticipant(participant)) 
					getTargetTableModel().addParticipant(participant);				
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#moveFrom()
	 */
	@Override
	protected void moveFrom() {
		// Removes the objects at the selected rows. The data-changed event that follows clears the
		// target selection, which reaches refreshButtonStatus through the listener set in
		// initTargetTable.
		getTargetTableModel().removeUsedParticipants(getTargetTable().getSelectedRows());
	}

	@Override
	protected void initTargetTable(JTable table) {
		// Multiple interval selection lets moveFrom remove several non-adjacent rows at once.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshButtonStatus();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#canMoveRight()
	 */
	@Override
	protected boolean canMoveRight() {
		// Depends only on hasSelectedRows. Already-used participants are filtered later in moveTo,
		// not here.
		return hasSelectedRows();
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#onLeftTableSelected(com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel)
	 */
	@Override
	protected void onLeftTableSelected(GenericTableSelectionModel selectionModel) {
		refreshButtonStatus();
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#configPanelExtra()
	 */
	@Override
	public void configPanelExtra() {
		initExtraFeatures();
	}
	
	@Override
	public void updateTargetTableInfo() {
		// Example: with three participants, the message pattern is formatted with 3 as argument
		// {0}.
		int count = getTargetTableModel().getRowCount();
		String message = MessageFormat.format(Messages.ConferenceParticipantMovePanel_0, count);
		selectedParticipantLabel.setText(message);
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#getPluralItemName()
	 */
	@Override
	public String getPluralItemName() {
		return Messages.ConferenceParticipantMovePanel_1;
	}

	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#getSingleItemName()
	 */
	@Override
	public String getSingleItemName() {
		return Messages.ConferenceParticipantMovePanel_2;
	}

	private void initExtraFeatures() {

		// Calling the getter here forces the model to be created and installed before the label is
		// built.
		this.targetTableModel = getTargetTableModel();

		getTargetTable().setFillsViewportHeight(true);

		selectedParticipantLabel = new JLabel();
		selectedParticipantLabel.setName("selectedParticipantLabel");
		
		JPanel panel = new JPanel();
		panel.setName("messagePanel");
		panel.setLayout(new BorderLayout());
		panel.add(selectedParticipantLabel, BorderLayout.SOUTH);

		attachComponentToRightInfoPanel(panel);
		
		// Shows the initial count, which is 0 unless participants were already set.
		updateTargetTableInfo();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.renvorio.ris.client.sdotable.SdoMovePanel#buildCreator(java.lang.String)
	 */
	@Override
	protected SDOSearchTableCreator buildCreator(String queryName) {
		// With the constructor's value, this gives searchConferenceParticipants at index 0 and
		// searchAssignmentGroup at index 1.
		final String[] queryNames = StringUtils.split(queryName, '|');

		// The search table is created from the first query name only. The second name is used only
		// by the compound executor below.
		SDOSearchTableCreator creator = new SDOSearchTableCreator(queryNames[0]);

		SearchIntegration uctIntegration = new SearchIntegration(queryNames[0]);
		uctIntegration.setGenericSearchIntegration(new GenericSearchIntegration() {
			/*
			 * (non-Javadoc)
			 * @see
			 * com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration#createQueryController(com.renvorio.hap.
			 * genericsearch.query.model.QueryDefinition , com.renvorio.hap.genericsearch.query.controller.QueryExecutor)
			 */
			@Override
			public QueryController createQueryController(QueryDefinition queryDefinition, QueryExecutor queryExecutor) {
				QueryController queryController = new QueryController(queryExecutor);
				// The executor passed in is replaced by a CompoundQueryExecutor that is given both
				// query names.
				queryController.setQueryExecutor(new CompoundQueryExecutor(queryNames, this) {
					/*
					 * (non-Javadoc)
					 * @see com.renvorio.ris.client.sdotable.CompoundQueryExecutor#createRestriction(java.lang.String,
					 * com.renvorio.hap.genericsearch.query.model.Query)
					 */
					@Override
					protected List<Restriction> createRestriction(String queryName, Query query) {
						// Called per query name. Only the first criterion of the first group is
						// used, and it becomes a CONTAINS restriction on its filter code. For
						// example, a typed name fragment becomes "code CONTAINS fragment" for both
						// queries. Assignment groups also get "inactive IS false". With no
						// criteria, participant searches get no restriction at all.
						List<Restriction> list = new ArrayList<Restriction>();
						
						if (!query.getSearchCriteria().isEmpty()) {
							Criteria criteria = (Criteria) ((CriteriaGroup) query.getSearchCriteria().get(0)).getCriteriaList().get(0);
							Restriction restriction = new Restriction(criteria.getFilter().getCode(), criteria.getValue());
							restriction.setOperator(Operator.CONTAINS);
							list.add(restriction);					
						}
						if ("searchAssignmentGroup".equals(queryName)) {
							Restriction restriction = new Restriction("inactive", false);
							restriction.setOperator(Operator.IS);
							list.add(restriction);					
						}
						return list;
					}
				});
				// The definition is set only after the executor swap, on the controller's own
				// model.
				queryController.getModel().setQueryDefinition(queryDefinition);
				return queryController;
			}
		});
		uctIntegration.getSearchScreenController().getTableController().getValueCache().setCacheKeyProvider(new SourceCacheKeyProvider());

		creator.setSearchIntegration(uctIntegration);
		
		return creator;
	}

	/**
	 * One-column table model over an ordered list of participants. Every mutator fires
	 * tableDataChanged.
	 */
	public static class TargetTableModel extends AbstractTableModel {
		
		private static final long serialVersionUID = -1956486048777903111L;
		
		/**
		 * A single unnamed column, filled by getValueAt with a display name.
		 */
		private final String[] HEADERS = new String[] {
				"" //$NON-NLS-1$
		};
		
		private final List<DynamicClientModelObject> list = new ArrayList<DynamicClientModelObject>();
		
		/*
		 * (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getRowCount()
		 */
		@Override
		public int getRowCount() {
			return list.size();
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {
			return HEADERS.length;
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		@Override
		public String getColumnName(int column) {
			return HEADERS[column];
		}
		
		public List<DynamicClientModelObject> getParticipants() {
			// Returns the live list, not a copy. Changes made through it fire no table event.
			return list;
		}
		
		public void setParticipants(List<DynamicClientModelObject> participants) {
			// Replaces the contents with the given list's elements; the argument list itself is
			// not kept.
			list.clear();
			list.addAll(participants);
			fireTableDataChanged();
		}
		
		public void addParticipant(DynamicClientModelObject participant) {
			list.add(participant);
			fireTableDataChanged();
		}
		
		public void removeParticipant(DynamicClientModelObject participant) {
			// Removes the first element equal to the argument, if any. An event fires even when
			// nothing was removed.
			list.remove(participant);
			fireTableDataChanged();
		}
		
		public void removeUsedParticipants(int[] rows) {
			// Rows are resolved to objects first, because removing by index in a loop would shift
			// later indices. removeAll then drops every element equal to a selected one, including
			// duplicates elsewhere in the list. An empty array changes nothing but still fires.
			List<DynamicClientModelObject> rowList = new ArrayList<DynamicClientModelObject>();
			for (int i : rows) {
				rowList.add(list.get(i));
			}
			list.removeAll(rowList);
			fireTableDataChanged();
		}
		
		public DynamicClientModelObject getParticipant(int rowIndex) {
			return list.get(rowIndex);
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Professionals show FormatUtility's display name and assignment groups their name.
			// Any other type, or any column other than 0, yields null.
			if (columnIndex == 0) {
				DynamicClientModelObject participant = getParticipant(rowIndex);
				if (participant instanceof Professional)
					return FormatUtility.getDisplayName((Professional) participant);
				else if (participant instanceof AssignmentGroup)
					return ((AssignmentGroup) participant).getName();
			}
			return null;
		}
	}
	
}
