/*
 * Stand-in for the PACS client's clinical context provider: tells listeners when a study's headers are
 * available in the PACS context. No viewer loads images here, so there is nothing to wait for: a study is
 * reported HEADER_COMPLETE to each listener right after it registers (on a separate thread), unless the
 * listener deregistered first.
 */
package com.renvorio.pacs.client.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.renvorio.pacs.data.shared.lw.IStudyInfo;
import com.renvorio.pacs.data.shared.lw.StudyAvailabilityState;
import com.renvorio.pacs.notifier.IListener;

public final class ClinicalContextProviderFactory {

	/** The clinical context of the client session. */
	public static final class ClinicalContextProvider {

		private final Map<String, List<IListener<StudyAvailabilityState>>> listeners = new HashMap<>();
		private final ExecutorService notifier = Executors.newSingleThreadExecutor(r -> {
			Thread thread = new Thread(r, "clinical-context");
			thread.setDaemon(true);
			return thread;
		});

		private ClinicalContextProvider() {
		}

		public void registerStudyAvailableListener(IStudyInfo study, IListener<StudyAvailabilityState> listener) {
			String studyUID = study.getStudyUID();
			synchronized (this) {
				listeners.computeIfAbsent(studyUID, uid -> new ArrayList<>()).add(listener);
			}
			notifier.execute(() -> {
				boolean registered;
				synchronized (this) {
					List<IListener<StudyAvailabilityState>> forStudy = listeners.get(studyUID);
					registered = forStudy != null && forStudy.contains(listener);
				}
				if (registered) {
					listener.notifyListener(StudyAvailabilityState.HEADER_COMPLETE);
				}
			});
		}

		public synchronized void deregisterStudyAvailableListener(IStudyInfo study, IListener<StudyAvailabilityState> listener) {
			if (study == null) {
				listeners.values().forEach(forStudy -> forStudy.remove(listener));
				return;
			}
			List<IListener<StudyAvailabilityState>> forStudy = listeners.get(study.getStudyUID());
			if (forStudy != null) {
				forStudy.remove(listener);
				if (forStudy.isEmpty()) {
					listeners.remove(study.getStudyUID());
				}
			}
		}
	}

	private static final ClinicalContextProvider PROVIDER = new ClinicalContextProvider();

	private ClinicalContextProviderFactory() {
	}

	public static ClinicalContextProvider getProvider() {
		return PROVIDER;
	}
}
