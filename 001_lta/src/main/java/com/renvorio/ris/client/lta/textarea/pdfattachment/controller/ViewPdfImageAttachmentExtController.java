/*
 * Shows one attachment in a lazily built panel with an info label and open and scan buttons, and
 * stores what the file viewer saves or deletes. Without an owner the controller registers itself
 * with its ViewFileController, so the viewer's onLoad, onSaveFile, onSaveInBackground and
 * onDeleteFile calls come here. Only the first attachment of the displayed list is shown, saved or
 * deleted. Saving writes the bytes into the attachment on the calling thread, stores it on a
 * SwingWorker background thread, and sends the update and list refresh events from done on the
 * Swing thread.
 */
package com.renvorio.ris.client.lta.textarea.pdfattachment.controller;

import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.Blob;
import com.renvorio.ris.client.domainmodel.ris.BlobContent;
import com.renvorio.ris.client.domainmodel.ris.IAttachmentOwner;
import com.renvorio.ris.client.lta.textarea.pdfattachment.event.AttachmentListRefreshEvent;
import com.renvorio.ris.client.lta.textarea.pdfattachment.event.AttachmentUpdatedEvent;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.viewfile.action.IViewFileActionListener;
import com.renvorio.ris.client.viewfile.common.RotateCache;
import com.renvorio.ris.client.viewfile.controller.ViewFileController;
import com.renvorio.ris.client.viewfile.model.FileContent;
import com.renvorio.ris.common.typeinfo.ris.BlobTypeInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Shows a PDF or image attachment (its definition, format and size) with a tool bar to open or
 * scan a new file into it. A file saved in the viewer becomes the attachment's content, is stored
 * and announced (AttachmentUpdatedEvent, AttachmentListRefreshEvent); a deleted file deletes the
 * attachment.
 */
public class ViewPdfImageAttachmentExtController implements IViewFileActionListener {

	private static final Logger log = Logger.getLogger(ViewPdfImageAttachmentExtController.class);

	/**
	 * Prefixes the names of the panel and its parts and the file ids returned by getFileId.
	 */
	private final String identifier;
	private final AttachmentDefinition definition;
	private final boolean editable;
	private final boolean scannable;
	private final String title;
	private final boolean readOnly;
	/**
	 * When set, the owner hears the viewer's file actions instead of this controller, so the save
	 * and delete code here does not run.
	 */
	private final IViewFileActionListener owner;
	private final ViewFileController viewFileController;

	private IAttachmentOwner attachmentOwner;
	private RotateCache cacheName;
	/**
	 * Holds no null entries. Its first element is the attachment that is shown and acted on.
	 */
	private final List<Attachment> attachments = new ArrayList<>();
	/**
	 * Set by display; together with editable and readOnly it decides whether the buttons are
	 * enabled.
	 */
	private boolean editButtonsDisabled;
	private FileContent loaded;

	private JPanel component;
	private JLabel infoLabel;
	private JButton openButton;
	private JButton scanButton;

	public ViewPdfImageAttachmentExtController(String identifier, AttachmentDefinition definition, IAttachmentOwner attachmentOwner,
			boolean editable, boolean scannable, String title, boolean readOnly) {
		this(identifier, definition, attachmentOwner, editable, scannable, title, readOnly, null);
	}

	/**
	 * @param owner the controller this viewer works for (it hears the viewer's file actions
	 *            itself); may be null
	 */
	public ViewPdfImageAttachmentExtController(String identifier, AttachmentDefinition definition, IAttachmentOwner attachmentOwner,
			boolean editable, boolean scannable, String title, boolean readOnly, IViewFileActionListener owner) {
		this.identifier = identifier;
		this.definition = definition;
		this.attachmentOwner = attachmentOwner;
		this.editable = editable;
		this.scannable = scannable;
		this.title = title;
		this.readOnly = readOnly;
		this.owner = owner;
		this.viewFileController = new ViewFileController(identifier, editable && !readOnly, scannable, editable);
		// Only one listener is registered, either this controller or, through the caller, the
		// owner.
		if (owner == null) {
			viewFileController.registerActionListener(this);
		}
	}

	public ViewFileController getViewFileController() {
		return viewFileController;
	}

