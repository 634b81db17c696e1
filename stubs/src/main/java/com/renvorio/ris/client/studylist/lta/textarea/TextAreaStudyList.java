/*
 * Stand-in for the study list bundle's text area study list: a study list of the text area (the text area
 * is reached through the syncers), with (when asked
 * for) a filter field above the table that shows only the items whose shown cells contain the typed text.
 * Filter listeners hear whether the list is filtered and how many of its items are displayed.
 */
package com.renvorio.ris.client.studylist.lta.textarea;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.renvorio.hap.genericsearch.inlinefilter.controller.FilterUpdateListener;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListColumn;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.lta.services.TextArea;

public class TextAreaStudyList extends StudyList {

	private final String configId;
	private final boolean filterable;
	private final List<FilterUpdateListener> filterListeners = new CopyOnWriteArrayList<>();
	private final JTextField filterField = new JTextField();
	private JPanel view;

	public TextAreaStudyList(TextArea textArea, String name, String configId, String title, boolean filterable) {
		super(name, title);
		this.configId = configId;
		this.filterable = filterable;
		filterField.setName(name + "Filter");
	}

	public void addFilterUpdateListener(FilterUpdateListener listener) {
		filterListeners.add(listener);
	}

	@Override
	public Optional<JComponent> getView() {
		if (view == null) {
			Optional<JComponent> table = super.getView();
			view = new JPanel(new BorderLayout());
			view.setName(configId);
			if (filterable) {
				view.add(filterField, BorderLayout.NORTH);
				filterField.getDocument().addDocumentListener(new DocumentListener() {
					@Override
					public void insertUpdate(DocumentEvent e) {
						applyFilter();
					}

					@Override
					public void removeUpdate(DocumentEvent e) {
						applyFilter();
					}

					@Override
					public void changedUpdate(DocumentEvent e) {
						applyFilter();
					}
				});
			}
			table.ifPresent(component -> view.add(component, BorderLayout.CENTER));
		}
		return Optional.of(view);
	}

	@Override
	protected void rowsChanged() {
		fireFilterUpdated();
	}

	private void applyFilter() {
		String text = filterField.getText().trim().toLowerCase(Locale.ROOT);
		if (getRowSorter() != null) {
			getRowSorter().setRowFilter(text.isEmpty() ? null : new RowFilter<Object, Integer>() {
				@Override
				public boolean include(Entry<? extends Object, ? extends Integer> entry) {
					Object value = entry.getValue(0);
					if (!(value instanceof StudyListItem)) {
						return true;
					}
					for (StudyListColumn column : getShownColumns()) {
						if (getCellText(column, (StudyListItem) value).toLowerCase(Locale.ROOT).contains(text)) {
							return true;
						}
					}
					return false;
				}
			});
		}
		fireFilterUpdated();
	}

	private void fireFilterUpdated() {
		boolean filtered = !filterField.getText().trim().isEmpty();
		int modelCount = getItemCount();
		int displayed = getTable() == null ? modelCount : getTable().getRowCount();
		filterListeners.forEach(listener -> listener.filterUpdated(filtered, displayed, modelCount));
	}
}
