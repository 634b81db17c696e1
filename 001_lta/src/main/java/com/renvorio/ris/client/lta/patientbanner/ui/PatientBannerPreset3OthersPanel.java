/*
 * A two-row transparent panel used by the preset-3 deceased banner. The first row pairs gender and
 * patient-id captions with their values, and the second pairs the age caption with the age.
 * initComponents builds the layout with captions from the cycle-list message bundle. initGui then
 * applies the shared label color to the captions and the small banner font to every label.
 * setFieldValues fills in the values, and setForeground recolors only the value labels.
 */
package com.renvorio.ris.client.lta.patientbanner.ui;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PatientBannerPreset3OthersPanel extends JPanel {

    public PatientBannerPreset3OthersPanel() {
        super();
        // initComponents must run first, because initGui dereferences the labels it creates.
        initComponents();
        initGui();
    }

    private void initGui() {
        Color c = PatientBannerLabel.getLabelColor();
        genderLabel.setForeground(c);
        patientIdLabel.setForeground(c);
        ageLabel.setForeground(c);

        // The font is set on the panel and then copied to each label, so all six labels share
        // SMALL_FONT.
        setFont(PatientBannerLabel.SMALL_FONT);
        genderLabel.setFont(getFont());
        genderFieldLabel.setFont(getFont());
        patientIdLabel.setFont(getFont());
        patientIdFieldLabel.setFont(getFont());
        ageLabel.setFont(getFont());
        ageFieldLabel.setFont(getFont());
    }

    /**
     * Any argument may be null, in which case that JLabel shows no text. This happens, for
     * example, to the patient id when there are no identity codes.
     */
    public void setFieldValues(String gender, String patientId, String age) {
        genderFieldLabel.setText(gender);
        patientIdFieldLabel.setText(patientId);
        ageFieldLabel.setText(age);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // The null checks cover calls that arrive before initComponents has created the labels,
        // such as those from the JPanel constructor's look-and-feel setup.
        if (genderFieldLabel != null) {
            genderFieldLabel.setForeground(fg);
        }

        if (patientIdFieldLabel != null) {
            patientIdFieldLabel.setForeground(fg);
        }

        if (ageFieldLabel != null) {
            ageFieldLabel.setForeground(fg);
        }
    }

    private void initComponents() {
        // Throws MissingResourceException if the bundle, or any key used below, is absent.
        ResourceBundle localizedBundle = ResourceBundle.getBundle("com.renvorio.hap.cyclelist.ui.messages");

        panel1 = new JPanel();
        genderLabel = new JLabel();
        genderFieldLabel = new JLabel();
        patientIdLabel = new JLabel();
        patientIdFieldLabel = new JLabel();
        panel2 = new JPanel();
        ageLabel = new JLabel();
        ageFieldLabel = new JLabel();

        // ======== this ========
        setOpaque(false);
        setName("this");
        // Two equal-height rows, each a horizontal box of caption and value labels.
        setLayout(new GridLayout(2, 1));

        // ======== line1Panel ========
        panel1.setName("line1Panel");
        panel1.setOpaque(false);
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));

        // ---- genderLabel ----
        genderLabel.setText(localizedBundle.getString("PatientBannerRenderer_Gender"));
        genderLabel.setName("genderLabel");
        panel1.add(genderLabel);

        // ---- genderFieldLabel ----
        genderFieldLabel.setText("Female");
        genderFieldLabel.setName("genderFieldLabel");
        panel1.add(genderFieldLabel);

        // ---- patientIdLabel ----
        patientIdLabel.setText(localizedBundle.getString("PatientBannerRenderer_NHS_No"));
        patientIdLabel.setName("patientIdLabel");
        panel1.add(patientIdLabel);

        // ---- patientIdFieldLabel ----
        patientIdFieldLabel.setText("1234567890");
        patientIdFieldLabel.setName("patientIdFieldLabel");
        panel1.add(patientIdFieldLabel);
        add(panel1);

        // ======== line2Panel ========
        panel2.setName("line2Panel");
        panel2.setOpaque(false);
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));

        // ---- ageLabel ----
        ageLabel.setText(localizedBundle.getString("PatientBannerRenderer_Age_at_Death"));
        ageLabel.setName("ageLabel");
        panel2.add(ageLabel);

        // ---- ageFieldLabel ----
        ageFieldLabel.setText("63 yrs");
        ageFieldLabel.setName("ageFieldLabel");
        panel2.add(ageFieldLabel);
        add(panel2);
    }

    private JPanel panel1;
    private JLabel genderLabel;
    private JLabel genderFieldLabel;
    private JLabel patientIdLabel;
    private JLabel patientIdFieldLabel;
    private JPanel panel2;
    private JLabel ageLabel;
    private JLabel ageFieldLabel;

}
