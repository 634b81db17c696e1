/* Stand-in for the host platform's EnumFilterDefinition. */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class EnumFilterDefinition {
}
