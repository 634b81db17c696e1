/*
 * Renders each favorite search in the combo box as one reused panel holding its label and a delete
 * icon. The icon is only painted, never clicked as a real button, so deletion works through a
 * mouse listener on the popup list. That listener maps the click position to a row and, after a
 * confirmation dialog, tells every registered listener to delete that search by name.
 */
package com.renvorio.ris.client.lta.searcharea.view.favoritesearch;

import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.lta.listarea.model.FavoriteSearch;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.error.Messages;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class FavoriteSearchComboRenderer implements ListCellRenderer {

	/**
	 * Receivers of delete requests; the panel registers its controller here.
	 */
	private final List<FavoriteSearchListener> listeners = new ArrayList<>();

	private final JPanel panel;
	private final JLabel label;
	private JButton deleteButton;
	/**
	 * Ensures the popup list gets only one mouse listener, however often cells are painted.
	 */
	boolean isMouseListnerAdded = false;

	public FavoriteSearchComboRenderer() {
		super();
		panel = new JPanel();
		label = new JLabel();
		initDeleteButton();
		// Columns are a 2-pixel gap, the label taking the rest of DEFAULT_WIDTH, and exactly the
		// icon's width for the button, which initDeleteButton sized beforehand.
		panel.setLayout(new TableLayout(new double[][] {
				{ 2, (FavoriteSearchPanel.DEFAULT_WIDTH - deleteButton.getWidth()), deleteButton.getWidth() },
				{ TableLayout.PREFERRED } }));

		panel.add(label, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL,
				TableLayoutConstraints.FULL));
		panel.add(deleteButton, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL,
				TableLayoutConstraints.FULL));
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		if (Objects.nonNull(value) && value instanceof FavoriteSearch) {
			FavoriteSearch favoriteSearch = (FavoriteSearch) value;

			label.setText(favoriteSearch.getLabel());
			// Index -1 is the combo's own display of its selection, so the icon shows only in
			// popup rows, and never for an entry without an object reference.
			deleteButton.setVisible(index > -1 && Objects.nonNull(favoriteSearch.getObjectReference()));

			// Hooked up the first time an entry without an object reference is rendered, on the
			// list passed in that call.
			if (Objects.isNull(favoriteSearch.getObjectReference()) && !isMouseListnerAdded) {
				isMouseListnerAdded = true;
				list.addMouseListener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						// Only clicks at or right of the button's x count, and rows are taken as
						// equally tall by dividing the list height by the item count. With height
						// 100 and 5 items, y=45 fails at i=1 (limit 40) and matches i=2 (limit
						// 60). Clicks in row 0 are ignored.
						if (deleteButton.getX() <= e.getX()) {
							int size = list.getModel().getSize();
							if (e.getY() <= (list.getHeight() / size)) {
								return;
							}
							for (int i = 1; i < size; i++) {
								if (e.getY() <= (((i + 1) * list.getHeight()) / size)) {
									// Delete the favorite search (in index i)
									String favoriteSearchName = ((FavoriteSearch) list.getModel().getElementAt(i)).getLabel();
									int result = HapOptionPaneWrapper.onDeleteGeneralConfirmation(favoriteSearchName,
											Messages.WarningMainContent2, null);
									// Only a dialog result of 1 leads to deletion; any other
									// answer just ends handling.
									if (result == 1) {
										listeners.forEach(listener -> listener.deleteFavoriteSearch(favoriteSearchName));
									}
									return;
								}
							}
						}
					}
				});
			}
		}
		return panel;
	}

	private void initDeleteButton() {
		deleteButton = new JButton();
		deleteButton.setOpaque(false);
		deleteButton.setBorderPainted(false);
		final Icon icon = ((SwingImage) IconDefaults.getImage("2192_deletable")).toJavaImageIcon(); //$NON-NLS-1$
		deleteButton.setIcon(icon);
		deleteButton.setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
		deleteButton.setName("deleteButton"); //$NON-NLS-1$
	}

	public void addListener(FavoriteSearchListener lis) {
		listeners.add(lis);
	}

}
