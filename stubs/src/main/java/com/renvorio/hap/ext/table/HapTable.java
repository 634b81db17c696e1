/*
 * Stand-in for the host platform's table: a Swing table whose cells are decorated by its highlighters;
 * a cell that fails to render is reported to its exception logger (with the column's id, the row and the
 * column) and drawn empty.
 */
package com.renvorio.hap.ext.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

import com.renvorio.hap.ext.table.view.HapTableHighlighter;

public class HapTable extends JTable {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(HapTable.class);

	/** Told about a cell that failed to render. */
	public interface ExceptionLogger {
		void log(Object columnId, int row, int column);
	}

	private final transient HapTableHighlighter.CompoundHighlighter highlighters = new HapTableHighlighter.CompoundHighlighter();
	private transient ExceptionLogger exceptionLogger;

	public void setExceptionLogger(ExceptionLogger exceptionLogger) {
		this.exceptionLogger = exceptionLogger;
	}

	public void addHighlighter(HapTableHighlighter highlighter) {
		highlighters.addHighlighter(highlighter);
		repaint();
	}

	public void removeHighlighter(HapTableHighlighter highlighter) {
		highlighters.removeHighlighter(highlighter);
		repaint();
	}

	public HapTableHighlighter.CompoundHighlighter getCompoundHighlighter() {
		return highlighters;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		try {
			Component component = super.prepareRenderer(renderer, row, column);
			if (!isRowSelected(row)) {
				component.setBackground(getBackground());
			}
			return highlighters.highlight(component, this, row, column);
		} catch (RuntimeException e) {
			log.warn("Cannot render the cell at row " + row + ", column " + column, e);
			if (exceptionLogger != null) {
				exceptionLogger.log(getColumnModel().getColumn(column).getIdentifier(), convertRowIndexToModel(row),
						convertColumnIndexToModel(column));
			}
			return new JLabel();
		}
	}
}
