/*
 * Error dialog for a split or segment task that has no images available, with a single close
 * action and a main instruction chosen by task type.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class NoImagesAvailable extends HapOptionPaneWrapper {

	public NoImagesAvailable(final Frame owner, final QCTaskType qcTaskType) {
		super(owner);
		
		initialize(qcTaskType);
	}

	private void initialize(final QCTaskType qcTaskType) {
		setName("noImagesAvailableError");
		
		final List<Action> actions = new ArrayList<Action>();
		actions.add(closeAction);
		
		getModel().setActions(actions);
		getModel().setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
		getModel().setTitle(Messages.NoImagesAvailable_TITLE);
		
		switch (qcTaskType) {
		case Split:
            getModel().setMainInstruction(Messages.NoImagesAvailable_SPLIT);
			break;
		case Segment:
			getModel().setMainInstruction(Messages.NoImagesAvailable_SEGMENT);
			break;
		}
		
		getModel().setSupplementalInstruction(Messages.NoImagesAvailable_SUPP);
	}

}
