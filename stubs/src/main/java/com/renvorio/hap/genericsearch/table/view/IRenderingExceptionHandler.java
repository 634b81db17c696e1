/* Stand-in for the host platform's generic search (IRenderingExceptionHandler), written from its callers. */
package com.renvorio.hap.genericsearch.table.view;

/**
 * Told when a cell cannot be rendered.
 */
public interface IRenderingExceptionHandler {

	void handle(Object rowObject, String columnIdentifier, RuntimeException exception);
}
