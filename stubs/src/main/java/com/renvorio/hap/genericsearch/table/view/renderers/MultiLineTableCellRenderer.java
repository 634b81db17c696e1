/* Stand-in for the host platform's generic search (MultiLineTableCellRenderer), written from its callers. */
package com.renvorio.hap.genericsearch.table.view.renderers;

import com.renvorio.hap.genericsearch.table.view.renderers.tooltips.ToolTipProvider;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;

/**
 * Shows the adapted value on several lines: one per element of a collection value.
 */
public class MultiLineTableCellRenderer extends BaseToStringTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Tooltip that lists all lines of the cell.
	 */
	public static class MultiLineTableCellToolTipProvider implements ToolTipProvider {

		private final MultiLineTableCellRenderer renderer;

		public MultiLineTableCellToolTipProvider(MultiLineTableCellRenderer renderer) {
			this.renderer = renderer;
		}

		@Override
		public String getToolTip(Object value) {
			return this.renderer.toHtml(this.renderer.getValueToRender(value));
		}
	}

	public MultiLineTableCellRenderer() {
		super();
	}

	public MultiLineTableCellRenderer(ToStringRegistry toStringRegistry) {
		super(toStringRegistry);
	}

	String toHtml(Object value) {
		if (value instanceof java.util.Collection) {
			StringBuilder html = new StringBuilder("<html>");
			for (Object line : (java.util.Collection<?>) value) {
				if (html.length() > 6) {
					html.append("<br>");
				}
				html.append(getToStringRegistry().toString(line));
			}
			return html.append("</html>").toString();
		}
		return getToStringRegistry().toString(value);
	}

	@Override
	protected void setValue(Object value) {
		setText(toHtml(value));
	}
}
