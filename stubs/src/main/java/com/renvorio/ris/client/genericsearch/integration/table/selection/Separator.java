/* Stand-in for the host platform's generic search integration (Separator): a separator in a menu or toolbar of actions.xml. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import javax.xml.bind.annotation.XmlType;

/**
 * Separator between the entries of a menu or toolbar (element separator).
 */
@XmlType(name = "separator")
public class Separator {

	@Override
	public String toString() {
		return "separator";
	}
}
