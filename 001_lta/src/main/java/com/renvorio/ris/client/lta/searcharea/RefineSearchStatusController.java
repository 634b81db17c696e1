/*
 * Shows a warning-icon status message asking the user to refine the search. The message is visible
 * exactly while the search area model's refineSearch flag is set.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.genericsearch.searchscreen.controller.status.StatusController;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;

import java.awt.FlowLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class RefineSearchStatusController extends StatusController {

	private JPanel view;
	private JLabel lblMessage;

	private final SearchAreaModel model;

	public RefineSearchStatusController(SearchAreaModel model) {
		this.model = model;
		// Every change of refineSearch re-runs display. Passing a null controller works here
		// because display reads only the model.
		model.addPropertyChangeListener("refineSearch", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				display((SearchScreenController) null);
			}
		});
	}

	@Override
	public void display(SearchScreenController ssc) {
		getView().setVisible(model.isRefineSearch());

	}

	@Override
	public int getWeightX() {
		return 0;
	}

	@Override
	public JComponent getView() {
		// The panel is built lazily on first use and starts hidden. A leading empty label with a
		// right padding of 5 spaces the message away from the left edge.
		if (view == null) {
			view = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			JLabel lbl = new JLabel("");
			lbl.setBorder(new EmptyBorder(0, 0, 0, 5));
			view.add(lbl);

			lblMessage = new JLabel();
			lblMessage.setText(Messages.RefineYourSearchStatusController_0);
			lblMessage.setName("lblTimeout");
			// If the icon cannot be loaded, the exception is ignored and the label shows only its
			// text.
			try {
				lblMessage.setIcon(((SwingImage) (Object) IconDefaults.getImage("111_warning")).toJavaImageIcon());
			} catch (Exception e) {
			}

			view.add(lblMessage);
			view.setVisible(false);
		}
		return view;
	}

}
