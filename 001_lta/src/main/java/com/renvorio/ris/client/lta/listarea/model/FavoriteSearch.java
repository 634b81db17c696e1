/*
 * A query list kept as a favorite search and marked active when built, with a list of
 * FavoriteSearchUsedBy entries that record where it is used.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.ris.FavoriteSearchTypeInfo;
import com.renvorio.ris.common.workschema.QueryListType;

import java.util.List;

public class FavoriteSearch extends QueryList {
	public FavoriteSearch() {
		super(FavoriteSearchTypeInfo.MetaData.TYPE);
		setActive(true);
	}

	public FavoriteSearch(final Type type) {
		super(type);
	}

	/**
	 * The given text becomes both the plain label and the localised label.
	 */
	public FavoriteSearch(QueryListType listType, String label ) {
		this();
		setListType(listType);
		setLabel(label);
		setLocalisedLabel(label);
		setActive(true);
	}
	
	public ListModel<FavoriteSearchUsedBy> getUsedByListModel() {
		return getListModel(FavoriteSearchTypeInfo.MetaData.USEDBYCONFIGS);
	}
	
	public void setUsedBy(final List<FavoriteSearchUsedBy> usedByConfigs) {
		setList(FavoriteSearchTypeInfo.MetaData.USEDBYCONFIGS, usedByConfigs);
	}
	
	/**
	 * Appends through the list model and keeps existing entries, whereas setUsedBy replaces the
	 * whole list.
	 */
	public void addUsedBy(final FavoriteSearchUsedBy usedBy) {
		getUsedByListModel().addElement(usedBy);
	}
}
