/* Stand-in for the PACS client's teaching file (an exported case) with its client properties. */
package com.renvorio.pacs.data.export.tce;

import java.util.EnumMap;
import java.util.Map;

public class TeachingFile<R> {

	/** A reference to an object in the teaching file. */
	public static class ObjectReference {
	}

	/** The properties the client keeps on a teaching file. */
	public enum ClientProperty {
		/** The SOP instance UID of the teaching file's key object. */
		ATFI_IUID
	}

	private final Map<ClientProperty, Object> clientProperties = new EnumMap<>(ClientProperty.class);

	public Object getClientProperty(ClientProperty property) {
		return clientProperties.get(property);
	}
}
