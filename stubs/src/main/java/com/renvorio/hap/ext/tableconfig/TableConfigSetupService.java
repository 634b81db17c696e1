/*
 * Stand-in for the host platform's table configuration service: opens the table configuration dialog
 * for a table (its configuration panel, announced to the table as client property
 * "tableconfigAdaptBeforeShow" and kept as "tableconfigPanel"); OK stores the configuration through its
 * service and applies it to the table. It also turns configurations into XML and back (JavaBeans XML,
 * the column names only where the field map is kept), and gives the column configuration of the "added
 * comparison studies" list from the setting ris.tableconfig.addedComparisonStudies (column ids).
 */
package com.renvorio.hap.ext.tableconfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.renvorio.hap.ext.config.ConfigurationPanel;
import com.renvorio.hap.ext.tableconfig.controller.TableConfigUtils;
import com.renvorio.hap.ext.tableconfig.model.TableConfigItem;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModel;
import com.renvorio.hap.ext.tableconfig.model.TableConfigSetupModelProvider;
import com.renvorio.hap.launch.HostSettings;

public final class TableConfigSetupService {

	private TableConfigSetupService() {
	}

	/** Writes table configurations as XML and reads them back. */
	public static final class Serializer {

		private final boolean omitFieldMap;

		Serializer(boolean omitFieldMap) {
			this.omitFieldMap = omitFieldMap;
		}

		public String toXML(Object object) {
			Object written = object;
			if (omitFieldMap && object instanceof TableConfigSetupModel) {
				TableConfigSetupModel copy = ((TableConfigSetupModel) object).clone();
				copy.setColumnId2NameMap(new LinkedHashMap<>());
				written = copy;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (XMLEncoder encoder = new XMLEncoder(out)) {
				encoder.writeObject(written);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}

		public Object fromXML(String xml) {
			try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
					null, null, TableConfigSetupService.class.getClassLoader())) {
				Object read = decoder.readObject();
				if (omitFieldMap && read instanceof TableConfigSetupModel) {
					((TableConfigSetupModel) read).setColumnId2NameMap(new LinkedHashMap<>());
				}
				return read;
			}
		}
	}

	public static Serializer getXStream(boolean omitFieldMap) {
		return new Serializer(omitFieldMap);
	}

	/** The column configuration of the "added comparison studies" list. */
	public static List<TableConfigItem> getAddedComparisonStudiesTableConfigItemList() {
		List<TableConfigItem> items = new ArrayList<>();
		long sequence = 0;
		for (String id : HostSettings.getList("ris.tableconfig.addedComparisonStudies")) {
			items.add(new TableConfigItem(id, sequence++));
		}
		return items;
	}

	/** Opens the configuration dialog of the provider's table. */
	public static void configure(TableConfigSetupModelProvider provider) {
		if (provider == null) {
			return;
		}
		final TableConfigSetupModel original = provider.getTableConfigSetupModel();
		if (original == null) {
			return;
		}
		final TableConfigSetupModel model = original.clone();
		final ConfigurationPanel<TableConfigSetupModel> panel = new ConfigurationPanel<>(model);
		if (model.getTable() != null) {
			model.getTable().putClientProperty("tableconfigPanel", panel);
			model.getTable().putClientProperty("tableconfigAdaptBeforeShow", panel);
		}
		provider.fireTableConfigOpen(new ConfigPropertyResult(true, panel));
		Window owner = model.getTable() == null ? null : SwingUtilities.getWindowAncestor(model.getTable());
		final JDialog dialog = new JDialog(owner, "Table settings", java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		dialog.setName("tableConfigDialog");
		final boolean[] accepted = new boolean[1];
		JButton ok = new JButton("OK");
		ok.setName("ok");
		ok.addActionListener(e -> {
			accepted[0] = true;
			dialog.dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.setName("cancel");
		cancel.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout());
		content.add(panel, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		if (accepted[0]) {
			model.setConfigLevel(panel.getPnlConfigurationLevel().getConfigLevel());
			model.setConfigLevelInstance(panel.getPnlConfigurationLevel().getConfigLevelInstance());
			if (model.getService() != null) {
				model.getService().makePersistent(model);
			}
			TableConfigUtils.apply(model);
		}
		provider.fireTableConfigOpen(new ConfigPropertyResult(false, panel));
	}
}
