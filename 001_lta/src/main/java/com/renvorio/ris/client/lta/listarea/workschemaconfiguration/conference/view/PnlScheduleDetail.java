/*
 * Builds a Swing form for editing a recurring schedule: a description, a start time and duration,
 * a repeat scale with its span and specified days, a date range that ends either on a till date or
 * after a count of continuing units, an HTML overview pane and OK/Cancel buttons. The constructor
 * creates the components, lays them out, binds each end-choice radio button to the enabled state
 * of its fields, and then installs the repeat-scale listener and the time filter. Choosing a
 * repeat scale swaps the models of the span, specified-days and continuing-scale combo boxes so
 * they stay consistent with that scale. The panel keeps no schedule values of its own; its getters
 * hand out the components, so values are read and written on them directly.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import static com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.ContinuingScale.ContinuingDays;
import static com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.ContinuingScale.ContinuingMonths;
import static com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.ContinuingScale.ContinuingWeeks;
import static org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE;

import com.renvorio.hap.ext.components.HapComboBox;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.ContinuingScale;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.DayOfMonth;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.DayOfWeek;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.DaySpan;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.MonthSpan;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.RepeatScale;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ScheduleSetupModel.WeekSpan;
import com.renvorio.ris.client.lta.util.RisDatePicker;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.standbysoft.component.date.swing.JDatePicker;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;

public class PnlScheduleDetail extends JPanel {

  /**
   * Colour of the overview pane's border. initExtra applies it after initComponents, which
   * replaces the black border set there.
   */
  private static final Color LINE_COLOR = GUIDefaults.DEFAULT_COLOR2.toJavaColor();
  private static final long serialVersionUID = 3200240325502898495L;

  /**
   * Continuing scales offered for each repeat scale; a unit is listed only if it is not shorter
   * than the repeat unit. Daily offers days, weeks and months, Weekly offers weeks and months, and
   * Monthly offers months only. Only these three repeat scales have entries, and the listener in
   * initExtra has a branch for exactly these three.
   */
  private static final Map<RepeatScale, List<ContinuingScale>> scaleMapping = Maps.newHashMap();

  static {
    scaleMapping.put(RepeatScale.Daily, Lists.newArrayList(ContinuingDays, ContinuingWeeks, ContinuingMonths));
    scaleMapping.put(RepeatScale.Weekly, Lists.newArrayList(ContinuingWeeks, ContinuingMonths));
    scaleMapping.put(RepeatScale.Monthly, Lists.newArrayList(ContinuingMonths));
  }

  /**
   * The steps run in this order because the bindings and initExtra reach components that exist
   * only after initComponents. initComponents calls createUIComponents again itself, so the combo
   * boxes and date pickers that are laid out and bound come from that second call.
   */
  public PnlScheduleDetail() {

    this.createUIComponents();
    this.initComponents();
    this.initComponentBindings();
    this.initExtra();
  }

  /**
   * Adds behaviour that initComponents does not set: the repeat-scale listener, the HTML settings
   * of the overview pane, the time-input filter and the date format of both pickers. It runs last,
   * so its settings override earlier ones, such as the overview border.
   */
  private void initExtra() {
    repeatScaleCb.addItemListener(new ItemListener() {
      
      @Override
      public void itemStateChanged(ItemEvent e) {

        // JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new one
        // on each change. Acting only on SELECTED rebuilds the models once per change.
        if(e.getStateChange() != ItemEvent.SELECTED) return;
        
        // The selected item is compared by identity, which works for enum constants. Any other
        // value falls through all three branches and changes nothing.
        Object repeatScale = repeatScaleCb.getSelectedItem();
        
        // 1st, switch the choice list of the repeat span
        if(repeatScale == RepeatScale.Daily) {

          // A DefaultComboBoxModel built from a non-empty array selects its first element, so each
          // scale switch resets the span to the first value of the new list.
          repeatSpanCb.setModel(new DefaultComboBoxModel(DaySpan.values()));
          
          // we'd rather hide the specifiedDays
          specifiedDaysCb.setVisible(false);

          //2nd, but more importantly, switch the choice list of the continuing scale
          ((HapComboBox) specifiedDaysCb).clearSelectedItems();
          ((HapComboBox) specifiedDaysCb).getCustomModel().removeAllElements();
          
          // With Daily, the list becomes ContinuingDays, ContinuingWeeks and ContinuingMonths, and
          // ContinuingDays is selected as the first entry.
          continuingScaleCb.setModel(new DefaultComboBoxModel(
              scaleMapping.get(RepeatScale.Daily).toArray()));
        } else if(repeatScale == RepeatScale.Weekly) {
          
          repeatSpanCb.setModel(new DefaultComboBoxModel(WeekSpan.values()));
          
          // we have to show the choice of specifiedDays(Mon, Tues, ...)
          specifiedDaysCb.setVisible(true);
          
          // HapComboBox needs the selected items and the list model cleared
          // before the new elements are added and a default is selected
          ((HapComboBox) specifiedDaysCb).clearSelectedItems();
          ((HapComboBox) specifiedDaysCb).getCustomModel().removeAllElements();
          ((HapComboBox) specifiedDaysCb).getCustomModel().addAllElements(
              Lists.newArrayList(DayOfWeek.values()));
          // Monday becomes the preselected day. The casts above rely on specifiedDaysCb having
          // been created as a HapComboBox in createUIComponents.
          specifiedDaysCb.setSelectedItem(DayOfWeek.Monday);
          
          // Example: switching to Weekly leaves the list ContinuingWeeks, ContinuingMonths with
          // ContinuingWeeks selected, so a continuing period can no longer be counted in days.
          continuingScaleCb.setModel(new DefaultComboBoxModel(
              scaleMapping.get(RepeatScale.Weekly).toArray()));
        } else if(repeatScale == RepeatScale.Monthly) {
          
          // Monthly repeats the Weekly steps with MonthSpan and the DayOfMonth values. It
          // preselects DayOfMonth1 and leaves ContinuingMonths as the only continuing scale.
          repeatSpanCb.setModel(new DefaultComboBoxModel(MonthSpan.values()));

          specifiedDaysCb.setVisible(true);
          ((HapComboBox) specifiedDaysCb).clearSelectedItems();
          ((HapComboBox) specifiedDaysCb).getCustomModel().removeAllElements();
          ((HapComboBox) specifiedDaysCb).getCustomModel().addAllElements(
              Lists.newArrayList(DayOfMonth.values()));
          specifiedDaysCb.setSelectedItem(DayOfMonth.DayOfMonth1);
          
          continuingScaleCb.setModel(new DefaultComboBoxModel(
              scaleMapping.get(RepeatScale.Monthly).toArray()));
        }
      }
    });
    
    // With HONOR_DISPLAY_PROPERTIES set, the HTML pane renders text in the component's own font
    // instead of the HTML default. Copying the font of datesLb makes the overview match the form
    // labels. The pane is read-only output.
    overviewTp.setContentType("text/html");
    overviewTp.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    overviewTp.setFont(datesLb.getFont());
    overviewTp.setEditable(false);

    // limit the input of the timeTf to be no more 4 digit + 1 ":".
    ((AbstractDocument) fromTimeTf.getDocument()).setDocumentFilter(new TimeDocumentFilter());
    fromTimeTf.putClientProperty("embeddedLabel", "HH:mm");
    
    // Both pickers get the same configured date format, so the from and till dates display alike.
    SystemSettings systemSettings = new SystemSettings();
    fromDateTf.setDateFormat(systemSettings.getDateTimeConfig().getDateFormat());
    tillDateTf.setDateFormat(systemSettings.getDateTimeConfig().getDateFormat());
    // This must stay after initComponents, because it replaces the black line border set there.
    overviewTp.setBorder(new LineBorder(LINE_COLOR));
  }

  /**
   * The getters return the live components rather than their values, so callers read and write the
   * form state on the components themselves.
   */
  public JTextField getDescriptionField() {
    return descriptionTf;
  }

  public JTextField getFromTimeField() {
    return fromTimeTf;
  }

  public JComboBox getRepeatScaleField() {
    return repeatScaleCb;
  }

  /**
   * The model of repeatSpanCb is replaced whenever the repeat scale changes, so a model fetched
   * earlier goes stale after such a change.
   */
  public JComboBox getRepeatSpanField() {
    return repeatSpanCb;
  }

  /**
   * Declared as JComboBox but created as a HapComboBox, which the listener's casts depend on. It
   * is hidden while Daily is selected.
   */
  public JComboBox getSpecifiedDaysField() {
    return specifiedDaysCb;
  }

  /**
   * This button and continuingRb share a button group, so only one of them can be selected; its
   * state decides whether the till date or the continuing count ends the schedule.
   */
  public JRadioButton getUsingTillDateField() {
    return tillDateRb;
  }

  public JDatePicker getFromDateField() {
    return fromDateTf;
  }

  /**
   * Enabled only while tillDateRb is selected, through the binding in initComponentBindings.
   */
  public JDatePicker getTillDateField() {
    return tillDateTf;
  }

  /**
   * Like repeatSpanCb, its model is rebuilt from scaleMapping on each repeat-scale change, and it
   * is enabled only while continuingRb is selected.
   */
  public JComboBox getContinuingScaleField() {
    return continuingScaleCb;
  }

  /**
   * Enabled together with continuingScaleCb only while continuingRb is selected.
   */
  public JTextField getContinuingNumField() {
    return continuingNumTf;
  }

  public JTextPane getOverviewField() {
    return overviewTp;
  }

  public JButton getOKButton() {
    return okBn;
  }

  public JButton getCancelButton() {
    return cancelBn;
  }

  /**
   * Creates the components that need constructor arguments or a start state before layout. It runs
   * from the constructor and again at the start of initComponents, and each call replaces these
   * fields.
   */
  private void createUIComponents() {
    
    // Only the first model is set here. repeatSpanCb starts with DaySpan and specifiedDaysCb
    // starts hidden. continuingScaleCb starts with the list allowed for the Daily repeat scale.
    repeatScaleCb = new JComboBox(RepeatScale.values());
    repeatSpanCb = new JComboBox(DaySpan.values());
    specifiedDaysCb = new HapComboBox();
    specifiedDaysCb.setVisible(false);
    continuingScaleCb = new JComboBox(scaleMapping.get(RepeatScale.Daily).toArray());
    
    fromDateTf = new RisDatePicker();
    tillDateTf = new RisDatePicker();
  }
  
  /**
   * initExtra copies this label's font onto the overview pane.
   */
  public JGroupLabel getDatesLb() {
    return datesLb;
  }

  /**
   * Builds the layout. An outer TableLayout stacks the form panel, a 100-pixel overview scroll
   * pane and a right-aligned button row between 10-pixel side margins. It relies on
   * createUIComponents for the combo boxes and date pickers, and it ends by loading the texts and
   * fixing the button sizes.
   */
  private void initComponents() {
    // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
    this.createUIComponents();
    
    panel1 = new JPanel();
    descriptionLb = new JLabel();
    descriptionTf = new JTextField();
    panel2 = new JPanel();
    timeLab = new JLabel();
    timeLabel = new JGroupLabel();
    fromTimeLb = new JLabel();
    fromTimeTf = new JTextField();
    fromTimeFormatLabel = new JLabel();
    durationLabel = new JLabel();
    durationEditor = new DurationEditorPane();
    repeatPanel = new JPanel();
    repeatLabel = new JLabel();
    groupLabel2 = new JGroupLabel();
    panel4 = new JPanel();
    DatesLabel = new JLabel();
    datesLb = new JGroupLabel();
    fromDateLb = new JLabel();
    tillDateRb = new JRadioButton();
    continuingRb = new JRadioButton();
    continuingNumTf = new JTextField();
    scrollPane1 = new JScrollPane();
    overviewTp = new JTextPane();
    panel3 = new JPanel();
    okBn = new JButton();
    cancelBn = new JButton();

    //======== this ========
    setPreferredSize(new Dimension(480, 510));
    setName("this");
    // Rows: a 5-pixel top gap, the form filling the remaining height, the 100-pixel overview, the
    // buttons at preferred height and a 10-pixel bottom gap. The single middle column takes all
    // the width between two 10-pixel margins.
    setLayout(new TableLayout(new double[][] {
      {10, TableLayout.FILL, 10},
      {5, TableLayout.FILL, 100, TableLayout.PREFERRED, 10}}));
    ((TableLayout)getLayout()).setHGap(5);
    ((TableLayout)getLayout()).setVGap(10);

    //======== panel1 ========
    {
      panel1.setName("panel1");
      // Six equal columns plus a 7-pixel right margin. The 13 rows hold, in order: description, a
      // 0.1 fraction spacer, time header, start time, duration, repeat header, scale and span,
      // specified days, a 10-pixel gap, dates header, from date, till date and the continuing row.
      panel1.setLayout(new TableLayout(new double[][] {
        {TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, 7},
        {TableLayout.PREFERRED, 0.1, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
      ((TableLayout)panel1.getLayout()).setHGap(5);
      ((TableLayout)panel1.getLayout()).setVGap(5);

      // descriptionLb
      descriptionLb.setName("descriptionLb");
      // TableLayoutConstraints take first column, first row, last column and last row. The label
      // spans columns 0-1 of row 0 and the field spans columns 2-5.
      panel1.add(descriptionLb, new TableLayoutConstraints(0, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // descriptionTf
      descriptionTf.setName("descriptionTf");
      panel1.add(descriptionTf, new TableLayoutConstraints(2, 0, 5, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      //======== panel2 ========
      {
        panel2.setName("panel2");
        // repeatPanel and panel4 reuse this header pattern: a label in a column at least 36 pixels
        // wide, and a JGroupLabel in a column of weight 1 that takes the remaining width.
        panel2.setLayout(new GridBagLayout());
        ((GridBagLayout)panel2.getLayout()).columnWidths = new int[] {36, 0, 0};
        ((GridBagLayout)panel2.getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout)panel2.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)panel2.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        // timeLab
        timeLab.setName("timeLab");
        panel2.add(timeLab, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 5), 0, 0));

        // timeLabel
        timeLabel.setName("timeLabel");
        panel2.add(timeLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 0), 0, 0));
      }
      // The header spans all six columns. The rows below it start at column 1, which indents them
      // under the header.
      panel1.add(panel2, new TableLayoutConstraints(0, 2, 5, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromTimeLb
      fromTimeLb.setName("fromTimeLb");
      panel1.add(fromTimeLb, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromTimeTf
      fromTimeTf.setName("fromTimeTf");
      panel1.add(fromTimeTf, new TableLayoutConstraints(2, 3, 2, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromTimeFormatLabel
      fromTimeFormatLabel.setName("fromTimeFormatLabel");
      panel1.add(fromTimeFormatLabel, new TableLayoutConstraints(3, 3, 4, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // durationLabel
      durationLabel.setHorizontalAlignment(SwingConstants.LEFT);
      durationLabel.setName("durationLabel");
      panel1.add(durationLabel, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // durationEditor
      durationEditor.setName("durationEditor");
      panel1.add(durationEditor, new TableLayoutConstraints(2, 4, 5, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      //======== repeatPanel ========
      {
        repeatPanel.setName("repeatPanel");
        repeatPanel.setLayout(new GridBagLayout());
        ((GridBagLayout)repeatPanel.getLayout()).columnWidths = new int[] {36, 0, 0};
        ((GridBagLayout)repeatPanel.getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout)repeatPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)repeatPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        // repeatLabel
        repeatLabel.setName("repeatLabel");
        repeatPanel.add(repeatLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 5), 0, 0));

        // groupLabel2
        groupLabel2.setName("groupLabel2");
        repeatPanel.add(groupLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 0), 0, 0));
      }
      panel1.add(repeatPanel, new TableLayoutConstraints(0, 5, 5, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // repeatScaleCb
      repeatScaleCb.setName("repeatScaleCb");
      panel1.add(repeatScaleCb, new TableLayoutConstraints(1, 6, 2, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // repeatSpanCb
      repeatSpanCb.setName("repeatSpanCb");
      panel1.add(repeatSpanCb, new TableLayoutConstraints(3, 6, 5, 6, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // specifiedDaysCb
      specifiedDaysCb.setName("specifiedDaysCb");
      // Sits directly under repeatSpanCb in the same columns 3-5, in row 7.
      panel1.add(specifiedDaysCb, new TableLayoutConstraints(3, 7, 5, 7, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      //======== panel4 ========
      {
        panel4.setName("panel4");
        panel4.setLayout(new GridBagLayout());
        ((GridBagLayout)panel4.getLayout()).columnWidths = new int[] {36, 0, 0};
        ((GridBagLayout)panel4.getLayout()).rowHeights = new int[] {0, 0};
        ((GridBagLayout)panel4.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
        ((GridBagLayout)panel4.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

        // DatesLabel
        DatesLabel.setName("DatesLabel");
        panel4.add(DatesLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 5), 0, 0));

        // datesLb
        datesLb.setName("datesLb");
        panel4.add(datesLb, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.BOTH,
          new Insets(0, 0, 0, 0), 0, 0));
      }
      panel1.add(panel4, new TableLayoutConstraints(0, 9, 5, 9, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromDateLb
      fromDateLb.setName("fromDateLb");
      panel1.add(fromDateLb, new TableLayoutConstraints(1, 10, 1, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromDateTf
      fromDateTf.setName("fromDateTf");
      // The from and till date pickers share columns 3-5, so they line up; column 2 of row 10
      // stays empty.
      panel1.add(fromDateTf, new TableLayoutConstraints(3, 10, 5, 10, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // tillDateRb
      tillDateRb.setSelected(true);
      tillDateRb.setName("tillDateRb");
      panel1.add(tillDateRb, new TableLayoutConstraints(1, 11, 2, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // tillDateTf
      tillDateTf.setName("tillDateTf");
      panel1.add(tillDateTf, new TableLayoutConstraints(3, 11, 5, 11, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // continuingRb
      continuingRb.setName("continuingRb");
      panel1.add(continuingRb, new TableLayoutConstraints(1, 12, 2, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // continuingNumTf
      continuingNumTf.setName("continuingNumTf");
      // The count takes one column and the continuing scale the next two, so the row reads as a
      // number followed by its unit.
      panel1.add(continuingNumTf, new TableLayoutConstraints(3, 12, 3, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // continuingScaleCb
      continuingScaleCb.setName("continuingScaleCb");
      panel1.add(continuingScaleCb, new TableLayoutConstraints(4, 12, 5, 12, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
    }
    add(panel1, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    //======== scrollPane1 ========
    {
      scrollPane1.setName("scrollPane1");

      //---- overviewTp ----
      overviewTp.setBorder(LineBorder.createBlackLineBorder());
      overviewTp.setName("overviewTp");
      scrollPane1.setViewportView(overviewTp);
    }
    // Placed in the outer 100-pixel row, so longer overview text scrolls instead of enlarging the
    // panel.
    add(scrollPane1, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    //======== panel3 ========
    {
      panel3.setName("panel3");
      // Right-aligned flow places OK before Cancel at the right edge.
      panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

      //---- okBn ----
      okBn.setName("okBn");
      panel3.add(okBn);

      //---- cancelBn ----
      cancelBn.setName("cancelBn");
      panel3.add(cancelBn);
    }
    add(panel3, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    //---- buttonGroup1 ----
    ButtonGroup buttonGroup1 = new ButtonGroup();
    // The group lets only one end choice be selected at a time. tillDateRb was selected above, so
    // the till date is the initial end choice.
    buttonGroup1.add(tillDateRb);
    buttonGroup1.add(continuingRb);
    // JFormDesigner - End of component initialization  //GEN-END:initComponents
    
    initComponentsI18n();
    // Button sizes are set after the texts are loaded, so they override the preferred size the
    // texts would produce.
    okBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
    cancelBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
  }

  /**
   * Loads label and button texts from a resource bundle, using keys prefixed with the class name.
   * ResourceBundle.getString throws MissingResourceException for an absent key, which would abort
   * construction of the panel.
   */
  private void initComponentsI18n() {
    // JFormDesigner - Component i18n initialization - DO NOT MODIFY  //GEN-BEGIN:initComponentsI18n
    ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd"); //$NON-NLS-1$
    descriptionLb.setText(bundle.getString("PnlScheduleDetail.descriptionLb.text")); //$NON-NLS-1$
    timeLab.setText(bundle.getString("PnlScheduleDetail.timeLab.text")); //$NON-NLS-1$
    fromTimeLb.setText(bundle.getString("PnlScheduleDetail.fromTimeLb.text")); //$NON-NLS-1$
    fromTimeFormatLabel.setText(bundle.getString("PnlScheduleDetail.fromTimeFormatLabel.text")); //$NON-NLS-1$
    durationLabel.setText(bundle.getString("PnlScheduleDetail.durationLabel.text")); //$NON-NLS-1$
    repeatLabel.setText(bundle.getString("PnlScheduleDetail.repeatLabel.text")); //$NON-NLS-1$
    repeatLabel.setToolTipText(bundle.getString("PnlScheduleDetail.repeatLabel.toolTipText")); //$NON-NLS-1$
    DatesLabel.setText(bundle.getString("PnlScheduleDetail.DatesLabel.text")); //$NON-NLS-1$
    fromDateLb.setText(bundle.getString("PnlScheduleDetail.fromDateLb.text")); //$NON-NLS-1$
    tillDateRb.setText(bundle.getString("PnlScheduleDetail.tillDateRb.text")); //$NON-NLS-1$
    continuingRb.setText(bundle.getString("PnlScheduleDetail.continuingRb.text")); //$NON-NLS-1$
    okBn.setText(bundle.getString("PnlScheduleDetail.okBn.text")); //$NON-NLS-1$
    cancelBn.setText(bundle.getString("PnlScheduleDetail.cancelBn.text")); //$NON-NLS-1$
    // JFormDesigner - End of component i18n initialization  //GEN-END:initComponentsI18n
  }
  
  /**
   * Ties each end-choice radio button to the enabled state of its fields. On bind(), READ_WRITE
   * first copies each source value to its target, so tillDateTf starts enabled while
   * continuingNumTf and continuingScaleCb start disabled. Selecting continuingRb later flips all
   * three. Because the strategy is READ_WRITE, enabling or disabling one of these fields elsewhere
   * is written back to the button's selected state.
   */
  private void initComponentBindings() {
    
    bindingGroup = new BindingGroup();
    bindingGroup.addBinding(Bindings.createAutoBinding(READ_WRITE,
      tillDateRb, BeanProperty.create("selected"),
      tillDateTf, BeanProperty.create("enabled")));
    // continuingRb is the source of two bindings, so its selection drives both the count field and
    // the scale combo.
    bindingGroup.addBinding(Bindings.createAutoBinding(READ_WRITE,
      continuingRb, BeanProperty.create("selected"),
      continuingNumTf, BeanProperty.create("enabled")));
    bindingGroup.addBinding(Bindings.createAutoBinding(READ_WRITE,
      continuingRb, BeanProperty.create("selected"),
      continuingScaleCb, BeanProperty.create("enabled")));
    bindingGroup.bind();
 }
  
  public JRadioButton getContinuingRb() {
    return continuingRb;
  }
  
  /**
   * Only reassigns the field. The layout, the button group and the bindings keep the button
   * created in initComponents, while getContinuingRb returns the new one.
   */
  public void setContinuingRb(JRadioButton continuingRb) {
    this.continuingRb = continuingRb;
  }

  // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
  private JPanel panel1;
  private JLabel descriptionLb;
  private JTextField descriptionTf;
  private JPanel panel2;
  private JLabel timeLab;
  private JGroupLabel timeLabel;
  private JLabel fromTimeLb;
  private JTextField fromTimeTf;
  private JLabel fromTimeFormatLabel;
  private JLabel durationLabel;
  private DurationEditorPane durationEditor;
  private JPanel repeatPanel;
  private JLabel repeatLabel;
  private JGroupLabel groupLabel2;
  private JComboBox repeatScaleCb;
  private JComboBox repeatSpanCb;
  /**
   * Always assigned a HapComboBox by createUIComponents, even though it is declared as JComboBox.
   */
  private JComboBox specifiedDaysCb;
  private JPanel panel4;
  private JLabel DatesLabel;
  private JGroupLabel datesLb;
  private JLabel fromDateLb;
  private JDatePicker fromDateTf;
  private JRadioButton tillDateRb;
  private JDatePicker tillDateTf;
  private JRadioButton continuingRb;
  private JTextField continuingNumTf;
  private JComboBox continuingScaleCb;
  private JScrollPane scrollPane1;
  private JTextPane overviewTp;
  private JPanel panel3;
  private JButton okBn;
  private JButton cancelBn;
  /**
   * Holds the bindings from initComponentBindings. Unbinding it would stop the radio buttons from
   * switching the enabled state of the fields.
   */
  private BindingGroup bindingGroup;
  // JFormDesigner - End of variables declaration  //GEN-END:variables

  public DurationEditorPane getDurationEditor() {
    return durationEditor;
  }
  
  /**
   * Limits the time field's document. An insert or replace is dropped unless the new fragment
   * matches up to two digits, an optional colon and up to two digits, and the resulting text has
   * at most five characters. Only the fragment is matched, not the whole result, and remove is not
   * overridden, so deletions always pass. Values are not range-checked, so 99:99 is accepted.
   */
  protected static class TimeDocumentFilter extends DocumentFilter {
    
    private final Pattern inputPattern;
      
    protected TimeDocumentFilter() {
      
      // Every part of the pattern is optional, so the empty string matches. Fragments such as 0930
      // or 9: match, while 12345 or 1:2:3 do not.
      this.inputPattern = Pattern.compile("[0-9]{0,2}:?[0-9]{0,2}"); 
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
        throws BadLocationException {
      
      // matches() requires the whole fragment to fit the pattern. A rejected insert returns
      // without calling super, so the document is left unchanged and no error is raised.
      if(!inputPattern.matcher(text).matches())       return;

      Document doc = fb.getDocument();
      
      // The pending text is built on a copy so its length can be checked before anything is
      // written. Example: current text 12:3 plus an inserted 45 gives 12:345, six characters, so
      // the insert is dropped.
      String current = doc.getText(0, doc.getLength());
      StringBuilder sb = new StringBuilder(current).insert(offset, text);
      if(sb.length() > 5) return;
      
      super.insertString(fb, offset, text, attr);
    }
    
    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
        throws BadLocationException {

      // Typing over a selection arrives here. An empty replacement matches the pattern, so
      // clearing a selection this way passes.
      if(!inputPattern.matcher(text).matches())       return;

      Document doc = fb.getDocument();
      
      String current = doc.getText(0, doc.getLength());
      // The span from offset to offset plus length is the text being replaced. Example: in 12:30,
      // replacing the selected 30 with 459 gives 12:459, six characters, so the change is dropped.
      StringBuilder sb = new StringBuilder(current).replace(offset, offset + length, text);
      if(sb.length() > 5) return;

      super.replace(fb, offset, length, text, attrs);
    }
  }
}
