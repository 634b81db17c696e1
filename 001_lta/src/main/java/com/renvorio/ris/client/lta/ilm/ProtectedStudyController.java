/*
 * Owns one modal dialog that asks for the reason for protecting a study, plus the model that holds
 * the entered reason. showDialog resets the model and clears the form, then blocks until the
 * dialog is hidden. The caller then reads the reason from the model. The OK action hides the
 * dialog only when the model is valid. Cancel and closing the window both reset the model first,
 * so the caller sees no reason.
 */
package com.renvorio.ris.client.lta.ilm;

import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ProtectedStudyController {

    /**
     * Field initializers run before the constructor body, so both actions already exist when the
     * dialog panel is built with this controller.
     */
    private final Action cancelAction = createCancelAction();

    private final Action okAction = createOkAction();

    private JDialog dialog;

    /**
     * Eagerly created singleton, so every caller shares the same dialog and model.
     */
    private static ProtectedStudyController instance = new ProtectedStudyController();

    private final ProtectedStudyModel model = new ProtectedStudyModel();

    public static ProtectedStudyController getInstance() {
        return instance;
    }

    private ProtectedStudyController() {
        this.dialog = new JDialog();
        // Modality makes setVisible(true) in showDialog block until an action or the close button
        // hides the dialog.
        this.dialog.setModal(true);
        this.dialog.setTitle(Messages.ProtectedStudy_name);
        this.dialog.setContentPane(createDiaglogContentPanel());
        this.dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window behaves like cancel: the reason is cleared before the dialog
                // is hidden.
                ProtectedStudyController.this.model.reset();
                ProtectedStudyController.this.dialog.setVisible(false);
            }
        });
    }

    public Action getCancelAction() {
        return this.cancelAction;
    }

    public Action getOKAction() {
        return this.okAction;
    }

    public ProtectedStudyModel getProtectedStudyModel() {
        return this.model;
    }

    private AbstractAction createOkAction() {
        return new AbstractAction(Messages.ProtectedStudy_protect) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // An invalid model keeps the dialog open, so a reason is returned only once the
                // model accepts it.
                if (ProtectedStudyController.this.model.isValid()) {
                    ProtectedStudyController.this.dialog.pack();
                    ProtectedStudyController.this.dialog.setVisible(false);
                }
            }
        };
    }

    private AbstractAction createCancelAction() {
        return new AbstractAction(Messages.ProtectedStudy_cancel) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Resetting before hiding tells the caller there is no reason, so nothing is
                // protected.
                ProtectedStudyController.this.model.reset();
                ProtectedStudyController.this.dialog.setVisible(false);
            }
        };
    }

    public void showDialog() {
        // Resetting first keeps a reason from an earlier protection from being reused. The lines
        // below clear the text and disable the protect button until input makes it valid.
        this.model.reset();
        this.dialog.setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame());
        ((ProtectedStudyDialog) this.dialog.getContentPane().getComponent(0)).getReasonTextArea().setText("");
        ((ProtectedStudyDialog) this.dialog.getContentPane().getComponent(0)).getProtectButton().setEnabled(false);
        // Packing again sizes the dialog to its current contents before it blocks in setVisible.
        this.dialog.pack();
        this.dialog.setVisible(true);
    }

    /**
     * Wraps the reason form in a BorderLayout panel whose centre holds the ProtectedStudyDialog.
     * showDialog reaches that form as the content pane's first component.
     */
    private Container createDiaglogContentPanel() {
        JPanel dialogContentPanel = new JPanel();

        dialogContentPanel.revalidate();
        dialogContentPanel.setLayout(new BorderLayout(0, 0));

        ProtectedStudyDialog protectedStudyRationalePanel = new ProtectedStudyDialog(this);
        dialogContentPanel.add(protectedStudyRationalePanel, BorderLayout.CENTER);

        return dialogContentPanel;
    }

}
