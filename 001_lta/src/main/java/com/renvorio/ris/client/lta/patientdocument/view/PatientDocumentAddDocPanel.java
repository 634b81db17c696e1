/*
 * Lets the user pick an active attachment definition for a patient and then scan or open a file
 * that is saved as a patient document. The constructor builds the widgets, then loads the
 * definitions into a combo box whose blank first entry keeps both file buttons disabled. It then
 * wires a ScanButton and a ViewFileController that calls back into this panel. Scanning or opening
 * hides the dialog and hands off to the controller. Its onSaveFile callback creates and saves the
 * attachment on a SwingWorker, and then, on the event thread, registers the result and selects it
 * in the document page if that page is still current.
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
import com.renvorio.ris.client.attachments.imaging.general.AttachmentUtilities;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.attachments.pdf.viewer.ScanButton;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.lta.patientdocument.Messages;
import com.renvorio.ris.client.lta.patientdocument.controller.PatientDocumentPageController;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.viewfile.action.IViewFileActionListener;
import com.renvorio.ris.client.viewfile.controller.ViewFileController;
import com.renvorio.ris.client.viewfile.model.FileContent;
import com.renvorio.ris.common.attachment.AttachmentScope;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class PatientDocumentAddDocPanel extends JPanel implements
		IViewFileActionListener {

	/**
	 * Hidden before every scan, open, save or close.
	 */
	JDialog parent;
	Patient patient;
	ScanButton scanButton;

	/**
	 * Built once in the static block: it lists what each definition is fetched with, namely tag
	 * catalog, names, clinical objects with their localisable names, and attachment groups.
	 */
	private static final String ATTACHMENT_DEFINITION_SELECT_CLAUSE;

	static {
		AttachmentDefinitionTypeInfo adti = new AttachmentDefinitionTypeInfo();
		adti.addTagCatalog();
		adti.addLocalisedName();
		adti.addLocalisableName();
		adti.addLocalisedName();
		adti.addClinicalObjects().addLocalisableName();
		adti.addAttachmentGroups();
		ATTACHMENT_DEFINITION_SELECT_CLAUSE = adti.toString();
	}

	/**
	 * Definitions left after PatientDocumentUtil filtering; assigned only when the query returns a
	 * snapshot.
	 */
	List<DataObject> selectionItems;

	public PatientDocumentAddDocPanel(JDialog parent, Patient patient) {
		// Must run first: initListAndScanButton fills the combo box, adds to panel2 and toggles
		// fileButton, all created here.
		initComponents();
		this.parent = parent;
		this.patient = patient;
		initListAndScanButton();
	}

	protected ViewFileController viewFileController;

	/**
	 * Loads the selectable definitions, installs the selection listener, builds the scan button
	 * and creates the ViewFileController that reports saves back to this panel.
	 */
	private void initListAndScanButton() {
		QueryResponse response;
		IQueryService<QueryResponse> queryService = (IQueryService<QueryResponse>) JRisPlatform
				.getPlatform().getService(IQueryService.class);
		QueryRequest request = QueryRequest.createEmptyRequestRetrieveData();
		// Only definitions with active = true are requested from the "listPatientPDFAttachments"
		// query.
		Restriction restriction = new Restriction("active", Operator.IS,
				Boolean.valueOf(true));
		RestrictionConjunction conj = new RestrictionConjunction(restriction);
		request.getRestrictionDisjunction().getRestrictionConjunctions()
				.add(conj);

		response = (QueryResponse) queryService.execute(
				"listPatientPDFAttachments",
				ATTACHMENT_DEFINITION_SELECT_CLAUSE, request);

		Snapshot snapshot = response.getSnapshot();
		// Without a snapshot the combo box gets no entries, not even the blank one, and the
		// buttons stay disabled.
		if (snapshot != null) {
			selectionItems = PatientDocumentUtil
					.excludeAttachmentDefinitionNotInCache(DataAccessService
							.getRootObjects(snapshot));
			List<AttachmentDefinitionListItem> items = new ArrayList<AttachmentDefinitionListItem>();

			for (DataObject selectionItem : selectionItems) {
				AttachmentDefinition ad = (AttachmentDefinition) selectionItem;
				String code = ad.getCode();
				items.add(new AttachmentDefinitionListItem(code, ad));
			}

			// Sorted by localisable name, ignoring case, via
			// AttachmentDefinitionListItem.compareTo.
			Collections.sort(items);

			// Index 0 means nothing chosen. onSaveFile casts the selection to
			// AttachmentDefinitionListItem, so the buttons must stay disabled while this String is
			// selected.
			attachmentDefinitionComboBox.addItem("");
			for (AttachmentDefinitionListItem item : items)
				attachmentDefinitionComboBox.addItem(item);
		}

		attachmentDefinitionComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (attachmentDefinitionComboBox.getSelectedIndex() == 0) {
					enableScanFileButton(false);
				} else {
					enableScanFileButton(true);
				}
			}
		});

		// The main and advancedScan field initializers have already run before the constructor
		// body, so both actions exist here. The scan button takes column 1 of panel2, left of the
		// file button.
		scanButton = (new ScanButton(false, true)).build(main, advancedScan);
		panel2.add(scanButton.getComponent(), new GridBagConstraints(1, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));
		// Starts disabled to match the blank initial selection.
		enableScanFileButton(false);

		// This panel is registered as the listener, so saves made through scanning or opening
		// arrive in onSaveFile.
		viewFileController = new ViewFileController(
				"Attachments._PatientDocumentAddDoc", true, true, true);
		viewFileController.registerActionListener(this);
		viewFileController.getViewFilePanel();
	}

	/**
	 * Scan and file buttons are always toggled together, so neither path is available without a
	 * chosen definition.
	 */
	private void enableScanFileButton(boolean enabled) {
		scanButton.setEnabled(enabled);
		fileButton.setEnabled(enabled);
	}

	/**
	 * Plain scan; advancedScan below differs only by passing true to scanFile.
	 */
	Action main = new AbstractAction() {

		public void actionPerformed(ActionEvent e) {
			parent.setVisible(false);
			viewFileController.scanFile(false);
		}
	};

	Action advancedScan = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			parent.setVisible(false);
			viewFileController.scanFile(true);
		}
	};

	/**
	 * Of the listener callbacks, only onSaveFile does work; the others are empty and
	 * beforeSaveRotate reports 0.
	 */
	@Override
	public void onSaveInBackground(FileContent currentLoaded,
			boolean needPermissionCheck) {
		// nothing to do
	}

	/**
	 * Invoked by the ViewFileController with the scanned or opened file. The attachment is built
	 * and saved off the event thread, and the page view is updated back on it.
	 */
	@Override
	public void onSaveFile(final FileContent currentLoaded,
			final boolean isRemovePage) {

		JRisPlatform platform = JRisPlatform.getPlatform();
		Form parentForm = platform.getDesktopForm();
		final IWorkspaceController ws = WorkspaceUtilities
				.getWorkspaceController(parentForm);

		final PatientDocumentPagePanel parentPanel;
		final PatientDocumentPageController controller;

		// The progress overlay is shown only when the current workspace page is the patient
		// document page; otherwise both locals stay null and done() skips stopping it.
		if (ws.getCurrentController() instanceof PatientDocumentPageController) {
			controller = (PatientDocumentPageController) ws
					.getCurrentController();
			parentPanel = controller.getView();
			parentPanel.getLayerUI().start(Messages.Process);
		} else {
			controller = null;
			parentPanel = null;
		}

		parent.setVisible(false);

		// Read here on the event thread, before the worker starts, because Swing state should not
		// be touched from doInBackground.
		final AttachmentDefinitionListItem selItem = (AttachmentDefinitionListItem) attachmentDefinitionComboBox
				.getSelectedItem();

		SwingWorker worker = new SwingWorker() {

			@Override
			// run on background thread
			protected Object doInBackground() throws Exception {

				// Creates a PUBLIC attachment from the file content, tags it with the file type's
				// extension, saves it for the patient with isRemovePage, and returns the saved
				// root object to done().
				AttachmentDefinition selAd = selItem.getAd();
				Attachment att = AttachmentUtilities.createAttachment(selAd,
						currentLoaded.getContent(), AttachmentScope.PUBLIC);
				att.setFileFormat(currentLoaded.getFileType().getFileExtension());

				Snapshot savedAttSnapshot = AttachmentDataManager
						.getInstance().savePatientDocument(
								patient.getObjectReference(), att,
								isRemovePage);

				Attachment savedAtt = (Attachment) DataAccessService
						.getRootObject(savedAttSnapshot);
				return savedAtt;
			}

			// this method is invoked on the event dispatching thread
			@Override
			public void done() {
				// Stops the overlay started above, using the same captured panel.
				if (parentPanel != null)
					parentPanel.getLayerUI().stop();

				// return if page change
				if (!(ws.getCurrentController() instanceof PatientDocumentPageController))
					return;
				// get() rethrows any failure from doInBackground wrapped in an ExecutionException,
				// which is rethrown here as a RuntimeException on the event thread.
				try {
					Attachment savedAtt = (Attachment) get();
					// The current controller is looked up again because the page may differ from
					// the one seen when the save began; the new document is then selected by its
					// primary key.
					PatientDocumentUtil.add(patient, savedAtt);
					((PatientDocumentPageController) ws.getCurrentController()).getView().searchAndSelect(
							savedAtt.get(AttachmentTypeInfo.MetaData.PRIMARYKEY));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};

		worker.execute();

	}

	@Override
	public void onDeleteFile(FileContent currentLoaded) {
		// nothing to do
	}

	@Override
	public Integer beforeSaveRotate(Object ctx) {
		return 0;
	}

	@Override
	public void onLoad(FileContent currentLoaded) {
		// nothing to do
	}

	/**
	 * Close only hides the dialog; nothing is saved.
	 */
	private void closeButtonActionPerformed(ActionEvent e) {
		parent.setVisible(false);
	}

	private void fileButtonActionPerformed(ActionEvent e) {
		// The dialog is hidden before the file dialog opens; a chosen file comes back through
		// onSaveFile.
		parent.setVisible(false);
		viewFileController.openFile();
	}

	/**
	 * Builds two areas. panel1, in the centre, has the level label and a read-only default-level
	 * field in row 0, and the attachment label and a two-column combo box in row 1. panel2, at the
	 * south, holds the file button in column 2 and the close button in column 3, with column 1
	 * left for the scan button. Texts are set at the end by initComponentsI18n.
	 */
	private void initComponents() {
		panel1 = new JPanel();
		levelLabel = new JLabel();
		defaultPatientValueField = new JTextField();
		attachmentLabel = new JLabel();
		attachmentDefinitionComboBox = new JComboBox();
		panel2 = new JPanel();
		fileButton = new JButton();
		closeButton = new JButton();

		// ======== this ========
		setPreferredSize(new Dimension(397, 84));
		setMinimumSize(new Dimension(400, 74));
		setName("this");
		setLayout(new BorderLayout());

		// ======== panel1 ========
		{
			panel1.setName("panel1");
			panel1.setLayout(new GridBagLayout());
			((GridBagLayout) panel1.getLayout()).columnWidths = new int[] { 89,
					84, 209, 0 };
			((GridBagLayout) panel1.getLayout()).rowHeights = new int[] { 28,
					13, 0 };
			((GridBagLayout) panel1.getLayout()).columnWeights = new double[] {
					0.0, 0.0, 0.0, 1.0E-4 };
			((GridBagLayout) panel1.getLayout()).rowWeights = new double[] {
					0.0, 0.0, 1.0E-4 };

			// ---- levelLabel ----
			levelLabel.setName("levelLabel");
			panel1.add(levelLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(6, 10, 8, 5), 0, 0));

			// ---- defaultPatientValueField ----
			defaultPatientValueField.setEditable(false);
			defaultPatientValueField.setName("defaultPatientValueField");
			panel1.add(defaultPatientValueField, new GridBagConstraints(1, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(6, 0, 8, 5), 0, 0));

			// ---- attachmentLabel ----
			attachmentLabel.setVerticalAlignment(SwingConstants.TOP);
			attachmentLabel.setName("attachmentLabel");
			panel1.add(attachmentLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 10, 0, 5), 0,
					0));

			// ---- attachmentDefinitionComboBox ----
			attachmentDefinitionComboBox
					.setName("attachmentDefinitionComboBox");
			panel1.add(attachmentDefinitionComboBox, new GridBagConstraints(1, 1,
					2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}
		add(panel1, BorderLayout.CENTER);

		// ======== panel2 ========
		{
			panel2.setName("panel2");
			panel2.setLayout(new GridBagLayout());
			((GridBagLayout) panel2.getLayout()).columnWidths = new int[] { 166,
					82, 60, 69, 0 };
			((GridBagLayout) panel2.getLayout()).rowHeights = new int[] { 0, 0 };
			((GridBagLayout) panel2.getLayout()).columnWeights = new double[] {
					0.0, 0.0, 1.0, 0.0, 1.0E-4 };
			((GridBagLayout) panel2.getLayout()).rowWeights = new double[] { 1.0,
					1.0E-4 };

			// ---- fileButton ----
			fileButton.setName("fileButton");
			fileButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fileButtonActionPerformed(e);
				}
			});
			panel2.add(fileButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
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
			panel2.add(closeButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(5, 0, 5, 5), 0, 0));
		}
		add(panel2, BorderLayout.SOUTH);

		initComponentsI18n();
	}

	private void initComponentsI18n() {
		// All texts come from this bundle; a missing key throws MissingResourceException.
		ResourceBundle bundle = ResourceBundle
				.getBundle("com.renvorio.ris.client.lta.patientdocument.messages");

		levelLabel.setText(bundle.getString("levelLabel.text"));

		// The level field shows a fixed bundle text and is never updated from the selection.
		defaultPatientValueField.setText(bundle
				.getString("defaultPatientLevel.text"));

		attachmentLabel.setText(bundle.getString("attachmentLabel.text"));

		fileButton.setText(bundle.getString("fileButton.text"));

		closeButton.setText(bundle.getString("closeButton.text"));

	}

	private JPanel panel1;
	private JLabel levelLabel;
	private JTextField defaultPatientValueField;
	private JLabel attachmentLabel;
	private JComboBox attachmentDefinitionComboBox;
	private JPanel panel2;
	private JButton fileButton;
	private JButton closeButton;

}
