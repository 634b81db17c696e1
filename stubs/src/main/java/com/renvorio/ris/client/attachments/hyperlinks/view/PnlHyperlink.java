/* Stand-in for the attachments bundle's hyperlink panel: the hyperlinks (attachments of a definition) of an owner, one link per line. */
package com.renvorio.ris.client.attachments.hyperlinks.view;

import java.nio.charset.StandardCharsets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;

public class PnlHyperlink extends JPanel {

	private static final long serialVersionUID = 1L;

	private final AttachmentDefinition definition;

	public PnlHyperlink(AttachmentDefinition definition) {
		this.definition = definition;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setName("pnlHyperlink");
	}

	public AttachmentDefinition getDefinition() {
		return definition;
	}

	/** Shows the hyperlink held by the attachment (its content is the URL). */
	public void addHyperlink(Attachment hyperlink) {
		byte[] content = hyperlink.getBlob() == null || hyperlink.getBlob().getBlobContent() == null ? null
				: hyperlink.getBlob().getBlobContent().getBlob();
		String url = content == null ? "" : new String(content, StandardCharsets.UTF_8);
		Object title = hyperlink.get("title");
		add(new JLabel("<html><a href=\"" + url + "\">" + (title == null ? url : title) + "</a></html>"));
		revalidate();
		repaint();
	}
}
