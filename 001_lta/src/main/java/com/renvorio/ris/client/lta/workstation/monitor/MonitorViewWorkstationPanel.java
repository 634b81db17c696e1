/*
 * Swing options panel for monitor settings: a color or monochrome mode for each display, which
 * monitor shows the list area, the starting monitor, how many monitors to use, and a pixel-size
 * calibration in which the user measures a drawn 300-pixel cross. Three combo boxes are handed to
 * the controller under option keys. The color choices and the calibration length are moved by
 * hand: distributeOptions loads them from the controller into the fields and the monochrome map,
 * and collectOptions writes them back. collectOptions relies on distributeOptions having filled
 * the map first. Each edit of the length field reports its validity to the controller.
 */
package com.renvorio.ris.client.lta.workstation.monitor;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.core.IOptionValue;
import com.renvorio.hap.systemsettings.core.MonitorColor;
import com.renvorio.hap.systemsettings.core.MonitorNumber;
import com.renvorio.hap.systemsettings.core.NumberOfMonitor;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.workstation.cache.Messages;
import com.renvorio.ris.client.setup.options.common.component.IOptionComponent;
import com.renvorio.ris.client.setup.options.common.component.OptionCombox;
import com.renvorio.ris.client.setup.options.framework.controller.IOptionPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Options panel whose state flows through the given controller: it receives the component
 * registrations, the validity flag and every option value read or written here.
 */
public class MonitorViewWorkstationPanel extends JPanel implements IOptionPanel {

    private final MonitorViewWorkstationController controller;

    /**
     * Order matters: initComponents must build the widgets before initValidators replaces the
     * length field's document and before the combo boxes are registered.
     */
    public MonitorViewWorkstationPanel(final MonitorViewWorkstationController controller) {
        this.controller = controller;
        initComponents();
        initValidators();

        // These three combo boxes are OptionCombox instances, so the casts hold; the monitor and
        // color combo boxes are not registered and are handled through monitorsMonochrome instead.
        controller.putOptionComponent("client.LTAMonitor", (IOptionComponent) monitorViewLTAMonitorCboBox);
        controller.putOptionComponent("client.startingIAMonitor", (IOptionComponent) monitorViewStartingMonitorCboBox);
        controller.putOptionComponent("client.NumberOfMonitorsToUse", (IOptionComponent) monitorViewTotalMonitorCboBox);
    }

    private void initValidators() {
    	
        // Returns the required-field message for null or blank text and null otherwise, so "0"
        // passes while "" or "   " fails; the value is not parsed here.
        lengthValidator = new SimpleValidator<String>() {
            @Override
            protected String validateData(final String value) {
                if (value == null || value.trim().length() <= 0) {
                    return Messages.RequiredField;
                }
                return null;
            }
        };
        lengthValidator.addListener(new JWarningColorHtmlWrapper(monitorViewLengthField));

        // Replacing the document drops any text the field held before; from here on every
        // insertion, including setText from distributeOptions, goes through this filter.
        monitorViewLengthField.setDocument(new PlainDocument() {
            @SuppressWarnings("boxing")
            @Override
            public void insertString(final int offs, final String str, final AttributeSet a) throws BadLocationException {
                // The whole text that would result from the insertion is checked, so every
                // intermediate state must parse on its own. For example, "0." is accepted but a lone "."
                // or "-" is refused.
                final String s = getText(0, offs) + str + getText(offs, getLength() - offs);
                // parseDouble() translates f and d suffixes
                if (s.endsWith("f") || s.endsWith("F") || s.endsWith("d") || s.endsWith("D")) {
                    // Refused because parseDouble would accept input such as "1f" or "2D", which
                    // is not wanted as a length.
                    return;
                }
                try {
                    Double.parseDouble(s);
                } catch (final NumberFormatException ex) {
                    return;
                }
                // The text is inserted only after the whole result has parsed, and validity is
                // then recomputed, so the controller sees the new state on every keystroke.
                super.insertString(offs, str, a);
                doValidate();
            }

            @Override
            public void remove(final int offs, final int len) throws BadLocationException {
                // Removals are not parsed, only re-validated, so deleting every character is
                // allowed and leaves the field blank and flagged by the validator. setText removes
                // the old text before inserting the new, so it passes through this blank state
                // briefly.
                super.remove(offs, len);
                doValidate();
            }
        });

    }

