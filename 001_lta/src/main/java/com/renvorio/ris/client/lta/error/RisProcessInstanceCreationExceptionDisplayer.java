/*
 * Builds the error dialog shown when a RisProcessInstanceCreationException reports that a process
 * could not be created for a requested procedure. showException first loads the first referenced
 * requested procedure and the person from the exception on the Swing event thread, storing them in
 * the procedure and person fields. It then hands over to the inherited showException.
 * getMainMessage and getContent read those two fields, so loading has to finish first. showDialog
 * adds a link handler that fetches the professional's contact details in the background and shows
 * them in a popup near the mouse. The buttons depend on which workspace controller is current.
 */
package com.renvorio.ris.client.lta.error;

import com.renvorio.agility.common.typeinfo.ProfessionalTypeInfo;
import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopIntegration;
import com.renvorio.ris.client.platform.error.LocalizableExceptionDisplayer;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.platform.ui.utility.PnlContactInfo;
import com.renvorio.ris.client.workflow.StudyStateChangedEvent;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.common.services.IProfessionalService;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.workflow.exception.RisProcessInstanceCreationException;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Class which is responsible for the behavior of the error window which is shown
 * when a RisProcessInstanceCreationException occurs for a requested procedure.
 */
public class RisProcessInstanceCreationExceptionDisplayer extends LocalizableExceptionDisplayer {

	/**
	 * Set by loadRequestedProcedureAndPerson from the exception's person snapshot, and left
	 * unchanged when that snapshot yields no Professional.
	 */
	private Professional person;
	
	/**
	 * Package-private and null until loaded; while it is null, getContent returns an empty string.
	 */
	RequestedProcedure procedure;

	private static final Logger logger = Logger.getLogger(RisProcessInstanceCreationExceptionDisplayer.class);

	/**
	 * Message type which influences the icon / color of the dialog
	 */
	protected HapOptionPane.MessageType getMessageType(Throwable exception) {
		return HapOptionPane.MessageType.ERROR_MESSAGE;
	}

	/**
	 * Main message on top of the error message dialog
	 */
	protected String getMainMessage(Throwable exception) {
		String messageParameter = com.renvorio.ris.client.platform.ui.utility.FormatUtility.getDisplayName(person);
		// The href must match the key registered in showDialog, so clicking the person icon next
		// to the display name starts the contact lookup; the combined text fills the %s
		// placeholder of the localized template.
		messageParameter += " <a href=\"showContactDetails:\"><img src=\"hapicon://837_person\" border=0></a> ";
		return String.format(Messages.RisProcessInstanceCreationExceptionDisplayer_TaskNoLongerAvailable, messageParameter);
	}

	@Override
	public void showException(Throwable exception) {
		
		// The factory only creates this displayer for this exception type, so the cast holds on
		// that path; any other Throwable throws ClassCastException here.
		final RisProcessInstanceCreationException rpice = (RisProcessInstanceCreationException) exception;
		
		// Load the requested procedure and the person on the Swing UI thread
		if (!SwingUtilities.isEventDispatchThread()) {
			//NOT Swing UI thread
			try {
				// invokeAndWait blocks until loading is done, so both fields are set before the
				// dialog is built; on interruption or a loading failure the error is only logged,
				// and the dialog still shows with whatever the fields hold.
				SwingUtilities.invokeAndWait(new Runnable() {
			
					@Override
					public void run() {
						loadRequestedProcedureAndPerson(rpice);
					}
				});
			} catch (InterruptedException | InvocationTargetException e) {
				logger.error(e);
			}
		} else {
			//Swing UI thread
			loadRequestedProcedureAndPerson(rpice);
		}
		
		super.showException(exception);
	}

