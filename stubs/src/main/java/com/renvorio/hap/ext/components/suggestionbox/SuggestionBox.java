/*
 * Stand-in for the host platform's suggestion box: a text field; typing asks the data provider (off the
 * event thread) for matching suggestions, which a pop-up list offers. Choosing one selects it (replacing
 * the selection, or adding to it with multi-selection); the selected suggestions are shown before the
 * field, separated by two spaces; backspace in the empty field removes the last one. The model tells its
 * listeners (the box itself first) of searches, highlights, selections, removals and clearing; the box also fires the
 * properties "selectedSuggestions" and "selectedSuggestion" (the first selected one).
 */
package com.renvorio.hap.ext.components.suggestionbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestionDataProvider;

public class SuggestionBox extends JPanel implements SuggestionListener {

	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(SuggestionBox.class);
	private static final int DEFAULT_MAXIMUM = 25;

	/** The suggestions of the last search, the selected suggestions and the listeners. */
	public static class Model {

		private final List<ISuggestion<?>> suggestions = new ArrayList<>();
		private final List<ISuggestion<?>> selected = new ArrayList<>();
		private final List<SuggestionListener> listeners = new CopyOnWriteArrayList<>();

		public void addSuggestionListener(SuggestionListener listener) {
			listeners.add(listener);
		}

		public List<ISuggestion<?>> getSuggestions() {
			return new ArrayList<>(suggestions);
		}

		public List<ISuggestion<?>> getSelectedSuggestions() {
			return new ArrayList<>(selected);
		}
	}

	protected final Model suggestionBoxModel = new Model();

	private final JTextField field = new JTextField(12);
	private final JLabel selectionLabel = new JLabel();
	private final JPopupMenu popup = new JPopupMenu();
	private final DefaultListModel<ISuggestion<?>> shown = new DefaultListModel<>();
	private final JList<ISuggestion<?>> list = new JList<>(shown);
	private final Timer searchTimer;
	private transient ISuggestionDataProvider<?, ?> dataProvider;
	private final int maximum;
	private boolean multiSelection;
	private SwingWorker<Collection<? extends ISuggestion<?>>, Void> search;

	public SuggestionBox() {
		this(null, DEFAULT_MAXIMUM, true, false, false, false);
	}

