/* Stand-in for the host platform's generic search integration (LinkButtonTableCellRenderer), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import com.renvorio.hap.genericsearch.table.view.renderers.BaseToStringTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;
import com.renvorio.hap.ui.swing.JLinkButton;

/**
 * Shows the text of the adapted value as a link button.
 */
public class LinkButtonTableCellRenderer extends BaseToStringTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final JLinkButton linkButton = new JLinkButton();

	public LinkButtonTableCellRenderer(ToStringRegistry toStringRegistry) {
		super(toStringRegistry);
		this.linkButton.setHorizontalAlignment(SwingConstants.LEFT);
		this.linkButton.setHorizontalTextPosition(SwingConstants.LEFT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		String text = getToStringRegistry().toString(getValueToRender(value));
		this.linkButton.setText(text.isEmpty() ? null : text);
		this.linkButton.setToolTipText(getToolTipProvider() == null ? null : getToolTipProvider().getToolTip(value));
		this.linkButton.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		this.linkButton.setOpaque(isSelected);
		return this.linkButton;
	}
}
