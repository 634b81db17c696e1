/*
 * Builds, once per class loader, the select clause text that names which associations of a
 * workschema are loaded. The constructor walks a WorkschemaTypeInfo tree: labels, categories,
 * users and dropdown configs, and the query lists inside categories along with their query
 * instances. It takes two snapshots of that tree. The save clause is taken first, and the full
 * clause is taken after assignment group user groups are added. Callers reach the shared instance
 * through getInstance, whose nested holder class builds it on first access.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.ris.common.typeinfo.ris.QueryListTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;

public final class WorkschemaSelectClause {
	
	private final String selectClauseString;
	/**
	 * Full clause: the save clause's paths plus the user groups of each assignment group.
	 */
	private final SelectClause selectClause;
	/**
	 * Same paths as selectClause minus the assignment group user groups, because it is captured
	 * one step earlier.
	 */
	private final SelectClause saveWorkschemaSelectClause;
	
	/**
	 * Private so that the only instance is the one built by the holder; each add call extends the
	 * path tree that toString later renders.
	 */
	private WorkschemaSelectClause() {
		WorkschemaTypeInfo workschemaTypeInfo = new WorkschemaTypeInfo();
		workschemaTypeInfo.addLocalisedLabel();
		workschemaTypeInfo.addLocalisableLabel();

		workschemaTypeInfo.addCategories().addLocalisableCategoryLabel();
		workschemaTypeInfo.addCategories().addLocalisedCategoryLabel();

		workschemaTypeInfo.addCategories().addLocalisableCompositeListLabel();
		workschemaTypeInfo.addCategories().addLocalisedCompositeListLabel();

		workschemaTypeInfo.addUsedByConfigs().addAssignmentGroup();
		workschemaTypeInfo.addUsedByConfigs().addUser();
		workschemaTypeInfo.addUsedByConfigs().addUser().addPerson().addName();
		workschemaTypeInfo.addUsedByConfigs().addUser().addPerson().addMaidenName();
		workschemaTypeInfo.addUsedByConfigs().addUser().addUserDomains().addSecurityDomain();
		
		workschemaTypeInfo.addDropdownConfigs();
		workschemaTypeInfo.addDropdownConfigs().addConfigProfile();
		workschemaTypeInfo.addDropdownConfigs().addConfigProfile().addLocalisableName();
		workschemaTypeInfo.addDropdownConfigs().addConfigProfile().addLocalisedName();
		workschemaTypeInfo.addDropdownConfigs().addUser();
		workschemaTypeInfo.addDropdownConfigs().addUser().addPerson().addName();
		workschemaTypeInfo.addDropdownConfigs().addUser().addPerson().addMaidenName();
		
		QueryListTypeInfo queryListTypeInfo = workschemaTypeInfo.addCategories().addQueryLists().addQueryList();
		
		queryListTypeInfo.addLocalisableLabel();
		queryListTypeInfo.addLocalisableLabel();
		queryListTypeInfo.addLocalisedLabel();
		
		queryListTypeInfo.addSearchLocation().addLocalisedName();
		queryListTypeInfo.addSearchLocation().addLocalisableName();
		
		queryListTypeInfo.addCreatedBy();
		queryListTypeInfo.addQueryListPublisheds();
		
		queryListTypeInfo.asConferenceTypeInfo().addCreatedBy();
		queryListTypeInfo.asConferenceTypeInfo().addQueryListPublisheds();

		// Called on the query list node under categories, so the query instance paths hang off
		// each category's query lists.
		addQueryInstanceAssociations(queryListTypeInfo);
		
		// the save clause is taken before the user groups of the assignment group are added
		saveWorkschemaSelectClause = new SelectClause(workschemaTypeInfo.toString());
		
		// Added after the save snapshot, so only selectClause and selectClauseString include this
		// path.
		workschemaTypeInfo.addUsedByConfigs().addAssignmentGroup().addUserGroups();
		
		// The string is kept together with the parsed clause so callers that need raw text avoid
		// rebuilding it.
		selectClauseString = workschemaTypeInfo.toString();
		selectClause = new SelectClause(selectClauseString);
	}
	
	public static WorkschemaSelectClause getInstance() {
		return WorkschemaSelectClauseHolder.instance;
	}
	
	/**
	 * Public and stateless apart from its argument, so it can add the same two query instance
	 * paths to any query list node.
	 */
	public void addQueryInstanceAssociations(QueryListTypeInfo queryListTypeInfo) {
		queryListTypeInfo.addQueryInstance().addQueryDefinition();
		queryListTypeInfo.addQueryInstance().addRestrictionDisjunction().addRestrictionConjunctions().addRestrictions();
	}
	
	public String getSelectClauseAsString() {
		return selectClauseString;
	}
	
	public SelectClause getSelectClause() {
		return selectClause;
	}
	
	public SelectClause getSaveWorkschemaSelectClause() {
		return saveWorkschemaSelectClause;
	}

	/**
	 * The holder's static field is initialised when getInstance first touches the class, which
	 * gives lazy, one-time construction without explicit locking.
	 */
	private static class WorkschemaSelectClauseHolder {
		private static final WorkschemaSelectClause instance = new WorkschemaSelectClause();
	}
}
