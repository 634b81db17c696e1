/* Stand-in for the host platform's generic search integration (TaskRelatedReqProcCompositionTableCellRenderer), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

import com.renvorio.hap.genericsearch.table.view.renderers.ITableCellRenderer;
import com.renvorio.ris.client.platform.ui.generic.table.definition.ColumnElementDefinition;

/**
 * Cell of a task row composed of several elements (e.g. of the task and of its procedures), each
 * drawn by its own renderer, side by side; the element definitions say how each element is
 * configured, in the renderers' order.
 */
public class TaskRelatedReqProcCompositionTableCellRenderer implements ITableCellRenderer {

	private final List<ITableCellRenderer> renderers;
	private final List<ColumnElementDefinition> columnElementDefinitions;
	private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

	public TaskRelatedReqProcCompositionTableCellRenderer(List<ITableCellRenderer> renderers,
			List<ColumnElementDefinition> columnElementDefinitions) {
		this.renderers = new ArrayList<>(renderers);
		this.columnElementDefinitions = new ArrayList<>(columnElementDefinitions);
	}

	public List<ITableCellRenderer> getRenderers() {
		return Collections.unmodifiableList(this.renderers);
	}

	public List<ColumnElementDefinition> getColumnElementDefinitions() {
		return Collections.unmodifiableList(this.columnElementDefinitions);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		this.panel.removeAll();
		this.panel.setOpaque(true);
		this.panel.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		for (ITableCellRenderer renderer : this.renderers) {
			Component element = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (element instanceof JComponent) {
				((JComponent) element).setOpaque(false);
			}
			this.panel.add(element);
		}
		return this.panel;
	}

	@Override
	public String getSelectClause() {
		Set<String> parts = new LinkedHashSet<>();
		for (ITableCellRenderer renderer : this.renderers) {
			String clause = renderer.getSelectClause();
			if (clause != null && !clause.isEmpty()) {
				parts.add(clause);
			}
		}
		return String.join(",", parts);
	}
}
