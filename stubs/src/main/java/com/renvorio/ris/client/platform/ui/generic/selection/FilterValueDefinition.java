/* Stand-in for the host platform's FilterValueDefinition. */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class FilterValueDefinition {
}
