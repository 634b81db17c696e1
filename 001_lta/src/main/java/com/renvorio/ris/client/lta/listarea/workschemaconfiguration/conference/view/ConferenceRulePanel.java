/*
 * Stacks conference rule items vertically under a title that names their rules, with an info icon
 * and three explanatory labels along the bottom. addPanel, removeItem and clear keep the items
 * list and the content panel's children in step. Each then recomputes the title and relays out the
 * panel. Title texts come from the same messagesjfd bundle the item panels use, and the no-rule
 * text serves as the fallback.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ConferenceRulePanel extends JPanel {

	private static final long serialVersionUID = 1374293620552588781L;
	/**
	 * Mirrors the children of contentPanel in insertion order. updateMainTitle reads rule names
	 * from it.
	 */
	private final List<ConferenceRuleItemPanel> items = Lists.newArrayList();

	public ConferenceRulePanel() {
		initComponents();
    // Set after initComponents, since the label must exist first. The cast requires IconDefaults
    // to return a SwingImage for this key.
    this.iconLabel.setIcon(((SwingImage) IconDefaults.getImage("092_info", IconSize.MEDIUM)).toJavaImageIcon());

	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		scrollPane1 = new JScrollPane();
		contentPanel = new JPanel();
		panel1 = new JPanel();
		mainTitleLabel = new JLabel();
		panel2 = new JPanel();
		iconLabel = new JLabel();
		bottomLabel1 = new JLabel();
		bottomLabel2 = new JLabel();
		bottomLabel3 = new JLabel();

		//======== this ========
		setLayout(new BorderLayout());

		//======== panel1 ========
		{
			panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
			panel1.add(mainTitleLabel);
		}
		// Only the title row sits in the north scroll pane; rule items are outside it.
		add(scrollPane1, BorderLayout.NORTH);
		scrollPane1.setViewportView(panel1);

		//======== contentPanel ========
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		add(contentPanel, BorderLayout.CENTER);

		//======== panel2 ========
		{
			panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
			panel2.add(iconLabel);
			panel2.add(bottomLabel1);
			panel2.add(bottomLabel2);
			panel2.add(bottomLabel3);
		}
		add(panel2, BorderLayout.SOUTH);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
		initComponentsI18n();
	}

	private void initComponentsI18n() {
//	JFormDesigner: on
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
		mainTitleLabel.setText(bundle.getString("ConferenceRulePanel.mainTitleLabel.noRule"));
		bottomLabel1.setText(bundle.getString("ConferenceRulePanel.bottomLabel1.text"));
		bottomLabel2.setText(bundle.getString("ConferenceRulePanel.bottomLabel2.text"));
		bottomLabel3.setText(bundle.getString("ConferenceRulePanel.bottomLabel3.text"));
//	JFormDesigner: off
	}

	private void updateMainTitle() {
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
		String title;
		// Example: rules named A, null and B give "A, B", which replaces the <rule name>
		// placeholder in the hasRule text. With no items, or no named rules, the noRule text is
		// shown. Every item must hold a rule, since getName is called on it.
		if(items.isEmpty()){
			title = bundle.getString("ConferenceRulePanel.mainTitleLabel.noRule");
		} else{
			String ruleNames = "";
			for (ConferenceRuleItemPanel item : items) {
				String name = item.getRule().getName();
				if(name == null){
					continue;
				}
				if(ruleNames.length() > 0){
					ruleNames += ", ";
				}
				ruleNames += name;
			}
			if(ruleNames.length() > 0){
				title = bundle.getString("ConferenceRulePanel.mainTitleLabel.hasRule");
				title = title.replace("<rule name>", ruleNames);
			} else {
				title = bundle.getString("ConferenceRulePanel.mainTitleLabel.noRule");
			}
		}
		mainTitleLabel.setText(title);
	}

	public void addPanel(ConferenceRuleItemPanel panel) {
		this.contentPanel.add(panel, BorderLayout.CENTER);
		items.add(panel);
		updateMainTitle();
		// After children change, revalidate recomputes the layout and repaint redraws the panel.
		revalidate();
		repaint();
	}

	public void clear() {
		this.contentPanel.removeAll();
		items.clear();
		updateMainTitle();
		revalidate();
		repaint();
	}

	public void removeItem(ConferenceRuleItemPanel itemPanel) {
		this.contentPanel.remove(itemPanel);
		items.remove(itemPanel);
		updateMainTitle();
		revalidate();
		repaint();
	}

	public List<ConferenceRuleItemPanel> getItems() {
		// Returns the live list. Adding to it directly skips both the content panel and the title
		// update.
		return items;
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JScrollPane scrollPane1;
	private JPanel contentPanel;
	private JPanel panel1;
	private JLabel mainTitleLabel;
	private JPanel panel2;
	private JLabel iconLabel;
	private JLabel bottomLabel1;
	private JLabel bottomLabel2;
	private JLabel bottomLabel3;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
