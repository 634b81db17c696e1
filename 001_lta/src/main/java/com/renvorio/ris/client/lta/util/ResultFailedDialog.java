package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.localization.LocalizablePropertyResolver;
import com.renvorio.hap.localization.exception.ILocalizableException;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog for displaying exceptions for a specified failed requested procedure(s).
 * Following actions are supported: 
 * Continue and Cancel - for a pre action that can be continued
 * Close - otherwise
 */
public abstract class ResultFailedDialog extends HapOptionPaneWrapper {
	/** Continue button ID */
	private static final int CONTINUE = 11;
	/**
	 * Set by addActions. isConfirmed looks up the clicked action in this list, so initialize must
	 * run first.
	 */
	List<Action> actions;
	private HapOptionPane.MessageType messageType = HapOptionPane.MessageType.ERROR_MESSAGE;

	/**
	 * Shows as an error message unless the other constructor sets a type.
	 */
	public ResultFailedDialog() {
		super(null);
	}

	public ResultFailedDialog(HapOptionPane.MessageType messageType) {
		super(null);
		this.messageType = messageType;
	}

	/**
	 * Extracts error details from the given exception.
	 * 
	 * @param exception
	 *            the appearing exception.
	 * 
	 * @return a localized error message if possible, otherwise a given exception
	 *         message.
	 */
	protected String extractExceptionDetails(Exception exception) {

		// Tries the exception, then only its direct cause. Deeper causes are not searched.
		java.util.Optional<String> errorMessage = getLocalizedErrorMessage(exception);
		if (!errorMessage.isPresent()) {
			errorMessage = getLocalizedErrorMessage(exception.getCause());
		}

		// Falls back to the exception's own localized message, which may be null.
		return errorMessage.orElse(exception.getLocalizedMessage());
	}

	private java.util.Optional<String> getLocalizedErrorMessage(Throwable exception) {

		// instanceof is false for null, so a missing cause gives an empty result.
		if (exception instanceof ILocalizableException) {
			ILocalizableException ex = (ILocalizableException) exception;
			return java.util.Optional.of(LocalizablePropertyResolver.getLocalizedErrorMessage(ex));
		}
		return java.util.Optional.empty();
	}

	/**
	 * Adds actions depending on the action state for the failed post action performance and 
	 * on the availability of performing a pre action.
	 * 
	 * @param isPreActionExecutable
	 *            whether a pre action can be performed.
	 * @param actionState
	 *            the state of pre action adding.
	 */
	protected void addActions(boolean isPreActionExecutable, ActionState actionState) {

		// Continue and Cancel appear only before the action and only when it can still run. Every
		// other case gets Close alone, so isConfirmed is false.
		if (ActionState.PRE == actionState && isPreActionExecutable) {
			// isConfirmed checks for this CONTINUE id, 11.
			HapOptionPaneAction continueAction = createAction(CONTINUE, Messages.ResultFailedDialog_Continue);
			actions = Arrays.asList(continueAction, cancelAction);
		} else {
			actions = Arrays.asList(closeAction);
		}

		getModel().setActions(actions);
	}

	/**
	 * This method initializes a dialog.
	 * 
	 * @param dialogName
	 *            the dialog name.
	 * @param dialogTitle
	 *            the dialog title.
	 * @param mainInstruction
	 *            the dialog main instruction.
	 * @param supplInstruction
	 *            the dialog supplemental information.
	 * @param exceptionMap
	 *            the map of exceptions to the requested procedures.
	 * @param isPreActionExecutable
	 *            whether a pre action can be performed.
	 * @param actionState
	 *            the state of pre action adding.
	 */
	protected void initialize(String dialogName, String dialogTitle, String mainInstruction, String supplInstruction,
			Map<RequestedProcedure, Exception> exceptionMap, boolean isPreActionExecutable,
			ActionState actionState) {

		setName(dialogName);
		getModel().setMessageType(messageType);
		getModel().setTitle(dialogTitle);

		// One grid row per failed procedure, in the map's iteration order. An empty map gives 0
		// rows.
		final JPanel errorDetailsPanel = new JPanel(new GridLayout(exceptionMap.size(), 1, 0, 0));

		Iterator<Map.Entry<RequestedProcedure, Exception>> exceptionMapItr = exceptionMap.entrySet().iterator();
		while (exceptionMapItr.hasNext()) {
			Map.Entry<RequestedProcedure, Exception> entry = exceptionMapItr.next();

			// Each failure is logged before its row is built, keyed by the study UID. A null key
			// or exception fails here.
			log(entry.getKey().getStudyUID(), entry.getValue());

			String errorMessage = extractExceptionDetails(entry.getValue());
			errorDetailsPanel.add(createDetailsPanel(entry.getKey(), errorMessage));
		}

		JScrollPane scrollPane = new JScrollPane(errorDetailsPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
			@Override
			public Dimension getPreferredSize() {
				Dimension preferredSize = super.getPreferredSize();
				// Caps the height at 210 pixels, so further rows scroll instead of growing the
				// dialog.
				preferredSize.height = Math.min(preferredSize.height, 210);
				return preferredSize;
			}
		};
		// Content and instructions go into the model before the actions are set.
		getModel().setContent(scrollPane);
		getModel().setSupplementalInstruction(supplInstruction);
		getModel().setMainInstruction(mainInstruction);

		addActions(isPreActionExecutable, actionState);
	}

	/**
	 * Logs the given exception for the specified study.
	 * 
	 * @param studyUID
	 *            the study's UID.
	 * @param exception
	 *            the corresponding exception.
	 */
	protected abstract void log(String studyUID, Exception exception);

	/**
	 * Constructs a panel with details for the specified requested procedure with its corresponding error message
	 * and returns the ready panel to be showed.
	 * 
	 * @param requestedProcedure
	 *            the requested procedure to be described.
	 * @param errorMessage
	 *            the error message to be described.
	 * 
	 * @return the panel to be showed.
	 */
	protected abstract ResultFailedDetailsPanel createDetailsPanel(RequestedProcedure requestedProcedure,
			String errorMessage);

	@Override
	public void popup() {
		// The model must already be filled by initialize, since it is handed back here before
		// showing.
		setModel(getModel());
		setResizable(false);
		setVisible(true);
	}

	public boolean isConfirmed() {
		// True only when Continue was clicked. Cancel, Close or any other action gives false.
		return getClickedActionValue(actions) == CONTINUE;
	}

	/**
	 * The states of action execution.
	 */
	public enum ActionState {
		/** Pre action */
		PRE, 
		/** Post action */
		POST};
	
}
