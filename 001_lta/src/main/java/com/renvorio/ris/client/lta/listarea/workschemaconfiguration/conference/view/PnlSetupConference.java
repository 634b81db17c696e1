/*
 * Builds the Swing form for editing one conference: a header with a large title and a warning
 * label, an info tab with name, active, visibility, anonymize and included-in controls, and a
 * lower tabbed pane with an empty details tab and a rules tab holding a ConferenceRulePanel. The
 * constructor first creates and lays out every component in initComponents, then applies styling,
 * the visibility choices and the rule panel, so all component fields are null until that call
 * returns. No listeners are attached here; other code reaches the controls through the getters.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The conference setup panel.
 */
public class PnlSetupConference extends JPanel {

	/**
	 * Points at the rule panel that the constructor places in the rules tab.
	 */
	private ConferenceRulePanel conferenceRulePanel;

    private JPanel northPnl;
    private JTabbedPane tabbedPane1;
    private JPanel infoPnl;
    private JPanel panel1;
    private JLabel nameLbl;
    private JTextField nameTf;
    private JCheckBox activeCb;
    private JLabel visibilityLbl;
    private JComboBox visibilityCmb;
    private JCheckBox anonymizeCb;
    private JCheckBox includedInCheckbox;
    private JPanel panel3;
    private JLabel titleLabel;
    private JLabel warningLabel;
    private JPanel centerPnl;
    private JTabbedPane tabPanel;
    private JPanel detailsPnl;
	private JPanel rulePnl;
    
	/**
	 * Constructor.
	 */
	public PnlSetupConference() {
        // Must run first, because every later constructor line dereferences component fields that
        // initComponents assigns.
        initComponents();
	  
        // Tags the name field with a Boolean client property under the key "mandatory"; this class
        // never reads it back.
        getNameField().putClientProperty("mandatory", true);

		Font ori = getTitleLabel().getFont();
		// Keeps the label's font family but forces plain style at 20 points, replacing the
		// placeholder-sized default font.
		getTitleLabel().setFont(new Font(ori.getFamily(), Font.PLAIN, 20));
        // The cast requires IconDefaults to hand back a SwingImage for this key; any other image
        // type throws ClassCastException here.
        getWarningLabel().setIcon(((SwingImage) IconDefaults.getImage("110_error", IconSize.MEDIUM)).toJavaImageIcon());
        getWarningLabel().setForeground(NiceColors.NICE_TEXT_CONTRAST_COLOR_1.toJavaColor());
        
        // Added without a constraint, the rule panel lands in the CENTER of rulePnl's BorderLayout
        // and fills the tab; the same instance is kept in the field.
        rulePnl.add(conferenceRulePanel = new ConferenceRulePanel());
        // Mouse clicks on the lower tab strip then do not pull keyboard focus onto the tabbed
        // pane.
        tabPanel.setRequestFocusEnabled(false);
        // The combo offers every Visibility constant in declaration order, and the first one
        // starts out selected.
        visibilityCmb.setModel(new DefaultComboBoxModel<>(ConferenceSetupModel.Visibility.values()));

	}

	public JCheckBox getIncludedInCheckbox() {
		return includedInCheckbox;
	}

	public JLabel getTitleLabel() {
		return titleLabel;
	}

	public JLabel getWarningLabel() {
		return warningLabel;
	}

	public JPanel getPanel3() {
		return panel3;
	}

	public JTabbedPane getTabPanel() {
		return tabPanel;
	}

