/*
 * Holds the editing state for a workschema configuration: observable holders for the current
 * workschema, the current query list, a configuration model and an include flag, plus a snapshot
 * of the workschema and the query list taken when each is set. Restoring swaps a holder's value
 * for its snapshot's root object and notifies observers, so undo works only after a set that
 * produced a snapshot. updateBackups pushes a saved query list into both snapshots and into the
 * live workschema's categories, so a later restore keeps that saved list. Validation is handed to
 * the QueryListModel and WorkschemaModel singletons.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.lta.listarea.model.QueryList;
import com.renvorio.ris.client.lta.listarea.model.QueryListModel;
import com.renvorio.ris.client.lta.listarea.model.Workschema;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaCategory;
import com.renvorio.ris.client.lta.listarea.model.WorkschemaModel;
import com.renvorio.ris.common.typeinfo.ris.QueryListTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkschemaConfigurationModel {
	
	private final XObject<WorkschemaConfigUCTModel> configUCTModel = new XObject<WorkschemaConfigUCTModel>();
	
	private final XBoolean canIncludeInworkSchema = new XBoolean();

	private final XObject<Workschema> currentWorkschema = new XObject<Workschema>();
	private final XObject<QueryList> currentQueryList = new XObject<QueryList>();
	
	/**
	 * Built once in the static block from QueryListTypeInfo with query instance associations, the
	 * search location's localised name, labels, creator and published entries, so query-list
	 * snapshots include those associations.
	 */
	private static final SelectClause BACKUPQUERYLISTSELECTCLAUSE;
	static {
		QueryListTypeInfo qlti = new QueryListTypeInfo();
		WorkschemaSelectClause.getInstance().addQueryInstanceAssociations(qlti);
		qlti.addSearchLocation().addLocalisedName();
		qlti.addLocalisableLabel();
		qlti.addLocalisedLabel();
		qlti.addCreatedBy();
		qlti.addQueryListPublisheds();
		
		BACKUPQUERYLISTSELECTCLAUSE = new SelectClause(qlti.toString());
	}

	/**
	 * Restore points for the two holders; null means there is nothing to restore.
	 */
	private Snapshot backupCurrentWorkschema;
	private Snapshot backupCurrentQueryList;

	public WorkschemaConfigurationModel() {

	}
	

	/**
	 * Copies the list model's elements into a new ArrayList in iteration order.
	 */
	private static List<? extends DataObject> convertToList(ListModel<? extends DataObject> listmodel) {
		List<DataObject> result = new ArrayList<DataObject>();
		for (DataObject partialDataObject : listmodel) {
			result.add(partialDataObject);
		}
		return result;
	}
	

	public XObject<WorkschemaConfigUCTModel> configUCTModel() {
		return configUCTModel;
	}

	public XBoolean canIncludeInworkSchema() {
		return canIncludeInworkSchema;
	}
	

	
	public XObject<Workschema> currentWorkschema() {
		return currentWorkschema;
	}

	public Workschema getCurrentWorkschema() {
		return currentWorkschema.get();
	}

	/**
	 * A non-null workschema is stored and snapshotted with the workschema select clause. Null uses
	 * init(null) and clears the backup, so restoreCurrentWorkschema then does nothing.
	 */
	public void setCurrentWorkschema(Workschema ws) {
		if (ws != null) {
			this.currentWorkschema.set(ws);
			backupCurrentWorkschema = DataAccessService.createSnapShot(WorkschemaSelectClause.getInstance().getSelectClause(), ws);
		} else {
			this.currentWorkschema.init(null);
			backupCurrentWorkschema = null;
		}
	}
	
	/**
	 * Copies the backup's localisable label onto the still-current object before the holder
	 * switches to the backup root. It then notifies observers and replaces the entry in
	 * WorkschemaModel, so the global list and the holder share the restored object. It needs a
	 * non-null current workschema whenever a backup exists, which setCurrentWorkschema keeps.
	 */
	public void restoreCurrentWorkschema() {
		if (backupCurrentWorkschema != null) {
			Workschema backupWorkschema = (Workschema) DataAccessService.getRootObject(backupCurrentWorkschema);
			currentWorkschema.get().localisableLabel().set((Localisable) backupWorkschema.localisableLabel().get());

			// write restored workschema to xobject
			currentWorkschema.set(backupWorkschema);
			currentWorkschema.notifyObservers(currentWorkschema.get());
			// write restored workschema to all workschemata model object
			WorkschemaModel.getInstance().replaceWorkschema(backupWorkschema);
		}
	}
	
	//remove actual listquery record from currentworkschema backup
	public void removeFromBackupWorkschema(QueryList list2remove)
	{
		// Expects a backup to exist. The list is removed from every category of the snapshot's
		// root that contains it, and a new snapshot is taken only if some category held it.
		Workschema restoredWorkschema = (Workschema) DataAccessService.getRootObject(backupCurrentWorkschema);
		boolean found = false;
		for (WorkschemaCategory category : restoredWorkschema.getCategories()) {
			if (AbstractDataObject.contains(category.getQueryListsCopy(), list2remove)) {
				category.removeQueryList(list2remove);
				found = true;
			}
		}
			if (found)
				backupCurrentWorkschema = DataAccessService.createSnapShot(WorkschemaSelectClause.getInstance().getSelectClause(), restoredWorkschema);
	}
	
	
	
	private ListModel<String> listTypes = null;

	/**
	 * Built lazily with two entries, standard lists and all lists; later calls return the same
	 * instance.
	 */
	public ListModel<String> getListTypes() {
		if (listTypes == null) {
			listTypes = new ListModel<String>();
			listTypes.addElement(com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_LISTTYPES_STANDARD_LISTS);
			listTypes.addElement(com.renvorio.ris.client.lta.listarea.controller.Messages.WORKSCHEMA_LISTTYPES_ALL_LISTS);
		}
		return listTypes;
	}
	
	
	
	/**
	 * Returns false for a null category or a list already present by equalsTo. A category with a
	 * composite list accepts only the first list's type: if the first list has type A, a list of
	 * type B is rejected, and an empty composite category accepts any list.
	 */
	public boolean canAddList2Category(WorkschemaCategory category, QueryList list) {
		if (category == null)
			return false;

		// check, if the list is already in the category:
		List<QueryList> queryListsCopy = category.getQueryListsCopy();
		for (QueryList queryList : queryListsCopy) {
			if (list.equalsTo(queryList))
				return false;
		}

		if (category.hasCompositeList()) {
			List<QueryList> qLists = queryListsCopy;
			if (qLists.size() > 0) {
				return qLists.get(0).getListType().equals(list.getListType());
			}
		}
		return true;
	}
	
	
	/**
	 * Null categories are ignored; otherwise the category performs the replacement.
	 */
	public void replace(WorkschemaCategory category, QueryList list) {
		if (category == null)
			return;

		category.replace(list);
	}

	/**
	 * Despite its name, it replaces nothing: it reports whether the category holds a list equal to
	 * the given one, which updateBackups uses to pick the categories to update.
	 */
	public boolean replaceList(WorkschemaCategory category, QueryList list) {
		if (category == null)
			return false;
		QueryList sameList = null;
		// check, if the list is already in the category:
		for (QueryList queryList : category.getQueryListsCopy()) {
			if (list.equalsTo(queryList)) {
				sameList = queryList;
				break;
			}
		}

        return (sameList != null);
	}
	
	
	public XObject<QueryList> currentQueryList() {
		return currentQueryList;
	}
	
	public QueryList getCurrentQueryList() {
		return currentQueryList.get();
	}
	
	/**
	 * A snapshot is taken only for a non-null list with an identity, so an unsaved list gets no
	 * backup and restoreCurrentQueryList leaves it unchanged.
	 */
	public void setCurrentQueryList(QueryList ql) {
		currentQueryList.set(ql);
		if (ql != null && ql.getIdentity() != null) {
			backupCurrentQueryList = DataAccessService.createSnapShot(BACKUPQUERYLISTSELECTCLAUSE, ql);
		}
		else
			backupCurrentQueryList = null;
	}
	
	/**
	 * Sets the holder to the snapshot's root object and then notifies observers explicitly.
	 */
	public void restoreCurrentQueryList() {
		if (backupCurrentQueryList != null) {
			currentQueryList.set((QueryList) DataAccessService.getRootObject(backupCurrentQueryList));
			currentQueryList.notifyObservers(currentQueryList.get());
		}
	}
	
	
	/**
	 * Update all backups(e.g. backupCurrentQueryList, backupCurrentWorkschema) and
	 * all other model components(e.g. currentWorkschema) with the passed updatedQueryList
	 * 
	 * @param updatedQueryList updated QueryList
	 */
	public void updateBackups(QueryList updatedQueryList)
	{
		// Without a query-list backup the method returns here, so the workschema and its backup
		// are not updated either.
		if (backupCurrentQueryList == null)
			return;
		QueryList backedUpQL = (QueryList) DataAccessService.getRootObject(backupCurrentQueryList);
		// Lists are matched by code, not identity; the query-list snapshot is retaken from the
		// updated list only when the codes match.
		if (backedUpQL != null && backedUpQL.getCode() != null && backedUpQL.getCode().equals(updatedQueryList.getCode()))
			backupCurrentQueryList = DataAccessService.createSnapShot(BACKUPQUERYLISTSELECTCLAUSE,
																	updatedQueryList);	

		// In the live workschema, each category holding an equal list has its link pointed at the
		// updated list, and the category then replaces its entry.
		Workschema editingWS = currentWorkschema.get();
		if(editingWS != null) {
			for (WorkschemaCategory category : editingWS.getCategories()) {
				if(category != null && replaceList(category,updatedQueryList))
				{
					category.getWorkschemaCategoryQueryListLink(updatedQueryList).setQueryList(updatedQueryList);
					replace(category, updatedQueryList);
				}
			}			
		}

		if (backupCurrentWorkschema == null)
			return;
		Workschema backedUpWS = (Workschema)DataAccessService.getRootObject(backupCurrentWorkschema);
		boolean found = false;
		// Iterating over a copy lets the loop remove and insert without disturbing itself. The
		// index is taken before removal, so a match at index 2 is removed and the updated list is
		// inserted at 2, keeping the order.
		for (WorkschemaCategory category : backedUpWS.getCategories()) {
			List<QueryList> queryLists = category.getQueryListsCopy();
			for (QueryList ql : queryLists){	
				if(ql.getCode().equals(updatedQueryList.getCode()))
				{
					int index = queryLists.indexOf(ql);
					category.removeQueryList(ql);
					category.addQueryList(index, updatedQueryList);
					found = true;
				}
			}
		}
		if (found)
			backupCurrentWorkschema = DataAccessService.createSnapShot(WorkschemaSelectClause.getInstance().getSelectClause(), backedUpWS);
	}
	
	
	
	/**
	 * Check, if all mandatory data of the current QueryList is valid.
	 * @return returns false, if any mandatory data is missing or invalid
	 * @see QueryListModel#validateQueryListDataRequired(QueryList)
	 */
	public boolean validateQueryListDataRequired() {
		// Passes the current query list as it is, even when none is set.
		return QueryListModel.getInstance().validateQueryListDataRequired(getCurrentQueryList());
	}

	/**
	 * Check, if any given data of the current QueryList is valid.
	 * @return returns false, if any given data is invalid. 
	 * Missing mandatory data is not regarded as invalid content.
	 * @see QueryListModel#validateQueryListDataContent(QueryList)
	 */
	public boolean validateQueryListDataContent() {
		return QueryListModel.getInstance().validateQueryListDataContent(getCurrentQueryList());
	}

	/**
	 * Check, if all mandatory data of the current Workschema is valid.
	 * @return returns false, if any mandatory data is missing or invalid
	 * @see WorkschemaModel#validateWorkschemaDataRequired(Workschema)
	 */
    public boolean validateWorkschemaDataRequired() {
    	return WorkschemaModel.getInstance().validateWorkschemaDataRequired(getCurrentWorkschema());
    }

    /**
     * Check, if any given data of the current Workschema is valid.
     * @return returns false, if any given data is invalid. 
     * Missing mandatory data is not regarded as invalid content.
     * @see WorkschemaModel#validateWorkschemaDataContent(Workschema)
     */
    public boolean validateWorkschemaDataContent() {
    	return WorkschemaModel.getInstance().validateWorkschemaDataContent(getCurrentWorkschema());
    }
    
    /**
     * Dereferences the current query list, so one must be set before this is called.
     */
    public String getQueryName() {
    	return this.getCurrentQueryList().getQueryName();
    }

}