	/**
	 * Register the contact details link handler and show the dialog
	 */
	@Override
	protected void showDialog() {
		pane.putEmbeddedLinkActionListener("showContactDetails:", //$NON-NLS-1$
				new ActionListener() {
					// Built on the first lookup and reused on later clicks, so it keeps showing
					// the first professional found.
					private JWindow infoPopup;

					@Override
					public void actionPerformed(ActionEvent e) {
						// The service call runs off the event thread so the open dialog stays
						// responsive, while done() runs back on the event thread where the popup
						// is built.
						final SwingWorker<Snapshot, Object> sw = new SwingWorker<Snapshot, Object>() {
							@Override
							public Snapshot doInBackground() {
								// The lookup is keyed by the person's default identity code; the
								// type info asks for the name, the maiden name and the
								// communication channels with their type, country and municipality
								// names, which the contact panel displays.
								String identifier = person.getDefaultIdentityCode().getCode();
								ProfessionalTypeInfo pti = new ProfessionalTypeInfo();
								pti.addName();
								pti.addMaidenName();
								pti.addCommunicationChannels();
								pti.addCommunicationChannels().addCommunicationType();
								pti.addCommunicationChannels().addCommunicationType().addLocalisedName();
								pti.addCommunicationChannels().addCountry();
								pti.addCommunicationChannels().addCountry().addLocalisableName();
								pti.addCommunicationChannels().addMunicipality();
								final IProfessionalService service = JRisPlatform.getPlatform().getService(IProfessionalService.class);
								return service.getByIdentifier(identifier, null, pti.toString());
							}

							@Override
							protected void done() {
								Snapshot professionalDetails;
								try {
									// Reads the finished background lookup. Interruption or a lookup
									// failure is rethrown unchecked.
									professionalDetails = get();
								} catch (InterruptedException | ExecutionException e1) {
									throw new RuntimeException(e1);
								}
								final List<Professional> objects = WorkflowClientSnapshotManager.getNonCachedInstance().extractList(professionalDetails);
								// If the lookup finds no professional, an empty Professional is
								// passed on so the popup still appears.
								Professional professional = new Professional();
								if (!objects.isEmpty()) {
									professional = objects.iterator().next();
								}
								setInfoPopup(professional);
							}
						};
						sw.execute();
					}

					private void showInfoPopup() {
						// Update the location on eventual screens switch
						infoPopup.setLocation(MouseInfo.getPointerInfo().getLocation());
						infoPopup.setVisible(true);
					}

					/**
					 * Builds the link popup with the PnlContactInfo.
					 * 
					 * @param p
					 *            the professional whose contact information is shown.
					 */
					private void setInfoPopup(Professional p) {
						// Once the window exists it is only moved to the pointer and shown again,
						// and p is ignored.
						if (infoPopup != null) {
							showInfoPopup();
							return;
						}
						PnlContactInfo contactInfo = new PnlContactInfo();
						contactInfo.setPersonInfo(p);
						infoPopup = new JWindow(pane);
						// Hide popup on click
						infoPopup.addMouseListener(new MouseAdapter() {
							@Override
							public void mouseClicked(MouseEvent e) {
								// The window is only hidden, not disposed, so the next link click
								// can show it again.
								infoPopup.setVisible(false);
							}
						});
						infoPopup.setContentPane(contactInfo);
						infoPopup.setAlwaysOnTop(true);
						// Sizes the window to the contact panel's preferred size before it is
						// first shown.
						infoPopup.pack();
						showInfoPopup();
					}
				});
		// The link handler is registered before the dialog opens, so the link works as soon as it
		// is visible.
		super.showDialog();
	}

	protected Action createCloseAction() {
		return new HapOptionPane.HapOptionPaneAction() {

			{
				putValue(NAME, com.renvorio.ris.client.platform.error.Messages.Close);
			}

			public void innerActionPerformed(ActionEvent e) {
				// Refreshes the list area's search screen when the close button is pressed.
				DesktopControllerAccessor.getDefaultInstance().getNewListAreaController().getSearchScreenController().refresh();
			}
		};
	}

