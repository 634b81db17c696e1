/*
 * Builds the content of the session editor dialog and exposes its fields and buttons to a
 * controller that reads the fields and wires the buttons. The constructor first keeps isNew, then
 * builds the components, whose heading text depends on it, then adds the time filter and the date
 * format to the fields just created. The layout is a TableLayout with the form grid on top and a
 * right-aligned button row below. All texts come from the shared messagesjfd bundle.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.ris.client.lta.util.RisDatePicker;
import com.standbysoft.component.date.swing.JDatePicker;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * Session editor form: the start date, the start time and the duration of one conference session.
 * The heading tells whether a new session is added or an existing one is changed.
 */
public class PnlSessionDetail extends JPanel {

  private static final long serialVersionUID = -2946025618733251029L;

  /**
   * Chooses only the heading text; the fields are the same for a new and a changed session.
   */
  private final boolean isNew;

  public PnlSessionDetail(boolean isNew) {
    // Must be set before initComponents, which calls initComponentsI18n, and that method reads it.
    this.isNew = isNew;
    this.initComponents();
    // Runs after initComponents because it configures fromTimeTf and dateTf, which are null before
    // then.
    this.initExtra();
  }

  private void initExtra() {
    // Same time input rules as the schedule form: at most "HH:mm".
    ((AbstractDocument) fromTimeTf.getDocument()).setDocumentFilter(new PnlScheduleDetail.TimeDocumentFilter());
    fromTimeTf.putClientProperty("embeddedLabel", "HH:mm");

    // The picker takes the date format from the system settings' date-time configuration.
    SystemSettings systemSettings = new SystemSettings();
    dateTf.setDateFormat(systemSettings.getDateTimeConfig().getDateFormat());
  }

  /**
   * Returns the RisDatePicker built in initComponents, typed as JDatePicker.
   */
  public JDatePicker getDateField() {
    return dateTf;
  }

  /**
   * Input is only filtered while it is typed; reading and checking the time is left to the caller.
   */
  public JTextField getFromField() {
    return fromTimeTf;
  }

  public DurationEditorPane getDurationEditor() {
    return durationEditor;
  }

  /**
   * No listeners are added here; the caller attaches the actions of both buttons.
   */
  public JButton getOKButton() {
    return okBn;
  }

  public JButton getCancelButton() {
    return cancelBn;
  }

  private void initComponents() {
    panel1 = new JPanel();
    sessionLabel = new JGroupLabel();
    dateLb = new JLabel();
    dateTf = new RisDatePicker();
    fromTimeLb = new JLabel();
    fromTimeTf = new JTextField();
    fromTimeFormatLabel = new JLabel();
    durationLabel = new JLabel();
    durationEditor = new DurationEditorPane();
    panel3 = new JPanel();
    okBn = new JButton();
    cancelBn = new JButton();

    //======== this ========
    setPreferredSize(new Dimension(420, 200));
    setName("this");
    // Columns: 10 px margin, content, 10 px margin. Rows: 5 px top, the form (fills), the buttons,
    // then 10 px bottom.
    setLayout(new TableLayout(new double[][] {
      {10, TableLayout.FILL, 10},
      {5, TableLayout.FILL, TableLayout.PREFERRED, 10}}));
    ((TableLayout)getLayout()).setHGap(5);
    ((TableLayout)getLayout()).setVGap(10);

    //======== panel1 ========
    {
      panel1.setName("panel1");
      // Six equal FILL columns and a 7 px right margin. At the preferred width of 420 the form
      // gets 420 - 10 - 10 - 2 × 5 = 390 px, which leaves (390 - 7 - 6 × 5) / 6 ≈ 58.8 px per
      // column; each row takes its preferred height.
      panel1.setLayout(new TableLayout(new double[][] {
        {TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, 7},
        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
      ((TableLayout)panel1.getLayout()).setHGap(5);
      ((TableLayout)panel1.getLayout()).setVGap(5);

      // sessionLabel
      sessionLabel.setName("sessionLabel");
      // The heading spans columns 0 to 5, while the fields start at column 1, so column 0 indents
      // them under the heading.
      panel1.add(sessionLabel, new TableLayoutConstraints(0, 0, 5, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // dateLb
      dateLb.setName("dateLb");
      panel1.add(dateLb, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // dateTf
      dateTf.setName("dateTf");
      // The date picker spans columns 2 to 4; the time field below it gets only column 2, with the
      // format hint in columns 3 and 4.
      panel1.add(dateTf, new TableLayoutConstraints(2, 1, 4, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromTimeLb
      fromTimeLb.setName("fromTimeLb");
      panel1.add(fromTimeLb, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromTimeTf
      fromTimeTf.setName("fromTimeTf");
      panel1.add(fromTimeTf, new TableLayoutConstraints(2, 2, 2, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // fromTimeFormatLabel
      fromTimeFormatLabel.setName("fromTimeFormatLabel");
      panel1.add(fromTimeFormatLabel, new TableLayoutConstraints(3, 2, 4, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // durationLabel
      durationLabel.setName("durationLabel");
      panel1.add(durationLabel, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

      // durationEditor
      durationEditor.setName("durationEditor");
      // The duration editor spans columns 2 to 5, the widest field of the form.
      panel1.add(durationEditor, new TableLayoutConstraints(2, 3, 5, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
    }
    // Row 1 of the outer layout is the FILL row, so any extra height of the dialog goes to the
    // form.
    add(panel1, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    //======== panel3 ========
    {
      panel3.setName("panel3");
      panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

      //---- okBn ----
      okBn.setName("okBn");
      panel3.add(okBn);

      //---- cancelBn ----
      cancelBn.setName("cancelBn");
      panel3.add(cancelBn);
    }
    // Row 2 is PREFERRED, so the button row keeps its own height.
    add(panel3, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    initComponentsI18n();
    // Both buttons get the same fixed GUIDefaults size, however long their texts are.
    okBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
    cancelBn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
  }

  private void initComponentsI18n() {
    // The texts are read from the bundle of the activities overview setup view package, not from a
    // bundle of this package.
    ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd"); //$NON-NLS-1$
    // The heading key is chosen by isNew: the new key when a session is added, the edit key when
    // one is changed.
    sessionLabel.setText(bundle.getString(isNew ? "PnlSessionDetail.sessionLabel.new.text" : "PnlSessionDetail.sessionLabel.edit.text")); //$NON-NLS-1$ //$NON-NLS-2$
    dateLb.setText(bundle.getString("PnlSessionDetail.dateLb.text")); //$NON-NLS-1$
    fromTimeLb.setText(bundle.getString("PnlSessionDetail.fromTimeLb.text")); //$NON-NLS-1$
    fromTimeFormatLabel.setText(bundle.getString("PnlSessionDetail.fromTimeFormatLabel.text")); //$NON-NLS-1$
    durationLabel.setText(bundle.getString("PnlSessionDetail.durationLabel.text")); //$NON-NLS-1$
    okBn.setText(bundle.getString("PnlSessionDetail.okBn.text")); //$NON-NLS-1$
    cancelBn.setText(bundle.getString("PnlSessionDetail.cancelBn.text")); //$NON-NLS-1$
  }

  private JPanel panel1;
  private JGroupLabel sessionLabel;
  private JLabel dateLb;
  private JDatePicker dateTf;
  private JLabel fromTimeLb;
  private JTextField fromTimeTf;
  private JLabel fromTimeFormatLabel;
  private JLabel durationLabel;
  private DurationEditorPane durationEditor;
  private JPanel panel3;
  private JButton okBn;
  private JButton cancelBn;
}
