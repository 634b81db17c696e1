package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.ui.swing.GUIDefaults;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Content of the dialog that picks the admins of a conference: the conference name on top, the move
 * panel added by the controller into the selector panel, and the Select and Cancel buttons.
 * {@link PnlParticipantSelector} is the same panel with its own texts.
 */
public class PnlAdminSelector extends JPanel {

  private static final long serialVersionUID = 1L;

  public PnlAdminSelector() {
    this("PnlAdminSelector"); //$NON-NLS-1$
  }

  /**
   * @param textKeyPrefix the prefix of the text keys in messagesjfd, the panel's class name
   */
  protected PnlAdminSelector(String textKeyPrefix) {
    initComponents(textKeyPrefix);
  }

  public JLabel getConfNameLbl() {
    return confNameLbl;
  }

  /**
   * Has a BorderLayout, so a component added without constraints fills it.
   */
  public JPanel getSelectorPnl() {
    return selectorPnl;
  }

  public JButton getSelectBtn() {
    return selectBtn;
  }

  public JButton getCancelBtn() {
    return cancelBtn;
  }

  private void initComponents(String textKeyPrefix) {
    headerPnl = new JPanel();
    confLbl = new JLabel();
    confNameLbl = new JLabel();
    selectorPnl = new JPanel();
    buttonPnl = new JPanel();
    selectBtn = new JButton();
    cancelBtn = new JButton();

    //======== this ========
    setName("this");
    setLayout(new TableLayout(new double[][] {
      {10, TableLayout.FILL, 10},
      {10, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, 10}}));
    ((TableLayout)getLayout()).setVGap(5);

    //======== headerPnl ========
    {
      headerPnl.setName("headerPnl");
      headerPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

      confLbl.setName("confLbl");
      headerPnl.add(confLbl);

      confNameLbl.setName("confNameLbl");
      confNameLbl.setFont(confNameLbl.getFont().deriveFont(Font.BOLD));
      headerPnl.add(confNameLbl);
    }
    add(headerPnl, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    //======== selectorPnl ========
    selectorPnl.setName("selectorPnl");
    selectorPnl.setLayout(new BorderLayout());
    add(selectorPnl, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    //======== buttonPnl ========
    {
      buttonPnl.setName("buttonPnl");
      buttonPnl.setLayout(new FlowLayout(FlowLayout.RIGHT));

      selectBtn.setName("selectBtn");
      buttonPnl.add(selectBtn);

      cancelBtn.setName("cancelBtn");
      buttonPnl.add(cancelBtn);
    }
    add(buttonPnl, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

    initComponentsI18n(textKeyPrefix);
    selectBtn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
    cancelBtn.setPreferredSize(new Dimension(GUIDefaults.BUTTON_WIDTH, GUIDefaults.BUTTON_HEIGHT));
  }

  private void initComponentsI18n(String textKeyPrefix) {
    ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd"); //$NON-NLS-1$
    confLbl.setText(bundle.getString(textKeyPrefix + ".confLbl.text")); //$NON-NLS-1$
    selectBtn.setText(bundle.getString(textKeyPrefix + ".selectBtn.text")); //$NON-NLS-1$
    cancelBtn.setText(bundle.getString(textKeyPrefix + ".cancelBtn.text")); //$NON-NLS-1$
  }

  private JPanel headerPnl;
  private JLabel confLbl;
  private JLabel confNameLbl;
  private JPanel selectorPnl;
  private JPanel buttonPnl;
  private JButton selectBtn;
  private JButton cancelBtn;
}
