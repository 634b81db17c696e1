/*
 * Stand-in for the host platform's source of a table's configuration: gives the table configuration
 * (from its source, or from the provider of the table controller it was forwarded to) and tells its
 * listeners of the property "tableConfigOpen" (a ConfigPropertyResult) while the configuration is edited.
 */
package com.renvorio.hap.ext.tableconfig.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.function.Supplier;

import com.renvorio.hap.ext.tableconfig.ConfigPropertyResult;
import com.renvorio.hap.genericsearch.table.controller.GenericTableController;

public class TableConfigSetupModelProvider {

	private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
	private final Supplier<TableConfigSetupModel> source;
	private GenericTableController forwarder;

	public TableConfigSetupModelProvider(Supplier<TableConfigSetupModel> source) {
		this.source = source;
	}

	public TableConfigSetupModel getTableConfigSetupModel() {
		if (forwarder != null && forwarder.getTableConfigSetupModelProvider() != null
				&& forwarder.getTableConfigSetupModelProvider() != this) {
			return forwarder.getTableConfigSetupModelProvider().getTableConfigSetupModel();
		}
		return source.get();
	}

	/** From now on the configuration is that of the table controller. */
	public void setTableConfigSetupModelProviderForwarder(GenericTableController tableController) {
		this.forwarder = tableController;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes.removePropertyChangeListener(listener);
	}

	/** Tells the listeners that the configuration was opened or closed. */
	public void fireTableConfigOpen(ConfigPropertyResult result) {
		changes.firePropertyChange("tableConfigOpen", null, result);
	}
}
