/*
 * Stand-in for the host platform's warning message of its forms: shows a warning model as a modal
 * warning pane over the form's window, with a button for each of the model's button texts, and tells
 * which button was pressed.
 */
package com.renvorio.hap.workspace.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.model.WarningModel;

public class WarningMessage {

	private final Form form;
	private final WarningModel model;
	private int pressed;

	public WarningMessage(Context context, Form form, WarningModel model) throws Exception {
		this.form = form;
		this.model = model;
	}

	/** Shows the warning and waits until a button is pressed or the pane closed. */
	public void showAsDialog() {
		pressed = 0;
		HapOptionPaneModel pane = new HapOptionPaneModel();
		pane.setTitle(model.getTitle());
		pane.setMessageType(HapOptionPane.MessageType.WARNING_MESSAGE);
		pane.setMainInstruction(model.getMainInstruction());
		pane.setContent(model.getMessage());
		pane.setSupplementalInstruction(model.getSupplementalInstruction());
		List<Action> actions = new ArrayList<>();
		addButton(actions, model.getButton3(), 3);
		addButton(actions, model.getButton2(), 2);
		addButton(actions, model.getButton1(), 1);
		pane.setActions(actions);
		Object view = form == null ? null : form.getWrappedObject();
		HapOptionPane.showMessageDialog(view instanceof Component ? (Component) view : null, pane);
	}

	/** Shows the warning as a pop-up over the form; it waits like the dialog. */
	public void showAsPopup() {
		showAsDialog();
	}

	private void addButton(List<Action> actions, String text, int number) {
		if (text == null) {
			return;
		}
		HapOptionPane.HapOptionPaneAction action = new HapOptionPane.HapOptionPaneAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void innerActionPerformed(ActionEvent e) {
				pressed = number;
			}
		};
		action.putValue(Action.NAME, text);
		actions.add(action);
	}

	public boolean getButton2Pressed() {
		return pressed == 2;
	}

	public boolean getButton3Pressed() {
		return pressed == 3;
	}
}
