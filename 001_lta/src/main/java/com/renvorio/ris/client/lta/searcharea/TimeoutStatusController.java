/*
 * Shows a warning row while the search area model is flagged as timed out. The constructor
 * subscribes to the model's "timedOut" change. Each display call, whether from that listener or
 * from a search screen, ignores its argument and sets the view's visibility from
 * model.isTimeout().
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;

import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class TimeoutStatusController extends StatusController {

	private JPanel view;
	private JLabel lblMessage;
	private final SearchAreaModel model;

	public TimeoutStatusController(SearchAreaModel model) {
		this.model = model;
		model.addPropertyChangeListener("timedOut", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				display((SearchScreenController) null);
			}
		});
	}

	public void display(SearchScreenController ssc) {
		getView().setVisible(model.isTimeout());
	}

	public int getWeightX() {
		return 0;
	}

	public javax.swing.JComponent getView() {
		// The panel is built once, on first use, which a display call triggers. It starts hidden,
		// so nothing appears until the model reports a timeout.
		if (view == null) {
			view = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			// An empty label with a 5-pixel right border serves as spacing before the message.
			JLabel lbl = new JLabel("");
			lbl.setBorder(new EmptyBorder(0, 0, 0, 5));
			view.add(lbl);

			lblMessage = new JLabel();
			lblMessage.setText(Messages.TimeoutStatusController_0);
			lblMessage.setName("lblTimeout");
			try {
				SwingImage iconImg = (SwingImage) (Object) IconDefaults.getImage("111_warning");
				ImageIcon icon = iconImg.toJavaImageIcon();
				lblMessage.setIcon(icon);
			} catch (Exception e) {
				// the label is shown without an icon
			}
			view.add(lblMessage);
			view.setVisible(false);
		}

		return view;
	}

}
