/* Stand-in for the host platform's CycleAction. */
package com.renvorio.ris.client.platform.ui.cycling;

public class CycleAction {
}
