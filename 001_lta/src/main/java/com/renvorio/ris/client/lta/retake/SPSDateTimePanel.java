/*
 * Lets the user pick a scheduled date in a date picker and type an HH:mm time, combines both into
 * a Joda DateTime, and reports changes to a caller's listener. The time field uses a DateFormatter
 * limited by RetakeTaskTimeDocumentFilter. When the combined date falls before today, setError
 * turns both fields red and the listener is told the value should not be enabled. The constructor
 * presets both fields to the current moment.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.ris.client.lta.util.RisDatePicker;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;

import java.awt.Color;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DocumentFilter;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SPSDateTimePanel extends javax.swing.JPanel
{

  private static final long serialVersionUID = 3393001797092193191L;

  private final javax.swing.JLabel scheduledDateLabel;
  private final RisDatePicker scheduledDatePicker;
  private final javax.swing.JLabel scheduledTimeLabel;
  private final javax.swing.JFormattedTextField scheduledTimeField;

  private Color defaultColor;


  /**
   * Creates the panel, preset to the current date and time.
   */
  public SPSDateTimePanel()
  {
    scheduledDateLabel = new javax.swing.JLabel();
    scheduledDatePicker = new RisDatePicker();
    scheduledTimeLabel = new javax.swing.JLabel();
    scheduledTimeField = new javax.swing.JFormattedTextField();

    initComponents();
    initializeModel();
  }


  private void initComponents()
  {
    ResourceBundle bundle = ResourceBundle
        .getBundle("com.renvorio.ris.client.lta.retake.messages");

    // Zero rows means rows are added as needed; the four columns hold label, picker, label and
    // time field on one row.
    setLayout(new GridLayout(0, 4, 5, 0));

    scheduledDateLabel.setText(
        bundle.getString("SPSDateTimePanel_ScheduledDate")); //$NON-NLS-1$

    scheduledDateLabel.setName("scheduledDateLabel"); //$NON-NLS-1$
    add(scheduledDateLabel);

    add(scheduledDatePicker);

    scheduledTimeLabel.setText(
        bundle.getString("SPSDateTimePanel_ScheduledTime")); // NOI18N
    scheduledTimeLabel.setName("scheduledTimeLabel"); // NOI18N
    add(scheduledTimeLabel);

    scheduledTimeField.putClientProperty("embeddedLabel", "HH:mm");
    scheduledTimeField.setName("scheduledTimeField");
    add(scheduledTimeField);

    // Every formatter the field asks for filters keystrokes with RetakeTaskTimeDocumentFilter. It
    // ignores the format passed to setFormat and always uses the nullable time formatter instead.
    scheduledTimeField.setFormatterFactory(
        new JFormattedTextField.AbstractFormatterFactory() {

          @Override
          public DateFormatter getFormatter(JFormattedTextField tf) {
            return new DateFormatter() {

              private static final long serialVersionUID = 1092184656250211357L;


              @Override
              protected DocumentFilter getDocumentFilter() {
                return new RetakeTaskTimeDocumentFilter();
              }


              @Override
              public void setFormat(DateFormat format) {
                super.setFormat(FormatUtility.getInstance()
                    .getNullableTimeFormatter());
              }
            };
          }
        });

    // Read after the picker exists, so setError(false) can restore the picker's original text
    // colour on both fields.
    defaultColor = scheduledDatePicker.getTextField().getForeground();
  }


  /**
   * 
   * determines if Date should be enabled.
   * 
   * @param newDate the date to check, may be null
   * @return true for null, today or a later date
   */
  public boolean shouldBeEnabled(DateTime newDate)
  {
    // Only the calendar day is compared with today, so a time earlier today still counts as
    // enabled.
    return newDate == null || newDate.toLocalDate().isEqual(LocalDate.now())
        || newDate.toLocalDate().isAfter(LocalDate.now());
  }


  public void setError(boolean error)
  {
    Color color = error ? Color.RED : defaultColor;
    scheduledTimeField.setForeground(color);
    scheduledDatePicker.getTextField().setForeground(color);
  }


  public void initializeModel()
  {
    Date now = new Date();
    scheduledDatePicker.getDateSelectionModel().setLeadSelectionDate(now);
    scheduledTimeField.setValue(now);
  }


  public void addSelectedDateUpdated(final PropertyChangeListener listener)
  {
    // Events sent to the listener use the string "value" as source and an empty property name, and
    // carry flags in their old and new values. A time change sends false and the enabled result, a
    // typed date edit sends true and false, and a picked date sends the combined date-time and the
    // enabled result.
    scheduledTimeField.addPropertyChangeListener(evt -> {
      if ("value".equals(evt.getPropertyName())) {
        boolean shouldBeEnabled = shouldBeEnabled(getScheduledStudyDateTime());
        listener.propertyChange(new PropertyChangeEvent("value", "",
            false, shouldBeEnabled));
        setError(!shouldBeEnabled);
      }
    });

    scheduledDatePicker.addDateListener(new DateListener() {
      @Override public void dateFieldCleared(DateEvent arg0) {
      }


      @Override public void dateFieldChanged(DateEvent arg0) {
        // notify the listener that the date field text changed
        listener.propertyChange(new PropertyChangeEvent("value", "",
            true, false));
      }


      @Override public void dateChanged(DateEvent arg0) {
        DateTime newValue = new DateTime(arg0.getDate());
        // The hour and minute from the time field replace those of the picked date before the
        // check.
        boolean shouldBeEnabled = shouldBeEnabled(updateDateTime(newValue));
        listener
            .propertyChange(new PropertyChangeEvent("value", "",
                getScheduledStudyDateTime(), shouldBeEnabled));
        setError(!shouldBeEnabled);
      }
    });
  }


  public DateTime getScheduledStudyDateTime()
  {
    // Returns null only when both the picker and the time field are empty; otherwise the picker's
    // date gets the time field's hour and minute.
    if (scheduledDatePicker.getSelectedDate() == null
        && scheduledTimeField.getValue() == null) {
      return null;
    } else {
      DateTime dateTime = new DateTime(scheduledDatePicker.getSelectedDate());
      dateTime = updateDateTime(dateTime);
      return dateTime;
    }
  }


  /**
   * Sets the hour and minute from getTime and keeps the day, seconds and milliseconds of the given
   * value, so a time of 14:05 gives 14:05 on the same day. With an empty time field, getTime
   * yields the current time, whose hour and minute are then used.
   */
  private DateTime updateDateTime(DateTime dateTime)
  {
    Calendar calendar = getTime();
    if (calendar != null) {
      dateTime = dateTime.withHourOfDay(calendar.get(Calendar.HOUR_OF_DAY));
      dateTime = dateTime.withMinuteOfHour(calendar.get(Calendar.MINUTE));
      return dateTime;
    } else {
      return null;
    }
  }


  private Calendar getTime()
  {
    // The field's value is expected to be a Date, as set by initializeModel and produced by the
    // date formatter.
    Date date = (Date) scheduledTimeField.getValue();
    Calendar calendar = GregorianCalendar.getInstance();
    if (date != null) {
      calendar.setTime(date);
    }

    return calendar;
  }
}
