package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.XString;

/**
 * Pairs an internal workspace ID with a display title. The ID can be replaced. The title XString
 * stays the same object and only its text changes.
 */
public class WorkspaceType{
	
	private String workspaceId;//internal ID
	private final XString workspaceTitle;//XString used for multi language environments and to catch when language is changed
	
	public WorkspaceType(String workspaceId, String workspaceTitle){
		this.workspaceId = workspaceId; 
		this.workspaceTitle = new XString(workspaceTitle);
	}
	
	public String getWorkspaceId(){
		return workspaceId;
	}
	public void setWorkspaceId(String workspaceId){
		this.workspaceId=workspaceId;
	}
	
	public String getWorkspaceTitle(){
		return workspaceTitle.get();
	}
	
	public void setWorkspaceTitle(String workspaceTitle){
		this.workspaceTitle.set(workspaceTitle);
	}
}
