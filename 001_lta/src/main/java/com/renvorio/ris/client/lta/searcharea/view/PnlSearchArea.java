/*
 * Builds the outer search area panel: a 10-pixel empty margin around a tabbed pane with a single
 * tab. That tab's content is the search screen container, into which callers place their screen
 * through getPnlSearchScreenContainer.
 */
package com.renvorio.ris.client.lta.searcharea.view;

import com.renvorio.hap.docks.impl.tabbed.TabbedDockUI;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public class PnlSearchArea extends JPanel {
	private JTabbedPane tabbedPane1;
	private JPanel panel2;
	private JPanel pnlSearchScreenContainer;

	public PnlSearchArea() {
		initComponents();

		// Set after initComponents, so it overrides the name "this" assigned there.
		setName("pnlSearchArea");
		
		tabbedPane1.setUI(new TabbedDockUI());
	}

	public JPanel getPnlSearchScreenContainer() {
		return pnlSearchScreenContainer;
	}

	private void initComponents() {
		// getBundle and getString throw MissingResourceException if the bundle or the tab title
		// key is absent, so the panel cannot be built without them.
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.searcharea.view.messagesjfd");
		tabbedPane1 = new JTabbedPane();
		panel2 = new JPanel();
		pnlSearchScreenContainer = new JPanel();

		// ======== this ========
		setBorder(new EmptyBorder(10, 10, 10, 10));
		setName("this");
		setLayout(new BorderLayout());

		// ======== tabbedPane1 ========
		{
			tabbedPane1.setName("tabbedPane1");

			// ======== panel2 ========
			{
				panel2.setName("panel2");
				panel2.setLayout(new BorderLayout());

				// ======== pnlSearchScreenContainer ========
				{
					pnlSearchScreenContainer.setName("pnlSearchScreenContainer");
					pnlSearchScreenContainer.setLayout(new BorderLayout());
				}
				panel2.add(pnlSearchScreenContainer, BorderLayout.CENTER);
			}
			tabbedPane1.addTab(bundle.getString("PnlSearchArea.panel2.tab.title"), panel2);
		}
		add(tabbedPane1, BorderLayout.CENTER);
	}

}
