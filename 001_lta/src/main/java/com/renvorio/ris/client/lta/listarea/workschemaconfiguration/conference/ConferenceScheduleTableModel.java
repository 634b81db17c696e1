/*
 * Table model for the schedules of the conference being set up, with one row per schedule from
 * ConferenceSetupModel. Column 0 shows the description. Column 1 shows a list of preview lines:
 * time and duration, selected days, the repeat span, the start date with its continuing length,
 * and the end date. MultiLineCellRenderer stacks such a list as labels in a vertical panel and
 * resizes the row to fit.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSchedule;
import com.renvorio.ris.common.conference.ConferenceScheduleCalculator;
import com.google.common.collect.Lists;

import java.awt.Component;
import java.awt.Graphics2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.PeriodType;
import org.joda.time.base.BaseSingleFieldPeriod;

public class ConferenceScheduleTableModel extends AbstractTableModel {
	private static final long serialVersionUID = -8378654671776212147L;
	
	/**
	 * The column count and column names both come from this array, so adding a title adds a
	 * column.
	 */
	private static final String[] COLUMN_TITLES = {
			Messages.ScheduleTable_Column_Description, 
			Messages.ScheduleTable_Column_Schedule};
	private static final String TIME_FORMAT = "HH:mm";
	
	private final SystemSettings systemSettings = new SystemSettings();
	private final ConferenceSetupModel conferenceModel;
	
	public ConferenceScheduleTableModel(ConferenceSetupModel conferenceModel) {
		this.conferenceModel = conferenceModel;
	}
	
	@Override
	public int getRowCount() {
		return conferenceModel.getSchedules().size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_TITLES.length;
	}
	
	@Override
	public Class getColumnClass(int columnIndex) {
		// Column 1 reports List because getValueAt returns the preview lines there rather than a
		// single string.
		if (columnIndex == 1)
			return List.class;
		return String.class;
	}
	
	@Override
	public String getColumnName(int column) {
		return COLUMN_TITLES[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A null schedule shows an empty string in either column.
		ConferenceSchedule sc = conferenceModel.getSchedules().get(rowIndex);
		if (sc == null)
			return "";
		
		if (columnIndex == 0) {
			return sc.getDescription();
		}
		else {
			return getPreviewContent(sc);
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<String> getPreviewContent(ConferenceSchedule sc) {
		List<String> texts = new ArrayList<String>();
		Timestamp fromDateTime = sc.getFromDate();
		Date fromDate = fromDateTime.getDate();
		BaseSingleFieldPeriod repeatPeriod = sc.getRepeatPeriod();
		// The repeat count is read in the period's own unit, so a two-week repeat yields 2, which
		// indexes the week span texts.
		int repeatNum = repeatPeriod.get(repeatPeriod.getFieldType());
		List<Integer> specifiedDays = sc.getSpecifiedDaysList();
		Duration duration = Duration.standardMinutes(sc.getDurationMins());
		
		texts.add(MessageFormat.format(Messages.ScheduleTable_Preview_FromTill, systemSettings.formatTime(fromDateTime.getJDKDate()), 
				ScheduleSetupModel.getDurationString(duration)));
		
		// Day names are listed only for week or month repeats; for other period types an empty
		// line is still added.
		if (specifiedDays != null && specifiedDays.size() > 0) {
			List<Object> days = Lists.newArrayList(); 
			if (PeriodType.weeks().equals(repeatPeriod.getPeriodType())) {
				for (Integer i : specifiedDays) {
					days.add(ScheduleSetupModel.DayOfWeek.get(i));
				}
			} else if (PeriodType.months().equals(repeatPeriod.getPeriodType())){
				for (Integer i : specifiedDays) {
					days.add(ScheduleSetupModel.DayOfMonth.get(i));
				}
			}
			
			texts.add(StringUtils.join(days, ", "));
		}
		
		// Exactly one span line is added for day, week or month periods; any other period type
		// adds none.
		if (PeriodType.days().equals(repeatPeriod.getPeriodType())) {
			texts.add(ScheduleSetupModel.DaySpan.get(repeatNum).toString());
		}
		else if (PeriodType.weeks().equals(repeatPeriod.getPeriodType())) {
			texts.add(ScheduleSetupModel.WeekSpan.get(repeatNum).toString());
		}
		else if (PeriodType.months().equals(repeatPeriod.getPeriodType())) {
			texts.add(ScheduleSetupModel.MonthSpan.get(repeatNum).toString());
		}
		
		if (sc.isUsingTillDate()) {
			Date tillDate = sc.getTillDate().getDate();
			// One is added so both end dates count; a difference of 2 days between the from and
			// till dates shows as 3 days.
			Long days = fromDate.diffInDays(tillDate) + 1L;
			
			texts.add(MessageFormat.format(Messages.ScheduleTable_Preview_StartingAndContinuing, 
					systemSettings.formatDate(fromDate.getJDKDate()), (days + " " + ScheduleSetupModel.ContinuingScale.ContinuingDays.toString())));
			texts.add(MessageFormat.format(Messages.ScheduleTable_Preview_EndDate, 
					systemSettings.formatDate(tillDate.getJDKDate())));
		} else {
			// Without a till date, the end is derived by stepping the repeat period from the from
			// date until the continuing period is covered.
			BaseSingleFieldPeriod continuingPeriod = sc.getContinuing();
			int continuingNum = continuingPeriod.get(continuingPeriod.getFieldType());
			ScheduleSetupModel.ContinuingScale continuingScale = ScheduleSetupModel.ContinuingScale.getContinuingScaleByPeriodType(continuingPeriod.getPeriodType());
			
			texts.add(MessageFormat.format(Messages.ScheduleTable_Preview_StartingAndContinuing, 
					systemSettings.formatDate(fromDate.getJDKDate()), (continuingNum + " " + continuingScale.toString())));
			
			//this fromDate is user's input and it can only be the first date schedule appears, not necessarily the first actual date of conference
			DateTime fromJodaDate = new DateTime(fromDate.getJDKDate());
			// The calculator starts at the entered from date, which may not be the first real
			// occurrence of the schedule.
			ConferenceScheduleCalculator calculator = ConferenceScheduleCalculator.create(fromJodaDate, 10L, repeatPeriod);
			calculator.till(continuingPeriod);
			
			texts.add(MessageFormat.format(Messages.ScheduleTable_Preview_EndDate, 
					systemSettings.formatDate(calculator.getDisplayableEndDate())));
		}
		
		return texts;
	}
	
	public static class MultiLineCellRenderer implements TableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JPanel panel = new JPanel();
			if (value instanceof List<?>) {
				List<?> valueList = (List<?>) value;
				panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
				
				// Each list entry becomes one label, and null or empty entries become a space so
				// the line keeps its height.
				JLabel line = null;
				for (Object o : valueList) {
					line = new JLabel(o != null && !o.toString().equals("") ? o.toString() : " ");
					panel.add(line);
				}
				
				// After the loop, line is the last label, and its font height sets the row. For
				// example, 14 px lines with three entries give (14+4)*3 = 54 px.
				panel.setOpaque(false);
				
				//at least one line high, 4 pixels of spacing per line
				table.setRowHeight(row, Math.round((line.getFont().getLineMetrics(line.getText(), ((Graphics2D)table.getGraphics()).getFontRenderContext()).getHeight() + 4) * Math.max(1, valueList.size())));
			}
			return panel;
		}
	}
}
