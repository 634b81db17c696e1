/*
 * Lets the user pick a conference session in one of two ways: a radio button for the first session
 * in the list, whose start date is shown in a label, or a second radio button with a combo box
 * offering the remaining sessions. The constructor stores the list and builds the components, and
 * initComponents fills the combo with every session after index 0 and renders each one as its
 * start date. Each radio button enables or disables the combo, and getSelectedSession reads the
 * button group to return either element 0 or the combo's current item. The label is filled only
 * through setNextSession, which the constructor does not call.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.ResizingFactor;
import com.renvorio.hap.ext.components.Scalable;
import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ConferenceSessionChoicePanel extends JPanel implements Scalable {
	/**
	 * Ordered list in which element 0 is treated as the next session; may be null.
	 */
	private List<ConferenceSession> sessions;

	public List<ConferenceSession> getSessions() {
		return sessions;
	}

	/**
	 * Replaces only the stored list; the combo model, the label and the later button's enabled
	 * state are not updated, so callers also need setComboxModel and setNextSession.
	 */
	public void setSessions(List<ConferenceSession> sessions) {
		this.sessions = sessions;
	}

	public ConferenceSessionChoicePanel(List<ConferenceSession> sessions) {
		super();
		this.sessions = sessions;
		initComponents();
		// With one session the combo would be empty, because it starts at index 1, so the later
		// option is disabled; a null list skips this check and leaves the button enabled.
		if (sessions != null && sessions.size() < 2) {
			laterSessionButton.setEnabled(false);
		}
	}

	public JRadioButton getNextSessionButton() {
		return nextSessionButton;
	}

	public JRadioButton getLaterSessionButton() {
		return laterSessionButton;
	}

	/**
	 * Returns null for a null or empty list, element 0 when the next button is selected, and
	 * otherwise the combo's selected item. For example, with [A, B, C], the later button selected
	 * and C chosen, the result is C; an empty combo gives null.
	 */
	public ConferenceSession getSelectedSession() {
		if (sessions == null || sessions.isEmpty())
			return null;
		if (buttonGroup.isSelected(nextSessionButton.getModel()))
			return sessions.get(0);
		return (ConferenceSession) comboBox1.getModel().getSelectedItem();
	}

	/**
	 * Enables the combo only while the later option is chosen, so a date can be picked only in
	 * that mode.
	 */
	private void laterSessionButtonActionPerformed(ActionEvent e) {
		comboBox1.setEnabled(true);
	}

	private void nextSessionButtonActionPerformed(ActionEvent e) {
		comboBox1.setEnabled(false);
	}

	/**
	 * Always installs a fresh model holding the elements from index 1 onward: [A, B, C] gives B
	 * and C, and B becomes the selected item because DefaultComboBoxModel selects the first
	 * element added. A null list installs an empty model.
	 */
	public void setComboxModel(List<ConferenceSession> sessions) {
		DefaultComboBoxModel<ConferenceSession> model = new DefaultComboBoxModel<>();
		if (sessions == null) {
			comboBox1.setModel(model);
			return;
		}
		for (int i = 1; i < sessions.size(); i++) {
			model.addElement(sessions.get(i));
		}
		comboBox1.setModel(model);
	}

	/**
	 * Works from its argument rather than the stored field: the label shows element 0's start date
	 * as a long date-time, or empty text for a null or empty list.
	 */
	public void setNextSession(List<ConferenceSession> sessions) {
		if (sessions == null || sessions.isEmpty()) {
			nextSessionLabel.setText("");
		} else {
			nextSessionLabel.setText(
					FormatUtility.formatLongDateTime(sessions.get(0).getStartDate().getJDKDate()));
		}
	}

	private void initComponents() {
		panel1 = new JPanel();
		nextSessionButton = new JRadioButton();
		nextSessionLabel = new JLabel();
		laterSessionButton = new JRadioButton();
		comboBox1 = new JComboBox<ConferenceSession>();
		buttonGroup = new ButtonGroup();
		CellConstraints cc = new CellConstraints();

		// ---- this ----
		this.setName("this");
		// One growing column and five rows; only row 1 is used, and it holds panel1.
		this.setLayout(new FormLayout(ColumnSpec.decodeSpecs("default:grow"),
				new RowSpec[] { FormFactory.DEFAULT_ROWSPEC, new RowSpec(Sizes.DLUY3),
						FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC }));

		// ======== panel1 ========
		{
			panel1.setName("panel1");
			// Buttons sit in column 1, and column 3 fills and grows from 118 dialog units; rows 1
			// and 3 hold the two options.
			panel1.setLayout(new FormLayout(
					new ColumnSpec[] { FormFactory.DEFAULT_COLSPEC, FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
							new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(118), 1) },
					new RowSpec[] { FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC,
							FormFactory.DEFAULT_ROWSPEC }));

			// ---- nextSessionButton ----
			nextSessionButton.setSelected(true);
			nextSessionButton.setName("nextSessionButton");
			nextSessionButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					nextSessionButtonActionPerformed(e);
				}
			});
			panel1.add(nextSessionButton, cc.xy(1, 1));

			// ---- nextSessionLabel ----
			nextSessionLabel.setName("nextSessionLabel");
			panel1.add(nextSessionLabel, cc.xy(3, 1));

			// ---- laterSessionButton ----
			laterSessionButton.setName("laterSessionButton");
			laterSessionButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					laterSessionButtonActionPerformed(e);
				}
			});
			panel1.add(laterSessionButton, cc.xy(1, 3));

			// ---- comboBox1 ----
			comboBox1.setPreferredSize(new Dimension(125, 23));
			// Starts disabled to match the next button, which is selected by default.
			comboBox1.setEnabled(false);
			comboBox1.setName("comboBox1");
			panel1.add(comboBox1, cc.xy(3, 3));
		}
		this.add(panel1, cc.xy(1, 1));

		// ---- buttonGroup ----
		buttonGroup.add(nextSessionButton);
		buttonGroup.add(laterSessionButton);
		// JFormDesigner - End of component initialization //GEN-END:initComponents
		initComponentsI18n();
		// Relies on the constructor assigning the sessions field before calling initComponents;
		// otherwise the combo would be built from null and left empty.
		this.setComboxModel(sessions);

		// Shows each session as its formatted start date instead of its toString text; a null
		// value, such as an empty selection, renders as an empty string.
		comboBox1.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				return super.getListCellRendererComponent(list,
						value == null ? ""
								: FormatUtility
										.formatLongDateTime(((ConferenceSession)value).getStartDate().getJDKDate()),
						index, isSelected, cellHasFocus);
			}

		});

	}

	private void initComponentsI18n() {
		// JFormDesigner - Component i18n initialization - DO NOT MODIFY
		// //GEN-BEGIN:initComponentsI18n
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.conference.messagesjfd");
		// ResourceBundle.getString throws MissingResourceException if either key is missing from
		// the messagesjfd bundle, which would abort panel construction.
		nextSessionButton.setText(bundle.getString("ConferenceSessionChoice_nextSessionButton"));
		laterSessionButton.setText(bundle.getString("ConferenceSessionChoice_laterSessionButton"));
		// JFormDesigner - End of component i18n initialization
		// //GEN-END:initComponentsI18n
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JPanel panel1;
	private JRadioButton nextSessionButton;
	private JLabel nextSessionLabel;
	private JRadioButton laterSessionButton;
	private JComboBox comboBox1;
	private ButtonGroup buttonGroup;
	// JFormDesigner - End of variables declaration //GEN-END:variables

	@Override
	public double getResizingFactor() {
		// The factor is kept by ResizingFactor against this component rather than in a field here.
		return ResizingFactor.get(this);
	}

	@Override
	public void setResizingFactor(double resizingFactor) {
		ResizingFactor.set(this, resizingFactor);
		// Records the factor and then derives a new font from the current font of each of the four
		// visible controls; panel1 and the panel itself are not rescaled.
		nextSessionButton.setFont(ScalableSupport.derive(nextSessionButton.getFont(), resizingFactor));
		laterSessionButton.setFont(ScalableSupport.derive(laterSessionButton.getFont(), resizingFactor));
		nextSessionLabel.setFont(ScalableSupport.derive(nextSessionLabel.getFont(), resizingFactor));
		comboBox1.setFont(ScalableSupport.derive(comboBox1.getFont(), resizingFactor));

	}
}