    /**
     * The panel counts as valid exactly when the validator returns no message, which means the
     * text is not blank.
     */
    private void doValidate() {
        controller.setValid(lengthValidator.validate(monitorViewLengthField.getText()) == null);
    }

    /**
     * One color per display identifier. distributeOptions fills it; the color combo's listener
     * updates it; collectOptions and the monitor combo's listener read it.
     */
    private final Map<MonitorNumber, MonitorColor> monitorsMonochrome = new HashMap<MonitorNumber, MonitorColor>();

    private SimpleValidator<String> lengthValidator;

	/**
	 * Shows the color stored for the monitor carried by the event. Setting the color combo can in
	 * turn fire the color combo's own listener, which writes back into the map.
	 */
	private void monitorViewMonitorCboBoxItemStateChanged(ItemEvent e) {
		monitorViewColorCboBox.setSelectedItem(monitorsMonochrome.get(e.getItem()));
    }

    /**
     * Stores the event's color under whichever monitor the monitor combo currently shows, so the
     * map tracks the user's edits for that monitor.
     */
    private void monitorViewColorCboBoxItemStateChanged(ItemEvent e) {
		monitorsMonochrome.put((MonitorNumber) monitorViewMonitorCboBox.getSelectedItem(), (MonitorColor) e.getItem());
    }

    /**
     * Builds two areas: a top grid with the color and layout choices, and a tabbed pane holding
     * the calibration instructions, the length field and the cross drawing. It then sets the texts
     * and adds the hint icon and the cross.
     */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.monitor.messagesjfd");

        panel1 = new JPanel();
        monitorViewColorGroupLabel = new JGroupLabel();
        monitorViewMonitorLabel = new JLabel();
        monitorViewMonitorCboBox = new OptionCombox((IOptionValue[]) MonitorNumber.allDisplayIdentifiers());
        monitorViewColorLabel = new JLabel();
        monitorViewColorCboBox = new OptionCombox((IOptionValue[]) MonitorColor.values());
        monitorViewLayoutGroupLabel = new JGroupLabel();
        monitorViewListAreaLabel = new JLabel();
        monitorViewLTAMonitorCboBox = new OptionCombox((IOptionValue[]) MonitorNumber.values());
        monitorViewStartMonitorLabel = new JLabel();
        monitorViewStartingMonitorCboBox = new OptionCombox((IOptionValue[]) MonitorNumber.values());
        monitorViewTotalMonitorLabel = new JLabel();
        monitorViewTotalMonitorCboBox = new OptionCombox((IOptionValue[]) NumberOfMonitor.values());
        monitorViewPixelCalibrationTitle = new JTabbedPane();
        panel4 = new JPanel();
        panel2 = new JPanel();
        monitorViewText1ID = new JLabel();
        monitorViewText1 = new JLabel();
        monitorViewText2ID = new JLabel();
        monitorViewText2 = new JLabel();
        monitorViewText2_2 = new JLabel();
        monitorViewText3Icon = new JLabel();
        monitorViewText3ID = new JLabel();
        monitorViewText3 = new JLabel();
        panel3 = new JPanel();
        monitorViewLengthLabel = new JLabel();
        monitorViewLengthField = new JTextField();
        monitorViewLengthUnit = new JLabel();
        panel5 = new JPanel();
        monitorViewCrossPanel = new JPanel();

        //======== this ========
        setName("this");
        // One full-width column and two rows: the settings grid at its preferred height, and the
        // tab taking the rest, with a 20-pixel gap between them.
        setLayout(new TableLayout(new double[][] {
            {TableLayout.FILL},
            {TableLayout.PREFERRED, TableLayout.FILL}}));
        ((TableLayout)getLayout()).setVGap(20);

