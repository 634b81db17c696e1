/*
 * Stand-in for the host platform's legacy workspace service: the canvas form controllers by
 * identifier, navigation between them with the current form's identifier as an observable value, the
 * toolbars, the left pane, the workspace mode and the workspace's top form.
 */
package com.renvorio.hap.workspace.controller;

import java.awt.Component;
import java.util.Properties;

import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.AbstractComponent;
import com.renvorio.hap.workspace.components.toolbar.ui.ToolbarResizer;

public interface IWorkspaceController {

	XString currentFormId();

	Form getForm();

	void navigate(String identifier);

	void navigate(String identifier, Properties properties);

	IWorkspaceCanvasFormController getCurrentController();

	IWorkspaceCanvasFormController getController(String identifier);

	Object getControllerAndCreateIfNecessary(String identifier);

	void registerController(String identifier, IWorkspaceCanvasFormController controller);

	void addToolbar(String identifier, int position, Integer line, Integer width, Integer gap,
			Integer minimumLinesWhenVisible, AbstractComponent... components);

	void addToolbar(String identifier, Component... components);

	void setToolbarPosition(String identifier, int position);

	ToolbarResizer getToolbar(String identifier);

	void removeToolbar(String identifier);

	XObject<WorkspaceMode> mode();

	boolean isLeftPaneVisible();

	void setLeftPaneVisible(boolean visible);
}
