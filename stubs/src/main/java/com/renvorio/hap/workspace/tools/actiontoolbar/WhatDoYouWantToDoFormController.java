/*
 * Stand-in for the host platform's page form with an action toolbar: buildForm gives a form showing
 * the action toolbar above the page's main form, which setMainForm sets.
 */
package com.renvorio.hap.workspace.tools.actiontoolbar;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.SwingForm;

public class WhatDoYouWantToDoFormController {

	private PageForm form;
	private ActionToolbarController actionToolbarController;

	public Form buildForm(Context context, Form parentForm) {
		form = new PageForm(context, parentForm);
		actionToolbarController = new ActionToolbarController(form);
		return form;
	}

	public ActionToolbarController getActionToolbarController() {
		return actionToolbarController;
	}

	/** Shows the main form of the page below the toolbar; controller is the page's controller. */
	public void setMainForm(Form mainForm, Object controller) {
		form.setMain(mainForm);
	}

	/** The page: the toolbar above the main form. */
	private final class PageForm extends SwingForm {

		private final JPanel page = new JPanel(new BorderLayout());
		private Component main;

		PageForm(Context context, Form parent) {
			super(context, parent, "WhatDoYouWantToDoForm", null);
		}

		void setMain(Form mainForm) {
			if (main != null) {
				page.remove(main);
			}
			main = mainForm == null ? null : (Component) mainForm.getWrappedObject();
			if (main != null) {
				page.add(main, BorderLayout.CENTER);
			}
			page.revalidate();
			page.repaint();
		}

		@Override
		protected JComponent createComponent() {
			page.add(actionToolbarController.getView(), BorderLayout.NORTH);
			return page;
		}
	}
}
