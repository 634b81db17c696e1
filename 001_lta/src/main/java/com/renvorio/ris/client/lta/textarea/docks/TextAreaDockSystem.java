package com.renvorio.ris.client.lta.textarea.docks;

import com.renvorio.hap.docks.Dockable;
import com.renvorio.hap.docks.impl.tabbed.TabbedDock;
import com.renvorio.hap.docks.persistence.CachedDockableProvider;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.docks.dockables.PeerLearningTabbedDock;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaMultiSplitDock;
import com.renvorio.ris.client.lta.textarea.peerlearning.PeerLearningTabbedDockContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The docks of the text area and their layout. The patient and study list docks hold what the
 * text area puts into them; the diagnostic details dock is a tabbed dock. Dockables contributed
 * by other bundles (extension point com.renvorio.ris.client.lta.textAreaDockables, element
 * "dockableProvider" with the attributes "class", a CachedDockableProvider, and "dockables", a
 * comma list of dockable ids) are shown as tabs below the study lists.
 */
public final class TextAreaDockSystem {

	private static final Logger log = Logger.getLogger(TextAreaDockSystem.class);

	public static final String DOCKABLES_EXTENSION_POINT = "com.renvorio.ris.client.lta.textAreaDockables";

	private static final TextAreaDockSystem instance = new TextAreaDockSystem();

	private final Map<TextAreaDock, JComponent> docks = new EnumMap<>(TextAreaDock.class);
	private JPanel patientContent;
	private JPanel studyListsContent;
	private JTabbedPane contributedTabs;
	private final List<Dockable> contributedDockables = new ArrayList<>();
	private boolean contributionsRead;
	/** The tab selected per loaded item, kept while the item is shown again. */
	private LoadedItem lastItem;
	private String lastSelectedTab;

	private TextAreaDockSystem() {
	}

	public static TextAreaDockSystem getInstance() {
		return instance;
	}

	public synchronized JComponent getDock(TextAreaDock dock) {
		if (docks.isEmpty()) {
			createDocks();
		}
		return docks.get(dock);
	}

	private void createDocks() {
		patientContent = new JPanel(new BorderLayout());
		patientContent.setName("TextAreaDock.patientDetails");
		patientContent.setBorder(BorderFactory.createTitledBorder(Messages.TextAreaDockSystem_Patient));

		studyListsContent = new JPanel(new BorderLayout());
		contributedTabs = new JTabbedPane();
		// The study lists and, once a dockable is contributed, its tabs share the dock's height.
		JPanel studyLists = new JPanel(new GridLayout(0, 1, 0, 4));
		studyLists.setName("TextAreaDock.studyLists");
		studyLists.setBorder(BorderFactory.createTitledBorder(Messages.TextAreaDockSystem_Studies));
		studyLists.add(studyListsContent);

		TabbedDock details = new TabbedDock();
		details.setName("TextAreaDock.diagnosticDetails");

		PeerLearningTabbedDock peerLearning = new PeerLearningTabbedDock();

		docks.put(TextAreaDock.patientDetails, patientContent);
		docks.put(TextAreaDock.studyLists, studyLists);
		docks.put(TextAreaDock.diagnosticDetails, details);
		docks.put(TextAreaDock.peerLearning, peerLearning.getTabbedDock());
		docks.put(TextAreaDock.root, new TextAreaMultiSplitDock(patientContent, studyLists, details, peerLearning));
	}

	/** Puts the component into the patient or the study list dock, replacing what it held. */
	public synchronized void setContent(TextAreaDock dock, Component content) {
		getDock(dock);
		JPanel holder = dock == TextAreaDock.patientDetails ? patientContent
				: dock == TextAreaDock.studyLists ? studyListsContent : null;
		if (holder == null) {
			throw new IllegalArgumentException("The dock " + dock + " takes no content");
		}
		holder.removeAll();
		if (content != null) {
			holder.add(content, BorderLayout.CENTER);
		}
		holder.revalidate();
		holder.repaint();
	}

	/**
	 * Arranges the docks for the loaded item: the contributed dockables, the peer learning dock
	 * for peer learning cases and the tab that was selected when the item was shown before.
	 */
	public synchronized void load(LoadedItem item) {
		getDock(TextAreaDock.root);
		loadContributedDockables();
		TextAreaMultiSplitDock root = (TextAreaMultiSplitDock) docks.get(TextAreaDock.root);
		root.getPeerLearningTabbedDock().getKey().setVisible(PeerLearningTabbedDockContext.isPeerLearningItem(item));

		TabbedDock details = (TabbedDock) docks.get(TextAreaDock.diagnosticDetails);
		Dockable toSelect = null;
		if (item != null && item.equals(lastItem) && lastSelectedTab != null) {
			for (Dockable dockable : details.getDockables()) {
				if (lastSelectedTab.equals(dockable.getKey().getIdentifier())) {
					toSelect = dockable;
				}
			}
		}
		if (toSelect == null && !details.getDockables().isEmpty()) {
			toSelect = details.getDockables().get(0);
		}
		if (toSelect != null) {
			details.setSelectedDockable(toSelect);
		}
		lastItem = item;
	}

	/** Remembers the selected tab of the item shown, for when it is shown again. */
	public synchronized void rememberSelection() {
		if (docks.isEmpty()) {
			return;
		}
		Dockable selected = ((TabbedDock) docks.get(TextAreaDock.diagnosticDetails)).getSelectedDockable();
		lastSelectedTab = selected == null ? null : selected.getKey().getIdentifier();
	}

	/** Forgets the layout of the item shown: a new item is about to be loaded. */
	public synchronized void clear() {
		lastItem = null;
		lastSelectedTab = null;
		if (!docks.isEmpty()) {
			((TextAreaMultiSplitDock) docks.get(TextAreaDock.root)).getPeerLearningTabbedDock().getKey().setVisible(false);
		}
	}

	private void loadContributedDockables() {
		if (contributionsRead) {
			return;
		}
		contributionsRead = true;
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(DOCKABLES_EXTENSION_POINT)) {
			try {
				CachedDockableProvider provider = (CachedDockableProvider) element.createExecutableExtension("class");
				String ids = element.getAttribute("dockables");
				if (ids == null) {
					continue;
				}
				for (String id : ids.split(",")) {
					Dockable dockable = provider.getDockable(id.trim());
					if (dockable != null) {
						addContributedDockable(dockable);
					}
				}
			} catch (CoreException | RuntimeException e) {
				log.error("Cannot create the text area dockables of " + element.getAttribute("class"), e);
			}
		}
	}

	private void addContributedDockable(Dockable dockable) {
		try {
			dockable.getKey().fireVetoableChange("dockable.add", contributedTabs);
		} catch (PropertyVetoException e) {
			return;
		}
		if (!dockable.getKey().isVisible()) {
			return;
		}
		contributedDockables.add(dockable);
		contributedTabs.addTab(dockable.getKey().getTitle(), dockable.getKey().getIcon(), dockable.getComponent());
		if (contributedTabs.getParent() == null) {
			JComponent studyLists = docks.get(TextAreaDock.studyLists);
			studyLists.add(contributedTabs);
			studyLists.revalidate();
		}
		log.info("Text area dockable added: " + dockable.getKey().getIdentifier());
	}
}
