/*
 * Stand-in for the host platform's used-by entry of a user's own setting (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

public interface IUsedByUserConfig {
}
