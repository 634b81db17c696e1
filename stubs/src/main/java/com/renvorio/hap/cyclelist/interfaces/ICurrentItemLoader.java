/* Stand-in for the host platform's loader of the cycle list's current item into the desktop's components, contributed by a bundle. */
package com.renvorio.hap.cyclelist.interfaces;

import com.renvorio.hap.cyclelist.hook.CurrentItemLoaderResponse;

public interface ICurrentItemLoader<T> {

	/** Prepares showing the new item (previous: the item shown so far, may be null); the response says how to load it. */
	CurrentItemLoaderResponse loadItem(T previousLoadableItem, T newLoadableItem);
}
