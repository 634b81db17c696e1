/*
 * Singleton that owns one PrintListModel and a modal dialog showing a PrintListPanel. Callers set
 * the list kind and the query input, then call showDialog. The panel is given the controller,
 * whose getters expose the model and the cancel and print actions. Print validates the model, runs
 * printing on a new thread and closes the dialog. The dialog and the model live as long as the
 * singleton, so chosen values persist between openings.
 */
package com.renvorio.ris.client.lta.printlist.controller;

import com.renvorio.hap.query.service.common.CompoundQueryRequest;
import com.renvorio.ris.client.lta.printlist.model.PrintListModel;
import com.renvorio.ris.client.lta.printlist.view.Messages;
import com.renvorio.ris.client.lta.printlist.view.PrintListPanel;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;

public class PrintListController {

    private final PrintListModel model = new PrintListModel();

    private PrintListPanel printListPanel;

    private JDialog dialog;

    /**
     * Cancel only disposes the dialog; the model keeps its printer, template and copy count.
     */
    private final Action cancelAction = new AbstractAction(Messages.PrintListController_Cancel) {
        @Override
        public void actionPerformed(ActionEvent e) {
            closeDialog();
        }
    };

    private final Action printAction = new AbstractAction(Messages.PrintListController_Print) {
        @Override
        public void actionPerformed(ActionEvent e) {
            // On a failed validation the dialog stays open. Printing runs on its own thread so the
            // dialog closes without waiting for the report to fill, and any exception from print
            // is thrown on that thread, not here.
            if (model.validate()) {
                new Thread() {
                    @Override
                    public void run() {
                        model.print();
                    }
                }.start();
                closeDialog();
            }
        }
    };

    /**
     * Created eagerly at class load, which also constructs the model and so starts its background
     * printer lookup.
     */
    private static PrintListController instance = new PrintListController();

    public static PrintListController getInstance() {
        return instance;
    }

    private PrintListController() {
    }

    public void showDialog() {
        createDialog();
        // setVisible on an APPLICATION_MODAL dialog blocks the caller until the dialog is
        // disposed.
        dialog.setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame());
        dialog.setVisible(true);
    }

    /**
     * Requires showDialog to have run first; before that dialog is null.
     */
    public void closeDialog() {
        dialog.dispose();
    }

    private void createDialog() {
        // The dialog is built on the first call only; dispose does not clear it, so later calls
        // reuse the same dialog and panel. pack then resizes it to the panel's preferred size.
        if (dialog == null) {
            printListPanel = new PrintListPanel(this);
            dialog = new JDialog(JRisPlatform.getPlatform().getParentFrame());
            dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
            dialog.setTitle(Messages.PrintListController_Title);
            dialog.setContentPane(printListPanel);
            dialog.setSize(600, 300);
            dialog.pack();

        }
    }

    /**
     * Reloads the model's template list; the panel is refreshed only once it exists, so before the
     * first showDialog only the model changes.
     */
    public void setIsStudyList(boolean isStudyList) {
        model.setStudyList(isStudyList);
        if (printListPanel != null) {
            printListPanel.refresh();
        }
    }

    public Action getCancelAction() {
        return cancelAction;
    }

    public Action getPrintAction() {
        return printAction;
    }

    public PrintListModel getPrintListModel() {
        return model;
    }

    /**
     * Each of the two setters clears the other input in the model, so the last call wins.
     */
    public void setQueryRequest(CompoundQueryRequest aQueryRequest) {
        this.model.setQueryRequest(aQueryRequest);
    }

    public void setQueryRequests(List<CompoundQueryRequest> aQueryRequests) {
        this.model.setQueryRequests(aQueryRequests);
    }

}
