/*
 * Modal dialog that asks for a favorite-search name, in save-as-new or update mode chosen at
 * construction. Save passes the trimmed name to each registered listener's add or update method. A
 * true result closes the dialog, and a false one marks the field as a duplicate. A document
 * listener keeps the save button disabled and the field highlighted while the name is blank.
 */
package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import com.renvorio.hap.uct.ucc.wizard.validators.tooltip.DefaultHtmlTooltipCreator;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.lta.searcharea.view.Messages;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;

public class SaveFavoriteSearchDialog extends JDialog {

	private final DefaultHtmlTooltipCreator tooltipCreator = new DefaultHtmlTooltipCreator();

	private final List<FavoriteSearchListener> listeners = new ArrayList<>();

	private JTextField nameField;
	private JButton saveButton;

	/**
	 * Selects addFavoriteSearch when true and updateFavoriteSearch when false.
	 */
	private boolean saveAsNew = false;

	public SaveFavoriteSearchDialog(Frame owner, boolean saveAsNew) {
		super(owner);
		this.setModal(true);
		setTitle(Messages.SaveFavoriteSearchDialogTitle);
		this.saveAsNew = saveAsNew;
		JPanel app = createSaveFavoriteView();
		add(app, BorderLayout.CENTER);
		pack();
		// Centered on the platform's parent frame, which need not be the owner passed in.
		setLocationRelativeTo(JRisPlatform.getPlatform().getParentFrame());    
	}
	
	/**
	 * Call after construction. A blank name leaves the field empty and only marks it required. A
	 * non-blank name fills the field, and the document listener then enables save.
	 */
	public void setFavoriteSearchName(String name) {
		if (StringUtils.isBlank(name)) {
			nameField.setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());
			nameField.setToolTipText(tooltipCreator.getTooltipText(Messages.SaveFavoriteSearchDialogRequireField));
			saveButton.setEnabled(false);
		} else {
			nameField.setText(name);
		}

	}

	private JPanel createSaveFavoriteView() {
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout(5, 5));

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel nameLabel = new JLabel(Messages.SaveFavoriteSearchDialogName);
		namePanel.add(nameLabel);
		nameField = new JTextField();
		nameField.setName("favoriteSearch_nameField"); //$NON-NLS-1$
		Dimension dimension = new Dimension();
		// Field width matches the favorite-search combo's minimum width.
		dimension.setSize(FavoriteSearchPanel.DEFAULT_WIDTH, nameField.getPreferredSize().getHeight());
		nameField.setPreferredSize(dimension);
		namePanel.add(nameField);
		namePanel.setBorder(new EmptyBorder(15, 15, 0, 15));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		saveButton = new JButton(Messages.SaveFavoriteSearchDialogSave);
		buttonPanel.add(saveButton);
		buttonPanel.setBorder(new EmptyBorder(0, 0, 15, 15));

		saveButton.addActionListener(l -> {
			listeners.stream().forEach(listener -> {
				boolean result;
				if (saveAsNew) {
					// Trimming means a typed "  Daily " reaches the listener as "Daily".
					result = listener.addFavoriteSearch(nameField.getText().trim());
				} else {
					result = listener.updateFavoriteSearch(nameField.getText().trim());
				}
				if (result) {
					dispose();
					// This return ends only the current listener's lambda, so any remaining
					// listeners are still called.
					return;
				}

				// A false result keeps the dialog open and flags the name as a duplicate until the
				// next edit resets the field.
				nameField.setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());
				nameField.setToolTipText(tooltipCreator.getTooltipText(Messages.SaveFavoriteSearchDialogNameDuplicate));

			});

		});

		nameField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateComponentStatus();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateComponentStatus();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateComponentStatus();
			}

			private void updateComponentStatus() {
				// Runs on every insert, removal or attribute change, so the save button follows
				// the text at each keystroke; whitespace-only text counts as blank.
				if (StringUtils.isBlank(nameField.getText())) {
					saveButton.setEnabled(false);
					nameField.setBackground(GUIDefaults.DEFAULT_CONTRAST_COLOR_3.toJavaColor());
					nameField.setToolTipText(tooltipCreator.getTooltipText(Messages.SaveFavoriteSearchDialogRequireField));
				} else {
					saveButton.setEnabled(true);
					nameField.setBackground(GUIDefaults.DEFAULT_TEXTCOMPONENT_BACKGROUND.toJavaColor());
					nameField.setToolTipText(null);
				}
			}
		});

		JButton cancelButton = new JButton(Messages.SaveFavoriteSearchDialogCancel);
		buttonPanel.add(cancelButton);
		// Cancel closes the dialog without calling any listener.
		cancelButton.addActionListener(l -> {
			dispose();   
		});

		contentPanel.add(namePanel, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		return contentPanel;
	}

	public void addListener(FavoriteSearchListener lis) {
		listeners.add(lis);
	}
}
