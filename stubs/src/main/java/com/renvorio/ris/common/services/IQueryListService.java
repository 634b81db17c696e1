/* Stand-in for the host server's query list service: query lists (task lists, study lists, labeled lists, ...) and their labels. */
package com.renvorio.ris.common.services;

import java.util.List;
import java.util.Map;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.workschema.LabeledListDisplayRepresentative;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

public interface IQueryListService {

	/** Saves the query lists; returns them in the same order. */
	Snapshot batchSaveOrUpdate(String selectClause, Snapshot queryLists);

	void deleteQueryList(Snapshot queryList);

	/** All query lists (of the provider when a provider code is given). */
	Snapshot getAllQueryLists(String selectClause, String providerCode, String identityProviderAlias);

	Snapshot getQueryListById(Long queryListId);

	/** The workschemas that use the query list. */
	Snapshot queryListUsage(String selectClause, Long queryListId);

	/** True when another query list than the given one has the name. */
	boolean queryListLabelExists(Long queryListId, String name);

	void setParent(Long queryListId, Long parentId);

	/** True when the query list may serve as a restriction of another list's query (it does not refer to itself). */
	boolean validateQueryListAsQueryRestriction(Snapshot queryList);

	/** Per query list id: the query lists whose restrictions refer to it. */
	Map<Long, Snapshot> getRestrictionReferencesForQueryList(List<Long> queryListIds, String selectClause);

	/** The labeled lists of the labels assigned to all the given studies. */
	List<QueryListRepresentative> getLabeledListsForStudies(List<ObjectReference> studies);

	/** The active labeled lists the current user may use. */
	List<QueryListRepresentative> getQueryListLabelsForCurrentUser();

	/** The current user's labeled lists in display order. */
	List<LabeledListDisplayRepresentative> getLabeledListDisplaysForCurrentUser();

	/** Saves the current user's display order of the labeled lists. */
	void saveLabeledListOrder(List<Long> queryListIds);
}
