/*
 * Stand-in for the host platform's patient label: shows a cycle list item's patient data through the labels its
 * renderer fills. With registerUpdater it follows the cycle list's current item.
 */
package com.renvorio.hap.cyclelist.ui;

import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.CycleListLoadableItem;
import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.renderer.AbstractCycleListDataRenderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class PatientLabel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected final Map<Integer, JLabel> labelPool = new ConcurrentHashMap<>();
	protected CycleListData cycleListData;
	private final RendererFactory rendererFactory;
	private final boolean allowNullContent;

	public PatientLabel(RendererFactory rendererFactory, boolean registerUpdater, boolean allowNullContent) {
		this(rendererFactory, registerUpdater, allowNullContent, 0);
	}

	/** sourceWindowNumber: the image area window the label is shown in (0: the text area). */
	public PatientLabel(RendererFactory rendererFactory, boolean registerUpdater, boolean allowNullContent, int sourceWindowNumber) {
		this.rendererFactory = rendererFactory;
		this.allowNullContent = allowNullContent;
		setOpaque(false);
		if (registerUpdater) {
			CycleListController.getInstance().addCurrentItemListener(item -> SwingUtilities.invokeLater(
					() -> setData(item instanceof CycleListLoadableItem ? ((CycleListLoadableItem) item).getCycleListData() : null)));
		}
	}

	public CycleListData getCycleListData() {
		return cycleListData;
	}

	/** Shows the data; null empties the label when empty content is allowed and is ignored otherwise. */
	public void setData(CycleListData data) {
		if (data == null && !allowNullContent) {
			return;
		}
		this.cycleListData = data;
		clearAllLabels();
		if (data != null) {
			AbstractCycleListDataRenderer renderer = rendererFactory.createRenderer(data);
			List<Integer> positions = new ArrayList<>(renderer.getConfig().keySet());
			positions.sort(null);
			for (int index : positions) {
				JLabel label = labelPool.computeIfAbsent(index, i -> new JLabel());
				label.setForeground(getDefaultForeground());
				label.setVisible(true);
				renderer.fill(label, index);
				add(label, index);
				postFill(renderer, index);
			}
		}
		revalidate();
		repaint();
	}

	/** Removes every label from the panel. */
	protected void clearAllLabels() {
		removeAll();
		for (JLabel label : labelPool.values()) {
			label.setText(null);
			label.setIcon(null);
		}
	}

	/** Called after the label at the position was filled; subclasses may show another component there. */
	protected void postFill(AbstractCycleListDataRenderer renderer, int index) {
	}

	protected Color getDefaultForeground() {
		Color color = UIManager.getColor("Label.foreground");
		return color != null ? color : getForeground();
	}

	/** The patient id shown; null when no patient is shown. */
	public String getDisplayedPatientId() {
		if (cycleListData == null) {
			return null;
		}
		return cycleListData.getPatientIdValue();
	}
}
