/*
 * Stand-in for the host platform's field that hides identifying text: it shows its editable component, or a
 * masked text instead while the item loaded in the text area is shown de-identified.
 */
package com.renvorio.ris.client.platform.deidentification;

import java.awt.CardLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;

public class UnidentifiableTextAreaField extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String SHOWN = "shown";
	private static final String MASKED = "masked";

	private final JComponent editableComponent;

	public UnidentifiableTextAreaField(String componentUID, JComponent editableComponent) {
		super(new CardLayout());
		this.editableComponent = editableComponent;
		setName(componentUID);
		setOpaque(false);
		add(editableComponent, SHOWN);
		add(new JLabel("*****"), MASKED);
		update();
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}

	public JComponent getEditableComponent() {
		return editableComponent;
	}

	@Subscriber(DeIdentificationEvent.class)
	public void onDeIdentificationEvent(DeIdentificationEvent event) {
		SwingUtilities.invokeLater(this::update);
	}

	private void update() {
		((CardLayout) getLayout()).show(this, DeIdentificationStrategyHelper.needDeIdentification() ? MASKED : SHOWN);
	}
}
