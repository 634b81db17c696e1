/* Stand-in for the host platform's source of the data actions are offered for: the selected model objects and the list shown. */
package com.renvorio.ris.client.platform.ui.actions;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

public interface ActionDataProvider<T extends DynamicClientModelObject> extends ModelObjectSelectionProvider {

	ISearchList getCurrentList();
}
