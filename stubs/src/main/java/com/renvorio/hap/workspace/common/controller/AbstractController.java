/*
 * Stand-in for the host platform's controller base of workspace pages and wizard steps: it builds its
 * form once (createForm, in a context below the parent form's), keeps it, and takes the canvas
 * controller hooks of the legacy workspace.
 */
package com.renvorio.hap.workspace.common.controller;

import java.util.Properties;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;

public abstract class AbstractController implements IWorkspaceCanvasFormController {

	private final XString breadCrumb = new XString();
	private IWorkspaceController workspaceController;
	private Form form;

	@Override
	public void initialize(IWorkspaceController workspaceController) {
		this.workspaceController = workspaceController;
	}

	public IWorkspaceController getWorkspaceController() {
		return workspaceController;
	}

	/** Builds the controller's form; a controller without a form returns null. */
	protected Form createForm(Context context, Form parentForm) throws Exception {
		return null;
	}

	/** The form, built on the first call below the parent form. */
	public Form getForm(Context context, Form parentForm) throws Exception {
		if (form == null) {
			Form created = createForm(context == null ? new Context(parentForm == null ? null : parentForm.getContext()) : context,
					parentForm);
			if (form == null) {
				form = created;
			}
		}
		return form;
	}

	/** The form once it is built, else null. */
	@Override
	public Form getForm() {
		return form;
	}

	protected void setForm(Form form) {
		this.form = form;
	}

	public boolean isFormCreated() {
		return form != null;
	}

	@Override
	public XString breadCrumb() {
		return breadCrumb;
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
