/*
 * Builds a single row with two cells. On the left are a label and two radio buttons for choosing
 * between tasks and studies; on the right are a label and a combo box of search locations. The
 * panel only creates and arranges these widgets, and callers read and wire them through the
 * getters. The radio buttons share a ButtonGroup, so at most one can be selected, and neither is
 * selected initially.
 */
package com.renvorio.ris.client.lta.searcharea.view;

import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class PnlSwitchType extends JPanel {
	private JPanel pnlType;
	private JLabel label1;
	private JRadioButton btnTasks;
	private JRadioButton btnStudies;
	private JPanel pnlSearchLocation;
	private JLabel label2;
	private JComboBox<SearchLocation> cmbSearchLocations;

	public PnlSwitchType() {
		initComponents();
	}

	public JRadioButton getBtnStudies() {
		return btnStudies;
	}

	public JRadioButton getBtnTasks() {
		return btnTasks;
	}
	
	public JPanel getPnlType() {
		return pnlType;
	}

	public JPanel getPnlSearchLocation() {
		return pnlSearchLocation;
	}

	public JComboBox<SearchLocation> getCmbSearchLocations() {
		return cmbSearchLocations;
	}

	private void initComponents() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.searcharea.view.messagesjfd");
		pnlType = new JPanel();
		label1 = new JLabel();
		btnTasks = new JRadioButton();
		btnStudies = new JRadioButton();
		pnlSearchLocation = new JPanel();
		label2 = new JLabel();
		cmbSearchLocations = new JComboBox<SearchLocation>();

		CellConstraints cc = new CellConstraints();

		// ======== this ========
		setName("this");
		// Column one takes its preferred width, while column two takes its preferred width plus
		// any extra space. The single row fills the available height.
		setLayout(new FormLayout("pref, pref:grow", "fill:pref:grow"));

		// ======== pnlType ========
		{
			pnlType.setName("pnlType");
			pnlType.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

			// ---- label1 ----
			label1.setText(bundle.getString("PnlSwitchType.label1.text"));
			label1.setName("label1");
			pnlType.add(label1);

			// ---- btnTasks ----
			btnTasks.setText(bundle.getString("PnlSwitchType.btnTasks.text"));
			// The 20-pixel left inset separates each radio button from the element before it.
			btnTasks.setBorder(new EmptyBorder(0, 20, 0, 0));
			btnTasks.setName("btnTasks");
			pnlType.add(btnTasks);

			// ---- btnStudies ----
			btnStudies.setText(bundle.getString("PnlSwitchType.btnStudies.text"));
			btnStudies.setBorder(new EmptyBorder(0, 20, 0, 0));
			btnStudies.setName("btnStudies");
			pnlType.add(btnStudies);
		}
		add(pnlType, cc.xy(1, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));

		// ======== pnlSearchLocation ========
		{
			pnlSearchLocation.setBorder(new EmptyBorder(0, 0, 0, 5));
			pnlSearchLocation.setName("pnlSearchLocation");
			// The label column grows and right-aligns its label, which keeps the label against the
			// combo box in column two.
			pnlSearchLocation.setLayout(new FormLayout("right:default:grow, pref:grow", "fill:default"));

			// ---- label2 ----
			label2.setText(bundle.getString("PnlSwitchType.label2.text"));
			label2.setBorder(new EmptyBorder(0, 0, 0, 10));
			label2.setName("label2");
			pnlSearchLocation.add(label2, cc.xy(1, 1));

			// ---- cmbSearchLocations ----
			cmbSearchLocations.setName("cmbSearchLocations");
			pnlSearchLocation.add(cmbSearchLocations, cc.xy(2, 1));
		}
		// Both cells are vertically centred within the row.
		add(pnlSearchLocation, cc.xy(2, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));

		// Relies on the combo's UI exposing its popup as accessible child 0. The cast throws
		// ClassCastException under a UI where that child is not a JPopupMenu.
		JPopupMenu popup = (JPopupMenu) cmbSearchLocations.getUI().getAccessibleChild(cmbSearchLocations, 0);
		popup.setBorder(new LineBorder(GUIDefaults.DEFAULT_COMMON_COLOR_1.toJavaColor()));
		
		// Non-opaque buttons let the panel background show through.
		btnTasks.setOpaque(false);
		btnStudies.setOpaque(false);
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(btnStudies);
		bg.add(btnTasks);
	}
}
