/* Stand-in for the PACS client's provider of one object per scope. */
package com.renvorio.pacs.scope;

public interface IScopedObjectProvider<T, S extends IScope> {

	/** The object bound to the scope, created on first request. */
	T provide(S scope);
}
