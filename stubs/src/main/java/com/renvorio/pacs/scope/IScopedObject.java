/* Stand-in for the PACS client's marker of an object that lives within a scope. */
package com.renvorio.pacs.scope;

public interface IScopedObject<S extends IScope> {
}
