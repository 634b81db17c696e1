/*
 * Stand-in for the host platform's field configuration action: it lets the user choose which labelled fields (client
 * property "FieldConfigLayout_COMPONENT_LABEL") of the shown desktop component are visible.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.platform.desktop.DesktopController;

public abstract class FieldConfigAction extends LegacyAction {

	private static final long serialVersionUID = 1L;

	public static final String LABEL_PROPERTY = "FieldConfigLayout_COMPONENT_LABEL";

	@Override
	public void actionPerformed(ActionEvent e) {
		WorkspaceComponent shown = DesktopController.getInstance().getCurrentComponent();
		Component view = shown == null ? null : shown.getView();
		List<JComponent> fields = new ArrayList<>();
		collect(view, fields);
		if (fields.isEmpty()) {
			JOptionPane.showMessageDialog(DesktopController.getInstance().getFrame(), "The shown screen has no configurable fields.");
			return;
		}
		JPanel panel = new JPanel(new GridLayout(0, 1));
		List<JCheckBox> boxes = new ArrayList<>();
		for (JComponent field : fields) {
			JCheckBox box = new JCheckBox(String.valueOf(field.getClientProperty(LABEL_PROPERTY)), field.isVisible());
			boxes.add(box);
			panel.add(box);
		}
		if (JOptionPane.showConfirmDialog(DesktopController.getInstance().getFrame(), panel, (String) getValue(NAME),
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			for (int i = 0; i < fields.size(); i++) {
				fields.get(i).setVisible(boxes.get(i).isSelected());
			}
			view.revalidate();
		}
	}

	private static void collect(Component component, List<JComponent> fields) {
		if (component instanceof JComponent && ((JComponent) component).getClientProperty(LABEL_PROPERTY) != null) {
			fields.add((JComponent) component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				collect(child, fields);
			}
		}
	}
}