	public IViewFileActionListener getOwner() {
		return owner;
	}

	public void setCacheName(RotateCache cacheName) {
		this.cacheName = cacheName;
	}

	public RotateCache getCacheName() {
		return cacheName;
	}

	public void setIAttachmentOwner(IAttachmentOwner attachmentOwner) {
		this.attachmentOwner = attachmentOwner;
	}

	/** The id of the attachment's file in the viewer's caches. */
	public String getFileId(Attachment attachment) {
		// With identifier "order" and an attachment whose key is 42 the id is "order:42"; without
		// an attachment it is "order:new".
		return identifier + ":" + (attachment == null ? "new" : String.valueOf(attachment.getPrimaryKey()));
	}

	public JPanel getComponent() {
		// Built on first use. Every method that touches the label or the buttons calls
		// getComponent first, so they are never null.
		if (component == null) {
			infoLabel = new JLabel(Messages.ViewPdfImageAttachmentExtController_NoAttachment, SwingConstants.CENTER);
			infoLabel.setName(identifier + ".info");
			openButton = new JButton(Messages.ViewPdfImageAttachmentExtController_Open);
			openButton.setName(identifier + ".open");
			openButton.addActionListener(e -> viewFileController.openFile());
			scanButton = new JButton(Messages.ViewPdfImageAttachmentExtController_Scan);
			scanButton.setName(identifier + ".scan");
			scanButton.addActionListener(e -> viewFileController.scanFile(false));
			JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
			toolbar.add(openButton);
			// The scan button is only shown when scannable, yet refreshToolbar still enables or
			// disables it.
			if (scannable) {
				toolbar.add(scanButton);
			}
			component = new JPanel(new BorderLayout());
			component.setName(identifier);
			if (title != null) {
				component.add(new JLabel(title), BorderLayout.NORTH);
			}
			component.add(infoLabel, BorderLayout.CENTER);
			component.add(toolbar, BorderLayout.SOUTH);
			// Attachments given to display before the panel existed set the tool bar state here.
			refreshToolbar(attachments.isEmpty() ? null : attachments.get(0));
		}
		return component;
	}

	/** Shows that the attachment's content is being loaded. */
	public void setStillLoading(boolean stillLoading) {
		getComponent();
		if (stillLoading) {
			infoLabel.setText(Messages.ViewPdfImageAttachmentExtController_Loading);
		} else {
			// Ending the loading state puts the attachment's information back into the label.
			showInfo();
		}
	}

	/** Shows the (first) attachment; disableEditButtons keeps the user from changing it here. */
	public void display(List<Attachment> toShow, boolean disableEditButtons) {
		// Each call replaces the list: a null list, an empty list or a list of only nulls leaves
		// no attachment, and the label shows NoAttachment.
		attachments.clear();
		if (toShow != null) {
			for (Attachment attachment : toShow) {
				if (attachment != null) {
					attachments.add(attachment);
				}
			}
		}
		editButtonsDisabled = disableEditButtons;
		getComponent();
		showInfo();
		refreshToolbar(attachments.isEmpty() ? null : attachments.get(0));
	}

	/** Enables the tool bar for the attachment. */
	public void refreshToolbar(Attachment attachment) {
		getComponent();
		// For example, editable true, readOnly false and no disabled edit buttons enable Open, and
		// Scan too when scannable. Any one of the three conditions turned the other way disables
		// both buttons.
		boolean canEdit = editable && !readOnly && !editButtonsDisabled;
		openButton.setEnabled(canEdit);
		scanButton.setEnabled(canEdit && scannable);
	}

	private void showInfo() {
		if (attachments.isEmpty()) {
			infoLabel.setText(Messages.ViewPdfImageAttachmentExtController_NoAttachment);
			return;
		}
		Attachment attachment = attachments.get(0);
		// The attachment's own definition wins over the one given to the constructor. The name is
		// the localised name when there is one, otherwise the code, otherwise empty.
		AttachmentDefinition shownDefinition = attachment.getAttachmentDefinition() != null ? attachment.getAttachmentDefinition() : definition;
		String name = shownDefinition == null ? "" : shownDefinition.getCode();
		if (shownDefinition != null && shownDefinition.getLocalisedName() != null && shownDefinition.getLocalisedName().getName() != null) {
			name = shownDefinition.getLocalisedName().getName();
		}
		byte[] content = getContent(attachment);
		// The name, the file format (empty when none) and the content size in bytes (0 when there
		// is no content) are passed to the pattern as arguments 0, 1 and 2.
		infoLabel.setText(MessageFormat.format(Messages.ViewPdfImageAttachmentExtController_Attachment, name,
				attachment.getFileFormat() == null ? "" : attachment.getFileFormat(), content == null ? 0 : content.length));
	}

