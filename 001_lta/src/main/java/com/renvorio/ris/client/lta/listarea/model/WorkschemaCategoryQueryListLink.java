/*
 * Stores a persisted link from a category to one query list, with a stored flag for inclusion in
 * the category's composite list. Next to the stored flag it keeps currentInclude, a plain field
 * that WorkschemaCategory.includeInCompositeList(list, true) reads as a detached value.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaCategoryQueryListLinkTypeInfo;

public class WorkschemaCategoryQueryListLink extends DynamicClientModelObject {

	/**
	 * Copied from the stored flag at construction. setIncludeInCompositeList updates both,
	 * setCurrentInclude only this field, and changes made through the observable (such as
	 * init(true)) leave it untouched, so the two can differ.
	 */
	private boolean currentInclude = getBoolean(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.INCLUDEINCOMPOSITELIST);

	public WorkschemaCategoryQueryListLink() {
		this(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.TYPE);
	}

	public WorkschemaCategoryQueryListLink(Type type) {
		super(type);
	}

	public WorkschemaCategory getCategory() {
		return (WorkschemaCategory) get(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.CATEGORY);
	}

	public void setCategory(WorkschemaCategory category) {
		set(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.CATEGORY, category);
	}

	public XObject<WorkschemaCategory> category() {
		return (XObject<WorkschemaCategory>) getObservable(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.CATEGORY);
	}

	public QueryList getQueryList() {
		return (QueryList) get(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.QUERYLIST);
	}

	public void setQueryList(QueryList queryList) {
		set(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.QUERYLIST, queryList);
	}

	public XObject<QueryList> queryList() {
		return (XObject<QueryList>) getObservable(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.QUERYLIST);
	}

	public boolean getIncludeInCompositeList() {
		return getBoolean(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.INCLUDEINCOMPOSITELIST);
	}

	public void setIncludeInCompositeList(boolean includeInCompositeList) {
		set(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.INCLUDEINCOMPOSITELIST, includeInCompositeList);
		currentInclude = includeInCompositeList;
	}

	/**
	 * WorkschemaCategory adds and removes the composite list's observer on this observable.
	 */
	public XBoolean includeInCompositeList() {
		return (XBoolean) getObservable(WorkschemaCategoryQueryListLinkTypeInfo.MetaData.INCLUDEINCOMPOSITELIST);
	}

	public boolean getCurrentInclude() {
		return currentInclude;
	}

	public void setCurrentInclude(boolean includeInCompositeList) {
		currentInclude = includeInCompositeList;
	}

}
