/* Stand-in for the host platform's launch tracker of the workspace: knows who is still processing; the workspace is totally launched when nobody is. */
package com.renvorio.hap.workspace.controller;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class WorkspaceTotallyLaunched {

	private static final Set<Object> processing = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

	private WorkspaceTotallyLaunched() {
	}

	public static void startProcessing(Object processor) {
		processing.add(processor);
	}

	public static void stopProcessing(Object processor) {
		processing.remove(processor);
	}
}
