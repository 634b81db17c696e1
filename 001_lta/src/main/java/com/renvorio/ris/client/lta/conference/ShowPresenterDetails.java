/*
 * Shows a presenter's contact details in a small always-on-top window owned by a dialog and placed
 * at the mouse pointer. showDetails installs one HidePopup listener on the dialog, on the popup
 * and on every nested component except the contact button. A click anywhere there then hides the
 * window. Replacing the listeners first also hides and removes the window of any earlier instance.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.platform.ui.utility.PnlContactInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JWindow;

public class ShowPresenterDetails {
	/**
	 * Package-visible final field, read by HidePopup to hide the window.
	 */
	final JWindow infoPopup;
	private User presenter;
	private JDialog parent;
	private JButton button;

	public ShowPresenterDetails(JDialog dialog, JButton contactDetails, User presenter) {
		parent = dialog;
		infoPopup = new JWindow(dialog);
		button = contactDetails;
		this.presenter = presenter;
	}

	public void showDetails() {

		PnlContactInfo contactInfo = new PnlContactInfo();
		contactInfo.setPersonInfo(presenter.getPerson());

		MouseAdapter mouseAdapter = new HidePopup();

		// Each click on the contact button makes a new instance, so the listeners of details shown
		// before on this dialog are replaced, not added to.
		replaceMouseListener(mouseAdapter, parent);
		replaceMouseListener(mouseAdapter, infoPopup);
		addMouseListener(mouseAdapter, parent);

		infoPopup.setContentPane(contactInfo);
		infoPopup.setAlwaysOnTop(true);
		infoPopup.pack();
		infoPopup.setLocation(MouseInfo.getPointerInfo().getLocation());
		infoPopup.setVisible(true);

	}

	private void addMouseListener(MouseAdapter mouseAdapter, Container component) {
		for (Component comp : component.getComponents()) {
			if (comp instanceof Container) {
				// The recursion reaches nested containers at every depth, so every component under
				// the dialog gets the listener.
				addMouseListener(mouseAdapter, (Container) comp);
			}
			// The contact button never receives the hide listener, so clicking it hides nothing.
			if (comp != button) {
				replaceMouseListener(mouseAdapter, comp);
			}
		}
	}

	private void replaceMouseListener(MouseAdapter mouseAdapter, Component comp) {
		for (MouseListener listener : comp.getMouseListeners()) {
			if (listener instanceof HidePopup) {
				// hides the popup of the details shown before
				listener.mouseClicked(null);
				comp.removeMouseListener(listener);
			}
		}
		// The new listener is added even when no earlier HidePopup was found.
		comp.addMouseListener(mouseAdapter);
	}

	private class HidePopup extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			infoPopup.setVisible(false);
		}
	}
}
