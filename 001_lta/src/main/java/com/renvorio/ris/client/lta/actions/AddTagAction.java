/*
 * Attaches a configured quick tag to the orders or studies behind the current selection, as a
 * Swing action placed on the task toolbar or in a context menu. The constructor derives the
 * action's identifier, label and icons from the location and the configuration item.
 * actionPerformed runs the tag call on an "AddTag" task queue worker. The worker's background step
 * turns the selection into attachment owners and calls the attachment data manager, recording any
 * runtime failure as an error message. Its finished step then either shows that message in an
 * error dialog or refreshes the attachments view for each object the manager returned.
 */
package com.renvorio.ris.client.lta.actions;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.systemsettings.core.quicktag.QuickTagLocation;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewAttachmentsController;
import com.renvorio.ris.client.platform.taskqueue.TaskQueueManager;
import com.renvorio.ris.client.platform.taskqueue.TaskQueueWorker;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.setup.options.common.quicktag.QuickTagConfigurationItemWithBo;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class AddTagAction extends AbstractAction {

	private static final Logger logger = Logger.getLogger(AddTagAction.class);
	private static final String ICON_NAME = "2727_system-keyword";

	private final String prefix;
	private final ActionDataProvider dataProvider;
	private final QuickTagConfigurationItemWithBo configItem;

	public AddTagAction(QuickTagLocation location, ActionDataProvider actionDataProvider,
	                    QuickTagConfigurationItemWithBo configItem) {
		// getPrefix throws IllegalArgumentException for any location other than TaskToolbar or
		// ContextMenu, so the action can only be built for those two.
		prefix = getPrefix(location);
		dataProvider = actionDataProvider;
		this.configItem = configItem;

		// Sequence 3 in a context menu gives "task.addTagContextMenu_3", so the same item gets
		// distinct identifiers in the two locations.
		String id = prefix + configItem.getSequence();
		// Both branches format NAME from the localised names of the definition and the tag; they
		// differ only in the message pattern.
		if (QuickTagLocation.TaskToolbar.equals(location)) {
			String toolbarName = MessageFormat.format(Messages.AddTagAction_ToolbarName,
					configItem.getDefintion().getLocalisedName().getName(),
					configItem.getTag().getLocalisedName().getName());
			putValue(Action.NAME, toolbarName);
		} else if (QuickTagLocation.ContextMenu.equals(location)) {
			String contextMenuName = MessageFormat.format(Messages.AddTagAction_ContextMenuName,
					configItem.getDefintion().getLocalisedName().getName(),
					configItem.getTag().getLocalisedName().getName());
			putValue(Action.NAME, contextMenuName);
		}

		putValue("identifier", id);
		putValue(Action.SMALL_ICON, HapUIDefaults.getInstance().getIcon(ICON_NAME));
		putValue(Action.LARGE_ICON_KEY, HapUIDefaults.getInstance().getIcon(ICON_NAME, IconSize.MEDIUM));
	}

	private String getPrefix(QuickTagLocation location) {
		switch (location) {
			case TaskToolbar:
				return "task.addTagToolbar_";
			case ContextMenu:
				return "task.addTagContextMenu_";
			default:
				throw new IllegalArgumentException("Unsupported location: " + location);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		new TaskQueueWorker(TaskQueueManager.getInstance("AddTag")) {
			// Written by doInBackground and read by finished; a non-null value marks failure, so
			// finished never unpacks the result.
			private String errorMessage;

			@Override
			protected Object doInBackground() {
				try {
					List<IAttachmentOwner> attachmentOwners = getSelectedAttachmentOwners();
					return AttachmentDataManager.getInstance().addTag(attachmentOwners, configItem.getDefintion(),
							configItem.getTag());
				} catch (RuntimeException ex) {
					String message = ex.getMessage();
					// A failure whose message contains this marker is replaced by a localised
					// text; other failures show their own message, or the exception's string when
					// the message is null.
					if (message != null && message.contains("DELETED_OR_DEACTIVATED_TAG")) {
						errorMessage = Messages.AddTagAction_DeletedOrDeactivatedTag;
					} else {
						errorMessage = message != null ? message : ex.toString();
					}
					return null;
				}
			}

			@Override
			public void finished() {
				if (errorMessage != null) {
					showErrorMessage();
					return;
				}

				try {
					@SuppressWarnings("unchecked")
					Map<ObjectReference, ObjectReference> result = (Map<ObjectReference, ObjectReference>) get();
					if (logger.isDebugEnabled()) {
						logger.debug(result.size() + " keywords attached.");
					}
					// The refreshes are queued on the event dispatch thread.
					SwingUtilities.invokeLater(() -> result.keySet().stream()
							.forEach(of -> DiagnosticOverviewAttachmentsController.instance()
									.refreshAttachmentsInASync(of, configItem.getDefintion())));
				} catch (InterruptedException ex) {
					logger.warn("Interrupted!", ex);
					// Restores the interrupt flag so code further up can see it; other failures
					// from get() are rethrown unchecked.
					Thread.currentThread().interrupt();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}

			private void showErrorMessage() {
				HapOptionPaneModel optionModel = new HapOptionPaneModel();
				optionModel.setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
				optionModel.setMainInstruction(errorMessage);
				optionModel.setTitle(Messages.AddTagAction_Error);
				// A single Close button whose handler does nothing, so pressing it only dismisses
				// the dialog.
				List<Action> actions = Arrays.<Action>asList(new HapOptionPane.HapOptionPaneAction() {
					{
						putValue(NAME, Messages.AddTagAction_Close);
					}

					public void innerActionPerformed(ActionEvent e) {
					}
				});
				optionModel.setActions(actions);
				HapOptionPane.showMessageDialog(null, optionModel);
			}
		}.start();
	}

	private List<IAttachmentOwner> getSelectedAttachmentOwners() {
		// task -> task.RequestedProcedures -> orders
		// task -> task.RequestedProcedures -> studies
		Stream<RequestedProcedure> procedureStream = dataProvider.getSelection().stream().flatMap(s -> {
			if (s instanceof TaskInstance) {
				TaskInstance task = (TaskInstance) s;
				return task.getRequestedProcedures().stream();
			}
			if (s instanceof RequestedProcedure) {
				RequestedProcedure procedure = (RequestedProcedure) s;
				return Stream.of(procedure);
			}
			return Stream.empty();
		});

		// The order flag is tested first and wins if both are set; it maps each procedure to its
		// service request, so two studies of one order give that request twice. If neither flag is
		// set, the list is empty.
		if (configItem.isOrderAttachment()) {
			return procedureStream.map(RequestedProcedure::getServiceRequest).collect(Collectors.toList());
		} else if (configItem.isStudyAttachment()) {
			return procedureStream.collect(Collectors.toList());
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public String toString() {
		return "AddTagAction [" + getValue("identifier") + ", " + getValue(Action.NAME) + "]";
	}

	/**
	 * The same sequence number that ends the identifier.
	 */
	public int getSeq() {
		return configItem.getSequence();
	}
}
