/* Stand-in for the host platform's listener told when the root of a cycle list item changed. */
package com.renvorio.hap.cyclelist;

import com.renvorio.hap.dataloading.item.LoadableItem;

public interface RootItemChangeListener {

	void rootItemChanged(LoadableItem item);
}
