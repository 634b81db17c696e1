/*
 * Rebuilds the image area for a cycle list item from a list of study UIDs. modifyCycleListItem
 * first resolves the UIDs to requested procedures from the loaded model. It then looks up in the
 * snapshot any UID the model did not match. Finally it checks whether any resolved procedure is
 * active and hands the procedures, strategy, screen, callbacks and that flag to the image area
 * model for merging.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.cyclelist.interfaces.ICurrentCycleListItemModifier;
import com.renvorio.hap.dataloading.coordinator.CoordinatorTaskCallBack;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.cycling.RequestedProceduresByStudyUidLoader;
import com.renvorio.ris.client.lta.textarea.dataloading.loader.ImageAreaDataLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class LtaCurrentCycleListItemModifier implements ICurrentCycleListItemModifier
{

	private static final Logger logger = Logger.getLogger(LtaCurrentCycleListItemModifier.class);
	
	private final ImageAreaModel imageAreaModel = new ImageAreaModel();
	/**
	 * Snapshot lookups reuse the image area loader's select clause, so procedures fetched as a
	 * fallback carry the same loaded fields as the others.
	 */
	private static final String SELECT_CLAUSE = ImageAreaDataLoader.SELECT_CLAUSE;
	
	private final RequestedProceduresByStudyUidLoader requestedProcedureLoader = new RequestedProceduresByStudyUidLoader();
	
	@Override
	public void modifyCycleListItem(List<String> studyUIDs, DisplayStrategy strategy, Integer screen,
			List<CoordinatorTaskCallBack> callbacks, boolean cancelPending)
	{
		logger.info("Modifying cycle list (strategy: " + strategy + ", studies: " + studyUIDs + ")");
		
	    List<RequestedProcedure> studies = getRequestedProcedures(studyUIDs);
	    
	    // The flag is true when at least one procedure is active; an empty list yields false
	    // because anyMatch finds nothing.
	    boolean needToMarkActive = isAnyStudyActive(studies);
	    
	    imageAreaModel.mergeStudiesToImageArea(studies, strategy, needToMarkActive, screen, callbacks, cancelPending);
	}
	
	private List<RequestedProcedure> getRequestedProcedures(Collection<String> studyUIDs) 
	{
		
		List<RequestedProcedure> studies = requestedProcedureLoader.getRequestedProceduresFromModel(studyUIDs);
		
		// The snapshot fallback is decided by the UIDs left unmatched. For example, 3 UIDs with
		// 2 procedures found for one UID means the two unmatched UIDs are looked up in the snapshot.
		Set<String> missingStudyUIDs = getUIDsOfMissingStudies(studyUIDs, studies);
		if(!missingStudyUIDs.isEmpty()) 
		{
			
			logger.warn("Could not find requested procedures for " + missingStudyUIDs + " in model. Search in snapshot.");
			
			List<RequestedProcedure> studiesFromSnapshot = requestedProcedureLoader.getRequestedProceduresFromSnapshot(missingStudyUIDs, SELECT_CLAUSE);
			
			Set<String> stillMissingStudyUIDs = getUIDsOfMissingStudies(missingStudyUIDs, studiesFromSnapshot);
			if(!stillMissingStudyUIDs.isEmpty()) 
			{
				
				logger.warn("Could not find requested procedures for " + stillMissingStudyUIDs + " in snapshot either.");
			}
			
			// Snapshot results are appended to the list returned by the model lookup, so that list
			// must accept additions.
			studies.addAll(studiesFromSnapshot);
		}
		
		return studies;
	}

	/**
	 * Copies the requested UIDs into a set, so duplicates count once, then removes the UID of each
	 * found procedure. A UID matched by any one procedure is no longer missing. An empty input
	 * gives an empty set, which skips the snapshot query.
	 */
	private Set<String> getUIDsOfMissingStudies(Collection<String> allStudyUIDs,
			List<RequestedProcedure> foundStudies)
	{
		Set<String> missingStudyUIDs = new HashSet<>(allStudyUIDs);
		foundStudies.stream()
			.map(RequestedProcedure::getStudyUID)
			.forEach(missingStudyUIDs::remove);
		return missingStudyUIDs;
	}
	
	private boolean isAnyStudyActive(List<RequestedProcedure> studies) 
	{
		List<RequestedProcedureWithActiveStatus> studiesWithActiveStatus = requestedProcedureLoader.getStudyWithActiveStatus(studies);
		return studiesWithActiveStatus.stream()
				.anyMatch(RequestedProcedureWithActiveStatus::isActive);
	}
}
