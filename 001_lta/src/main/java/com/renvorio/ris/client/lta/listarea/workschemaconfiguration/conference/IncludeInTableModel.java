/*
 * Swing table model that lists conference links in three columns: two untitled ones and a name
 * column showing each link's query list label. Every mutator changes the list and then calls
 * fireTableDataChanged, so attached tables redraw all rows.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategoryQueryListLink;
import com.google.common.collect.Lists;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class IncludeInTableModel extends AbstractTableModel {
	public static final int USERGROUP_ICON_COLUMN = 0;
	public static final int PERSONAL_ICON_COLUMN = 1;
	public static final int CONFERENCE_NAME_COLUMN = 2;
	private static final long serialVersionUID = -6863244310741409551L;
	/**
	 * The first two titles are empty, and getValueAt also returns "" for those columns.
	 */
	private final String[] COLUMN_NAME = new String[] { "", "", Messages.IncludeInTableModel_2 };
	private List<WorkschemaCategoryQueryListLink> conferences = Lists.newArrayList();

	public void setConferenceList(final List<WorkschemaCategoryQueryListLink> conferences) {
		// The caller's own list is kept, not a copy, so later add or remove calls change that same
		// list.
		this.conferences = conferences;
		this.fireTableDataChanged();
	}

	public WorkschemaCategoryQueryListLink getSelectedConference(final int row) {
		return conferences.get(row);
	}

	public List<WorkschemaCategoryQueryListLink> getConferences() {
		return this.conferences;
	}

	@Override
	public String getColumnName(final int column) {
		return COLUMN_NAME[column];
	}

	public int getRowCount() {
		return conferences.size();
	}

	public int getColumnCount() {
		return COLUMN_NAME.length;
	}

	public void addConference(final WorkschemaCategoryQueryListLink conferenceLink) {
		conferences.add(conferenceLink);
		this.fireTableDataChanged();
	}

	public void removeConference(final WorkschemaCategoryQueryListLink conferenceLink) {
		conferences.remove(conferenceLink);
		this.fireTableDataChanged();
	}

	/**
	 * Remove selected rows.
	 * 
	 */
	public void removeSelectConferences(final int[] rows) {
		List<WorkschemaCategoryQueryListLink> removeConferences = Lists.newArrayList();
		// All rows are collected before anything is removed, because removing by index along the
		// way would shift later indices. removeAll then drops every equal entry.
		for (int i : rows) {
			removeConferences.add(conferences.get(i));
		}
		conferences.removeAll(removeConferences);
		this.fireTableDataChanged();
	}

	public void removeConferences(List<WorkschemaCategoryQueryListLink> conferenceLink) {
		conferences.removeAll(conferenceLink);
		this.fireTableDataChanged();
	}

	public Object getValueAt(final int rowIndex, final int columnIndex) {
		switch (columnIndex) {
		case 2:
			return this.getSelectedConference(rowIndex).getQueryList().getLabel();
		default:
			return "";
		}
	}
}
