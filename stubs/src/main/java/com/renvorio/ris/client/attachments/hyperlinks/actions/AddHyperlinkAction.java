/*
 * Stand-in for the attachments bundle's "add hyperlink" action of the browser page: stores the page shown as
 * a hyperlink attachment (content: the address; "title": the title entered when boxes are shown) of the study,
 * of the hyperlink panel's definition or else the server's AttachmentDefinition "HYPERLINK", and shows it in the
 * hyperlink panel.
 */
package com.renvorio.ris.client.attachments.hyperlinks.actions;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.swing.JOptionPane;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.attachments.hyperlinks.view.PnlHyperlink;
import com.renvorio.ris.client.attachments.imaging.general.AttachmentUtilities;
import com.renvorio.ris.client.attachments.model.AttachmentDataManager;
import com.renvorio.ris.client.dashboard.controller.URLBrowserController;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.attachment.AttachmentScope;
import com.renvorio.ris.common.server.InMemoryServer;

public class AddHyperlinkAction extends Action {

	static final String HYPERLINK = "HYPERLINK";

	private final PnlHyperlink pnlHyperlink;
	private final boolean showBoxes;
	private final RequestedProcedure procedure;

	public AddHyperlinkAction(IWorkspaceController workspaceController, PnlHyperlink pnlHyperlink, boolean showBoxes, RequestedProcedure procedure) {
		super("Add hyperlink");
		setId("addHyperlinkAction");
		this.pnlHyperlink = pnlHyperlink;
		this.showBoxes = showBoxes;
		this.procedure = procedure;
		init(workspaceController);
	}

	@Override
	protected void performAction(Object source) {
		String url = getWorkspaceController() != null && getWorkspaceController().getCurrentController() instanceof URLBrowserController
				? ((URLBrowserController) getWorkspaceController().getCurrentController()).getURL() : null;
		if (url == null || url.isEmpty()) {
			JOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), "No page is shown.", getLabel(), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String title = url;
		if (showBoxes) {
			title = (String) JOptionPane.showInputDialog(JRisPlatform.getPlatform().getParentFrame(), "Title of " + url, getLabel(),
					JOptionPane.QUESTION_MESSAGE, null, null, url);
			if (title == null) {
				return;
			}
		}
		AttachmentDefinition definition = pnlHyperlink != null ? pnlHyperlink.getDefinition() : hyperlinkDefinition();
		if (definition == null) {
			JOptionPane.showMessageDialog(JRisPlatform.getPlatform().getParentFrame(), "Hyperlinks cannot be stored: there is no hyperlink attachment definition.",
					getLabel(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		Attachment attachment = AttachmentUtilities.createAttachment(definition, url.getBytes(StandardCharsets.UTF_8), AttachmentScope.PUBLIC);
		attachment.set("title", title);
		attachment.setFileFormat("url");
		Attachment saved = AttachmentDataManager.getInstance().saveAttachment(procedure, attachment);
		if (pnlHyperlink != null) {
			pnlHyperlink.addHyperlink(saved);
		}
	}

	private static AttachmentDefinition hyperlinkDefinition() {
		List<DataObject> found = InMemoryServer.getInstance().find("AttachmentDefinition", o -> HYPERLINK.equals(((DataObject) o).getString("code")));
		return found.isEmpty() || !(found.get(0) instanceof AttachmentDefinition) ? null : (AttachmentDefinition) found.get(0);
	}
}
