/* Stand-in for the host platform's factory of cycle list toolbars for the text area and the image area. */
package com.renvorio.hap.cyclelist.ui;

public class CycleListToolBarFactory {

	public CycleListToolBar buildForTA() {
		return CycleListToolBarController.getInstance().register(new CycleListToolBar("CycleList.TextArea"));
	}

	public CycleListToolBar buildForIA() {
		return CycleListToolBarController.getInstance().register(new CycleListToolBar("CycleList.ImageArea"));
	}
}
