/* Stand-in for the host platform's DynamicTableSubForm. */
package com.renvorio.ris.client.platform.ui.generic.table;

public class DynamicTableSubForm {
}
