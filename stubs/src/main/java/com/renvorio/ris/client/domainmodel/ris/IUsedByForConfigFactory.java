/*
 * Stand-in for the host platform's factory of copies of used-by entries (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

public interface IUsedByForConfigFactory {

	IUsedByConfig cloneUsedByItem(IUsedByConfig item);
}
