/* Stand-in for the host platform's deferred value: computes its value when asked. */
package com.renvorio.ris.client.platform.core;

public interface Lambda<T> {

	T execute();
}
