/* Stand-in for the host platform's generic search integration (InlineMultiIconComboBoxComponentFactory), written from its callers. */
package com.renvorio.ris.client.genericsearch.inlinefilter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;

import com.renvorio.hap.genericsearch.inlinefilter.config.InlineFilterComponentFactory;
import com.renvorio.hap.genericsearch.inlinefilter.model.InlineFilterValue;
import com.renvorio.hap.genericsearch.inlinefilter.view.combo.support.InlineFilterDefaultListCellRenderer;
import com.renvorio.ris.client.genericsearch.inlinefilter.support.DynamicListProvider;

/**
 * Column filter choosing several of the provider's entries, each shown with the renderer's icon
 * and text; the filter value is the list of chosen entries (none chosen: no filter).
 */
public class InlineMultiIconComboBoxComponentFactory implements InlineFilterComponentFactory {

	private final DynamicListProvider listProvider;
	private final InlineFilterDefaultListCellRenderer renderer;

	public InlineMultiIconComboBoxComponentFactory(DynamicListProvider listProvider,
			InlineFilterDefaultListCellRenderer renderer) {
		this.listProvider = listProvider;
		this.renderer = renderer;
	}

	@Override
	public JComponent createComponent(InlineFilterValue<?> value, Runnable changed) {
		JButton button = new JButton("*");
		button.setName("btnInlineMultiIconFilter");
		button.addActionListener(e -> {
			JPopupMenu popup = new JPopupMenu();
			List<Object> chosen = value.getValue() instanceof Collection ? new ArrayList<>((Collection<?>) value.getValue())
					: new ArrayList<>();
			for (Object item : this.listProvider.getItems()) {
				JLabel shown = render(item);
				JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(shown.getText(), shown.getIcon(), chosen.contains(item));
				menuItem.setToolTipText(this.renderer.getTooltip(item));
				menuItem.addActionListener(ev -> {
					if (menuItem.isSelected()) {
						chosen.add(item);
					} else {
						chosen.remove(item);
					}
					value.setValue(chosen.isEmpty() ? null : new ArrayList<>(chosen));
					show(button, chosen);
					changed.run();
				});
				popup.add(menuItem);
			}
			popup.show(button, 0, button.getHeight());
		});
		show(button, value.getValue() instanceof Collection ? new ArrayList<>((Collection<?>) value.getValue()) : new ArrayList<>());
		return button;
	}

	private JLabel render(Object item) {
		Component c = this.renderer.getListCellRendererComponent(new JList<>(), item, -1, false, false);
		return c instanceof JLabel ? (JLabel) c : new JLabel(String.valueOf(item));
	}

	private void show(JButton button, List<Object> chosen) {
		if (chosen.size() == 1) {
			JLabel shown = render(chosen.get(0));
			button.setText(shown.getIcon() == null ? shown.getText() : "");
			button.setIcon(shown.getIcon());
		} else {
			button.setIcon(null);
			button.setText(chosen.isEmpty() ? "*" : String.valueOf(chosen.size()));
		}
	}
}