        //======== panel1 ========
        {
            panel1.setName("panel1");
            // Column 5 carries the only real weight, so extra width collects at the right and the
            // labels (column 1) and combos (column 3) keep their sizes.
            panel1.setLayout(new GridBagLayout());
            ((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {0, 214, 0, 81, 35, 0, 0};
            ((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0E-4};

            //---- monitorViewColorGroupLabel ----
            monitorViewColorGroupLabel.setName("monitorViewColorGroupLabel");
            // Group headings span all six columns, and the controls sit beneath them.
            panel1.add(monitorViewColorGroupLabel, new GridBagConstraints(0, 0, 6, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            //---- monitorViewMonitorLabel ----
            monitorViewMonitorLabel.setName("monitorViewMonitorLabel");
            panel1.add(monitorViewMonitorLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewMonitorCboBox ----
            monitorViewMonitorCboBox.setName("monitorViewMonitorCboBox");
            // Both combo boxes forward every item event, selection and deselection alike, to the
            // handlers above.
            monitorViewMonitorCboBox.addItemListener(new ItemListener() {
            	@Override
                public void itemStateChanged(ItemEvent e) {
                    monitorViewMonitorCboBoxItemStateChanged(e);
                }
            });
            panel1.add(monitorViewMonitorCboBox, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewColorLabel ----
            monitorViewColorLabel.setName("monitorViewColorLabel");
            panel1.add(monitorViewColorLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewColorCboBox ----
            monitorViewColorCboBox.setName("monitorViewColorCboBox");
            monitorViewColorCboBox.addItemListener(new ItemListener() {
            	@Override
                public void itemStateChanged(ItemEvent e) {
                    monitorViewColorCboBoxItemStateChanged(e);
                }
            });
            // The color combo spans columns 3 and 4 (81 + 35 pixels), so it is wider than the
            // monitor combo above it.
            panel1.add(monitorViewColorCboBox, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewLayoutGroupLabel ----
            monitorViewLayoutGroupLabel.setName("monitorViewLayoutGroupLabel");
            panel1.add(monitorViewLayoutGroupLabel, new GridBagConstraints(0, 3, 6, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            //---- monitorViewListAreaLabel ----
            monitorViewListAreaLabel.setLabelFor(monitorViewLTAMonitorCboBox);
            monitorViewListAreaLabel.setName("monitorViewListAreaLabel");
            panel1.add(monitorViewListAreaLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewLTAMonitorCboBox ----
            monitorViewLTAMonitorCboBox.setName("monitorViewLTAMonitorCboBox");
            panel1.add(monitorViewLTAMonitorCboBox, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewStartMonitorLabel ----
            monitorViewStartMonitorLabel.setLabelFor(monitorViewStartingMonitorCboBox);
            monitorViewStartMonitorLabel.setName("monitorViewStartMonitorLabel");
            panel1.add(monitorViewStartMonitorLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewStartingMonitorCboBox ----
            monitorViewStartingMonitorCboBox.setName("monitorViewStartingMonitorCboBox");
            panel1.add(monitorViewStartingMonitorCboBox, new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 5), 0, 0));

            //---- monitorViewTotalMonitorLabel ----
            monitorViewTotalMonitorLabel.setLabelFor(monitorViewTotalMonitorCboBox);
            monitorViewTotalMonitorLabel.setName("monitorViewTotalMonitorLabel");
            panel1.add(monitorViewTotalMonitorLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));

            //---- monitorViewTotalMonitorCboBox ----
            monitorViewTotalMonitorCboBox.setName("monitorViewTotalMonitorCboBox");
            panel1.add(monitorViewTotalMonitorCboBox, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 5), 0, 0));
        }
        add(panel1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.CENTER));

        //======== monitorViewPixelCalibrationTitle ========
        {
            monitorViewPixelCalibrationTitle.setName("monitorViewPixelCalibrationTitle");

            //======== panel4 ========
            {
                panel4.setName("panel4");
                // A TableLayout size below 1 is a fraction, so the instructions take 40% of the
                // width, the cross area fills the rest and a 20-pixel margin closes the row.
                panel4.setLayout(new TableLayout(new double[][] {
                    {0.4, TableLayout.FILL, 20},
                    {TableLayout.FILL}}));

                //======== panel2 ========
                {
                    // The instruction column keeps a fixed 222-pixel width, and its minimum height
                    // is lower than its preferred height.
                    panel2.setPreferredSize(new Dimension(222, 350));
                    panel2.setMinimumSize(new Dimension(222, 240));
                    panel2.setName("panel2");
                    // Columns are a 16-pixel step number, a 17-pixel icon slot and the text. Four
                    // rows sized to content hold the steps, and a last fill row holds the length
                    // entry.
                    panel2.setLayout(new TableLayout(new double[][] {
                        {16, 17, TableLayout.FILL},
                        {TableLayout.MINIMUM, TableLayout.MINIMUM, TableLayout.MINIMUM, TableLayout.MINIMUM, TableLayout.FILL}}));
                    ((TableLayout)panel2.getLayout()).setHGap(5);
                    ((TableLayout)panel2.getLayout()).setVGap(5);

                    //---- monitorViewText1ID ----
                    monitorViewText1ID.setText("1.");
                    monitorViewText1ID.setName("monitorViewText1ID");
                    panel2.add(monitorViewText1ID, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.RIGHT, TableLayout.TOP));

                    //---- monitorViewText1 ----
                    monitorViewText1.setName("monitorViewText1");
                    panel2.add(monitorViewText1, new TableLayoutConstraints(1, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));

                    //---- monitorViewText2ID ----
                    monitorViewText2ID.setText("2.");
                    monitorViewText2ID.setName("monitorViewText2ID");
                    panel2.add(monitorViewText2ID, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.RIGHT, TableLayout.TOP));

                    //---- monitorViewText2 ----
                    monitorViewText2.setName("monitorViewText2");
                    panel2.add(monitorViewText2, new TableLayoutConstraints(1, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));

                    //---- monitorViewText2_2 ----
                    monitorViewText2_2.setName("monitorViewText2_2");
                    // The row after step 2 has no number: the hint icon sits in the icon column
                    // and its text in the text column.
                    panel2.add(monitorViewText2_2, new TableLayoutConstraints(2, 2, 2, 2, TableLayout.FULL, TableLayout.FULL));

                    //---- monitorViewText3Icon ----
                    monitorViewText3Icon.setName("monitorViewText3Icon");
                    panel2.add(monitorViewText3Icon, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.RIGHT, TableLayout.TOP));

                    //---- monitorViewText3ID ----
                    monitorViewText3ID.setText("3.");
                    monitorViewText3ID.setName("c");
                    panel2.add(monitorViewText3ID, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.RIGHT, TableLayout.TOP));

                    //---- monitorViewText3 ----
                    monitorViewText3.setName("monitorViewText3");
                    panel2.add(monitorViewText3, new TableLayoutConstraints(1, 3, 2, 3, TableLayout.FULL, TableLayout.TOP));

                    //======== panel3 ========
                    {
                        panel3.setName("panel3");
                        panel3.setLayout(new FlowLayout(FlowLayout.LEFT));

                        //---- monitorViewLengthLabel ----
                        monitorViewLengthLabel.setLabelFor(monitorViewLengthField);
                        monitorViewLengthLabel.setName("monitorViewLengthLabel");
                        panel3.add(monitorViewLengthLabel);

                        //---- monitorViewLengthField ----
                        monitorViewLengthField.setPreferredSize(new Dimension(60, 20));
                        monitorViewLengthField.setName("monitorViewLengthField");
                        panel3.add(monitorViewLengthField);

                        //---- monitorViewLengthUnit ----
                        monitorViewLengthUnit.setLabelFor(monitorViewLengthField);
                        monitorViewLengthUnit.setName("monitorViewLengthUnit");
                        panel3.add(monitorViewLengthUnit);
                    }
                    // The length entry row spans all three columns, so the label, field and unit
                    // run across the whole width.
                    panel2.add(panel3, new TableLayoutConstraints(0, 4, 2, 4, TableLayout.FULL, TableLayout.FULL));
                }
                panel4.add(panel2, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.TOP));

                //======== panel5 ========
                {
                    panel5.setName("panel5");
                    // A fixed 16-pixel first row leaves a gap above the cross, and the weighted
                    // second row holds it.
                    panel5.setLayout(new GridBagLayout());
                    ((GridBagLayout)panel5.getLayout()).columnWidths = new int[] {0, 0};
                    ((GridBagLayout)panel5.getLayout()).rowHeights = new int[] {16, 0, 0};
                    ((GridBagLayout)panel5.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
                    ((GridBagLayout)panel5.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

                    //======== monitorViewCrossPanel ========
                    {
                        // 301 rather than 300, because the lines are drawn from coordinate 0 to
                        // coordinate 300 inclusive.
                        monitorViewCrossPanel.setPreferredSize(new Dimension(301, 301));
                        monitorViewCrossPanel.setMinimumSize(new Dimension(301, 301));
                        monitorViewCrossPanel.setName("monitorViewCrossPanel");
                        monitorViewCrossPanel.setLayout(new BoxLayout(monitorViewCrossPanel, BoxLayout.Y_AXIS));
                    }
                    panel5.add(monitorViewCrossPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
                }
                panel4.add(panel5, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.TOP));
            }
            // The tab title is read from the bundle here and set again by initComponentsI18n.
            monitorViewPixelCalibrationTitle.addTab(bundle.getString("panel4.tab.title"), panel4);
        }
        add(monitorViewPixelCalibrationTitle, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
        initComponentsI18n();

        // The hint image is looked up by key and cast to SwingImage to get a Swing icon for the
        // step 2 row.
        monitorViewText3Icon.setIcon(((SwingImage) IconDefaults.getImage("112_hint")).toJavaImageIcon());
        // The drawn cross is added after the generated layout code, inside the BoxLayout panel
        // prepared for it.
        monitorViewCrossPanel.add(new CrossPanel());
    }

    /**
     * Sets all visible texts from the resource bundle; index 0 is the only tab added.
     */
    private void initComponentsI18n() {
        // JFormDesigner - Component i18n initialization - DO NOT MODIFY  //GEN-BEGIN:initComponentsI18n
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.workstation.monitor.messagesjfd");
        monitorViewColorGroupLabel.setText(bundle.getString("monitorViewColorGroupLabel.text"));
        monitorViewMonitorLabel.setText(bundle.getString("monitorViewMonitorLabel.text"));
        monitorViewColorLabel.setText(bundle.getString("monitorViewColorLabel.text"));
        monitorViewLayoutGroupLabel.setText(bundle.getString("monitorViewLayoutGroupLabel.text"));
        monitorViewListAreaLabel.setText(bundle.getString("monitorViewListAreaLabel.text"));
        monitorViewStartMonitorLabel.setText(bundle.getString("monitorViewStartMonitorLabel.text"));
        monitorViewTotalMonitorLabel.setText(bundle.getString("monitorViewTotalMonitorLabel.text"));
        monitorViewText1.setText(bundle.getString("monitorViewText1.text"));
        monitorViewText2.setText(bundle.getString("monitorViewText2.text"));
        monitorViewText2_2.setText(bundle.getString("monitorViewText2_2.text"));
        monitorViewText3.setText(bundle.getString("monitorViewText3.text"));
        monitorViewLengthLabel.setText(bundle.getString("monitorViewLengthLabel.text"));
        monitorViewLengthUnit.setText(bundle.getString("monitorViewLengthUnit.text"));
        monitorViewPixelCalibrationTitle.setTitleAt(0, bundle.getString("panel4.tab.title"));
        // JFormDesigner - End of component i18n initialization  //GEN-END:initComponentsI18n
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel panel1;
    private JGroupLabel monitorViewColorGroupLabel;
    private JLabel monitorViewMonitorLabel;
    private JComboBox monitorViewMonitorCboBox;
    private JLabel monitorViewColorLabel;
    private JComboBox monitorViewColorCboBox;
    private JGroupLabel monitorViewLayoutGroupLabel;
    private JLabel monitorViewListAreaLabel;
    private JComboBox monitorViewLTAMonitorCboBox;
    private JLabel monitorViewStartMonitorLabel;
    private JComboBox monitorViewStartingMonitorCboBox;
    private JLabel monitorViewTotalMonitorLabel;
    private JComboBox monitorViewTotalMonitorCboBox;
    private JTabbedPane monitorViewPixelCalibrationTitle;
    private JPanel panel4;
    private JPanel panel2;
    private JLabel monitorViewText1ID;
    private JLabel monitorViewText1;
    private JLabel monitorViewText2ID;
    private JLabel monitorViewText2;
    private JLabel monitorViewText2_2;
    private JLabel monitorViewText3Icon;
    private JLabel monitorViewText3ID;
    private JLabel monitorViewText3;
    private JPanel panel3;
    private JLabel monitorViewLengthLabel;
    private JTextField monitorViewLengthField;
    private JLabel monitorViewLengthUnit;
    private JPanel panel5;
    private JPanel monitorViewCrossPanel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    private final int CROSS_PIXELS = 300;

    private class CrossPanel extends JComponent {

        public CrossPanel() {
            super();
            // The extra pixel leaves room for line endpoints at 0 and CROSS_PIXELS.
            setPreferredSize(new Dimension(CROSS_PIXELS + 1, CROSS_PIXELS + 1));
        }

        @Override
        public void paint(final Graphics g) {
            final Graphics2D g2d = (Graphics2D) g;

            // The center 150 and the end marks at 140 and 160 are literals tied to a 300-pixel
            // length; changing CROSS_PIXELS alone does not move them.
            g2d.drawLine(0, 150, CROSS_PIXELS, 150);
            g2d.drawLine(150, 0, 150, CROSS_PIXELS);

            // Vertical 20-pixel ticks mark both ends of the horizontal line.
            g2d.drawLine(0, 140, 0, 160);
            g2d.drawLine(300, 140, 300, 160);

            // Horizontal 20-pixel ticks mark both ends of the vertical line.
            g2d.drawLine(140, 0, 160, 0);
            g2d.drawLine(140, 300, 160, 300);

        }

    }

	/**
	 * Recomputes validity, then writes the monochrome flag and the pixel size for every display
	 * identifier back to the controller.
	 */
	@Override
	public void collectOptions() {
		doValidate();
        MonitorNumber ltaMonitor = (MonitorNumber) monitorViewLTAMonitorCboBox.getSelectedItem();
        MonitorNumber startingMonitor = (MonitorNumber) monitorViewStartingMonitorCboBox.getSelectedItem();
        NumberOfMonitor numberOfMonitor = (NumberOfMonitor) monitorViewTotalMonitorCboBox.getSelectedItem();
        // Double.valueOf needs parseable text; blank text would throw a NumberFormatException here
        // even though doValidate has just reported it.
        Double pixelSize = Double.valueOf(monitorViewLengthField.getText()) / CROSS_PIXELS;
		for (MonitorNumber no : MonitorNumber.allDisplayIdentifiers()) {
			// The key prefix contains one literal backslash before "Display", followed by the
			// display identifier.
			String prefix = "client.displays.\\Display" + no.getDisplayIdentifier();
            // Needs a map entry for every identifier, which distributeOptions provides.
            controller.setOptionValue(prefix + ".monochrome", monitorsMonochrome.get(no).getValue());
            // Only monitors from the starting one through start plus count minus one receive the
            // calibrated size. For example, a start of 2 and a count of 2 set monitors 2 and 3;
            // every other display gets 0.0.
            if (no.getValue() >= startingMonitor.getValue() && no.getValue() < startingMonitor.getValue() + numberOfMonitor.getValue()) {
                controller.setOptionValue(prefix + ".pixelSizeX", pixelSize);
                controller.setOptionValue(prefix + ".pixelSizeY", pixelSize);
            } else {
                controller.setOptionValue(prefix + ".pixelSizeX", 0.0);
                controller.setOptionValue(prefix + ".pixelSizeY", 0.0);
            }
		}
	}

	@Override
	public void distributeOptions(Map<String, ExtendedConfigItem<?>> configItems) {
        // Converts a stored pixel size back into the length shown in the field: for example, 0.3
        // times 300 gives 90.0.
        Double pixelSize = null;
        // Uses whatever the starting-monitor combo currently shows; the value _0 means no starting
        // monitor, and the field then shows 0.0.
        MonitorNumber startingMonitor = (MonitorNumber) monitorViewStartingMonitorCboBox.getSelectedItem();
        if (startingMonitor != MonitorNumber._0) {
            pixelSize = ((Double) controller.getOptionValue("client.displays.\\Display" + startingMonitor.getDisplayIdentifier() + ".pixelSizeX") * CROSS_PIXELS);
        } else {
            pixelSize = 0.0;
        }
        // Double.toString output such as "90.0" parses, so the document filter accepts it.
        monitorViewLengthField.setText(pixelSize.toString());
		for (MonitorNumber no : MonitorNumber.allDisplayIdentifiers()) {
			// A true monochrome option maps to Monochrome, anything else to Color, for every
			// display identifier.
			monitorsMonochrome.put(no, ((boolean) controller.getOptionValue("client.displays.\\Display" + no.getDisplayIdentifier() + ".monochrome") ? MonitorColor.Monochrome
					: MonitorColor.Color));
		}
        // The color combo is set explicitly because selecting an item that is already selected
        // fires no item event, so the monitor listener would not update the color on its own.
        monitorViewMonitorCboBox.setSelectedItem(MonitorNumber._1);
        monitorViewColorCboBox.setSelectedItem(monitorsMonochrome.get(MonitorNumber._1));
	}

}
