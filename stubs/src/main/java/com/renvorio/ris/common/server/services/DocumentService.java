/*
 * Stand-in for the host server's attachment and render template services over the in-memory server: "Attachment"
 * records and "RenderTemplate" records (their "templateType").
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.common.services.IAttachmentService;
import com.renvorio.ris.common.services.IRenderTemplateService;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;

public class DocumentService extends ServiceSupport implements IAttachmentService, IRenderTemplateService {

	@Override
	public Snapshot getAttachments(List<Long> attachmentIds, String selectClause) {
		List<DataObject> attachments = new ArrayList<>();
		for (Long id : attachmentIds) {
			DataObject attachment = get(AttachmentTypeInfo.MetaData.TYPE, id);
			if (attachment != null) {
				attachments.add(attachment);
			}
		}
		return snapshot(selectClause, attachments);
	}

	@Override
	public Snapshot getTemplatesByType(String templateType) {
		return snapshot("", server().find("RenderTemplate", t -> templateType != null
				&& (templateType.equalsIgnoreCase(String.valueOf((Object) t.get("templateType"))) || templateType.equalsIgnoreCase(String.valueOf((Object) t.get("type"))))));
	}
}
