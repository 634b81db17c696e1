/*
 * Swing table model that shows one row per visible session of a ConferenceSetupModel, giving its
 * weekday, date and start-end time. It stores no rows itself: the row count and every cell are
 * read from the setup model on each call.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;

import java.text.SimpleDateFormat;

import javax.swing.table.AbstractTableModel;

/**
 * Fill all the day into conference session table in model
 */
public class ConferenceSessionTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -3718450869135693192L;
	private static final String[] COLUMN_TITLES = new String[] {
			com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages.SessionTable_Column_Day,
			com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages.SessionTable_Column_Date,
			com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages.SessionTable_Column_Time };
	private final SystemSettings systemSetting = new SystemSettings();
	private final ConferenceSetupModel conferenceModel;

	public ConferenceSessionTableModel(final ConferenceSetupModel conferenceModel) {
		super();
		this.conferenceModel = conferenceModel;
	}

	@Override
	public int getRowCount() {

		// Counts only the setup model's visible list, so overflow sessions beyond its cap get no
		// row.
		return conferenceModel.getSessionSize();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_TITLES.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_TITLES[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The day and date columns use only the start timestamp.
		ConferenceSession cs = conferenceModel.getSessionAt(rowIndex);
		Timestamp startTimestamp = cs.getStartDate();
		Timestamp endTimestamp = cs.getEndDate();

		if (columnIndex == 0) {
			// Pattern "E" gives the short weekday name in the default locale, such as "Mon".
			return new SimpleDateFormat("E").format(startTimestamp.getJDKDate());
		} else if (columnIndex == 1) {
			return systemSetting.formatDate(startTimestamp.getJDKDate());
		} else {
			// Any column past 1 lands here and gets the start time, a hyphen, then the end time.
			return systemSetting.formatTime(startTimestamp.getJDKDate()) + "-"
					+ systemSetting.formatTime(endTimestamp.getJDKDate());
		}

	}

}
