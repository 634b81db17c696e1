/*
 * Edits a duration between 0 and 23 hours 59 minutes with an hour spinner and a minute spinner,
 * kept in step with a Model bean. Spinner edits go through stateChanged, which sums them into a
 * Duration, stores it without a model event and fires a "value" change from the panel. setValue
 * goes the other way: the model fires, and propertyChange splits the duration into the spinners
 * while the adjusting flag blocks the echo. The panel then re-fires the change, so listeners on
 * the panel see "value" changes from either direction.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateEvent;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidateListener;
import com.renvorio.hap.ui.swing.GUIDefaults;

import java.awt.Color;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.NumberFormatter;

import org.jdesktop.beans.AbstractBean;
import org.joda.time.Duration;

public class DurationEditorPane extends JPanel implements ChangeListener, PropertyChangeListener {

  private static final long serialVersionUID = 5483656785395444407L;

  private final Model model = new Model();

  private JSpinner hourField;

  private JLabel hourLabel;

  private JSpinner minuteField;

  private JLabel minuteLabel;

  /**
   * True while propertyChange writes to the spinners, so stateChanged ignores the change events
   * those writes cause.
   */
  private boolean adjusting;

  public DurationEditorPane() {
    initComponents();

    hourField.addChangeListener(this);
    minuteField.addChangeListener(this);
    model.addPropertyChangeListener("value", this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.awt.Component#setName(java.lang.String)
   */
  @Override
  public void setName(String name) {
    super.setName(name);
    // Child names are derived from the panel name: for example, "duration" gives "duration.Hours"
    // and "duration.Minutes".
    hourField.setName(getName() + ".Hours"); //$NON-NLS-1$
    minuteField.setName(getName() + ".Minutes"); //$NON-NLS-1$
  }

  private void initComponents() {
    setLayout(new GridLayout(1, 4));

    // Together the spinner bounds reach exactly Model's MIN and MAX, so spinner values always pass
    // the model's range check.
    hourField = buildField(0, 23);
    hourLabel = new JLabel(Messages.ConferenceDuration_Hours);
    minuteField = buildField(0, 59);
    minuteLabel = new JLabel(Messages.ConferenceDuration_Minutes);
    add(hourField);
    add(hourLabel);
    add(minuteField);
    add(minuteLabel);
  }

  private JSpinner buildField(int minimum, int maximum) {
    JSpinner field = new JSpinner(new SpinnerNumberModel(0, minimum, maximum, 1));
    JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) field.getEditor();
    NumberFormatter formatter = (NumberFormatter) editor.getTextField().getFormatter();
    // Rejects keystrokes that would leave the text invalid for the formatter.
    formatter.setAllowsInvalid(false);
    return field;
  }

  protected Model getModel() {
    return model;
  }

  public org.joda.time.Duration getValue() {
    return getModel().getValue();
  }

  public void setValue(org.joda.time.Duration value) {
    getModel().setValue(value);
  }

  public ValidateListener<Object, String> createValidateListener() {
    return new ValidateListener<Object, String>() {
      // Captured once, when the listener is created, and reapplied before each validation.
      private final Color defaultBackground = new ColorUIResource(GUIDefaults.DEFAULT_TEXTCOMPONENT_BACKGROUND.toJavaColor());
      private final JWarningColorHtmlWrapper hourListener = new JWarningColorHtmlWrapper(getTextComponent(hourField));
      private final JWarningColorHtmlWrapper minuteListener = new JWarningColorHtmlWrapper(getTextComponent(minuteField));

      private JFormattedTextField getTextComponent(JSpinner spinner) {
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
        return editor.getTextField();
      }

      private void restoreBackgroud() {
        getTextComponent(hourField).setBackground(defaultBackground);
        getTextComponent(minuteField).setBackground(defaultBackground);
      }

      @Override
      public void onValidate(ValidateEvent<Object, String> e) {
        // Both fields are reset first, so colour from an earlier validation is cleared before the
        // wrappers handle this event.
        restoreBackgroud();
        hourListener.onValidate(e);
        minuteListener.onValidate(e);
      }
    };
  }

  @Override
  public void stateChanged(ChangeEvent e) {
    if (adjusting) {
      return;
    }
    int hours = ((SpinnerNumberModel) hourField.getModel()).getNumber().intValue();
    int minutes = ((SpinnerNumberModel) minuteField.getModel()).getNumber().intValue();
    org.joda.time.Duration oldValue = model.getValue();
    // Example: hours 2 and minutes 30 give 150 minutes. The model is updated with firing off, so
    // propertyChange does not run. The panel fires the change itself, using the previous model
    // value as the old value.
    org.joda.time.Duration newValue = org.joda.time.Duration.standardHours(hours).plus(Duration.standardMinutes(minutes));
    model.setValue(newValue, false);
    firePropertyChange("value", oldValue, newValue);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // The model never fires null, because null is ignored in setValue. For example, 150 minutes
    // gives hours 2 and minutes 150 % 60 = 30. Changes of the spinners made here are not passed
    // back to the model, which already holds this duration.
    Duration duration = (Duration) evt.getNewValue();
    long hours = duration.getStandardHours();
    long minutes = duration.getStandardMinutes() % 60;

    adjusting = true;
    try {
      hourField.setValue((int) hours);
      minuteField.setValue((int) minutes);
    } finally {
      adjusting = false;
    }
    // Re-fired from the panel, so listeners on the panel also see values set through setValue.
    firePropertyChange("value", evt.getOldValue(), evt.getNewValue()); //$NON-NLS-1$
  }

  private static class Model extends AbstractBean {

    private static final org.joda.time.Duration MIN = org.joda.time.Duration.ZERO;
    /**
     * 23 hours 59 minutes, that is 1439 minutes, the largest value the two spinners can show
     * together.
     */
    private static final org.joda.time.Duration MAX = org.joda.time.Duration.standardHours(23).plus(org.joda.time.Duration.standardMinutes(59));

    private org.joda.time.Duration value = org.joda.time.Duration.ZERO;

    public Model() {
      super();
    }

    public org.joda.time.Duration getValue() {
      return value;
    }

    public void setValue(org.joda.time.Duration newValue) {
      setValue(newValue, true);
    }

    /**
     * Null is ignored, values outside MIN to MAX throw, and an unchanged value is neither stored
     * nor fired. The panel passes false when the value comes from its own spinners.
     */
    public void setValue(org.joda.time.Duration newValue, boolean firePropertyEvent) {
      if (newValue == null) {
        return;
      }
      if (newValue.isShorterThan(MIN) || newValue.isLongerThan(MAX)) {
        throw new IllegalArgumentException("The value is limited from 0 hour, 0 minutes to 23 hours, 59 minutes");
      }

      org.joda.time.Duration oldValue = getValue();
      if (!newValue.equals((oldValue))) {
        this.value = newValue;
        if (firePropertyEvent) {
          firePropertyChange("value", oldValue, newValue); //$NON-NLS-1$
        }
      }
    }
  }
}
