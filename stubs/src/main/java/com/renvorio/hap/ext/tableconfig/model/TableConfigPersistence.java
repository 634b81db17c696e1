/* Stand-in for the host platform's persistent form of a table configuration: what a table configuration service stores. */
package com.renvorio.hap.ext.tableconfig.model;

public final class TableConfigPersistence {

	private TableConfigPersistence() {
	}
}
