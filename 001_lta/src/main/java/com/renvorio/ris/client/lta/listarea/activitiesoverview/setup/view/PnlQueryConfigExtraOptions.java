/*
 * Wraps one combo box that fills the panel, with small top and right margins; the panel adds no
 * items or listeners, so callers fill and read the box through getCmbExtraOptions.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PnlQueryConfigExtraOptions extends JPanel {

    private JComboBox cmbExtraOptions;

	public PnlQueryConfigExtraOptions() {
		initComponents();
	}

    public JComboBox getCmbExtraOptions() {
        return cmbExtraOptions;
    }

	private void initComponents() {
        cmbExtraOptions = new JComboBox();

		setBorder(new EmptyBorder(5, 0, 0, 5));
		setName("this");
		setLayout(new BorderLayout());

        cmbExtraOptions.setName("cmbExtraOptions");
        add(cmbExtraOptions, BorderLayout.CENTER);
	}
}
