/*
 * Holds the studies selected for comparison, in the order they were added, together with a flag
 * for whether they come from external search.
 */
package com.renvorio.ris.client.studylist.lta.added.searchscreen;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.google.common.collect.Lists;

import java.util.List;

public class ComparisonStudySearchModel<T extends RequestedProcedure>  {

	/**
	 * getSelectedStudies returns this list itself, so changes made by callers reach the model.
	 */
	private final List<T> selectedStudies = Lists.newArrayList();
	private boolean isExternalMode;
	
	public void addStudy(T study)
	{
		this.selectedStudies.add(study);
	}
	
	public void removeStudy(T study)
	{
		this.selectedStudies.remove(study);
	}
	
	public void addStudies(List<T> studies)
	{
		this.selectedStudies.addAll(studies);
	}
	
	public void removeStudies(List<T> studies)
	{
		this.selectedStudies.removeAll(studies);
	}
	
	public void clear()
	{
		this.selectedStudies.clear();
	}
	
	public List<T> getSelectedStudies()
	{
		return this.selectedStudies;
	}
	
	/**
	 * Matches by study UID, not by object identity, so a different instance of the same study
	 * counts as selected.
	 */
	public boolean isRequestedProcedureSelected(T requestedProcedure)
	{
		for(T rp : this.selectedStudies)
		{
			if( rp.getStudyUID().equals(requestedProcedure.getStudyUID()) )
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean isExternalMode() {
		return this.isExternalMode;
	}
	
	/**
	 * Sets isExternalMode despite the method name.
	 */
	public void setExternalModel(boolean isExternalMode) {
		this.isExternalMode = isExternalMode;
	}
	
}
