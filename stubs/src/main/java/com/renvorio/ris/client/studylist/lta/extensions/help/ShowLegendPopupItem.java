/* Stand-in for the study list bundle's legend entry: shows what the icons of the study list mean. */
package com.renvorio.ris.client.studylist.lta.extensions.help;

import java.awt.GridLayout;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.StudyListPopupItem;

public class ShowLegendPopupItem implements StudyListPopupItem {

	private static final String[][] LEGEND = {
			{ "2104_Progress-Animation-Imaging", "Images are loading" },
			{ "2091_images-displayed", "Images are displayed" },
			{ "2090_has-images", "The study has images" },
			{ "522_male", "Male" }, { "523_female", "Female" },
			{ "2022_GenderOther", "Other sex" }, { "2021_GenderUnknown", "Unknown sex" } };

	@Override
	public Optional<JMenuItem> getMenuItem(StudyListItem item) {
		JMenuItem menuItem = new JMenuItem("Legend");
		menuItem.setName("showLegend");
		menuItem.addActionListener(e -> {
			JPanel legend = new JPanel(new GridLayout(0, 1, 4, 4));
			for (String[] entry : LEGEND) {
				legend.add(new JLabel(entry[1], HapUIDefaults.getInstance().getIcon(entry[0]), JLabel.LEFT));
			}
			JOptionPane.showMessageDialog(menuItem, legend, "Legend", JOptionPane.PLAIN_MESSAGE);
		});
		return Optional.of(menuItem);
	}
}
