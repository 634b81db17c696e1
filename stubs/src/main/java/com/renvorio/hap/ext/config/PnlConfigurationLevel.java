/*
 * Stand-in for the host platform's configuration level panel: the level and level instance a
 * configuration is stored for, above a content panel (border layout) that callers may add to.
 */
package com.renvorio.hap.ext.config;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.renvorio.hap.config.admin.IConfigLevelInstance;
import com.renvorio.hap.ext.config.controller.ConfigDataManager;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.platform.desktop.DesktopId;

public class PnlConfigurationLevel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JPanel pnlContent = new JPanel(new BorderLayout());
	private final JComboBox<ConfigLevel> levels = new JComboBox<>(ConfigLevel.values());
	private final JComboBox<IConfigLevelInstance> instances = new JComboBox<>();
	private transient ILevelInstanceProvider levelInstanceProvider = (level, desktop) -> ConfigDataManager.getInstance()
			.getConfigInstances(level, desktop);

	public PnlConfigurationLevel(ConfigLevel level, IConfigLevelInstance instance) {
		super(new BorderLayout());
		JPanel choice = new JPanel(new FlowLayout(FlowLayout.LEFT));
		choice.add(new JLabel("Level"));
		levels.setName("configLevel");
		choice.add(levels);
		instances.setName("configLevelInstance");
		choice.add(instances);
		add(choice, BorderLayout.NORTH);
		add(pnlContent, BorderLayout.CENTER);
		levels.setSelectedItem(level == null ? ConfigLevel.Local : level);
		fillInstances();
		if (instance != null) {
			instances.setSelectedItem(instance);
		}
		levels.addActionListener(e -> fillInstances());
	}

	private void fillInstances() {
		instances.removeAllItems();
		ConfigLevel level = getConfigLevel();
		if (level != null && levelInstanceProvider != null) {
			DesktopId desktop = DesktopId.getCurrent();
			for (IConfigLevelInstance instance : levelInstanceProvider.getConfigInstances(level, desktop == null ? null : desktop.name())) {
				instances.addItem(instance);
			}
		}
		instances.setVisible(instances.getItemCount() > 0);
	}

	public JPanel getPnlContent() {
		return pnlContent;
	}

	public void setLevelInstanceProvider(ILevelInstanceProvider levelInstanceProvider) {
		this.levelInstanceProvider = levelInstanceProvider;
		fillInstances();
	}

	public ConfigLevel getConfigLevel() {
		return (ConfigLevel) levels.getSelectedItem();
	}

	public IConfigLevelInstance getConfigLevelInstance() {
		return (IConfigLevelInstance) instances.getSelectedItem();
	}
}
