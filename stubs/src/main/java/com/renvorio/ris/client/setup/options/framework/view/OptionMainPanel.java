/*
 * Stand-in for the options dialog's main panel: a top panel naming the option set, a tab per option group
 * holding the group's panels (each at its tab position, titled with its tab name), the level panel (the level
 * saved on and its instance) and the Save, Save and close and Cancel buttons (saving only while every panel
 * is valid). showDialog returns the pressed
 * buttons as bit flags: 4 save, 2 save and close, 1 cancel, 0 none.
 */
package com.renvorio.ris.client.setup.options.framework.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import com.renvorio.hap.systemsettings.config.ExtendedConfigLevel;
import com.renvorio.hap.systemsettings.options.IOptionPanelController;
import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;
import com.renvorio.ris.client.setup.options.framework.model.OptionsModel;

public class OptionMainPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	static final int SAVE = 4;
	static final int SAVE_AND_CLOSE = 2;
	static final int CANCEL = 1;

	/** The level the options are saved on, and its instance. */
	public class PnlConfigOptionLevel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final JComboBox<ExtendedConfigLevel> levelCombo = new JComboBox<>(ExtendedConfigLevel.values());
		private final JComboBox<Object> instanceCombo = new JComboBox<>();

		PnlConfigOptionLevel() {
			super(new FlowLayout(FlowLayout.LEFT));
			setName("pnlConfigOptionLevel");
			levelCombo.setName("levelCombo");
			instanceCombo.setName("instanceCombo");
			add(new JLabel("Level"));
			add(levelCombo);
			add(instanceCombo);
			levelCombo.setSelectedItem(model.getExtendedConfigLevel());
			showInstance();
			levelCombo.addActionListener(e -> {
				ExtendedConfigLevel level = (ExtendedConfigLevel) levelCombo.getSelectedItem();
				model.setExtendedConfigLevel(level);
				model.setConfigLevelInstance(OptionsConfig.getCurrentConfigLevelInstance(level));
				showInstance();
			});
		}

		private void showInstance() {
			instanceCombo.removeAllItems();
			if (model.getConfigLevelInstance() != null) {
				Object object = model.getConfigLevelInstance().getObject();
				instanceCombo.addItem(object != null ? object : model.getConfigLevelInstance());
			}
		}

		public void setLevelComboxEnable(boolean levelEnabled, boolean instanceEnabled) {
			levelCombo.setEnabled(levelEnabled);
			instanceCombo.setEnabled(instanceEnabled);
		}
	}

	private final OptionsModel model;
	private JPanel pnlConfigOptionDialogTop;
	private PnlConfigOptionLevel pnlConfigOptionLevel;
	private int reply;

	public OptionMainPanel(OptionsModel model) {
		super(new BorderLayout());
		this.model = model;
		setName("optionMainPanel");
	}

	/** Builds the panels and shows the loaded values in them. */
	public void manualInit() {
		pnlConfigOptionDialogTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlConfigOptionDialogTop.setName("pnlConfigOptionDialogTop");
		pnlConfigOptionDialogTop.add(new JLabel(model.getMainKey() == null ? "" : model.getMainKey().name()));
		add(pnlConfigOptionDialogTop, BorderLayout.NORTH);

		JTabbedPane tabs = new JTabbedPane();
		tabs.setName("optionTabs");
		for (Map.Entry<OptionsGroup, List<IOptionPanelController>> group : model.getOptionsPanelControllerMap().entrySet()) {
			JPanel tab = new JPanel(new GridBagLayout());
			int fallbackRow = 0;
			for (IOptionPanelController controller : group.getValue()) {
				if (!(controller.getOptionPanel() instanceof java.awt.Component)) {
					continue;
				}
				JPanel holder = new JPanel(new BorderLayout());
				holder.add((java.awt.Component) controller.getOptionPanel(), BorderLayout.CENTER);
				int x = 0;
				int y = fallbackRow++;
				if (controller instanceof AbstractOptionPanelController) {
					AbstractOptionPanelController panelController = (AbstractOptionPanelController) controller;
					holder.setBorder(BorderFactory.createTitledBorder(panelController.getTabName()));
					x = panelController.getTabX();
					y = panelController.getTabY();
				}
				tab.add(holder, new GridBagConstraints(x, y, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
			}
			tabs.addTab(group.getKey().name(), new JScrollPane(tab));
		}
		add(tabs, BorderLayout.CENTER);

		pnlConfigOptionLevel = new PnlConfigOptionLevel();
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(pnlConfigOptionLevel, BorderLayout.WEST);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton save = button("Save", "saveButton", SAVE, false);
		JButton saveAndClose = button("Save and close", "saveAndCloseButton", SAVE_AND_CLOSE, true);
		buttons.add(save);
		buttons.add(saveAndClose);
		buttons.add(button("Cancel", "cancelButton", CANCEL, true));
		Runnable validity = () -> {
			boolean valid = true;
			for (List<IOptionPanelController> controllers : model.getOptionsPanelControllerMap().values()) {
				for (IOptionPanelController controller : controllers) {
					valid &= !(controller instanceof AbstractOptionPanelController) || ((AbstractOptionPanelController) controller).isValid();
				}
			}
			save.setEnabled(valid);
			saveAndClose.setEnabled(valid);
		};
		for (List<IOptionPanelController> controllers : model.getOptionsPanelControllerMap().values()) {
			for (IOptionPanelController controller : controllers) {
				if (controller instanceof AbstractOptionPanelController) {
					((AbstractOptionPanelController) controller).addValidityListener(validity);
				}
			}
		}
		bottom.add(buttons, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);

		model.distributeOptions();
	}

	public PnlConfigOptionLevel getPnlConfigOptionLevel() {
		return pnlConfigOptionLevel;
	}

	public JPanel getPnlConfigOptionDialogTop() {
		return pnlConfigOptionDialogTop;
	}

	/** Shows the panel in a modal dialog; returns the pressed buttons as bit flags. */
	public int showDialog(Window parent, String title, Dimension size) {
		reply = 0;
		JDialog dialog = new JDialog(parent, title, JDialog.DEFAULT_MODALITY_TYPE);
		dialog.setName("optionDialog");
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				press(CANCEL, true);
			}
		});
		dialog.getContentPane().add(this);
		dialog.setSize(size);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return reply;
	}

	private JButton button(String text, String name, int flag, boolean close) {
		JButton button = new JButton(text);
		button.setName(name);
		button.addActionListener(e -> press(flag, close));
		return button;
	}

	private void press(int flag, boolean close) {
		if (flag == CANCEL) {
			model.restore();
		} else {
			model.collectOptions();
			model.saveOptions();
		}
		reply |= flag;
		if (close) {
			Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
			if (window != null) {
				window.dispose();
			}
		}
	}
}
