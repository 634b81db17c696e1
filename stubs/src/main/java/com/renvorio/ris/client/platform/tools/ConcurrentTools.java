/* Stand-in for the host platform's concurrency helpers: calling work on the event thread and wrapping work in futures. */
package com.renvorio.ris.client.platform.tools;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

public final class ConcurrentTools {

	private ConcurrentTools() {
	}

	/** Calls the work on the event thread, waits for it and returns its result. */
	public static <T> T waitAndCallInEDT(Supplier<T> work) {
		if (SwingUtilities.isEventDispatchThread()) {
			return work.get();
		}
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> result.set(work.get()));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("Interrupted while waiting for the event thread", e);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		}
		return result.get();
	}

	/** Runs the work on the calling thread; the future holds its result or its failure. */
	public static <T> CompletableFuture<T> createCompletedFuture(Supplier<T> work) {
		CompletableFuture<T> future = new CompletableFuture<>();
		try {
			future.complete(work.get());
		} catch (RuntimeException e) {
			future.completeExceptionally(e);
		}
		return future;
	}
}
