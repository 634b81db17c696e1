/*
 * Orders the rows of a composite list by the position of the first included query list that
 * contains them. Ties are broken by that list's own sortings, then by primary key through the
 * parent comparator. Each comparison scans every result of every included list. The per-list
 * sorting comparators are built on first use and kept for as long as this comparator exists.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ListAreaImpliciteCompositeComparator extends ListAreaImplicateComparator {
	
	private final CompositeList composite;

	/**
	 * Sorting comparators are cached by list position, not by list. A position therefore keeps the
	 * comparator built for whichever list held it when it was first used.
	 */
	private final Map<Integer, SearchListSortHandler.MultipleSortingsComparator> listToSortingInfoMap;
	
	SearchListSortHandler sortHandler;
	
	public ListAreaImpliciteCompositeComparator(CompositeList composite) {
		this.composite = composite;
		this.listToSortingInfoMap = new Hashtable<Integer, SearchListSortHandler.MultipleSortingsComparator>();
		sortHandler = SearchListSortHandler.getInstance();
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		
		// Unlike the parent comparator, null arguments sort last.
		if(o1 == null && o2 == null){
			
			return 0;
			
		} else if(o1 == null){
			
			return 1;
			
		} else if(o2 == null) {
			
			return -1;
			
		}
		
		int value = 0;
		int o1QueryListIndex = Integer.MAX_VALUE;
		int o2QueryListIndex = Integer.MAX_VALUE;
		int queryListIndex = 0;
		
		// get the list of included lists in the right order
		List<QueryList> selectedLists = composite.getIncludedQueryLists(true);
		
		// Records, for each object, the lowest index of an included list whose results contain it
		// by equals; an object found in no list keeps Integer.MAX_VALUE.
		for ( QueryList ql : selectedLists ) {
			
			for ( Object res : ql.getListContent().getResultList() ) {
				
				if ( o1.equals(res) && queryListIndex < o1QueryListIndex ) {
					
					o1QueryListIndex = queryListIndex;
					
				}
				
				if ( o2.equals(res) && queryListIndex < o2QueryListIndex ) {
					
					o2QueryListIndex = queryListIndex;
					
				}
			}
			
			queryListIndex++;
			
		}

		// same includes the predicate where both are max integer (not inluded and not in composite list)
		if ( o1QueryListIndex == o2QueryListIndex ) {
			
			// Both objects share a list, so that list's sortings decide first. Objects found in no
			// list skip the sortings and fall straight to the primary-key order.
			if ( o1QueryListIndex != Integer.MAX_VALUE ) {
				
				SearchListSortHandler.MultipleSortingsComparator comp = listToSortingInfoMap.get(o1QueryListIndex);
				if(comp == null){
					
					List<SearchListSortHandler.Sorting> sortings = sortHandler.getSortingsForList(selectedLists.get(o1QueryListIndex));
					comp = new SearchListSortHandler.MultipleSortingsComparator(sortings);
					listToSortingInfoMap.put(o1QueryListIndex, comp);
					
				}
				
				value = comp.compare( o1,  o2);
				
			}
			
			if ( value == 0 )
				value = super.compare(o1, o2);
		}
		else
			value =  ( o1QueryListIndex - o2QueryListIndex );
		
		return value ;
	}
}
