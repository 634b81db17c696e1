/* Stand-in for the host platform's MySelectionCycleList. */
package com.renvorio.ris.client.platform.ui.cycling;

public class MySelectionCycleList {
}
