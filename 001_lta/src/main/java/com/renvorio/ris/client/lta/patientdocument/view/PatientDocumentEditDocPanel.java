/*
 * Lets the user move an existing patient attachment to another attachment definition. The
 * constructor builds the Swing layout first. initList then queries the active definitions, lists
 * them sorted in the combo box and selects the attachment's current definition; the save button
 * stays disabled until a different item is picked. Saving hides the dialog and runs the save on a
 * SwingWorker. When it finishes, the page's busy layer is stopped, the patient's documents are
 * synced and the saved attachment is reselected on the page. The fields parent, patient and
 * attachment are set once in the constructor and read by both initList and the save handler.
 */
package com.renvorio.ris.client.lta.patientdocument.view;

import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.controller.WorkspaceUtilities;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.lta.patientdocument.Messages;
import com.renvorio.ris.client.lta.patientdocument.controller.PatientDocumentPageController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.typeinfo.ris.AttachmentDefinitionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Dialog content for editing a patient document: its attachment definition (the kind of document) can
 * be changed to another active definition. The document's content is edited in the document viewer of
 * the page instead. The change is saved for the patient on a background thread.
 */
public class PatientDocumentEditDocPanel extends JPanel {

	/**
	 * Hidden, not disposed, by both the save and the close button.
	 */
	JDialog parent;
	Patient patient;
	/**
	 * Changed in place by the background save, which sets the chosen definition on this same
	 * object.
	 */
	Attachment attachment;

	/**
	 * Built once for all instances and passed as the select clause of every definition query; the
	 * same definitions as offered when adding a document.
	 */
	private static final String ATTACHMENT_DEFINITION_SELECT_CLAUSE;

	static {
		AttachmentDefinitionTypeInfo adti = new AttachmentDefinitionTypeInfo();
		adti.addTagCatalog();
		adti.addLocalisedName();
		adti.addLocalisableName();
		adti.addClinicalObjects().addLocalisableName();
		adti.addAttachmentGroups();
		// The type info's string form is what execute takes as its select clause.
		ATTACHMENT_DEFINITION_SELECT_CLAUSE = adti.toString();
	}

	public PatientDocumentEditDocPanel(JDialog parent, Patient patient, Attachment attachment) {
		// initComponents must run first, because initList fills attachmentDefinitionComboBox and
		// disables saveButton, which only exist afterwards; the fields must also be set before
		// initList, which reads attachment.
		initComponents();
		this.parent = parent;
		this.patient = patient;
		this.attachment = attachment;
		initList();
	}

