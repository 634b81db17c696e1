/*
 * A date picker, and related helpers, that use the system date format and highlight a mandatory
 * picker while it has no date. The format constants are resolved once, when the class loads.
 * Selecting a date and changing the "mandatory" client property both call refrehMandatoryStatus.
 * That method reads the property and switches the background through setHighlight. Static
 * factories build date-time pickers, date fields and table cell editors using the date-time
 * format.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.base.model.ServiceProvider;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.standbysoft.component.date.swing.JDateField;
import com.standbysoft.component.date.swing.JDatePicker;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Date picker specific for RIS.
 *
 */
public class RisDatePicker extends JDatePicker {
	
	private static final long serialVersionUID = 6103893592203426101L;
	
	/**
	 * This format is taken from CoreSystemSettings if it's active, otherwise
	 * it is yyyy-MM-dd
	 */
	public static final String DATE_FORMAT = 
			ServiceProvider.getInstance().getService(CoreSystemSettings.class) == null?
					"yyyy-MM-dd" : ((CoreSystemSettings)ServiceProvider.getInstance().
							getService(CoreSystemSettings.class)).getDateTimeConfig().getDateFormat();
	
	/**
	 * For example, with the fallback date format this gives "yyyy-MM-dd, HH:mm".
	 */
	public static final String DATETIME_FORMAT = DATE_FORMAT + ", HH:mm";
			
	/**
	 * Holds a copy of the last accepted date, which is reported as the old value of the next
	 * "selectedDate" event. Storing a clone means that later changes to the caller's Date object
	 * do not alter it.
	 */
	private Date oldValue = null;
	
	public RisDatePicker(String format) {
		
		super(true);
		
		setCustomDateFormat(format);
		
		// JComponent.putClientProperty fires a property change under the key's name, so setting
		// the "mandatory" client property re-evaluates the highlight right away.
		addPropertyChangeListener("mandatory", new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				refrehMandatoryStatus();
			}
		});
		
	}
	
	
	public RisDatePicker() {
		this(DATE_FORMAT);
		
		// The check guards against a picker without child components. The names let the inner
		// combo box and its text editor be found by name.
		if (getComponents().length > 0) {
			((JComboBox)getComponent(0)).setName("RisDatePicker_JComboBox");
			((JComboBox)getComponent(0)).getEditor().getEditorComponent().setName("RisDatePicker_JTextField");
		}
	}
	
	/**
	 * Create Date time picker
	 */
	public static RisDatePicker createDateTimePicker() {
		
		RisDatePicker datePicker = new RisDatePicker(DATETIME_FORMAT);
		
		return datePicker;
	}
	
	/** 
	 * Create Date time editor
	 */
	public static JDateField createDateTimeField() {
		
		JDateField dateField = new JDateField();
		
		dateField.setCustomDateFormat(RisDatePicker.DATETIME_FORMAT);
		
		// update the hint
		dateField.putClientProperty("embeddedLabel", RisDatePicker.DATETIME_FORMAT);
		
		return dateField;
	}
	/** Create the date picker table cell editor **/
	public static TableCellEditor createDatePickerTableCellEditor() {
		
		return JDatePicker.createTableCellEditor(createDateTimePicker());
		
	}
	
	/** Create the date or date time field cell editor **/
	public static TableCellEditor createDateFieldTableCellEditor(String name) {
		
		// Unlike createDatePickerTableCellEditor, this editor edits through a JDateField rather
		// than a full picker.
		return new DateFieldCellEditor(createDateTimeField(), name);
		
	}

	/**
	 * Check if the Date is valid  for selected date setting change.
	 * Extended class should override this method.
	 */
	protected boolean isValidDate(Date date) {
		// The default accepts every date, including null. If a subclass returns false,
		// setSelectedDate ignores the value completely: nothing is stored, no event is fired and
		// the highlight is not updated.
		return true;
	}

	@Override
	public void setSelectedDate(Date date) {
		
		if (isValidDate(date)) {
			super.setSelectedDate(date);
			// The event is fired after the parent has stored the date. The old value is the last
			// date accepted here, not the picker's internal state.
			firePropertyChange("selectedDate", this.oldValue, date);
			
			if (date == null) {
				this.oldValue = null;
			} else {
				this.oldValue =  (Date)date.clone();
			}
			
			// Re-evaluates the highlight after every accepted date, so clearing a mandatory picker
			// to null switches it to the contrast color.
			refrehMandatoryStatus();
		}
	}
	
	@Override
	public void setCustomDateFormat(String format) {
		super.setCustomDateFormat(format);
		// update the hint
		this.putClientProperty("embeddedLabel", format);
	}

	/**
	 * The editor text field is colored as well, so the highlight shows in the part the user types
	 * into.
	 */
	public void setBackground(Color bg) { // set the active background also
		super.setBackground(bg);
		if(getTextField()!=null)
			getTextField().setBackground(bg);
	}

	private JComboBox getComboBox() {
		// Assumes that the first child, if there is one, is the combo box.
		return getComponents().length>0 ? (JComboBox)getComponent(0) : null;
	}
	
	public JTextField getTextField() {
		return getComboBox()==null ? null : (JTextField)(getComboBox().getEditor().getEditorComponent());
	}
	
	public void refrehMandatoryStatus() {
		if (getTextField() == null) {
			return;
		}
		boolean isMandatory = false;
		// A missing or non-Boolean property counts as not mandatory.
		Object man = getClientProperty("mandatory");
		if (man instanceof Boolean) {
			isMandatory = (Boolean) man;
		}
		setHighlight(isMandatory && getSelectedDate() == null);
	}

	public void setHighlight(boolean isHightlight) {
		if (isHightlight) {
			// set background to active color
			setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());
		}
		else {
			// set background to normal color and set no tooltip text
			setBackground(GUIDefaults.DEFAULT_TEXTCOMPONENT_BACKGROUND.toJavaColor());
			// The tooltip is cleared only when the highlight is removed. Turning the highlight on
			// leaves any tooltip unchanged.
			setToolTipText(null);
		}
	}
	
	/**
	 * Reuses DefaultCellEditor by replacing its protected editorComponent and delegate with the
	 * JDateField. The JTextField passed to super only satisfies that constructor.
	 */
	private static class DateFieldCellEditor extends DefaultCellEditor {
		
		@Override
		public int getClickCountToStart() {
			return 1;
		}
		
		public DateFieldCellEditor(final JDateField dateField, String name) {
			super(new JTextField());
			// Setting both the field and the override makes editing start on a single click.
			clickCountToStart = 1;
			dateField.setName(name);
			editorComponent = dateField;
			delegate = new EditorDelegate() {
				public Object getCellEditorValue() {
					return dateField.getSelectedDate();
				}

				public void setValue(Object value) {
					// The cast requires the cell value to be a Date or null.
					dateField.setSelectedDate((Date) value);
				}
				
				public boolean stopCellEditing( ) {
					// Commits pending typed text first, so getCellEditorValue returns what the
					// user typed rather than the previous date.
					dateField.commitEdit();
					return super.stopCellEditing();
				}

			};
		}
	}
}
