/* Stand-in for the host platform's ColumnElementDefinition. */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

public class ColumnElementDefinition {
}
