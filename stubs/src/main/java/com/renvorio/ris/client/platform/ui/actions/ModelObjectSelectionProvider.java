/*
 * Stand-in for the host platform's source of selected model objects, the non-generic base of ActionDataProvider:
 * its selection keeps its element type where callers use ActionDataProvider without type arguments.
 */
package com.renvorio.ris.client.platform.ui.actions;

import java.util.List;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;

public interface ModelObjectSelectionProvider {

	List<DynamicClientModelObject> getSelection();
}
