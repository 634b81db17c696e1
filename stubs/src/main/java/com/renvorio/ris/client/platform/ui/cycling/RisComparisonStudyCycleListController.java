/* Stand-in for the host platform's cycle list controller of comparison studies: it shows a task of a comparison study in place of the current cycle list item. */
package com.renvorio.ris.client.platform.ui.cycling;

public class RisComparisonStudyCycleListController {

	private static final RisComparisonStudyCycleListController instance = new RisComparisonStudyCycleListController();

	public static RisComparisonStudyCycleListController getInstance() {
		return instance;
	}

	/** Makes the task item a child of the current item and displays it. */
	public void addChildTaskToCurrentItemAndLoad(LtaLoadableItem taskItem) {
		RisCycleListController cycleList = RisCycleListController.getInstance();
		taskItem.setParent(cycleList.getCurrentItem());
		cycleList.displayItem(taskItem);
	}
}
