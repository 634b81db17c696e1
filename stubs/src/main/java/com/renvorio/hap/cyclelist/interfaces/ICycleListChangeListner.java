/* Stand-in for the host platform's listener told when items are added to, removed from or replaced in the cycle list. */
package com.renvorio.hap.cyclelist.interfaces;

public interface ICycleListChangeListner {

	void itemsAdded();

	void itemsRemoved();

	void itemsReplaced();
}
