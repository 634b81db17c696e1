/* Stand-in for the host platform's Swing tabbed panel of its data-driven forms: one tab per shown tab component; the active tab index follows the user's choice. */
package com.renvorio.hap.ui.components.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.Tab;

public class TabbedPanel extends BasicSwingComponentFactory.ContainerComponent implements com.renvorio.hap.ui.components.TabbedPanel {

	private boolean laying;

	public TabbedPanel(String id, Form form) {
		super(id, form);
	}

	@Override
	protected JComponent createComponent() {
		JTabbedPane tabs = new JTabbedPane();
		tabs.addChangeListener(e -> {
			if (!laying) {
				Tab selected = selectedTab();
				activeTabIndex().set(selected == null ? null : Integer.valueOf(children.indexOf(selected)));
			}
		});
		return tabs;
	}

	private List<AbstractComponent> shownTabs() {
		List<AbstractComponent> shown = new ArrayList<>();
		for (AbstractComponent tab : children) {
			if (!Boolean.FALSE.equals(tab.condition().get())) {
				shown.add(tab);
			}
		}
		return shown;
	}

	private Tab selectedTab() {
		int index = ((JTabbedPane) getWrappedObject()).getSelectedIndex();
		List<AbstractComponent> shown = shownTabs();
		return index >= 0 && index < shown.size() ? (Tab) shown.get(index) : null;
	}

	@Override
	public void addTab(Tab tab) {
		addChild((AbstractComponent) tab);
	}

	@Override
	public Tab getActiveTabComponent() {
		Integer index = activeTabIndex().get();
		if (index == null || index < 0 || index >= children.size()) {
			return children.isEmpty() ? null : (Tab) children.get(0);
		}
		return (Tab) children.get(index);
	}

	/** The index (among all tabs) of the active tab; the first tab until another is chosen. */
	@Override
	public XInteger activeTabIndex() {
		return property("activeTabIndex", () -> new XInteger(0), v -> relayout());
	}

	@Override
	public XBoolean canResizeContent() {
		return booleanProperty("canResizeContent", Boolean.TRUE, null);
	}

	/** The tab size: 0 normal. */
	@Override
	public XInteger size() {
		return integerProperty("size", null);
	}

	@Override
	void layoutChildren(JComponent swing) {
		// A change made while the tabs are being added (e.g. by a tab's content as it is built) is applied by
		// the running layout, which reads the active tab once all tabs are in.
		if (laying) {
			return;
		}
		JTabbedPane tabs = (JTabbedPane) swing;
		laying = true;
		try {
			tabs.removeAll();
			List<AbstractComponent> shown = shownTabs();
			for (AbstractComponent tab : shown) {
				String title = tab instanceof Tab ? ((Tab) tab).title().get() : tab.getId();
				tabs.addTab(title == null ? "" : title, tab.getWrappedObject());
			}
			Integer active = activeTabIndex().get();
			if (active != null && active >= 0 && active < children.size()) {
				int index = shown.indexOf(children.get(active));
				if (index >= 0) {
					tabs.setSelectedIndex(index);
				}
			}
		} finally {
			laying = false;
		}
	}
}
