/* Stand-in for the host platform's serialization helper: Java serialization of notifications. */
package com.renvorio.ris.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializationUtils {

	private SerializationUtils() {
	}

	public static byte[] serialize(Serializable object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot serialize " + object, e);
		}
		return bytes.toByteArray();
	}

	public static Object deserialize(byte[] serialized) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(serialized))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot deserialize " + serialized.length + " bytes", e);
		}
	}
}