	@Override
	protected String getContent(Throwable exception) {

		if (procedure != null) {
			// {0} is the procedure definition name, {1} the date performed, {2} the patient
			// display name, {3} the date of birth and {4} the main patient id; missing values
			// become empty strings, e.g. with no dates the text reads "Def - <br/>Name () ID".
			final String format = "<html>{0} - {1}<br/>{2} ({3}) {4} </html>"; //$NON-NLS-1$
			final Timestamp datePerformed = procedure.getDatePerformed();
			final Date patientDateOfBirth = procedure.getPatient().getDateOfBirth();
			// Only checked for null; the printed id comes from formatMainPatientId.
			final PatientID patientIdentityCode = procedure.getPatient().getActiveIdWithDefaultIssuer();
			final SystemSettings systemSettings = new SystemSettings();
			return MessageFormat.format(format,
				procedure.getProcedureDefinitionName(), datePerformed != null ? systemSettings.formatDateTime(datePerformed.getJDKDate()) : "", //$NON-NLS-1$
				FormatUtility.getDisplayName(procedure.getPatient()), patientDateOfBirth != null ? systemSettings.formatDate(patientDateOfBirth.getJDKDate()) : "", //$NON-NLS-1$
				patientIdentityCode != null ? PatientIssuerHelper.INSTANCE.formatMainPatientId(procedure.getPatient()) : ""); //$NON-NLS-1$
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Return the study image for swing display
	 */
	protected Icon getContentIcon(Throwable exception) {
		return ((SwingImage) IconDefaults.getImage("2134_study", IconSize.LARGE)).toJavaImageIcon(); //$NON-NLS-1$
	}

	@Override
	protected List<Action> createActions(Throwable exception) {
		// List area gets only a close button, diagnostic overview gets the next/view task pair,
		// and any other controller falls back to the superclass buttons.
		IWorkspaceController workspaceController = JRisPlatform.getPlatform().getService(IWorkspaceController.class);
		IWorkspaceCanvasFormController controller = workspaceController.getCurrentController();
		if (controller instanceof ListAreaController) {
			return Arrays.asList(createCloseAction());
		} else if (controller instanceof DiagnosticOverviewController) {
			return createTActions();
		}
		return super.createActions(exception);
	}

	protected List<Action> createTActions() {

		Action startNextTaskAction = new HapOptionPane.HapOptionPaneAction() {
			private static final long serialVersionUID = 1L;

			{
				// Disabled when the current position is the last one: with size 5 and index 4, 5
				// <= 5 disables it; with index 3, 5 <= 4 is false and it stays enabled.
				int pos = RisCycleListController.getInstance().getIndex();
				putValue(Action.NAME, ""); //$NON-NLS-1$
				if (RisCycleListController.getInstance().getSize() <= pos + 1) {
					setEnabled(false);
				}
			}

			public void innerActionPerformed(ActionEvent e) {
				RisCycleListController.getInstance().next();
			}
		};

		Action viewTaskAction = new HapOptionPane.HapOptionPaneAction() {
			private static final long serialVersionUID = 1L;

			{
				putValue(Action.NAME, ""); //$NON-NLS-1$
			}

			public void innerActionPerformed(ActionEvent e) {
				CycleListController.getInstance().loadCurrentItem();
			}
		};

		// Next task comes first, then view task.
		return Arrays.asList(new Action[] { startNextTaskAction, viewTaskAction });
	}

	private void loadRequestedProcedureAndPerson(RisProcessInstanceCreationException rpice) {
		Snapshot snapshot = rpice.getPerson();
		IRequestedProcedureService service = JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);
		Collection<ObjectReference> objectReferencesReqProc = rpice.getRequestedProcedures();
		// Only the first reference is used; an empty collection makes next() throw
		// NoSuchElementException, which invokeAndWait reports as an InvocationTargetException.
		ObjectReference objectReference = objectReferencesReqProc.iterator().next();

		RequestedProcedureTypeInfo rpti = new RequestedProcedureTypeInfo();

		// Requests the patient's identity codes with issuer and type, all ids, the name and maiden
		// name, and the procedure definition, which getContent reads.
		rpti.addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
		rpti.addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
		rpti.addServiceRequest().addPatient().addAllIds().addIdentifierType();
		rpti.addServiceRequest().addPatient().addAllIds().addIssuer();
		rpti.addServiceRequest().addPatient().addPatientName();
		rpti.addServiceRequest().addPatient().addMaidenName();
		
		rpti.addProcedureDefinition();
		
		// Report studies are only requested when desktop integration is active.
		if (DesktopIntegration.isActive()) {
			rpti.addAgilityReportStudies();
		}
		
		// The reference id must be a LongIdentity, or this cast throws.
		long id = ((LongIdentity) objectReference.getId()).getPrimaryKey();
		Snapshot requestedProcedureDetails = service.getRequestedProcedureDetails(Collections.singletonList(id), rpti.toString(), null);

		final List<Object> objectsReqProc = WorkflowClientSnapshotManager.getNonCachedInstance().extractList(requestedProcedureDetails);
		if (!objectsReqProc.isEmpty()) {
			// Only the first extracted object is kept, and the event below is only sent when one
			// was found.
			procedure = (RequestedProcedure) objectsReqProc.get(0);
			
			//Fire NEW state change on the global event bus
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new StudyStateChangedEvent(null, StudyStateChangedEvent.State.NEW, Collections.singletonList(procedure)));
		}
		
		final List<Professional> objects = WorkflowClientSnapshotManager.getNonCachedInstance().extractList(snapshot);
		if (!objects.isEmpty()) {
			person = objects.iterator().next();
		}
	}
}
