/*
 * Enumerates the four QC task kinds and bundles, for each, a display label, a dialog title,
 * closing text, a permission code, whether additional procedures are searched for, and icon paths.
 * The constant's name() links it to the workflow. toActivityContext looks that name up in the
 * provider's cache under the "qc" group, and fromName and fromActivityContext map a name back to a
 * constant. Delete is built with the six-argument constructor, so it has no toolbar icon of its
 * own and falls back to its regular icon.
 */
package com.renvorio.ris.client.lta.qctools.model;

import com.renvorio.ris.client.workflow.Cache;
import com.renvorio.ris.client.workflow.model.task.ActivityContext;

public enum QCTaskType implements IQCTaskType {
	FixMerge(Messages.QCTaskType_FixMerge, Messages.QCTaskType_TargetLabel, "", "PERM38", true, "2199_fix-merge", "2405_fix-merge-toolbar"), 
	Delete(Messages.QCTaskType_Delete, "", "", "PERM27", false, "2019_Delete2"),
	Split(Messages.QCTaskType_Split, Messages.QCTaskType_TargetLabel, "", "PERM238", true, "2200_split-segment","2431_split-segment-toolbar"),
	Segment(Messages.QCTaskType_Segment, Messages.QCTaskType_TargetLabel, "", "PERM239", true, "2200_split-segment","2431_split-segment-toolbar"),;
	
	private final String label;
	private final String selectAdditionProceduresTitle;
	private final String closingActionText;
	private final Boolean searchAdditionalProcedures;
	private final String iconPath;
	private final String toolbarIconPath;
	private final String permission;
	
	
	/**
	 * Chains to the full constructor with a null toolbar icon, which getToolbarIconPath later
	 * replaces with iconPath.
	 */
	private QCTaskType(final String displayLabel, final String selectAdditionProceduresTitle, final String closingActionText, final String permission,
			final boolean searchAdditionalProcedures, final String iconPath) {
		this(displayLabel, selectAdditionProceduresTitle, closingActionText, permission, searchAdditionalProcedures, iconPath, null);
	}

	private QCTaskType(final String displayLabel, final String selectAdditionProceduresTitle, final String closingActionText, final String permission,
			final boolean searchAdditionalProcedures, final String iconPath, final String toolbarIconPath) {		
		this.label = displayLabel;
		this.selectAdditionProceduresTitle = selectAdditionProceduresTitle;
		this.closingActionText = closingActionText;
		this.permission = permission;
		this.searchAdditionalProcedures = searchAdditionalProcedures;
		this.iconPath = iconPath;
		this.toolbarIconPath = toolbarIconPath;
	}
	
	@Override
	public String getLabel() {
		return label;
	}

	public Object getValue() {
		return this;
	}

	@Override
	public String getSelectAdditionProceduresTitle() {
		return selectAdditionProceduresTitle;
	}

	@Override
	public String getClosingActionText() {
		return closingActionText;
	}

	public String getIconPath() {
		return iconPath;
	}

	/**
	 * Falls back to iconPath when no toolbar icon was given, so for Delete this returns
	 * "2019_Delete2".
	 */
	public String getToolbarIconPath() {
		if(toolbarIconPath == null) {
			return iconPath;
		}
		return toolbarIconPath;
	}
	
	public String getPermission() {
		return permission;
	}

	@Override
	public Boolean searchAdditionalProcedures() {
		return searchAdditionalProcedures;
	}

	public ActivityContext toActivityContext(final String providerCode) {
		return Cache.get(providerCode).getActivityContext(this.name(), "qc");
	}

	/**
	 * Unlike valueOf, returns null for an unknown name instead of throwing, and a null name throws
	 * NullPointerException at the first equals call. Matching is case-sensitive, so "Split"
	 * returns Split and "split" returns null.
	 */
	public static QCTaskType fromName(final String name) {
		if(name.equals(FixMerge.name())) {
			return FixMerge;
		}
		
		if(name.equals(Delete.name())) {
			return Delete;
		}

		if(name.equals(Split.name())) {
			return Split;
		}
		
		if(name.equals(Segment.name())) {
			return Segment;
		}
		
		return null;
	}
	
	public static QCTaskType fromActivityContext(final ActivityContext activityContext) {
		return fromName(activityContext.getName());
	}
}
