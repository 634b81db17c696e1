/* Stand-in for the host platform's small functions on client objects: their identity and their primary key. */
package com.renvorio.ris.client.platform.tools;

import java.util.function.Function;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.hap.sdo.model.LongIdentity;

public final class Functions {

	private Functions() {
	}

	/** The numeric identity of a data object, or null when it is not stored or is no data object. */
	public static LongIdentity getIdentity(Object object) {
		Object identity = object instanceof DataObject ? ((DataObject) object).getIdentity() : null;
		if (identity instanceof LongIdentity) {
			return (LongIdentity) identity;
		}
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		return key instanceof Number ? new LongIdentity(((Number) key).longValue()) : null;
	}

	/** The primary key of a client object; -1 for an object that is not stored yet. */
	public enum ClientObjectToID implements Function<DynamicClientModelObject, Long> {
		INSTANCE;

		@Override
		public Long apply(DynamicClientModelObject object) {
			LongIdentity identity = getIdentity(object);
			return identity == null ? -1L : identity.getPrimaryKey();
		}
	}
}
