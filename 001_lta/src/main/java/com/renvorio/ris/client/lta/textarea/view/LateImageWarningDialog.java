package com.renvorio.ris.client.lta.textarea.view;

import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Tells the user that images arrived late for the study being read and asks whether to reload
 * the images, to complete anyway or to cancel.
 */
public class LateImageWarningDialog extends HapOptionPaneWrapper {

	private static final long serialVersionUID = 1L;

	public static final int RELOAD_IMAGES = 20;
	public static final int COMPLETE_ANYWAY = 21;

	private final List<Action> actions = new ArrayList<>();

	public LateImageWarningDialog(Frame owner) {
		super(owner);
		setName("lateImageWarningDialog");
		actions.add(createAction(RELOAD_IMAGES, Messages.LateImageWarningDialog_ReloadImages));
		actions.add(createAction(COMPLETE_ANYWAY, Messages.LateImageWarningDialog_CompleteAnyway));
		actions.add(createAction(CANCEL, Messages.LateImageWarningDialog_Cancel));
		getModel().setActions(actions);
		getModel().setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		getModel().setTitle(Messages.LateImageWarningDialog_Title);
		getModel().setMainInstruction(Messages.LateImageWarningDialog_MainInstruction);
		getModel().setContent(Messages.LateImageWarningDialog_Content);
	}

	/** The value of the button chosen; CANCEL when the dialog was closed without a choice. */
	public int getActionValue() {
		int value = getClickedActionValue(actions);
		return value < 0 ? CANCEL : value;
	}

	public boolean isReloadImage(int actionValue) {
		return actionValue == RELOAD_IMAGES;
	}

	public boolean isCancelAction(int actionValue) {
		return actionValue == CANCEL;
	}
}
