/* Stand-in for the host platform's modifier of the current cycle list item's studies in the image area, contributed by a bundle. */
package com.renvorio.hap.cyclelist.interfaces;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;

import java.util.List;

public interface ICurrentCycleListItemModifier {

	void modifyCycleListItem(List<String> studyUIDs, DisplayStrategy strategy, Integer screen,
			List<CoordinatorTaskCallBack> callbacks, boolean cancelPending);
}