	private void initList() {
		IQueryService<QueryResponse> queryService = (IQueryService<QueryResponse>) JRisPlatform
				.getPlatform().getService(IQueryService.class);
		// The restriction is added as a single conjunction holding a single restriction, inside
		// the request's disjunction.
		QueryRequest request = QueryRequest.createEmptyRequestRetrieveData();
		// Only active definitions are offered.
		Restriction restriction = new Restriction("active", Operator.IS, Boolean.valueOf(true));
		request.getRestrictionDisjunction().getRestrictionConjunctions().add(new RestrictionConjunction(restriction));

		// The named query runs synchronously here, so the panel is complete only once the response
		// has arrived.
		QueryResponse response = (QueryResponse) queryService.execute("listPatientPDFAttachments",
				ATTACHMENT_DEFINITION_SELECT_CLAUSE, request);

		AttachmentDefinition current = attachment.getAttachmentDefinition();
		AttachmentDefinitionListItem currentItem = null;
		Snapshot snapshot = response.getSnapshot();
		// With no snapshot, no queried items are listed; only the attachment's own definition, if
		// it has one, is added below.
		if (snapshot != null) {
			// The snapshot's root objects pass through PatientDocumentUtil before they are listed.
			List<DataObject> selectionItems = PatientDocumentUtil
					.excludeAttachmentDefinitionNotInCache(DataAccessService.getRootObjects(snapshot));
			List<AttachmentDefinitionListItem> items = new ArrayList<AttachmentDefinitionListItem>();
			for (DataObject selectionItem : selectionItems) {
				AttachmentDefinition ad = (AttachmentDefinition) selectionItem;
				AttachmentDefinitionListItem item = new AttachmentDefinitionListItem(ad.getCode(), ad);
				items.add(item);
				// The match is by code, not by object: the current item becomes the queried
				// definition with the same code. A current definition with a null code never
				// matches, so it is inserted separately below.
				if (current != null && current.getCode() != null && current.getCode().equals(ad.getCode())) {
					currentItem = item;
				}
			}
			// Uses the items' own ordering, so the combo order does not depend on the query order.
			Collections.sort(items);
			for (AttachmentDefinitionListItem item : items) {
				attachmentDefinitionComboBox.addItem(item);
			}
		}

		// The document's own definition is kept when it is no longer offered, so it is always shown.
		if (currentItem == null && current != null) {
			currentItem = new AttachmentDefinitionListItem(current.getCode(), current);
			// Index 0 puts it ahead of the sorted queried items.
			attachmentDefinitionComboBox.insertItemAt(currentItem, 0);
		}
		// Kept final for the listener, which compares selections to it by reference. If the
		// attachment has no definition, this is null, so no item is selected and picking any item
		// enables saving.
		final AttachmentDefinitionListItem originalItem = currentItem;
		attachmentDefinitionComboBox.setSelectedItem(originalItem);

		// Saving is possible only once another definition is chosen.
		saveButton.setEnabled(false);
		// The listener is added after the initial setSelectedItem, so the initial selection cannot
		// enable the button.
		attachmentDefinitionComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object selected = attachmentDefinitionComboBox.getSelectedItem();
				// Choosing the original item again disables saving again.
				saveButton.setEnabled(selected instanceof AttachmentDefinitionListItem && selected != originalItem);
			}
		});
	}

	private void saveButtonActionPerformed(ActionEvent e) {
		// The button is enabled only while the selection is an AttachmentDefinitionListItem, and
		// this cast depends on that.
		final AttachmentDefinition selAd = ((AttachmentDefinitionListItem) attachmentDefinitionComboBox.getSelectedItem())
				.getAd();
		parent.setVisible(false);

		Form parentForm = JRisPlatform.getPlatform().getDesktopForm();
		// Kept so that done() can check again which controller is current when the save ends.
		final IWorkspaceController ws = WorkspaceUtilities.getWorkspaceController(parentForm);

		// The busy layer is shown only when the patient document page is current.
		final PatientDocumentPagePanel parentPanel;
		if (ws.getCurrentController() instanceof PatientDocumentPageController) {
			parentPanel = ((PatientDocumentPageController) ws.getCurrentController()).getView();
			// The page stays covered by the busy layer until done() stops it.
			parentPanel.getLayerUI().start(Messages.Process);
		} else {
			parentPanel = null;
		}

		// doInBackground runs off the event thread; done() runs on the event thread after it
		// finishes or fails.
		new SwingWorker<Attachment, Void>() {

			@Override
			protected Attachment doInBackground() throws Exception {
				attachment.setAttachmentDefinition(selAd);
				Snapshot savedAttSnapshot = AttachmentDataManager.getInstance()
						.savePatientDocument(patient.getObjectReference(), attachment, false);
				// The saved attachment is read back from the snapshot returned by the save and
				// handed to done().
				return (Attachment) DataAccessService.getRootObject(savedAttSnapshot);
			}

			@Override
			protected void done() {
				// The layer is stopped before get(), so it is also stopped when the save failed.
				if (parentPanel != null) {
					parentPanel.getLayerUI().stop();
				}
				try {
					// get() rethrows any exception from doInBackground as an ExecutionException,
					// which is wrapped and rethrown below on the event thread.
					Attachment savedAtt = get();
					// The patient's loaded list holds the changed document from now on.
					PatientDocumentUtil.sync(patient, savedAtt);
					// Checked again because the user may have left the page while the save ran;
					// the selection is then not updated.
					if (ws.getCurrentController() instanceof PatientDocumentPageController) {
						((PatientDocumentPageController) ws.getCurrentController()).getView()
								.searchAndSelect(savedAtt.get(AttachmentTypeInfo.MetaData.PRIMARYKEY));
					}
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}.execute();
	}

	private void closeButtonActionPerformed(ActionEvent e) {
		// Closing saves nothing, and the combo box selection is simply dropped with the dialog.
		parent.setVisible(false);
	}

	private void initComponents() {
		panel1 = new JPanel();
		levelLabel = new JLabel();
		defaultPatientValueField = new JTextField();
		attachmentLabel = new JLabel();
		attachmentDefinitionComboBox = new JComboBox();
		panel2 = new JPanel();
		saveButton = new JButton();
		closeButton = new JButton();

		// ======== this ========
		setPreferredSize(new Dimension(397, 84));
		setMinimumSize(new Dimension(400, 74));
		setName("this");
		setLayout(new BorderLayout());

		// ======== panel1 ========
		{
			panel1.setName("panel1");
			// Three fixed columns of 89, 84 and 209 px and rows of 28 and 13 px; the trailing 0
			// width and 1.0E-4 weight add an extra column and row that take any leftover space.
			panel1.setLayout(new GridBagLayout());
			((GridBagLayout) panel1.getLayout()).columnWidths = new int[] { 89, 84, 209, 0 };
			((GridBagLayout) panel1.getLayout()).rowHeights = new int[] { 28, 13, 0 };
			((GridBagLayout) panel1.getLayout()).columnWeights = new double[] { 0.0, 0.0, 0.0, 1.0E-4 };
			((GridBagLayout) panel1.getLayout()).rowWeights = new double[] { 0.0, 0.0, 1.0E-4 };

			// ---- levelLabel ----
			levelLabel.setName("levelLabel");
			panel1.add(levelLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(6, 10, 8, 5), 0, 0));

			// ---- defaultPatientValueField ----
			defaultPatientValueField.setEditable(false);
			defaultPatientValueField.setName("defaultPatientValueField");
			// Column 1 of row 0, beside the level label.
			panel1.add(defaultPatientValueField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(6, 0, 8, 5), 0, 0));

			// ---- attachmentLabel ----
			attachmentLabel.setVerticalAlignment(SwingConstants.TOP);
			attachmentLabel.setName("attachmentLabel");
			panel1.add(attachmentLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 10, 0, 5), 0, 0));

			// ---- attachmentDefinitionComboBox ----
			attachmentDefinitionComboBox.setName("attachmentDefinitionComboBox");
			// Spans columns 1 and 2, so it gets 84 + 209 = 293 px of the fixed widths.
			panel1.add(attachmentDefinitionComboBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
		}
		add(panel1, BorderLayout.CENTER);

		// ======== panel2 ========
		{
			panel2.setName("panel2");
			// Column 0 is an empty 248 px spacer, and the two buttons sit in columns 1 and 2;
			// column 1's weight of 1.0 takes any extra width, pushing the buttons right.
			panel2.setLayout(new GridBagLayout());
			((GridBagLayout) panel2.getLayout()).columnWidths = new int[] { 248, 60, 69, 0 };
			((GridBagLayout) panel2.getLayout()).rowHeights = new int[] { 0, 0 };
			((GridBagLayout) panel2.getLayout()).columnWeights = new double[] { 0.0, 1.0, 0.0, 1.0E-4 };
			((GridBagLayout) panel2.getLayout()).rowWeights = new double[] { 1.0, 1.0E-4 };

			// ---- saveButton ----
			saveButton.setName("saveButton");
			saveButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					saveButtonActionPerformed(e);
				}
			});
			panel2.add(saveButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 5), 0, 0));

			// ---- closeButton ----
			closeButton.setName("closeButton");
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					closeButtonActionPerformed(e);
				}
			});
			panel2.add(closeButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 5), 0, 0));
		}
		add(panel2, BorderLayout.SOUTH);

		// Texts are set only once every component has been created.
		initComponentsI18n();
	}

	/**
	 * Texts come from the patientdocument messages bundle, shared with the add panel.
	 */
	private void initComponentsI18n() {
		// ResourceBundle.getString throws MissingResourceException for any missing key, so each of
		// the keys below must exist in the bundle.
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.patientdocument.messages");
		levelLabel.setText(bundle.getString("levelLabel.text"));
		// The read-only field shows a fixed text from the bundle, not a patient value.
		defaultPatientValueField.setText(bundle.getString("defaultPatientLevel.text"));
		attachmentLabel.setText(bundle.getString("attachmentLabel.text"));
		saveButton.setText(bundle.getString("saveButton.text"));
		closeButton.setText(bundle.getString("closeButton.text"));
	}

	private JPanel panel1;
	private JLabel levelLabel;
	private JTextField defaultPatientValueField;
	private JLabel attachmentLabel;
	private JComboBox attachmentDefinitionComboBox;
	private JPanel panel2;
	private JButton saveButton;
	private JButton closeButton;
}
