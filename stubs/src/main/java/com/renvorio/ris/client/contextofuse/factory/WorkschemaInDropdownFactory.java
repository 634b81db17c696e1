/* Stand-in for the context-of-use bundle's factory of work schema drop-down entries: a copy of an entry (an empty one, shown in the drop-down, for null). */
package com.renvorio.ris.client.contextofuse.factory;

import com.renvorio.ris.client.domainmodel.ris.IUsedByConfig;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;

public class WorkschemaInDropdownFactory implements IUsedByForConfigFactory {

	@Override
	public IUsedByConfig cloneUsedByItem(IUsedByConfig item) {
		WorkschemaInDropdown copy = new WorkschemaInDropdown();
		copy.setInCombo(true);
		if (item instanceof WorkschemaInDropdown) {
			WorkschemaInDropdown original = (WorkschemaInDropdown) item;
			copy.setUsedByLevel(original.getUsedByLevel());
			copy.setUser(original.getUser());
			copy.set("configProfile", original.getConfigProfile());
			copy.setInCombo(original.getInCombo());
			copy.setIsDefault(original.getIsDefault());
		}
		return copy;
	}
}
