package com.renvorio.ris.client.lta.textarea.notification.websocket;

import java.io.Serializable;

/**
 * A notification of the server: an object of a type was created, updated or removed.
 */
public class DataChangedNotification implements Serializable {

	private static final long serialVersionUID = 1L;

	/** What happened to the object. */
	public enum Kind {
		CREATED, UPDATED, REMOVED
	}

	private final Kind kind;
	private final String typeName;
	private final Long primaryKey;

	public DataChangedNotification(Kind kind, String typeName, Long primaryKey) {
		this.kind = kind;
		this.typeName = typeName;
		this.primaryKey = primaryKey;
	}

	public Kind getKind() {
		return kind;
	}

	public String getTypeName() {
		return typeName;
	}

	/** The object's primary key; null when it has none. */
	public Long getPrimaryKey() {
		return primaryKey;
	}

	@Override
	public String toString() {
		return kind + " " + typeName + "#" + primaryKey;
	}
}
