/*
 * Client model object that publishes a query list to a consumer. Each accessor reads or writes one
 * property of the dynamic type (query list, consumer code, available-to-all flag, creator) through
 * the base class. The observable accessors expose the same properties as X-wrapped values. The
 * convenience constructor fills a new publication for a given list, code and user, with the
 * publication not available to all.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.common.typeinfo.ris.QueryListPublishedTypeInfo;

public class QueryListPublished extends DynamicClientModelObject {

    public QueryListPublished() {
        this(QueryListPublishedTypeInfo.MetaData.TYPE);
    }

    public QueryListPublished(final Type type) {
        super(type);
    }

    /**
     * Uses the default metadata type. The user becomes the creator, and the setLastUpdatedBy call
     * has no effect.
     */
    public QueryListPublished(final QueryList queryList, final String consumerCode, final User user) {
        this();
        setQueryList(queryList);
        setCode(consumerCode);
        setAvailableToAll(false);
        setCreatedBy(user);
        setLastUpdatedBy(user);
    }

    public QueryList getQueryList() {
        return (QueryList) get(QueryListPublishedTypeInfo.MetaData.QUERYLIST);
    }

    public void setQueryList(final QueryList queryList) {
        set(QueryListPublishedTypeInfo.MetaData.QUERYLIST, queryList);
    }
    
    public XObject<QueryList> queryList() {
        // A raw cast, so the element type QueryList is not checked when the observable is
        // returned.
        return (XObject) getObservable(QueryListPublishedTypeInfo.MetaData.QUERYLIST);
    }
    
    public String getCode() {
        return getString(QueryListPublishedTypeInfo.MetaData.CONSUMERCODE);
    }

    public void setCode(final String consumerCode) {
        set(QueryListPublishedTypeInfo.MetaData.CONSUMERCODE, consumerCode);
    }
    
    public XString code() {
        return (XString) getObservable(QueryListPublishedTypeInfo.MetaData.CONSUMERCODE);
    }

    public boolean isAvailableToAll() {
        return getBoolean(QueryListPublishedTypeInfo.MetaData.AVAILABLETOALL);
    }

    public void setAvailableToAll(final boolean availableToAll) {
        setBoolean(QueryListPublishedTypeInfo.MetaData.AVAILABLETOALL, availableToAll);
    }
    
    public XBoolean availableToAll() {
        return (XBoolean) getObservable(QueryListPublishedTypeInfo.MetaData.AVAILABLETOALL);
    }
    
    public void setCreatedBy(final User luser) {
        // The creator is stored with setDataObject, while the other setters use set or setBoolean.
        setDataObject(QueryListPublishedTypeInfo.MetaData.CREATEDBY, luser);
    }
    
    public void setLastUpdatedBy(final User luser) {
        // the last updater is not stored
    }

}
