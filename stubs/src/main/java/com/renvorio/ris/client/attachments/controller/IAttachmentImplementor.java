/* Stand-in for the attachments bundle's way of handling a new attachment: whether it is saved at once and whether saving triggers the workflow rules. */
package com.renvorio.ris.client.attachments.controller;

public interface IAttachmentImplementor {

	/** Saves at once and triggers no rules (used while an order review task runs). */
	IAttachmentImplementor attImplementForImmediatelySaveAndNotTriggerRule = new IAttachmentImplementor() {
		@Override
		public boolean isSaveImmediately() {
			return true;
		}

		@Override
		public boolean isTriggerRule() {
			return false;
		}
	};

	boolean isSaveImmediately();

	boolean isTriggerRule();
}