	/**
	 * Null when the attachment has no blob or the blob has no content.
	 */
	private static byte[] getContent(Attachment attachment) {
		if (attachment.getBlob() == null || attachment.getBlob().getBlobContent() == null) {
			return null;
		}
		return attachment.getBlob().getBlobContent().getBlob();
	}

	@Override
	public void onLoad(FileContent currentLoaded) {
		this.loaded = currentLoaded;
	}

	@Override
	public void onSaveFile(FileContent currentLoaded, boolean isRemovePage) {
		// A save asked for by the user reports a failure in a dialog; onSaveInBackground only logs
		// it.
		save(currentLoaded, true);
	}

	@Override
	public void onSaveInBackground(FileContent currentLoaded, boolean needPermissionCheck) {
		save(currentLoaded, false);
	}

	private void save(FileContent content, boolean showFailure) {
		// Nothing is saved without an attachment to hold the file or without content.
		if (attachments.isEmpty() || content == null) {
			return;
		}
		final Attachment attachment = attachments.get(0);
		// Rotated content, when present, is stored instead of the original bytes.
		byte[] bytes = content.getRotatedContent() == null ? content.getContent() : content.getRotatedContent();
		// An attachment without stored content yet gets a blob to hold the saved file.
		if (attachment.getBlob() == null) {
			attachment.setBlob(new Blob());
		}
		if (attachment.getBlob().getBlobContent() == null) {
			attachment.getBlob().set(BlobTypeInfo.MetaData.BLOBCONTENT, new BlobContent());
		}
		// The attachment is changed in memory before it is stored, so showInfo shows the new size
		// at once, even if storing fails later.
		attachment.getBlob().getBlobContent().setBlob(bytes);
		if (content.getFileType() != null) {
			attachment.setFileFormat(content.getFileType().getFileExtension());
		}
		showInfo();
		new SwingWorker<Attachment, Void>() {
			@Override
			protected Attachment doInBackground() {
				Snapshot saved = AttachmentDataManager.getInstance().updateAttachment(attachment);
				// When the update returns no snapshot, the edited attachment itself is announced.
				return saved == null ? attachment : (Attachment) DataAccessService.getRootObject(saved);
			}

			@Override
			protected void done() {
				// done runs on the Swing thread; get rethrows a failure of doInBackground as an
				// ExecutionException holding the cause.
				try {
					Attachment saved = get();
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new AttachmentUpdatedEvent(saved));
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new AttachmentListRefreshEvent(saved));
				} catch (InterruptedException e) {
					// Restores the interrupt flag that get cleared.
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					log.error("Cannot save the attachment " + getFileId(attachment), e.getCause());
					if (showFailure) {
						JOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(),
								MessageFormat.format(Messages.ViewPdfImageAttachmentExtController_SaveFailed, e.getCause().getMessage()));
					}
				}
			}
		}.execute();
	}

	@Override
	public void onDeleteFile(FileContent currentLoaded) {
		if (attachments.isEmpty()) {
			return;
		}
		// Like save, delete acts only on the first attachment.
		final Attachment attachment = attachments.get(0);
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				AttachmentDataManager.getInstance().deleteAttachment(attachment);
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
					// The attachment leaves the list only after the delete succeeded; after a
					// failure it is still shown and only logged.
					attachments.remove(attachment);
					showInfo();
					AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new AttachmentListRefreshEvent(attachment));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					log.error("Cannot delete the attachment " + getFileId(attachment), e.getCause());
				}
			}
		}.execute();
	}

	/** Rotated pages may always be saved here. */
	@Override
	public Integer beforeSaveRotate(Object ctx) {
		return 0;
	}
}
