/*
 * Records one use of a FavoriteSearch: the parent search, the level it was set on, and the user,
 * each stored as a property of the type. The plain getters and setters read and write those
 * values. usedByLevel() and user() return observable wrappers over the same properties, so UI
 * bindings can follow changes.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.ris.GenericUsedBy;
import com.renvorio.ris.client.domainmodel.ris.IUsedByUserConfig;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.common.typeinfo.ris.FavoriteSearchUsedByTypeInfo;

public class FavoriteSearchUsedBy extends GenericUsedBy implements IUsedByUserConfig {


	public FavoriteSearchUsedBy() {
		this(FavoriteSearchUsedByTypeInfo.MetaData.TYPE);
	}

	public FavoriteSearchUsedBy(final Type type) {
		super(type);
	}
	
	public FavoriteSearch getFavoriteSearch() {
		return (FavoriteSearch) get(FavoriteSearchUsedByTypeInfo.MetaData.PARENT);
	}

	public void setFavoriteSearch(final FavoriteSearch favoriteSearch) {
		set(FavoriteSearchUsedByTypeInfo.MetaData.PARENT, favoriteSearch);
	}
	
	public UsedByLevel getUsedByLevel() {
		return (UsedByLevel) get(FavoriteSearchUsedByTypeInfo.MetaData.SETONLEVEL);
	}

	public void setUsedByLevel(UsedByLevel level) {
		set(FavoriteSearchUsedByTypeInfo.MetaData.SETONLEVEL, level);
	}

	/**
	 * The observable is cast without a type check to XObject of UsedByLevel; this holds only while
	 * the SETONLEVEL property holds UsedByLevel values.
	 */
	public XObject<UsedByLevel> usedByLevel() {
		return (XObject) getObservable(FavoriteSearchUsedByTypeInfo.MetaData.SETONLEVEL);
	}

	public User getUser() {
		return (User) get(FavoriteSearchUsedByTypeInfo.MetaData.USER);
	}
	
	public void setUser(final User user) {
		set(FavoriteSearchUsedByTypeInfo.MetaData.USER, user);
	}
	
	/**
	 * Same raw cast as usedByLevel(), here for the USER property.
	 */
	public XObject<User> user() {
		return (XObject) getObservable(FavoriteSearchUsedByTypeInfo.MetaData.USER);
	}
}
