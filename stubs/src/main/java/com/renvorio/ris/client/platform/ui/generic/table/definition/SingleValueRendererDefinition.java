/* Stand-in for the host platform's SingleValueRendererDefinition. */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

public abstract class SingleValueRendererDefinition {
}
