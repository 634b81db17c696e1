package com.renvorio.ris.client.lta.savelist;

import com.renvorio.ris.client.lta.searcharea.SearchAreaController;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;

/**
 * The study manager of this bundle: the "searcharea" desktop component. Declared for the extension
 * point "com.renvorio.ris.client.lta.studyManagerHandler".
 */
public class SearchAreaStudyManagerHandler implements IStudyManagerHandler {

	@Override
	public SearchAreaController getSearchAreaController() {
		return DesktopControllerAccessor.getDefaultInstance().getNewSearchAreaController();
	}
}
