/* Stand-in for the host platform's RisComparisonStudyCycleListController. */
package com.renvorio.ris.client.platform.ui.cycling;

public class RisComparisonStudyCycleListController {
}
