package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.searchscreen.controller.SearchListener;
import com.renvorio.hap.genericsearch.searchscreen.controller.SearchScreenController;
import com.renvorio.hap.instrumentation.MultiThreadPerformanceMonitor;
import com.renvorio.ris.client.lta.listarea.model.CompositeList;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Logs list area query timings. Each started list gets a TUID so its start, end and cancel entries
 * can be matched.
 */
public class KPI {
	
	private static final MultiThreadPerformanceMonitor KPI_LISTAREA = new MultiThreadPerformanceMonitor("KPI.listarea", Level.FATAL);
	private static final Logger log = Logger.getLogger(KPI.class);

	/**
	 * At most one pending TUID per list, read and written only from synchronized methods.
	 */
	private static final Map<ISearchList, String> list2Tuid = new HashMap<>();
	
	/**
	 * Captures the end of searching for query lists globally, looking for the first screen KPI 
	 */
	public static SearchListener CLIENT_USER_FIRST_SCREEN_END = new SearchListener() {

		@Override
		public void searchStarted() {
		
		}

		@Override
		public void searchFinished() {
			  // Both a finished and a cancelled search end the first-screen KPI.
			  com.renvorio.ris.client.platform.core.KPI.clientUserFirstScreenEnd();
		}

		@Override
		public void searchCancelled() {
			 com.renvorio.ris.client.platform.core.KPI.clientUserFirstScreenEnd();
			
		}
	
		
		
	} ;
	
	
	
	/**
	 * Logs start of query
	 * @param list
	 */
	public static synchronized void query_start(ISearchList list) {
		log.info("query_start: " + list);
		if (list == null) {
			return;
		}
		
		String tuid =  MultiThreadPerformanceMonitor.generateTUID();
		
		// A second start for the same list replaces the earlier TUID, and that earlier query never
		// gets an end entry.
		list2Tuid.put(list,  tuid);

		KPI_LISTAREA.log(Level.INFO, tuid, null, "query_start", getQueryInfo(list));
	}

	/**
	 * Logs the cancellation of a query list.
	 * The query is no longer considered to have started.
	 * @param list
	 */
	public static synchronized void query_canceled(ISearchList list) {
		log.info("query_canceled: " + list);
		if (list == null) {
			return;
		}

		//The fact that we still could have a tuid registered, makes this an error
		//If the query ended successfully, the tuid is removed already

		String tuid = list2Tuid.remove(list);
		// Cancelling a list with no pending start, already ended or never started, logs nothing
		// and does not end the first-screen KPI.
		if (tuid == null) {
			return;
			
		}

		KPI_LISTAREA.log(Level.INFO, tuid, null, "query_canceled");

		com.renvorio.ris.client.platform.core.KPI.clientUserFirstScreenEnd();
	}
	
	public static synchronized void query_count(ISearchList list, String... context) {
		log.info("query_count: " + list + ", " + Arrays.asList(context));
		if (list == null) {
			return;
		}
		
		// This TUID is not stored, so count entries are not tied to a start or end.
		String tuid =  MultiThreadPerformanceMonitor.generateTUID();
		
		KPI_LISTAREA.log(Level.INFO, tuid, null, "query_count", context);
	}
	
	
	/**
	 * A call to this indicates that the list update completed succesfully, and the results 
	 * are going to be presented to the user. Because there is no explicit listcontent ready event, 
	 * this could be heuristically considered the end of the query (instead of counting content ready events...)
	 * @param list
	 */
	public static synchronized void query_end(ISearchList list) {
		log.info("query_end: " +  list);
		if (list == null) {
			return;
		}
		
		// Removing the TUID ends each start at most once; a later end or cancel for it is ignored.
		String tuid = list2Tuid.remove(list);
		if (tuid ==null) {
			//the start was not registered
			log.warn("query_end for unknown list: " + list);
			return;
		}

		// Logged as text, e.g. 25 results gives "25".
		long nrOfrecords = list.getListContent().getResultCount();

		KPI_LISTAREA.log(Level.INFO, tuid,  null, "query_end", nrOfrecords + "");
	}

	private static String[] getQueryInfo(ISearchList list) {
		if 		(list instanceof CompositeList)	{
			// Spaces in composite labels are kept, and a null label yields "CompositeList_null".
			return  new String[] {"CompositeList_" + list.getLabel() };
		}
			
		else if ( list instanceof QueryList) {
			String label = list.getLabel();
			if (label != null) {
				// Example: "My List" becomes "My_List".
				label = label.replace(' ', '_');
			}
			String type = list.getListType().getQueryDefinitionName();
			if (type != null) {
				type = type.replace(' ', '_');
			}
			
			return  new String[] {label, type};
		}
		

		
		return  new String[] {"unknown"};
	}


	public static void instrumentSearchScreen(
			SearchScreenController searchScreenController) {
		searchScreenController.addSearchListener(CLIENT_USER_FIRST_SCREEN_END);
		
	}
	
}
