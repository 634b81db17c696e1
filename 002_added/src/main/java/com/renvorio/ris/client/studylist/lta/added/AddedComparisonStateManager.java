/*
 * Keeps the study lists showing added comparisons and sends each added or removed item to all of
 * them. Its single instance subscribes to CurrentLoadedItemModel only if both feature flags were
 * on when it was built, and only then does it empty all lists once no item is loaded. Lists sit in
 * a plain ArrayList, so a list registered twice receives each item twice.
 */
package com.renvorio.ris.client.studylist.lta.added;

import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.studylist.StudyList;
import com.renvorio.ris.client.studylist.StudyListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddedComparisonStateManager {
	
	public static final AddedComparisonStateManager INSTANCE = new AddedComparisonStateManager();

	List<StudyList> lists = new ArrayList<>();
	
	AddedComparisonStateManager() {
		if (Activator.isNewAddedComparisonListEnabled()) {
			CurrentLoadedItemModel.getInstance().addChangeListener(this::updateList);
		}
	}

	void register(final StudyList list) {
		lists.add(list);
	}

	void clear() {
		lists.forEach(list -> list.removeItems(any -> true));
	}

	public void addItem(final StudyListItem item) {
		// Every registered list gets the same item instance, wrapped in a one-element list.
		lists.forEach(list -> list.addItems(Arrays.asList(item)));
	}

	public void removeItem(final StudyListItem item) {
		// Each list drops the items for which refersTo on the given item returns true.
		lists.forEach(list -> list.removeItems(item::refersTo));
	}

	void updateList(final LoadedItem oldItem, final LoadedItem newItem) {
		// Only unloading, a null new item, clears the lists; switching from one loaded item to
		// another keeps their contents.
		if (newItem == null) {
			clear();
		}
	}
}
