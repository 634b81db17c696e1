/* Stand-in for the host platform's LabelDefinition. */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

public abstract class LabelDefinition {
}
