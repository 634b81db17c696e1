/* Stand-in for the context-of-use bundle's factory of work schema used-by entries: a copy of an entry (an empty one for null). */
package com.renvorio.ris.client.contextofuse.factory;

import com.renvorio.ris.client.domainmodel.ris.IUsedByConfig;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaUsedBy;

public class WorkschemaUsedByForFactory implements IUsedByForConfigFactory {

	@Override
	public IUsedByConfig cloneUsedByItem(IUsedByConfig item) {
		WorkschemaUsedBy copy = new WorkschemaUsedBy();
		if (item instanceof WorkschemaUsedBy) {
			WorkschemaUsedBy original = (WorkschemaUsedBy) item;
			copy.setUsedByLevel(original.getUsedByLevel());
			copy.setUser(original.getUser());
			copy.set("configProfile", original.getConfigProfile());
		}
		return copy;
	}
}
