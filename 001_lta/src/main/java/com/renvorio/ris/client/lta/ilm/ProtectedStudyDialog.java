/*
 * The constructor builds the layout (label on top, wrapping reason area in a scroll pane, protect
 * and cancel buttons at the bottom right) and only then attaches the document listener. The
 * controller supplies the model and both button actions; the panel itself only keeps the protect
 * button's enabled state in line with the model and hands out the text area and the protect button
 * through getters.
 */
package com.renvorio.ris.client.lta.ilm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Content of the dialog asking for the reason why a study is protected. Each change of the reason text
 * is written to the controller's {@link ProtectedStudyModel}; the protect button is enabled only while
 * the model is valid.
 */
public class ProtectedStudyDialog extends JPanel {

    private final ProtectedStudyController controller;

    private JLabel reasonLabel;

    private JTextArea reasonTextArea;

    private JButton protectButton;

    private JButton cancelButton;

    public ProtectedStudyDialog(ProtectedStudyController controller) {
        this.controller = controller;
        // initListeners must follow initComponents: it reaches the document of the text area that
        // initComponents creates.
        initComponents();
        initListeners();
    }

    public JTextArea getReasonTextArea() {
        return this.reasonTextArea;
    }

    public JButton getProtectButton() {
        return this.protectButton;
    }

    private void initListeners() {
        this.reasonTextArea.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                reasonChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                reasonChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                reasonChanged();
            }
        });
    }

    /**
     * Runs on every document change: typing "  a " stores "a" and enables the button, and deleting
     * back to "  " clears the reason and disables it again. The model is fetched from the
     * controller each time, not kept in a field.
     */
    private void reasonChanged() {
        ProtectedStudyModel model = this.controller.getProtectedStudyModel();
        model.setReason(this.reasonTextArea.getText());
        this.protectButton.setEnabled(model.isValid());
    }

    private void initComponents() {
        this.reasonLabel = new JLabel();
        this.reasonTextArea = new JTextArea(5, 40);
        // The buttons take the controller's actions, so pressing them runs those actions; the
        // protect button also follows later changes to its action's enabled property, as well as
        // the setEnabled calls here.
        this.protectButton = new JButton(this.controller.getOKAction());
        this.cancelButton = new JButton(this.controller.getCancelAction());

        setName("this"); // NOI18N
        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        this.reasonLabel.setName("reasonLabel"); // NOI18N
        this.reasonLabel.setLabelFor(this.reasonTextArea);
        add(this.reasonLabel, BorderLayout.NORTH);

        this.reasonTextArea.setName("reasonTextArea"); // NOI18N
        this.reasonTextArea.setLineWrap(true);
        this.reasonTextArea.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(this.reasonTextArea);
        scrollPane.setName("reasonScrollPane"); // NOI18N
        scrollPane.setPreferredSize(new Dimension(400, 120));
        add(scrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttonPanel.setName("buttonPanel"); // NOI18N
        this.protectButton.setName("protectButton"); // NOI18N
        // Starts disabled to match the empty text area; no document event fires until the first
        // edit.
        this.protectButton.setEnabled(false);
        this.cancelButton.setName("cancelButton"); // NOI18N
        buttonPanel.add(this.protectButton);
        buttonPanel.add(this.cancelButton);
        add(buttonPanel, BorderLayout.SOUTH);

        initComponentsI18n();
    }

    private void initComponentsI18n() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.ilm.messagesjfd");
        this.reasonLabel.setText(bundle.getString("ProtectedStudyDialog.reasonLabel.text"));
    }
}
