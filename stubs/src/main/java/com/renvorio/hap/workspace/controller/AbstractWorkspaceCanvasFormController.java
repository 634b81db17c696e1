/*
 * Stand-in for the host platform's canvas form controller base: remembers its workspace controller and
 * builds its form once through createForm, in a context below the workspace form's.
 */
package com.renvorio.hap.workspace.controller;

import java.util.Properties;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;

public abstract class AbstractWorkspaceCanvasFormController implements IWorkspaceCanvasFormController {

	private IWorkspaceController workspaceController;
	private Form form;

	protected AbstractWorkspaceCanvasFormController() {
	}

	@Override
	public void initialize(IWorkspaceController workspaceController) {
		this.workspaceController = workspaceController;
	}

	public IWorkspaceController getWorkspaceController() {
		return workspaceController;
	}

	protected abstract Form createForm(Context context, Form parentForm) throws Exception;

	@Override
	public synchronized Form getForm() {
		if (form == null) {
			Form parent = workspaceController == null ? null : workspaceController.getForm();
			Context context = new Context(parent == null ? null : parent.getContext());
			try {
				form = createForm(context, parent);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create the form of " + getClass().getName(), e);
			}
		}
		return form;
	}

	protected void setForm(Form form) {
		this.form = form;
	}

	@Override
	public XString breadCrumb() {
		return null;
	}

	@Override
	public boolean canHide() {
		return true;
	}

	@Override
	public void beforeHide() {
	}

	@Override
	public void beforeShow(Properties properties) {
	}

	@Override
	public boolean onClose() {
		return true;
	}
}
