/* Stand-in for the host platform's DataObjectListGroupingSorter. */
package com.renvorio.ris.client.platform.ui.generic.table;

public class DataObjectListGroupingSorter {
}
