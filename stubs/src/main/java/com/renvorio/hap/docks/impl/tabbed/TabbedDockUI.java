/* Stand-in for the host platform's look of tabbed docks: plain Swing tabs. */
package com.renvorio.hap.docks.impl.tabbed;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class TabbedDockUI extends BasicTabbedPaneUI {
}
