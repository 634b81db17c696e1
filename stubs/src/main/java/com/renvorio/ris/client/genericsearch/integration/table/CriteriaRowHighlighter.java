/* Stand-in for the host platform's generic search integration (CriteriaRowHighlighter), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.swing.JTable;

import com.renvorio.hap.ext.table.view.HapTableHighlighter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.filter.model.Criteria;
import com.renvorio.hap.genericsearch.table.view.GenericTableModel;
import com.renvorio.hap.sdo.model.Identity;

/**
 * Colours the unselected rows whose object passes a criteria: the value adapter gives the row's
 * value, which is compared with the criteria's value by its operator. Highlighters of a higher
 * sequence are meant to be applied after those of a lower one.
 */
public class CriteriaRowHighlighter extends HapTableHighlighter {

	@SuppressWarnings("rawtypes")
	private final Criteria criteria;
	private final ValueAdapter valueAdapter;
	private int sequence;
	private Color backgroundColor;

	@SuppressWarnings("rawtypes")
	public CriteriaRowHighlighter(Criteria criteria, ValueAdapter valueAdapter) {
		this.criteria = criteria;
		this.valueAdapter = valueAdapter;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public Component highlight(Component renderer, JTable table, int row, int column) {
		if (this.backgroundColor != null && !table.isRowSelected(row) && table.getModel() instanceof GenericTableModel
				&& row >= 0 && row < table.getRowCount()) {
			Object item = ((GenericTableModel<?>) table.getModel()).getItem(table.convertRowIndexToModel(row));
			if (isHighlighted(item)) {
				renderer.setBackground(this.backgroundColor);
			}
		}
		return renderer;
	}

	/**
	 * @return whether the row object passes the criteria
	 */
	public boolean isHighlighted(Object rowObject) {
		String operator = this.criteria.getOperator() == null ? "IS" : this.criteria.getOperator().getCode();
		List<Object> values = flatten(this.valueAdapter.getValue(rowObject));
		List<Object> wanted = flatten(this.criteria.getValue());
		switch (operator) {
		case "IS_NULL":
			return values.isEmpty();
		case "IS_NOT_NULL":
			return !values.isEmpty();
		case "IS_NOT":
		case "NOT_IN":
			return values.stream().noneMatch(v -> wanted.stream().anyMatch(w -> same(v, w)));
		case "CONTAINS":
		case "LIKE":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> text(v).contains(text(w))));
		case "NOT_CONTAINS":
			return values.stream().noneMatch(v -> wanted.stream().anyMatch(w -> text(v).contains(text(w))));
		case "STARTS_WITH":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> text(v).startsWith(text(w))));
		case "ENDS_WITH":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> text(v).endsWith(text(w))));
		case "GREATER":
		case "GREATER_THAN":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> compare(v, w) > 0));
		case "GREATER_OR_EQUAL":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> compare(v, w) >= 0));
		case "LESS":
		case "LESS_THAN":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> compare(v, w) < 0));
		case "LESS_OR_EQUAL":
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> compare(v, w) <= 0));
		default:
			return values.stream().anyMatch(v -> wanted.stream().anyMatch(w -> same(v, w)));
		}
	}

	private static List<Object> flatten(Object value) {
		List<Object> values = new ArrayList<>();
		if (value instanceof Collection) {
			for (Object element : (Collection<?>) value) {
				values.addAll(flatten(element));
			}
		} else if (value != null) {
			values.add(value instanceof Identity ? ((Identity) value).getPrimaryKey() : value);
		}
		return values;
	}

	private static String text(Object value) {
		return (value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value)).toLowerCase();
	}

	private static boolean same(Object value, Object wanted) {
		if (value instanceof Number && wanted instanceof Number) {
			return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
		}
		return Objects.equals(value, wanted) || text(value).equals(text(wanted));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static int compare(Object value, Object wanted) {
		if (value instanceof Number && wanted instanceof Number) {
			return Double.compare(((Number) value).doubleValue(), ((Number) wanted).doubleValue());
		}
		if (value instanceof Comparable && value.getClass().isInstance(wanted)) {
			return ((Comparable) value).compareTo(wanted);
		}
		return text(value).compareTo(text(wanted));
	}
}
