/* Stand-in for the host platform's WrappableLabel. */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

public class WrappableLabel {
}
