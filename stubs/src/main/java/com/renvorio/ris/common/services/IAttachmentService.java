/* Stand-in for the host server's attachment service. */
package com.renvorio.ris.common.services;

import java.util.List;

import com.renvorio.hap.sdo.Snapshot;

public interface IAttachmentService {

	Snapshot getAttachments(List<Long> attachmentIds, String selectClause);
}
