/*
 * Shows an error-type option pane whose only button is the close action, with its main and
 * supplemental text taken from Messages.
 */
package com.renvorio.ris.client.lta.printlist.view;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class SearchFilterWithValueRemovedDialog extends HapOptionPaneWrapper {

    private static final long serialVersionUID = -429634339714030766L;



    public SearchFilterWithValueRemovedDialog(Frame owner) {
        super(owner);

        setName("searchFilterWithValueRemovedDialog");

        // closeAction comes from HapOptionPaneWrapper, and the list given to setActions holds only
        // that action.
        List<Action> actions = new ArrayList<Action>();
        actions.add(closeAction);

        getModel().setActions(actions);
        getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
        getModel().setMainInstruction(Messages.SearchFilterWithValueRemoved_MAIN);
        getModel().setSupplementalInstruction(Messages.SearchFilterWithValueRemoved_SUPPLEMENTAL);
    }

}