	/**
	 * Initialize all the components of the panel.
	 */
	private void initComponents() {
		// Texts come from this bundle; getString throws MissingResourceException for any key
		// absent from it.
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
		northPnl = new JPanel();
		tabbedPane1 = new JTabbedPane();
		infoPnl = new JPanel();
		panel1 = new JPanel();
		nameLbl = new JLabel();
		nameTf = new JTextField();
		activeCb = new JCheckBox();
		visibilityLbl = new JLabel();
		visibilityCmb = new JComboBox<>();
		anonymizeCb = new JCheckBox();
		includedInCheckbox = new JCheckBox();
		panel3 = new JPanel();
		titleLabel = new JLabel();
		warningLabel = new JLabel();
		centerPnl = new JPanel();
		tabPanel = new JTabbedPane();
		detailsPnl = new JPanel();
        rulePnl = new JPanel();

		// ======== this ========
		setName("this");
		setLayout(new BorderLayout());

		// ======== northPnl ========
		{
			northPnl.setName("northPnl");
			northPnl.setLayout(new BorderLayout());

			// ======== tabbedPane1 ========
			{
				tabbedPane1.setMinimumSize(new Dimension(300, 130));
				tabbedPane1.setPreferredSize(new Dimension(100, 110));
				tabbedPane1.setName("tabbedPane1");

				// ======== infoPnl ========
				{
					infoPnl.setPreferredSize(new Dimension(113, 60));
					infoPnl.setName("infoPnl");
					infoPnl.setLayout(new BorderLayout());

					// ======== panel1 ========
					{
						panel1.setName("panel1");
						// Columns 0 to 4 take 10%, 30%, 25%, 25% and 10% of the space left after
						// the last, preferred-width column and the 5-pixel gaps; row 0 is a
						// 1-pixel spacer above three preferred-height rows.
						panel1.setLayout(new TableLayout(new double[][] {
							{0.1, 0.3, 0.25, 0.25, 0.1, TableLayout.PREFERRED},
							{1, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
						((TableLayout)panel1.getLayout()).setHGap(5);
						((TableLayout)panel1.getLayout()).setVGap(5);

						// ---- nameLbl ----
						nameLbl.setName("nameLbl");
						panel1.add(nameLbl, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

						// ---- nameTf ----
						nameTf.setName("nameTf");
						// Constraints read (column1, row1, column2, row2): the name field spans
						// columns 1 and 2 of row 1, together 55% of the shared width.
						panel1.add(nameTf, new TableLayoutConstraints(1, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));

						// ---- activeCb ----
						activeCb.setName("activeCb");
						panel1.add(activeCb, new TableLayoutConstraints(3, 1, 3, 1, TableLayout.FULL, TableLayout.FULL));

						// ---- visibilityLbl ----
						visibilityLbl.setText(bundle.getString("PnlSetupConference.visibilityLbl.text"));
						visibilityLbl.setName("visibilityLbl");
						panel1.add(visibilityLbl, new TableLayoutConstraints(0, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

						// ---- visibilityCmb ----
						visibilityCmb.setName("visibilityCmb");
						panel1.add(visibilityCmb, new TableLayoutConstraints(2, 2, 2, 2, TableLayout.FULL, TableLayout.FULL));

						// ---- anonymizeCb ----
						anonymizeCb.setText(bundle.getString("PnlSetupConference.anonymizeCb.text"));
						anonymizeCb.setName("anonymizeCb");
						panel1.add(anonymizeCb, new TableLayoutConstraints(3, 2, 3, 2, TableLayout.FULL, TableLayout.FULL));

						// ---- includedInCheckbox ----
						includedInCheckbox.setMaximumSize(new Dimension(250, 100));
						includedInCheckbox.setPreferredSize(new Dimension(250, 23));
						includedInCheckbox.setName("includedInCheckbox");
						// Spans columns 1 to 4 of row 3, leaving column 0 empty so the checkbox
						// lines up with the fields above rather than the labels.
						panel1.add(includedInCheckbox, new TableLayoutConstraints(1, 3, 4, 3, TableLayout.FULL, TableLayout.FULL));
					}
					infoPnl.add(panel1, BorderLayout.CENTER);
				}
				tabbedPane1.addTab(bundle.getString("PnlSetupConference.infoPnl.tab.title"), infoPnl);
			}
			northPnl.add(tabbedPane1, BorderLayout.CENTER);

			// ======== panel3 ========
			{
				panel3.setName("panel3");
				// A 7-pixel first column and 7-pixel last row act as left and bottom margins; the
				// title sits in column 1 only, while the warning spans both fill columns.
				panel3.setLayout(new TableLayout(new double[][] {
					{7, TableLayout.FILL, TableLayout.FILL},
					{TableLayout.PREFERRED, TableLayout.PREFERRED,  7}}));
				((TableLayout)panel3.getLayout()).setHGap(5);
				((TableLayout)panel3.getLayout()).setVGap(5);

				// ---- titleLabel ----
				titleLabel.setText("text");
				titleLabel.setName("titleLabel");
				panel3.add(titleLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

				// ---- warningLabel ----
				warningLabel.setText("text");
				warningLabel.setName("warningLabel");
				panel3.add(warningLabel, new TableLayoutConstraints(1, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));
			}
			northPnl.add(panel3, BorderLayout.NORTH);
		}
		add(northPnl, BorderLayout.NORTH);

		// ======== centerPnl ========
		{
			centerPnl.setName("centerPnl");
			centerPnl.setLayout(new BorderLayout());

			// ======== tabPanel ========
			{
				tabPanel.setName("tabPanel");

				// ======== detailsPnl ========
				{
					detailsPnl.setName("detailsPnl");
					detailsPnl.setLayout(new BorderLayout());
				}
				// Becomes tab index 0 of tabPanel, and the rules tab below becomes index 1;
				// initComponentsI18n sets titles by these indices.
				tabPanel.addTab(bundle.getString("PnlSetupConference.detailsPnl.tab.title"), detailsPnl);

				// ======== rulePnl ========
				{
					rulePnl.setName("rulePnl");
					rulePnl.setLayout(new BorderLayout());
				}
				tabPanel.addTab(bundle.getString("PnlSetupConference.rulePnl.tab.title"), rulePnl);
			}
			centerPnl.add(tabPanel, BorderLayout.CENTER);
		}
		add(centerPnl, BorderLayout.CENTER);
		// Has to follow the addTab calls, since setTitleAt throws IndexOutOfBoundsException for a
		// tab index that does not exist yet.
		initComponentsI18n();
	}

	private void initComponentsI18n() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
		// Only labels left blank in initComponents get their text here; the tab titles set again
		// below overwrite identical values.
		nameLbl.setText(bundle.getString("PnlSetupConference.nameLbl.text"));
		activeCb.setText(bundle.getString("PnlSetupConference.activeCb.text"));
		includedInCheckbox.setText(bundle.getString("PnlSetupConference.includedInCheckbox.text"));
		tabbedPane1.setTitleAt(0, bundle.getString("PnlSetupConference.infoPnl.tab.title"));
		tabPanel.setTitleAt(0, bundle.getString("PnlSetupConference.detailsPnl.tab.title"));
		tabPanel.setTitleAt(1, bundle.getString("PnlSetupConference.rulePnl.tab.title"));
	}

	public JPanel getDetailsPanel() {
		return detailsPnl;
	}

	/**
	 * Returned with a BorderLayout, so content a caller adds without a constraint fills the rules
	 * tab.
	 */
	public JPanel getRulePanel() {
		return rulePnl;
	}

	public JTextField getNameField() {
		return nameTf;
	}

	public JCheckBox getActiveField() {
		return activeCb;
	}
    public JComboBox getVisibilityCmb() {
        return visibilityCmb;
    }
    public JCheckBox getAnonymizeCb() {
        return anonymizeCb;
    }

	public ConferenceRulePanel getConferenceRulePanel() {
		return conferenceRulePanel;
	}
	/**
	 * Only the field changes; the panel already shown inside rulePnl stays in place.
	 */
	public void setConferenceRulePanel(ConferenceRulePanel conferenceRulePanel) {
		this.conferenceRulePanel = conferenceRulePanel;
	}
}
