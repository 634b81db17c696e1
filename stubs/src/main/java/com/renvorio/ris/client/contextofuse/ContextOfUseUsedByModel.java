/*
 * Stand-in for the context-of-use bundle's used-by model: the used-by entries of a setting (edited in place in
 * the setting's list), the levels offered (those of the lookup sequence, e.g. "SYSTEM.DESKTOPPROFILE", that are
 * used-by levels) and whether the entries are valid: at least one complete entry, every entry with a level
 * other than SYSTEM names its user or profile, no entry twice; an entry without level is an empty row.
 */
package com.renvorio.ris.client.contextofuse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.ris.client.domainmodel.ris.IUsedByConfig;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;

public class ContextOfUseUsedByModel {

	private final List<UsedByLevel> levels = new ArrayList<>();
	private final IUsedByForConfigFactory factory;
	private final XBoolean validContent = new XBoolean(Boolean.TRUE);
	private final List<Runnable> changeListeners = new ArrayList<>();
	private ListModel<IUsedByConfig> items = new ListModel<>();

	public ContextOfUseUsedByModel(String configLookupSequence, IUsedByForConfigFactory factory) {
		this.factory = factory;
		for (String level : configLookupSequence.split("\\.")) {
			for (UsedByLevel candidate : UsedByLevel.values()) {
				if (candidate.name().equals(level.trim())) {
					levels.add(candidate);
				}
			}
		}
	}

	/** The levels entries may be set on. */
	public List<UsedByLevel> getLevels() {
		return levels;
	}

	public IUsedByForConfigFactory getFactory() {
		return factory;
	}

	/** Shows and edits the entries of the list (the list itself is changed). */
	public void setItems(ListModel<IUsedByConfig> items) {
		this.items = items == null ? new ListModel<>() : items;
		validateItems();
		changeListeners.forEach(Runnable::run);
	}

	public ListModel<IUsedByConfig> getUsedByItems() {
		return items;
	}

	/** Hears when the entries are replaced, added or removed. */
	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	public XBoolean isValidContent() {
		return validContent;
	}

	public boolean getIsValidContent() {
		return Boolean.TRUE.equals(validContent.get());
	}

	public void validateItems() {
		boolean complete = false;
		boolean valid = true;
		Set<String> seen = new HashSet<>();
		for (IUsedByConfig item : items) {
			if (item.getUsedByLevel() == null) {
				continue;
			}
			if (item.getUsedByLevel() != UsedByLevel.SYSTEM && item.getUsedByInstance() == null) {
				valid = false;
				continue;
			}
			String key = item.getUsedByLevel() + "/" + (item.getUsedByInstance() == null ? "" : item.getUsedByInstance().getIdentity());
			valid &= seen.add(key);
			complete = true;
		}
		validContent.set(Boolean.valueOf(valid && complete));
	}

	/** Takes the entries without level out of the list. */
	public void beforeSaveRemoveEmptyElement() {
		for (int i = items.getSize() - 1; i >= 0; i--) {
			if (items.getElementAt(i).getUsedByLevel() == null) {
				items.remove(i);
			}
		}
		changeListeners.forEach(Runnable::run);
	}

	/** Adds an empty row. */
	public void addEmptyItem() {
		items.add(factory.cloneUsedByItem(null));
		validateItems();
		changeListeners.forEach(Runnable::run);
	}
}
