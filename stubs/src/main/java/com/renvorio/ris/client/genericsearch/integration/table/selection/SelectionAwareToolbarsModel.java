/* Stand-in for the host platform's generic search integration (SelectionAwareToolbarsModel), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.util.LinkedHashMap;
import java.util.Map;

import com.renvorio.hap.workspace.components.toolbar.ToolbarModel;

/**
 * The selection aware toolbars for the current selection, by toolbar identifier (a
 * {@link ToolbarId} value). actions.xml is read from this class's package.
 */
public class SelectionAwareToolbarsModel {

	private final Map<String, ToolbarModel> mapOfToolbars = new LinkedHashMap<>();

	public Map<String, ToolbarModel> getMapOfToolbars() {
		return this.mapOfToolbars;
	}
}
