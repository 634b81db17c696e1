/*
 * Stand-in for the host platform's wizard: steps (each a step controller with its page and a button bar below it)
 * shown one at a time in the wizard's form, below an error line shown while the wizard is wrong. navigate(id) shows
 * the step of that id ("PERFORM_FINISH" finishes the wizard, which then starts over at its first step); subclasses
 * handle other ids. The navigation history goes back to the step shown before.
 */
package com.renvorio.ris.client.platform.ui.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.ui.components.swing.AbstractComponent;
import com.renvorio.hap.workspace.common.controller.AbstractController;
import com.renvorio.hap.workspace.tools.actiontoolbar.ActionToolbarController;
import com.renvorio.ris.client.platform.ui.controls.WrapperForm;

public abstract class WizardController extends AbstractController {

	private static final Logger log = Logger.getLogger(WizardController.class);

	/** The navigation id that finishes the wizard. */
	public static final String PERFORM_FINISH = "PERFORM_FINISH";

	private final CardLayout cards = new CardLayout();
	private final JPanel pages = new JPanel(cards);
	private final JPanel view = new JPanel(new BorderLayout());
	private final JLabel errorLine = new JLabel();
	private final XBoolean wrong = new XBoolean(Boolean.FALSE);
	private final Map<String, IWizardStepFormController> steps = new LinkedHashMap<>();
	private final NavigationHistory history = new NavigationHistory();
	private WrapperForm<JPanel> form;
	private Context context;
	private IWizardStepFormController currentStep;

	@Override
	protected Form createForm(Context context, Form parent) throws Exception {
		this.context = context;
		errorLine.setName("wizardErrorMessage");
		errorLine.setForeground(Color.RED);
		errorLine.setVisible(false);
		view.add(errorLine, BorderLayout.NORTH);
		view.add(pages, BorderLayout.CENTER);
		form = new WrapperForm<>(view, parent, true, true);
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

	/**
	 * Shows the step of that id, or finishes the wizard for PERFORM_FINISH: the run is over, so the wizard is back at
	 * its first step (with no history) when performFinish does the closing work; false when the wizard has no such step.
	 */
	public boolean navigate(String id) {
		if (PERFORM_FINISH.equals(id)) {
			IWizardStepFormController first = steps.isEmpty() ? null : steps.values().iterator().next();
			history.visited.clear();
			if (first != null && currentStep != first) {
				show(first);
			}
			return performFinish();
		}
		IWizardStepFormController step = steps.get(id);
		if (step == null) {
			log.warn("The wizard has no step " + id);
			return false;
		}
		if (currentStep != null && currentStep != step) {
			history.visited.push(currentStep);
		}
		show(step);
		return true;
	}

	private void show(IWizardStepFormController step) {
		currentStep = step;
		cards.show(pages, step.getId());
		step.activate();
	}

	/** Finishes the wizard; subclasses do their closing work. */
	public boolean performFinish() {
		return true;
	}

	/** The step shown. */
	public IWizardStepFormController getCurrent() {
		return currentStep;
	}

	/** The id of the step shown, null before any. */
	public String getCurrentId() {
		return currentStep == null ? null : currentStep.getId();
	}

	public NavigationHistory getNavigationHistory() {
		return history;
	}

	/** Whether the wizard shows its error line, as an observable value. */
	public XBoolean isWrong() {
		return wrong;
	}

	public void setIsWrong(boolean isWrong) {
		wrong.set(Boolean.valueOf(isWrong));
		errorLine.setVisible(isWrong);
	}

	/** The text of the error line. */
	public void setErrorMessage(String message) {
		errorLine.setText(message);
	}

	/** The steps shown before the current one. */
	public final class NavigationHistory {

		private final Deque<IWizardStepFormController> visited = new ArrayDeque<>();

		/** Shows the step shown before the current one again; false when there is none. */
		public boolean returnToPrevious() {
			while (!visited.isEmpty()) {
				IWizardStepFormController previous = visited.pop();
				if (previous != currentStep) {
					show(previous);
					return true;
				}
			}
			return false;
		}
	}
}
