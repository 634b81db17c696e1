/*
 * Decides whether the current user may view or search an attachment type. It finds the
 * attachment's definition in cached reference data and checks the permission list that matches the
 * clinical object the definition is attached to. Both methods scan the same cached definition list
 * and stop at the first definition whose code matches. Within it, the first clinical object with
 * one of four recognised codes decides the result. Viewing tests attachment group codes against
 * lists looked up with the loaded item's remote flag, while searching tests the definition code
 * itself. Anything unmatched yields false.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.ext.table.controller.IAttachmentAccessControlExtension;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.AttachmentGroup;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentAccessControlExtensionImpl implements IAttachmentAccessControlExtension {
	private static final Logger log = LoggerFactory.getLogger(AttachmentAccessControlExtensionImpl.class);
	
	@Override
	public boolean canViewAttachment(String attachmentCode) {
		List<AttachmentDefinition> attachmentList = ReferenceDataCache.getData("ATTACHMENT_CLINICAL_OBJECTS_ATTACHMENT_DEF");
		boolean isItemLoadedRemote = CurrentLoadedItemModel.isItemLoadedRemote();
		// The remote flag of the currently loaded item is passed to each group lookup, so the
		// allowed groups are fetched for the item's local or remote origin.
		List<String> canViewStudyAttGrps = ReferenceDataCache.getViewStudyAttachmentGroup(isItemLoadedRemote);
		List<String> canViewOrderAttGrps = ReferenceDataCache.getViewOrderAttachmentGroup(isItemLoadedRemote);
		List<String> canViewPatientAttGrps = ReferenceDataCache.getViewPatientAttachmentGroup(isItemLoadedRemote);
		List<String> canViewReportAttGrps = ReferenceDataCache.getViewReportAttachmentGroup(isItemLoadedRemote);
	
		for (AttachmentDefinition ad: attachmentList) {
			String adCode = ad.getCode();
			// The match on the definition code is case-sensitive. The unbraced if governs the
			// whole clinical-object loop, so non-matching definitions are skipped entirely.
			if (adCode.equals(attachmentCode))
			for (ClinicalObject co: ad.getClinicalObjects()) {
				// Clinical object codes are compared ignoring case, so "Patient" also matches. An
				// object with another code, or a recognised one with no attachment groups, lets
				// the scan go on to the next object and then the next definition.
				if (co.getCode().equalsIgnoreCase("requestedProcedure")) {
					for (AttachmentGroup ag : ad.getAttachmentGroups()) {
						//only check if the first group is true
						return canViewStudyAttGrps.contains(ag.getCode());
					}
				}
				else if (co.getCode().equalsIgnoreCase("serviceRequest")) {
					for (AttachmentGroup ag : ad.getAttachmentGroups()) {
						//only check if the first group is true
						return canViewOrderAttGrps.contains(ag.getCode());
					}
				}
				else if (co.getCode().equalsIgnoreCase("patient")) {
					for (AttachmentGroup ag : ad.getAttachmentGroups()) {
						//only check if the first group is true
						return canViewPatientAttGrps.contains(ag.getCode());
					}
				}
				else if (co.getCode().equalsIgnoreCase("reportResult")) {
					for (AttachmentGroup ag : ad.getAttachmentGroups()) {
						//only check if the first group is true
						return canViewReportAttGrps.contains(ag.getCode());
					}
				}
			}
		}
		
		// This is reached when no definition has the code (including a null code) or when none of
		// its clinical objects has a recognised code with at least one group.
		return false;
	}

	@Override
	public boolean canSearchAttachment(String attachmentCode) {
		List<AttachmentDefinition> attachmentList = ReferenceDataCache.getData("ATTACHMENT_CLINICAL_OBJECTS_ATTACHMENT_DEF");
		List<String> canSearchStudyAtts = ReferenceDataCache.getSearchStudyAttachmentDefinition();
		List<String> canSearchOrderAtts = ReferenceDataCache.getSearchOrderAttachmentDefinition();
		List<String> canSearchPatientAtts = ReferenceDataCache.getSearchPatientAttachmentDefinition();
		List<String> canSearchReportAtts = ReferenceDataCache.getSearchReportAttachmentDefinition();
	
		for (AttachmentDefinition ad: attachmentList) {
			// Unlike viewing, the search lists hold definition codes, so attachment groups play no
			// part. For example, a definition with objects "serviceRequest" then "patient"
			// consults only the order search list.
			if (ad.getCode().equals(attachmentCode))
			for (ClinicalObject co: ad.getClinicalObjects()) {
				if (co.getCode().equalsIgnoreCase("requestedProcedure")) {
					return canSearchStudyAtts.contains(ad.getCode());
				}
				else if (co.getCode().equalsIgnoreCase("serviceRequest")) {
					return canSearchOrderAtts.contains(ad.getCode());
				}
				else if (co.getCode().equalsIgnoreCase("patient")){
					return canSearchPatientAtts.contains(ad.getCode());
				}
				else if (co.getCode().equalsIgnoreCase("reportResult")) {
					return canSearchReportAtts.contains(ad.getCode());
				}
			}
		}
		
		// This is reached when no definition matches or when none of its clinical objects has one
		// of the four codes.
		return false;
	}

}
