/*
 * Stand-in for the date picker library's JDatePicker (not served by Maven Central): an editable combo box
 * (its first child) whose text is the selected date in the picker's format and whose drop-down is a month
 * calendar. Typed text is taken on Enter or when the field loses focus; text that does not parse is reverted.
 * Date listeners hear of text edits, of a cleared field and of a changed date; selection listeners hear of
 * the selected date.
 */
package com.standbysoft.component.date.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXMonthView;

import com.standbysoft.component.date.DateSelectionModel;
import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;
import com.standbysoft.component.date.event.DateSelectionListener;

public class JDatePicker extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DateSelectionModel selectionModel = new DateSelectionModel();
	private final JComboBox<String> comboBox = new JComboBox<>();
	private final JTextField textField;
	private String dateFormat = "yyyy-MM-dd";
	private boolean updatingText;

	public JDatePicker(boolean editable) {
		super(new BorderLayout());
		comboBox.setEditable(true);
		textField = (JTextField) comboBox.getEditor().getEditorComponent();
		textField.setEditable(editable);
		add(comboBox, BorderLayout.CENTER);

		selectionModel.addDateSelectionListener(e -> {
			showSelectedDate();
			Date date = e.getFirstDate();
			DateEvent event = new DateEvent(this, date);
			for (DateListener listener : listenerList.getListeners(DateListener.class)) {
				if (date == null) {
					listener.dateFieldCleared(event);
				}
				listener.dateChanged(event);
			}
		});
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				textEdited();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				textEdited();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				textEdited();
			}
		});
		comboBox.addActionListener(e -> {
			if ("comboBoxEdited".equals(e.getActionCommand())) {
				commitText();
			}
		});
		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				commitText();
			}
		});
		comboBox.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				SwingUtilities.invokeLater(() -> {
					comboBox.hidePopup();
					showCalendar();
				});
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	/** A table cell editor that edits dates with the picker. */
	public static TableCellEditor createTableCellEditor(final JDatePicker picker) {
		return new PickerCellEditor(picker);
	}

	public void setCustomDateFormat(String format) {
		dateFormat = format;
		showSelectedDate();
	}

	/** Same as setCustomDateFormat. */
	public void setDateFormat(String format) {
		setCustomDateFormat(format);
	}

	public Date getSelectedDate() {
		return selectionModel.getLeadSelectionDate();
	}

	public void setSelectedDate(Date date) {
		selectionModel.setLeadSelectionDate(date);
	}

	public DateSelectionModel getDateSelectionModel() {
		return selectionModel;
	}

	public void addDateSelectionListener(DateSelectionListener listener) {
		selectionModel.addDateSelectionListener(listener);
	}

	public void addDateListener(DateListener listener) {
		listenerList.add(DateListener.class, listener);
	}

	private void textEdited() {
		if (updatingText) {
			return;
		}
		DateEvent event = new DateEvent(this, getSelectedDate());
		for (DateListener listener : listenerList.getListeners(DateListener.class)) {
			listener.dateFieldChanged(event);
		}
	}

	private void showSelectedDate() {
		if (textField == null) {
			return;
		}
		Date date = getSelectedDate();
		String text = date == null ? "" : new SimpleDateFormat(dateFormat).format(date);
		if (!text.equals(textField.getText())) {
			updatingText = true;
			try {
				textField.setText(text);
			} finally {
				updatingText = false;
			}
		}
	}

	private void commitText() {
		String text = textField.getText().trim();
		if (text.isEmpty()) {
			setSelectedDate(null);
			showSelectedDate();
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		format.setLenient(false);
		try {
			setSelectedDate(format.parse(text));
		} catch (ParseException e) {
			// not a date in the picker's format: keep the selected date
		}
		showSelectedDate();
	}

	private void showCalendar() {
		final JPopupMenu popup = new JPopupMenu();
		final JXMonthView monthView = new JXMonthView();
		monthView.setTraversable(true);
		Date selected = getSelectedDate();
		if (selected != null) {
			monthView.setSelectionDate(selected);
			monthView.ensureDateVisible(selected);
		}
		monthView.addActionListener(e -> {
			if (JXMonthView.COMMIT_KEY.equals(e.getActionCommand()) && monthView.getSelectionDate() != null) {
				setSelectedDate(withTimeOf(monthView.getSelectionDate(), getSelectedDate()));
			}
			popup.setVisible(false);
		});
		popup.add(monthView);
		popup.show(comboBox, 0, comboBox.getHeight());
	}

	private static Date withTimeOf(Date day, Date time) {
		if (time == null) {
			return day;
		}
		Calendar result = Calendar.getInstance();
		result.setTime(day);
		Calendar timeOfDay = Calendar.getInstance();
		timeOfDay.setTime(time);
		for (int field : new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND }) {
			result.set(field, timeOfDay.get(field));
		}
		return result.getTime();
	}

	private static final class PickerCellEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private final JDatePicker picker;

		PickerCellEditor(JDatePicker picker) {
			this.picker = picker;
		}

		@Override
		public Object getCellEditorValue() {
			return picker.getSelectedDate();
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			return true;
		}

		@Override
		public boolean stopCellEditing() {
			picker.commitText();
			return super.stopCellEditing();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			picker.setSelectedDate(value instanceof Date ? (Date) value : null);
			return picker;
		}
	}
}
