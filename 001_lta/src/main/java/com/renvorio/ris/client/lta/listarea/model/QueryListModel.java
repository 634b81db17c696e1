/*
 * Client-side access to the remote query list and label services. Static helpers get the services
 * from the platform. They check whether a list name is unique, find which workschemas use a list,
 * and assign or remove labels for the logged-in user. The singleton instance saves, deletes and
 * validates query lists and labels. Saves and deletes send snapshots built from select clauses,
 * then copy the server's results back into ListAreaCache and, on deletion, into workschema
 * categories. Validators are first registered on the instance's two groups and then run by the two
 * validate methods.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.ris.client.domainmodel.ris.Label;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.ListAreaCache;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaSelectClause;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.common.services.ILabelService;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.typeinfo.ris.LabelTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.QueryListTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class QueryListModel {

	/**
	 * Fixed once in the static block. It decides which associations travel with every batch save:
	 * query instance associations, localised and localisable labels and search location names,
	 * restrictions, creator and publications.
	 */
	public static final String SELECTCLAUSE;
	/**
	 * Used by the one-argument getQueryListusage, so each using workschema arrives with its
	 * categories, the lists' creators and its labels.
	 */
	private static final String WORKSCHEMA_SELECTCLAUSE ;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static QueryListModel instance = null;

	static{
		
		final QueryListTypeInfo qlti = new QueryListTypeInfo();
		
		// The workschema select clause adds its query instance associations to this type info
		// before the paths below are added.
		WorkschemaSelectClause.getInstance().addQueryInstanceAssociations(qlti);
		
		qlti.addLocalisableLabel();
		qlti.addLocalisedLabel();
		qlti.addSearchLocation().addLocalisedName();
		qlti.addSearchLocation().addLocalisableName();
		
		qlti.addQueryInstance().addRestrictionDisjunction().addRestrictionConjunctions().addRestrictions();
		
		qlti.addCreatedBy();
		
		qlti.addQueryListPublisheds();
				
		// The type info's toString gives the clause string, which cannot change after class
		// initialisation.
		SELECTCLAUSE = qlti.toString();
		
		WorkschemaTypeInfo wsti = new WorkschemaTypeInfo();
	    wsti.addCategories().addLocalisableCompositeListLabel();
	    wsti.addCategories().addLocalisedCompositeListLabel();
	    wsti.addCategories().addQueryLists().addQueryList().addCreatedBy();
	    // Adds the creator through the conference type view of each category's query list as well.
	    wsti.addCategories().addQueryLists().addQueryList().
	    asConferenceTypeInfo().addCreatedBy();
	    wsti.addLocalisedLabel();
	    wsti.addLocalisableLabel();
	    WORKSCHEMA_SELECTCLAUSE = wsti.toString();
	}
	
	/**
	 * Filled by addRequiredValidator and run by validateQueryListDataRequired;
	 * contentValidatorGroup pairs the same way with addContentValidator and
	 * validateQueryListDataContent.
	 */
	protected ValidatorGroup<QueryList> requiredValidatorGroup = new ValidatorGroup<QueryList>();
	protected ValidatorGroup<QueryList> contentValidatorGroup = new ValidatorGroup<QueryList>();

	/**
	 * Protected, so instances come from getInstance or from a subclass.
	 */
	protected QueryListModel() {
	}

	public static QueryListModel getInstance() {
		if (instance == null)
			instance = new QueryListModel();
		return instance;
	}
	
	/**
	 * A null key, meaning an unsaved list, is sent as -1 so the service always receives a key. The
	 * check itself runs in the query list service.
	 */
	public static boolean isQueryListNameNotUnique(Long queryListKey, String queryListName){
		if(queryListKey == null)
			queryListKey = -1l;
		return getQueryListService().queryListLabelExists(queryListKey, queryListName);
	}
	
	/**
	 * An unsaved list (no identity) or a null snapshot gives an empty immutable list without
	 * calling getRootObjects.
	 */
	public static List<Workschema> getQueryListusage(QueryList list){
		if(list == null || list.getIdentity() == null )
			return Collections.emptyList();
		final Snapshot listOfUsingWorkschemasSS = getQueryListService().queryListUsage(WORKSCHEMA_SELECTCLAUSE, list.getPrimaryKey());
		if(listOfUsingWorkschemasSS == null) return Collections.emptyList();
		return DataAccessService.getRootObjects(listOfUsingWorkschemasSS);
	}
	
	/**
	 * Merges the server's answer with the current workschema's in-memory state. Other workschemas
	 * are always listed. The current one is listed only if one of its categories still contains
	 * the list. Example: server reports A and C (current), and C no longer holds the list, giving
	 * ["A"]; server reports only A, and C now holds it, giving ["A", "C"]. currentWorkschema must
	 * not be null.
	 */
	public static List<String> getQueryListusage(Workschema currentWorkschema, QueryList list){
		final List<Workschema> listUsingWorkschemas = getQueryListusage(list);
		final List<String> listWSs = new ArrayList<String>();
		for (final Workschema ws : listUsingWorkschemas) {
			if(!ws.isSameObject(currentWorkschema) || currentWorkschema.getCategoryContainingList(list) != null){
				listWSs.add(ws.getLabel());
			}
		}
		// The label check stops the current workschema from being added twice when the loop
		// already listed it.
		if(!listWSs.contains(currentWorkschema.getLabel()) && currentWorkschema.getCategoryContainingList(list) != null){
			listWSs.add(currentWorkschema.getLabel());
		}
		return listWSs;
	}
	
	/**
	 * Decides whether a list is in use, letting the current workschema's local state override the
	 * server for that workschema alone.
	 */
	public static boolean isUsedQueryList(Workschema currentWorkschema, QueryList list){
		if(list == null || list.getIdentity() == null )
			return false;
		// A bare workschema type info is enough, since only the count and the identity of the
		// roots are used.
		final WorkschemaTypeInfo wsti = new WorkschemaTypeInfo();
		final Snapshot listOfUsingWorkschemasSS = getQueryListService().queryListUsage(wsti.toString(), list.getPrimaryKey());
		if(listOfUsingWorkschemasSS == null) return false;
		final List<DataObject> workschemas = DataAccessService.getRootObjects(listOfUsingWorkschemasSS);
		// The only server-side user is the current workschema, and it has dropped the list
		// locally, so the list counts as unused.
		if(workschemas.size() == 1 && workschemas.get(0).isSameObject(currentWorkschema) && currentWorkschema.getCategoryContainingList(list) == null)
			return false;
		// No server-side user, but the current workschema holds the list locally, so it counts as
		// used.
		if(workschemas.size() == 0 && currentWorkschema.getCategoryContainingList(list) != null)
			return true;
		// Otherwise any server-side user counts. For example, two users including the current
		// workschema give true even if the current one has dropped the list.
		return workschemas.size() > 0;
	}
	
	/**
	 * The service is looked up again through the platform on each call rather than stored.
	 */
	protected static IQueryListService getQueryListService() {
		return JRisPlatform.getPlatform().getService(IQueryListService.class);
	}
	
	private static User getLoggedInUser() {
		return JRisPlatform.getPlatform().getSession().getUser();
	}
	
	protected static ILabelService getLabelService(){
		return JRisPlatform.getPlatform().getService(ILabelService.class);
	}

	/**
	 * Assign to all the objects of the list the given QueryListLabel.
	 * @param label
	 * @param objectsToAssignLabelsTo
	 */
	public static void assignLabel(Label label, List<DynamicClientModelObject> objectsToAssignLabelsTo){
		// The user and label references are resolved once. Each object then gets its own
		// assignLabel call, so an exception stops the loop after the earlier calls were sent.
		final ObjectReference userRef = getLoggedInUser().getObjectReference();
		final ObjectReference labelRef = label.getObjectReference();
		
		for (final DynamicClientModelObject item : objectsToAssignLabelsTo) {
			getLabelService().assignLabel(userRef, labelRef, item.getObjectReference());
		}
	}
	
	/**
	 * @param label
	 * @param objectsToRemoveLabelsFrom
	 */
	public static void removeLabelAssignment(QueryListRepresentative label,
			List<DynamicClientModelObject> objectsToRemoveLabelsFrom) {
		final ObjectReference userRef = getLoggedInUser().getObjectReference();
		// The label reference is built from the representative's label key and the Label type,
		// without loading a Label object.
		final ObjectReference labelRef = new ObjectReference(TypeHelper.INSTANCE.getType(com.renvorio.ris.client.domainmodel.ris.Label.class), new LongIdentity(label.getLabelKey()));
		// All references are collected so that the service removes them in one call.
		final List<ObjectReference> labeledObjectRefs = objectsToRemoveLabelsFrom.stream().map(DynamicClientModelObject::getObjectReference).collect(Collectors.toList());
		
		getLabelService().removeLabelAssignments(userRef, labelRef, labeledObjectRefs);
	}
	
	public static void removeAllLabelAssignments(QueryListRepresentative label) {
		final ObjectReference userRef = getLoggedInUser().getObjectReference();
		final ObjectReference labelRef = new ObjectReference(TypeHelper.INSTANCE.getType(com.renvorio.ris.client.domainmodel.ris.Label.class), new LongIdentity(label.getLabelKey()));
		
		getLabelService().removeAllLabelAssignments(userRef, labelRef);
	}
	
	
	public static void deleteLabel(final Label l){
		// The server removal runs first, so if it throws, the label stays in ListAreaCache.
		getLabelService().removeLabel(l.getObjectReference());
		ListAreaCache.removeLabel(l);
	}

	/**
	 * @return the created by for a query list 
	 */
	public static User createQueryListCreatedBy() {
		// Stays null on the administrator desktop; on any other desktop the session user becomes
		// the creator.
		User user = null;
	    if(!DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent()))
	    {
	        user = JRisPlatform.getPlatform().getSession().getUser();
	    }
	    return user;
	}
	/**
	 * @return the used by level for a query list
	 */
	public static UsedByLevel createQueryListUsedByLevel(){
		// Mirrors createQueryListCreatedBy: SYSTEM on the administrator desktop, USER elsewhere.
		UsedByLevel usedByLevel = UsedByLevel.SYSTEM;
	    if(!DesktopId.ADMINISTRATOR_DESKTOP.equals(DesktopId.getCurrent()))
	    {
	        usedByLevel = UsedByLevel.USER;
	    }
	    return usedByLevel;
	}
	/**
	 * Adds the given validator to the {@link ValidatorGroup} which is used to
	 * validate the required properties of the query list. The group is executed by the
	 * {@link #validateQueryListDataRequired(QueryList)} method.
	 * 
	 * @param v
	 */
	public void addRequiredValidator(Validator<QueryList, ?> v) {
		this.requiredValidatorGroup.addValidator(v);
	}
	/**
	 * Adds the given validator to the {@link ValidatorGroup} which is used to
	 * validate the content of the query list. The group is executed by the
	 * {@link #validateQueryListDataContent(QueryList)} method.
	 * 
	 * @param v
	 */
	public void addContentValidator(Validator<QueryList, ?> v) {
		this.contentValidatorGroup.addValidator(v);
	}
	
	public void clearValidatorGroups() {
		// Null checks let this run even if a subclass has replaced a group with null.
		if (requiredValidatorGroup != null) {
			requiredValidatorGroup.clearValidators();
		}
		if (contentValidatorGroup != null) {
			contentValidatorGroup.clearValidators();
		}
	}
	
	/**
	 * Deletes the given {@link QueryList} in the data base and removes it
	 * from the categories of all workschemas.
	 * @param list
	 */
	public void deleteQueryList(final QueryList list) {
		final QueryListTypeInfo qlti = new QueryListTypeInfo();
		// Deletion uses its own clause, with the query instance marked starStar, instead of
		// SELECTCLAUSE.
		qlti.addQueryInstance().starStar();
		
		getQueryListService().deleteQueryList(DataAccessService.createSnapShot(new SelectClause(qlti.toString()), list ));
		// After the server delete, the list is removed from workschema categories (no replacement,
		// since isDeleted is true) and the active label cache is cleared.
		update2ModifiedQueryList(list, null, true);
		ListAreaCache.clearMyActiveLabels();
	}
	
	/**
	 * Saves or updates the given {@link QueryList} and returns it with persistent oid.
	 * @param querylist QueryList
	 * @return QueryList
	 */
	public QueryList saveOrUpdate(QueryList querylist) {
		final List<QueryList> result = batchSaveOrUpdate(Arrays.asList(querylist));
		// The single input maps to result index 0.
		return result.get(0);
	}
	
	public QueryList saveOrUpdate(QueryList querylist, Long parentPrimaryKey) {
		final List<QueryList> result = batchSaveOrUpdate(Collections.singletonList(querylist));
		// The parent is linked in a separate call, using the key returned by the save, because a
		// new list has no key before it is saved. Both label caches are cleared afterwards.
		getQueryListService().setParent(result.get(0).getPrimaryKey(), parentPrimaryKey);
		
		ListAreaCache.clearMyLabels();
		ListAreaCache.clearMyActiveLabels();
		return result.get(0);
	}
	
	public List<QueryList> batchSaveOrUpdate(List<QueryList> querylists){
		// All lists go to the server in one snapshot. The code assumes the returned roots keep the
		// input order, since index i pairs each input with its result.
		final Snapshot querylistsSnapshot = DataAccessService.createMultiSnapShot(new SelectClause(SELECTCLAUSE), querylists);
		final Snapshot newquerylistSnapshot = getQueryListService().batchSaveOrUpdate(SELECTCLAUSE, querylistsSnapshot);
		final List<QueryList> newquerylists = DataAccessService.getRootObjects(newquerylistSnapshot);
		for (int i=0; i < querylists.size(); i++) {
			// Copies the server's localisable label back into the caller's objects so they match
			// the saved state.
			querylists.get(i).localisableLabel().set(newquerylists.get(i).getLocalisableLabel());
		}
		
		// The cache is updated only when every returned list has an empty provider code. A single
		// list with a code skips the update for all of them.
		if(newquerylists.stream().allMatch(ql -> ql.getProviderCode().isEmpty())) {
			for (int i=0; i < querylists.size(); i++) {
				ListAreaCache.updateQueryList(querylists.get(i), newquerylists.get(i));
			}
		}
		
		return newquerylists;
	}
	
	/**
	 * Replace the modified queryLists in WSCategory
	 * @param querylist
	 * @param newquerylist
	 * @param isDeleted
	 */
	private void update2ModifiedQueryList(QueryList querylist, QueryList newquerylist, boolean isDeleted) {
		// For each workschema, only the first category list equal to querylist is handled, because
		// listFound ends both loops.
		for(Workschema workSchema: WorkschemaModel.getInstance().getAllWorkSchemas()) {
			boolean listFound = false;
			Iterator<WorkschemaCategory> myIterator = workSchema.getCategories().getIterator();
			while(myIterator.hasNext() && !listFound) {
				WorkschemaCategory category= myIterator.next();
				// Iterates over a copy so that removing from the category does not disturb
				// iteration, and the index taken from the copy keeps the original position.
				// Example: copy [A, B, C] matches B at 1, B is removed, and the new list is
				// inserted at 1, giving [A, new, C].
				List<QueryList> queryLists = category.getQueryListsCopy();
				Iterator<QueryList> iterator = queryLists.iterator();
				while(iterator.hasNext() && !listFound) {
					QueryList list = iterator.next();
					if(list.equalsTo(querylist)) {
						listFound = true;
						category.removeQueryList(querylist);
						if(!isDeleted) {
							category.addQueryList(queryLists.indexOf(list),newquerylist);
						}
					}
				}
			}
		}
	}
	
	public Label createNewLabel(String name){
		final Label newLabel = new Label(name);
		newLabel.setActive(true);
		// The "LABEL_" prefix plus a random UUID gives each new label a distinct code before it is
		// saved through saveOrUpdate(Label).
		newLabel.setCode("LABEL_"+UUID.randomUUID().toString());
		return this.saveOrUpdate(newLabel);
	}

	/**
	 * Saves the given {@link com.renvorio.ris.client.domainmodel.ris.Label Label} 
	 * to the database.
	 * 
	 * @param label
	 * @return the updated label
	 */
	public Label saveOrUpdate(Label label) {
		final ILabelService remoteServiceInstance = getLabelService();
		final LabelTypeInfo info = new LabelTypeInfo();
		info.addLocalisableName();
		info.addLocalisedName();
		// The snapshot carries both localisable and localised names. The server returns a new
		// snapshot, and its root replaces the old label in ListAreaCache.
		Snapshot labelSnapshot = DataAccessService.createSnapShot(new SelectClause(info.toString()), label);
		labelSnapshot = remoteServiceInstance.saveOrUpdate(labelSnapshot);
		final Label newLabel = (Label)DataAccessService.getRootObject(labelSnapshot);
		ListAreaCache.updateLabel(label, newLabel);
		return newLabel;
	}
	
	 /**
     * Validates the {@link QueryList} object's
     * required properties.
     * 
     * @param queryList
     *            The QueryList object
     * @return Returns true if all 'required' properties of the
     *         QueryList object are filled and otherwise false.
     */
    public boolean validateQueryListDataRequired(QueryList queryList) {
        return requiredValidatorGroup.validate(queryList);
    }
    
    /**
     * Validates the content of the QueryList object's properties. The required properties are not validated.
     * 
     * @param queryList
     *            The QueryList object
     * @return Returns <code>true</code> if all properties of the QueryList object have valid content and otherwise <code>false</code>.
     */
    public boolean validateQueryListDataContent(QueryList queryList) {
        return contentValidatorGroup.validate(queryList);
    }
    
    public void saveLabeledListOrder(final List<Long> primaryKeys) {
    	// The cache is cleared at once, but the service call runs on a new background thread. The
    	// method returns before the order is saved, and errors in that call do not reach the
    	// caller.
    	ListAreaCache.clearLabelsRepresentatives();
    	new Thread() {
    		@Override
    		public void run() {
    			QueryListModel.getQueryListService().saveLabeledListOrder(primaryKeys);
    		}
    	}.start();
	}
    
    public QueryList getQueryListById(long primaryKey) {
    	Snapshot snapshot = getQueryListService().getQueryListById(primaryKey);
    	List<QueryList> queryLists = DataAccessService.getRootObjects(snapshot);
    	
    	// An empty result makes get(0) throw IndexOutOfBoundsException.
    	return queryLists.get(0);
    }
}
