/*
 * Stand-in for the host platform's canvas form controller of the legacy workspace: a controller that
 * builds the form shown on the workspace's canvas under an identifier and is told when it is shown or
 * hidden.
 */
package com.renvorio.hap.workspace.controller;

import java.util.Properties;

import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;

public interface IWorkspaceCanvasFormController {

	void initialize(IWorkspaceController workspaceController);

	Form getForm();

	XString breadCrumb();

	boolean canHide();

	void beforeHide();

	void beforeShow(Properties properties);

	boolean onClose();
}
