/*
 * A two-row transparent panel, used by the preset-1 born/died renderer, that shows the birth and
 * death dates each after a localized caption. Construction builds the rows, then applies the
 * shared label color to the captions and the small banner font to all four labels. setFieldValues
 * takes strings that are already formatted, and setForeground recolors only the two date labels.
 */
package com.renvorio.ris.client.lta.patientbanner.ui;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PatientBannerPresetBornDiedPanel extends JPanel {

    public PatientBannerPresetBornDiedPanel() {
        super();
        initComponents();
        // Must follow initComponents, since it uses the labels created there.
        initGui();
    }

    private void initGui() {
        // Transparent so the stripes painted by the banner label stay visible behind it.
        setOpaque(false);
        Color c = PatientBannerLabel.getLabelColor();
        bornLabel.setForeground(c);
        diedLabel.setForeground(c);

        setFont(PatientBannerLabel.SMALL_FONT);
        bornLabel.setFont(getFont());
        bornFieldLabel.setFont(getFont());
        diedLabel.setFont(getFont());
        diedFieldLabel.setFont(getFont());
    }

    public void setFieldValues(String dob, String dod) {
        bornFieldLabel.setText(dob);
        diedFieldLabel.setText(dod);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // Guards against calls made during the JPanel constructor, before the labels exist.
        if (bornFieldLabel != null) {
            bornFieldLabel.setForeground(fg);
        }
        if (diedFieldLabel != null) {
            diedFieldLabel.setForeground(fg);
        }
    }

    private void initComponents() {
        ResourceBundle localizedBundle = ResourceBundle.getBundle("com.renvorio.hap.cyclelist.ui.messages");

        line1Panel = new JPanel();
        bornLabel = new JLabel();
        bornFieldLabel = new JLabel();
        line2Panel = new JPanel();
        diedLabel = new JLabel();
        diedFieldLabel = new JLabel();

        // ======== this ========
        setName("this");
        // Row one holds the born caption and date; row two holds the died caption and date.
        setLayout(new GridLayout(2, 1));

        // ======== line1Panel ========
        line1Panel.setOpaque(false);
        line1Panel.setName("line1Panel");
        line1Panel.setLayout(new BoxLayout(line1Panel, BoxLayout.X_AXIS));

        // ---- bornLabel ----
        bornLabel.setText(localizedBundle.getString("PatientBannerRenderer_Born"));
        bornLabel.setName("bornLabel");
        line1Panel.add(bornLabel);

        // ---- bornFieldLabel ----
        bornFieldLabel.setText("1963-06-16");
        bornFieldLabel.setName("bornFieldLabel");
        line1Panel.add(bornFieldLabel);
        add(line1Panel);

        // ======== line2Panel ========
        line2Panel.setOpaque(false);
        line2Panel.setName("line2Panel");
        line2Panel.setLayout(new BoxLayout(line2Panel, BoxLayout.X_AXIS));

        // ---- diedLabel ----
        diedLabel.setText(localizedBundle.getString("PatientBannerRenderer_Died"));
        diedLabel.setName("diedLabel");
        line2Panel.add(diedLabel);

        // ---- diedFieldLabel ----
        diedFieldLabel.setText("2014-12-31");
        diedFieldLabel.setName("diedFieldLabel");
        line2Panel.add(diedFieldLabel);
        add(line2Panel);
    }

    private JPanel line1Panel;
    private JLabel bornLabel;
    private JLabel bornFieldLabel;
    private JPanel line2Panel;
    private JLabel diedLabel;
    private JLabel diedFieldLabel;

}
