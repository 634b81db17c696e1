/* Stand-in for the host platform's tabbed dock: shows its dockables as tabs of a Swing tabbed pane. */
package com.renvorio.hap.docks.impl.tabbed;

import com.renvorio.hap.docks.Dockable;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabbedDock extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTabbedPane tabs = new JTabbedPane();
	private final List<Dockable> dockables = new ArrayList<>();

	public TabbedDock() {
		super(new BorderLayout());
		tabs.setUI(new TabbedDockUI());
		add(tabs, BorderLayout.CENTER);
	}

	/** Adds the dockable as a tab unless a "dockable.add" listener of its key vetoes or hides it. */
	public void addDockable(Dockable dockable) {
		try {
			dockable.getKey().fireVetoableChange("dockable.add", this);
		} catch (PropertyVetoException e) {
			return;
		}
		if (dockable.getKey().isVisible()) {
			dockables.add(dockable);
			tabs.addTab(dockable.getKey().getTitle(), dockable.getKey().getIcon(), dockable.getComponent());
		}
	}

	public void removeDockable(Dockable dockable) {
		int index = dockables.indexOf(dockable);
		if (index >= 0) {
			dockables.remove(index);
			tabs.removeTabAt(index);
		}
	}

	public List<Dockable> getDockables() {
		return new ArrayList<>(dockables);
	}

	/** The dockable of the selected tab; null when the dock is empty. */
	public Dockable getSelectedDockable() {
		int index = tabs.getSelectedIndex();
		return index < 0 ? null : dockables.get(index);
	}

	public void setSelectedDockable(Dockable dockable) {
		int index = dockables.indexOf(dockable);
		if (index >= 0) {
			tabs.setSelectedIndex(index);
		}
	}
}
