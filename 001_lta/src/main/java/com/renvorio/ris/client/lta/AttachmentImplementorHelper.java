/*
 * Keeps one lazily created shared helper that picks the attachment implementor to use. A caller's
 * implementor is returned unchanged; only a missing one during an order review task becomes the
 * immediate-save, no-rule implementor.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.ris.client.attachments.controller.IAttachmentImplementor;
import com.renvorio.ris.client.lta.textarea.extension.IOrderReviewHandler;

public class AttachmentImplementorHelper
{
	private static AttachmentImplementorHelper attImptorHelper;

	private AttachmentImplementorHelper()
	{
	
	}
	
	public static AttachmentImplementorHelper getInstance() 
	{
		if (attImptorHelper == null)
		{
			attImptorHelper = new AttachmentImplementorHelper();
		}
		
		return attImptorHelper;
	}
	
	public IAttachmentImplementor createAttImptor(IAttachmentImplementor imptor)
	{
		// Short-circuit order means the order review handler is queried only when imptor is null;
		// outside order review a null imptor is returned as null.
		if (imptor == null && isOrderReview())
		{
			return IAttachmentImplementor.attImplementForImmediatelySaveAndNotTriggerRule;
		}
		
		return imptor;
	}
	
	private boolean isOrderReview()
	{
		return IOrderReviewHandler.Factory.getHandler().isDoingOrderReviewTask();
	}

}
