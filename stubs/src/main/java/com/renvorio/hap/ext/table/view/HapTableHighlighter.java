/*
 * Stand-in for the host platform's table highlighter: decorates the renderer component of the cells it
 * applies to (a subclass decides which, and how). A compound highlighter applies its highlighters in
 * order.
 */
package com.renvorio.hap.ext.table.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;

public abstract class HapTableHighlighter {

	/** Decorates the renderer component of the cell (row and column in view indexes); returns it. */
	public abstract Component highlight(Component renderer, JTable table, int row, int column);

	/** Highlighters applied one after the other. */
	public static class CompoundHighlighter extends HapTableHighlighter {

		private final List<HapTableHighlighter> highlighters = new CopyOnWriteArrayList<>();

		public List<HapTableHighlighter> getHighlighters() {
			return new ArrayList<>(highlighters);
		}

		public void addHighlighter(HapTableHighlighter highlighter) {
			highlighters.add(highlighter);
		}

		public void removeHighlighter(HapTableHighlighter highlighter) {
			highlighters.remove(highlighter);
		}

		@Override
		public Component highlight(Component renderer, JTable table, int row, int column) {
			Component result = renderer;
			for (HapTableHighlighter highlighter : highlighters) {
				result = highlighter.highlight(result, table, row, column);
			}
			return result;
		}
	}
}
