/*
 * Stand-in for the host platform's common part of the used-by entries (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public abstract class GenericUsedBy extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	protected GenericUsedBy(Type type) {
		super(type);
	}
}
