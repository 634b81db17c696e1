/* Stand-in for the host platform's client domain model: the client holds no item copies of its own here, so a modification notice is only logged. */
package com.renvorio.ris.client.platform.core;

import org.apache.log4j.Logger;

import com.renvorio.hap.sdo.model.ObjectReference;

public enum DomainModel {
	INSTANCE;

	private static final Logger log = Logger.getLogger(DomainModel.class);

	public void notifyItemModified(ObjectReference reference) {
		log.info("Item modified: " + reference);
	}
}
