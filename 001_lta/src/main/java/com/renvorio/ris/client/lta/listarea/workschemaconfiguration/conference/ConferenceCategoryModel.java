/*
 * Tracks the conference category of the workschema being configured, together with the conferences
 * selected in the UI. It also keeps the positions that hidden conference links should return to.
 * The positions map is static, so every instance reads and writes the same entries.
 * updateQueryListOrder and updateInvisibleQueryListOrder move links within the category's link
 * list to requested indexes, then refresh the category. Deletion is passed on to
 * ConferenceDataManager.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategoryQueryListLink;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaConfigurationModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.datamanager.ConferenceDataManager;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>ConferenceCategoryModel</code> keeps track of the conference category of the current workschema,
 * the positions of invisible conferences and the selected conferences.
 *
 */
public class ConferenceCategoryModel{
	
	private final WorkschemaConfigurationModel workschemaConfigModel;
	/**
	 * Static, so positions recorded through one model instance survive across instances until
	 * clearInvisibleMap is called.
	 */
	private static final Map<QueryList,Integer> invisibleConferenceLinkMap = Maps.newHashMap();
	private final List<Conference> selectedConferences = Lists.newArrayList();
	
	public ConferenceCategoryModel(WorkschemaConfigurationModel workschemaConfigModel){
		this.workschemaConfigModel = workschemaConfigModel;
	}
	
	public WorkschemaCategory getCurrentConferenceCategory(){
		// The conference category is read as the element at index 2 of the current workschema's
		// categories; when that lookup yields null, a new "Conferences" category is appended.
		WorkschemaCategory conferenceCategory = workschemaConfigModel.getCurrentWorkschema().getCategories().getElementAt(2);
		if(conferenceCategory == null){
			conferenceCategory = new WorkschemaCategory("Conferences");
			workschemaConfigModel.getCurrentWorkschema().addCategory(conferenceCategory);
		}
		
		return conferenceCategory;
	}
	
	public WorkschemaConfigurationModel getWorkschemaConfigModel(){
		return workschemaConfigModel;
	}

	public void addInvisibleConferenceLink(QueryList conf, Integer index){
		// Removing before putting replaces any earlier index recorded for the same conference key.
		invisibleConferenceLinkMap.remove(conf);
		invisibleConferenceLinkMap.put(conf, index);
	}
	
	public void removeInvisibleConferenceLink(WorkschemaCategoryQueryListLink queryListLink){
		invisibleConferenceLinkMap.remove(queryListLink.getQueryList());
	}
	
	public void clearInvisibleMap(){
		invisibleConferenceLinkMap.clear();
	}
	
	public Map<QueryList,Integer> getInvisibleConferenceLinks(){
		return invisibleConferenceLinkMap;
	}
		
	/**
	 * For each entry, the link is moved only when its current index differs from the requested
	 * one. For example, a link at 1 requested at 3 is removed and then inserted at 3. A requested
	 * index above the list size is clamped to the size, so the link is appended. Lists without a
	 * link in this category are skipped.
	 */
	public void updateQueryListOrder(Map<QueryList,Integer> changedQueryListLinks){
		WorkschemaCategory category = getCurrentConferenceCategory();
		
		Iterator<Map.Entry<QueryList, Integer>> queryListEntryIterator = changedQueryListLinks.entrySet().iterator();
		while(queryListEntryIterator.hasNext()){
			Map.Entry<QueryList, Integer> listEntry = queryListEntryIterator.next();
			QueryList list = listEntry.getKey();
			Integer indexOfQueryList = listEntry.getValue();
			WorkschemaCategoryQueryListLink objectToBeMoved = category.getWorkschemaCategoryQueryListLink(list);
			if (objectToBeMoved != null) {
				if (!category.getQueryListLinks().indexOf(objectToBeMoved).equals(indexOfQueryList)) {
					category.getQueryListLinks().removeAll(objectToBeMoved);
					// The size is measured after the removal, so a requested 9 in a list that now
					// holds 4 links inserts at 4, the end.
					int index = (indexOfQueryList > category.getQueryListLinks().getSize()) ? category.getQueryListLinks().getSize() : indexOfQueryList;
					category.getQueryListLinks().addElement(index, objectToBeMoved);
				}
			}
		}
		
		category.refreshQueryLists();
	}
	
	/**
	 * Same move-and-clamp steps as updateQueryListOrder, driven by the stored hidden-conference
	 * positions instead of a passed map.
	 */
	public void updateInvisibleQueryListOrder(){
		WorkschemaCategory category = getCurrentConferenceCategory();
		Integer invisibleIndex;
		QueryList invisibleConf;
		
		//iterate through the map to get the query list and the index...
		for (Map.Entry<QueryList, Integer> invisibleConfEntry : invisibleConferenceLinkMap.entrySet()) {
			invisibleConf = invisibleConfEntry.getKey();
			invisibleIndex = invisibleConfEntry.getValue();
			
			WorkschemaCategoryQueryListLink objectToBeMoved = category.getWorkschemaCategoryQueryListLink(invisibleConf);
			if(objectToBeMoved != null){
				if(!category.getQueryListLinks().indexOf(objectToBeMoved).equals(invisibleIndex)){
					category.getQueryListLinks().removeAll(objectToBeMoved);
					int index = (invisibleIndex>category.getQueryListLinks().getSize()) ? category.getQueryListLinks().getSize() : invisibleIndex;
					category.getQueryListLinks().addElement(index,objectToBeMoved);
				}
			}	
		}
		// Refresh runs once after all moves rather than after each one.
		category.refreshQueryLists();
	}
	
	public WorkschemaCategoryQueryListLink getConfLink(QueryList conf){
		return getCurrentConferenceCategory().getWorkschemaCategoryQueryListLink(conf);
	}
	
	public void setCurrentQueryList(QueryList queryList) {
			workschemaConfigModel.setCurrentQueryList(queryList);
	}

	public List<Conference> getSelectedConferences() {
		return selectedConferences;
	}
	
	public void setSelectedConferences(List<Conference> selectedConferences) {
		// The list is copied into the field, so later changes to the caller's list do not affect
		// the selection.
		this.selectedConferences.clear();
		this.selectedConferences.addAll(selectedConferences);
	}

	public void commitDeleteConferences(List<Conference> deletedConferences) {
		ConferenceDataManager conferenceDataManager = ConferenceDataManager.getInstance();
		conferenceDataManager.deleteConferences(deletedConferences);		
	}
	
	/**
	 * Returns true as soon as one selected conference is not used at user level; an empty
	 * selection gives false.
	 */
	public boolean isSelectedContainSystemConference() {
		for (Conference conf : selectedConferences) {
			if (!conf.isUsedByUserLevel()) {
				return true;
			}
		}
		
		return false;
	}
}
