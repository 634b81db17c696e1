/*
 * Stand-in for the host platform's wizard: steps (each a step controller with its page and a button bar below it)
 * shown one at a time in the wizard's form. navigate(id) shows the step of that id; subclasses handle other ids.
 */
package com.renvorio.ris.client.platform.ui.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.AbstractComponent;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.hap.workspace.tools.actiontoolbar.ActionToolbarController;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

public abstract class WizardController extends AbstractController {

	private static final Logger log = Logger.getLogger(WizardController.class);

	private final CardLayout cards = new CardLayout();
	private final JPanel pages = new JPanel(cards);
	private final Map<String, IWizardStepFormController> steps = new LinkedHashMap<>();
	private WrapperForm<JPanel> form;
	private Context context;
	private IWizardStepFormController currentStep;

	@Override
	protected Form createForm(Context context, Form parent) throws Exception {
		this.context = context;
		form = new WrapperForm<>(pages, parent, true, true);
		setForm(form);
		return form;
	}

	/** Adds the step's page to the wizard; returns the button bar shown below it. */
	protected ActionToolbarController addStep(IWizardStepFormController step, String title) {
		ActionToolbarController buttons = new ActionToolbarController(form);
		JPanel page = new JPanel(new BorderLayout());
		if (title != null && !title.isEmpty()) {
			page.add(new JLabel(title), BorderLayout.NORTH);
		}
		page.add(view(step), BorderLayout.CENTER);
		page.add(buttons.getView(), BorderLayout.SOUTH);
		pages.add(page, step.getId());
		steps.put(step.getId(), step);
		if (currentStep == null) {
			currentStep = step;
		}
		return buttons;
	}

	private Component view(IWizardStepFormController step) {
		if (step instanceof AbstractController) {
			try {
				Form stepForm = ((AbstractController) step).getForm(context, form);
				if (stepForm instanceof AbstractComponent) {
					return ((AbstractComponent) stepForm).getWrappedObject();
				}
			} catch (Exception e) {
				throw new IllegalStateException("Cannot build the page of the wizard step " + step.getId(), e);
			}
		}
		return step instanceof JComponent ? (JComponent) step : new JPanel();
	}

	/** Shows the step of that id; false when the wizard has no such step. */
	public boolean navigate(String id) {
		IWizardStepFormController step = steps.get(id);
		if (step == null) {
			log.warn("The wizard has no step " + id);
			return false;
		}
		currentStep = step;
		cards.show(pages, id);
		step.activate();
		return true;
	}

	/** The step shown. */
	protected IWizardStepFormController getCurrentStep() {
		return currentStep;
	}
}