	public SuggestionBox(ISuggestionDataProvider<?, ?> dataProvider, int maximum, boolean multiSelection, boolean fixedOnly,
			boolean showAll, boolean showCount) {
		super(new BorderLayout(4, 0));
		this.dataProvider = dataProvider;
		this.maximum = maximum;
		this.multiSelection = multiSelection;
		suggestionBoxModel.addSuggestionListener(this);
		setBackground(field.getBackground());
		selectionLabel.setName("selectedSuggestions");
		add(selectionLabel, BorderLayout.WEST);
		add(field, BorderLayout.CENTER);
		searchTimer = new Timer(300, e -> search());
		searchTimer.setRepeats(false);
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				searchTimer.restart();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				searchTimer.restart();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				searchTimer.restart();
			}
		});
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				keys(e);
			}
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				chooseFromList();
			}
		});
		list.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && list.getSelectedValue() != null) {
				for (SuggestionListener listener : suggestionBoxModel.listeners) {
					listener.suggestionHighlighted();
				}
			}
		});
		popup.setFocusable(false);
		popup.add(new JScrollPane(list));
		addPropertyChangeListener("embeddedLabel", e -> field.setToolTipText(e.getNewValue() == null ? null : String.valueOf(e.getNewValue())));
	}

	private void keys(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN && popup.isVisible()) {
			list.setSelectedIndex(Math.min(shown.getSize() - 1, list.getSelectedIndex() + 1));
		} else if (e.getKeyCode() == KeyEvent.VK_UP && popup.isVisible()) {
			list.setSelectedIndex(Math.max(0, list.getSelectedIndex() - 1));
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER && popup.isVisible()) {
			chooseFromList();
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			popup.setVisible(false);
		} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && field.getText().isEmpty() && !suggestionBoxModel.selected.isEmpty()) {
			remove(suggestionBoxModel.selected.get(suggestionBoxModel.selected.size() - 1));
		}
		for (KeyListener listener : getKeyListeners()) {
			listener.keyPressed(e);
		}
	}

	private void search() {
		final String text = field.getText().trim();
		if (text.isEmpty() || dataProvider == null) {
			popup.setVisible(false);
			return;
		}
		if (search != null) {
			search.cancel(true);
		}
		final List<ISuggestion<?>> blocked = suggestionBoxModel.getSelectedSuggestions();
		final ISuggestionDataProvider<?, ?> provider = dataProvider;
		search = new SwingWorker<Collection<? extends ISuggestion<?>>, Void>() {
			@Override
			protected Collection<? extends ISuggestion<?>> doInBackground() {
				return provider.getSuggestions(text, maximum, blocked);
			}

			@Override
			protected void done() {
				if (isCancelled()) {
					return;
				}
				try {
					showSuggestions(get());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (java.util.concurrent.ExecutionException e) {
					log.warn("Suggestions for '" + text + "' failed", e.getCause());
				}
			}
		};
		search.execute();
	}

	private void showSuggestions(Collection<? extends ISuggestion<?>> suggestions) {
		suggestionBoxModel.suggestions.clear();
		shown.clear();
		if (suggestions != null) {
			for (ISuggestion<?> suggestion : suggestions) {
				suggestionBoxModel.suggestions.add(suggestion);
				shown.addElement(suggestion);
			}
		}
		for (SuggestionListener listener : suggestionBoxModel.listeners) {
			listener.searchPerformed();
		}
		list.setCellRenderer((jlist, value, index, selected, focus) -> {
			JLabel label = new JLabel(value == null ? "" : value.getText());
			label.setToolTipText(value == null ? null : value.getDescription());
			label.setOpaque(true);
			label.setBackground(selected ? jlist.getSelectionBackground() : jlist.getBackground());
			return label;
		});
		if (!shown.isEmpty() && isShowing()) {
			list.setSelectedIndex(0);
			popup.setPopupSize(Math.max(getWidth(), 200), Math.min(200, 20 * shown.getSize() + 6));
			popup.show(this, 0, getHeight());
			field.requestFocusInWindow();
		} else {
			popup.setVisible(false);
		}
	}

	private void chooseFromList() {
		ISuggestion<?> suggestion = list.getSelectedValue();
		popup.setVisible(false);
		if (suggestion != null) {
			field.setText("");
			select(suggestion);
		}
	}

	private void select(ISuggestion<?> suggestion) {
		List<ISuggestion<?>> old = suggestionBoxModel.getSelectedSuggestions();
		if (!multiSelection) {
			suggestionBoxModel.selected.clear();
		}
		if (!suggestionBoxModel.selected.contains(suggestion)) {
			suggestionBoxModel.selected.add(suggestion);
		}
		showSelection();
		SuggestionSelectionEvent event = new SuggestionSelectionEvent(this, suggestion);
		for (SuggestionListener listener : suggestionBoxModel.listeners) {
			listener.suggestionSelected(event);
		}
		fireSelectionChanged(old);
	}

	private void remove(ISuggestion<?> suggestion) {
		List<ISuggestion<?>> old = suggestionBoxModel.getSelectedSuggestions();
		suggestionBoxModel.selected.remove(suggestion);
		showSelection();
		SuggestionSelectionEvent event = new SuggestionSelectionEvent(this, suggestion);
		for (SuggestionListener listener : suggestionBoxModel.listeners) {
			listener.suggestionRemoved(event);
		}
		fireSelectionChanged(old);
	}

	/** Fires "selectedSuggestions" (the list) and "selectedSuggestion" (the first one) after a selection change. */
	private void fireSelectionChanged(List<ISuggestion<?>> old) {
		firePropertyChange("selectedSuggestions", old, suggestionBoxModel.getSelectedSuggestions());
		firePropertyChange("selectedSuggestion", old.isEmpty() ? null : old.get(0), getSelectedSuggestion());
	}

	private void showSelection() {
		StringBuilder text = new StringBuilder();
		for (ISuggestion<?> suggestion : suggestionBoxModel.selected) {
			if (text.length() > 0) {
				text.append("  ");
			}
			text.append(suggestion.getText());
		}
		selectionLabel.setText(text.toString());
		revalidate();
		repaint();
	}

	public Model getModel() {
		return suggestionBoxModel;
	}

	public void setDataProvider(ISuggestionDataProvider<?, ?> dataProvider) {
		this.dataProvider = dataProvider;
	}

	public void setMultiSelection(boolean multiSelection) {
		this.multiSelection = multiSelection;
	}

	/** The first selected suggestion, or null. */
	public ISuggestion<?> getSelectedSuggestion() {
		return suggestionBoxModel.selected.isEmpty() ? null : suggestionBoxModel.selected.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T extends ISuggestion<?>> List<T> getSelectedSuggestions() {
		return (List<T>) (List<?>) suggestionBoxModel.getSelectedSuggestions();
	}

	public void setSelectedSuggestion(ISuggestion<?> suggestion) {
		List<ISuggestion<?>> old = suggestionBoxModel.getSelectedSuggestions();
		suggestionBoxModel.selected.clear();
		if (suggestion != null) {
			suggestionBoxModel.selected.add(suggestion);
		}
		showSelection();
		fireSelectionChanged(old);
	}

	public void setSelectedSuggestions(List<? extends ISuggestion<?>> suggestions) {
		List<ISuggestion<?>> old = suggestionBoxModel.getSelectedSuggestions();
		suggestionBoxModel.selected.clear();
		if (suggestions != null) {
			suggestionBoxModel.selected.addAll(suggestions);
		}
		showSelection();
		fireSelectionChanged(old);
	}

	/** Clears the typed text and the selection. */
	public void clear() {
		field.setText("");
		setSelectedSuggestions(null);
		for (SuggestionListener listener : suggestionBoxModel.listeners) {
			listener.selectionCleared();
		}
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		if (field != null) {
			field.setBackground(color);
		}
	}

	@Override
	public boolean requestFocusInWindow() {
		return field.requestFocusInWindow();
	}

	@Override
	public void searchPerformed() {
	}

	@Override
	public void suggestionSelected(SuggestionSelectionEvent event) {
	}

	@Override
	public void suggestionRemoved(SuggestionSelectionEvent event) {
	}
}
