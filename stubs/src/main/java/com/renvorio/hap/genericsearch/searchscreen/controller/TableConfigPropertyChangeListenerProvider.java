/* Stand-in for the host platform's generic search (TableConfigPropertyChangeListenerProvider), written from its callers. */
package com.renvorio.hap.genericsearch.searchscreen.controller;

import java.beans.PropertyChangeListener;

/**
 * Gives the listener told when the table configuration dialog opens or closes.
 */
@FunctionalInterface
public interface TableConfigPropertyChangeListenerProvider {

	PropertyChangeListener getAPropertyChangeListener();
}
