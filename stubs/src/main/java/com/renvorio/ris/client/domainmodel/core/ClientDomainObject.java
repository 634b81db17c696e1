/*
 * Stand-in for the host platform's common base of the client domain objects (domainmodel): a client model object
 * of the type named by the class, holding its properties in memory, with the identity, provider and
 * optimistic-lock accessors that all domain objects share.
 */
package com.renvorio.ris.client.domainmodel.core;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.Identity;

public abstract class ClientDomainObject extends DynamicClientModelObject {

	private static final long serialVersionUID = 1L;

	protected ClientDomainObject(Type type) {
		super(type);
	}

	/** The type of a domain class: named by its simple name and bound to it. */
	protected static Type typeOf(Class<?> domainClass) {
		return TypeHelper.INSTANCE.getType(domainClass);
	}

	public Long getPrimaryKey() {
		Object identity = getIdentity();
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		return key instanceof Number ? ((Number) key).longValue() : null;
	}

	/** The code of the provider (site) the object comes from; null for the local one. */
	public String getProviderCode() {
		return getString("providerCode");
	}

	public void setProviderCode(String providerCode) {
		set("providerCode", providerCode);
	}

	public Integer getOptimisticLock() {
		Object lock = get("optimisticLock");
		return lock instanceof Number ? ((Number) lock).intValue() : null;
	}

	public void setOptimisticLock(Integer optimisticLock) {
		set("optimisticLock", optimisticLock);
	}

	/** A domain object of another provider than the local one is remote. */
	public boolean isRemote() {
		return getBoolean("remote");
	}

	protected <T> T value(String propertyName) {
		@SuppressWarnings("unchecked")
		T value = (T) get(propertyName);
		return value;
	}
}
