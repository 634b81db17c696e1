/* Stand-in for the host platform's configuration storage service base: finds stored objects by id and stores objects of its persistence type. */
package com.renvorio.hap.ext.config.controller.pacsconfig;

public abstract class AbstractTestService {

	private final Class<?> persistenceType;

	protected AbstractTestService(Class<?> persistenceType) {
		this.persistenceType = persistenceType;
	}

	public abstract Object findById(String id);

	public abstract <T> T makePersistent(T object);
}
