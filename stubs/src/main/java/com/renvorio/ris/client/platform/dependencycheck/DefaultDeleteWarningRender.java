/*
 * Stand-in for the host platform's render of a dependency check's result: a panel that lists the objects that
 * cannot be deleted, for each the tip message of its references and (for detailed results) the referencing
 * objects, and how many objects can be deleted.
 */
package com.renvorio.ris.client.platform.dependencycheck;

import java.awt.Font;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.display.DisplayRenders;
import com.renvorio.ris.common.model.DependenciesCheckType;

public class DefaultDeleteWarningRender<T extends DynamicClientModelObject> {

	protected Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> resultMap = new LinkedHashMap<>();
	protected List<T> canbeDeletedList = new ArrayList<>();

	private final DisplayRenders displayHelper = DisplayRenders.full();
	private JPanel panel = newPanel();

	public DisplayRenders getDisplayHelper() {
		return displayHelper;
	}

	/** The panel showing the objects that cannot be deleted (with their references) and how many can. */
	public JComponent render(Map<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> errors, List<T> canBeDeleted) {
		resultMap = errors;
		canbeDeletedList = canBeDeleted;
		renderForCannotDelelte();
		if (!canbeDeletedList.isEmpty()) {
			addLevelOne(MessageFormat.format(Messages.canbedeleted, canbeDeletedList.size()));
		}
		JScrollPane scroll = new JScrollPane(panel);
		scroll.setBorder(BorderFactory.createEmptyBorder());
		scroll.setPreferredSize(new java.awt.Dimension(420, Math.min(300, panel.getPreferredSize().height + 8)));
		return scroll;
	}

	protected void renderForCannotDelelte() {
		clear();
		if (resultMap.isEmpty()) {
			return;
		}
		addLevelOne(MessageFormat.format(Messages.cannotbedeleted, resultMap.size()));
		for (Map.Entry<T, Map<ReferencingObjectsInfo, List<DynamicClientModelObject>>> entry : resultMap.entrySet()) {
			String name = getName(entry.getKey());
			for (Map.Entry<ReferencingObjectsInfo, List<DynamicClientModelObject>> reference : entry.getValue().entrySet()) {
				ReferencingObjectsInfo info = reference.getKey();
				addLevelOne(MessageFormat.format(info.getTipMessage() == null ? "{0}" : info.getTipMessage(), name));
				if (info.getDependencyCheckType() != DependenciesCheckType.ERRORWITHGENERALRESULT) {
					appendDetail(reference.getValue(), info.getIcon());
				} else {
					addEmptyLine();
				}
			}
		}
	}

	protected void clear() {
		panel = newPanel();
	}

	protected void addLevelOne(String text) {
		JLabel label = new JLabel(text);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		panel.add(label);
	}

	protected void appendDetail(List<?> referencing, Icon icon) {
		if (referencing != null) {
			for (Object object : referencing) {
				JLabel label = new JLabel(displayHelper.getDisplayName(object), icon, JLabel.LEFT);
				label.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
				panel.add(label);
			}
		}
		addEmptyLine();
	}

	protected void addEmptyLine() {
		panel.add(Box.createVerticalStrut(8));
	}

	protected String getName(T object) {
		return displayHelper.getDisplayName(object);
	}

	private static JPanel newPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
		result.setOpaque(false);
		return result;
	}
}
