/* Stand-in for the host platform's exception helper. */
package com.renvorio.ris.common.utils;

import java.util.Optional;

public final class ExceptionUtils {

	private ExceptionUtils() {
	}

	/** The throwable itself or the first of its causes that is of the given class. */
	public static <T extends Throwable> Optional<T> getOrGetCause(Throwable throwable, Class<T> exceptionClass) {
		for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
			if (exceptionClass.isInstance(t)) {
				return Optional.of(exceptionClass.cast(t));
			}
		}
		return Optional.empty();
	}
}
