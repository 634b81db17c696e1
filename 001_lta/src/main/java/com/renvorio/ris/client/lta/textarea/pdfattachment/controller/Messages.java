/*
 * Loads the attachment viewer's labels and messages from the messages bundle into the static
 * string fields, through NLS, when the class is first used.
 */
package com.renvorio.ris.client.lta.textarea.pdfattachment.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.textarea.pdfattachment.controller.messages"; //$NON-NLS-1$

	/**
	 * NLS fills each field from the bundle key with the same name; the Attachment and SaveFailed
	 * texts are MessageFormat patterns.
	 */
	public static String ViewPdfImageAttachmentExtController_Open;
	public static String ViewPdfImageAttachmentExtController_Scan;
	public static String ViewPdfImageAttachmentExtController_Loading;
	public static String ViewPdfImageAttachmentExtController_NoAttachment;
	public static String ViewPdfImageAttachmentExtController_Attachment;
	public static String ViewPdfImageAttachmentExtController_SaveFailed;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
