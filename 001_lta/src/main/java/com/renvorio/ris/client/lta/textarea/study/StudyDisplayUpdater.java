package com.renvorio.ris.client.lta.textarea.study;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Keeps the display status of the studies shown in the text area (whether their images can be
 * shown) by study UID, and tells its listeners (on the event thread) when a status changed.
 */
public final class StudyDisplayUpdater {

	/** Whether a study's images can be shown. */
	public enum DisplayStatus {
		IMAGES_AVAILABLE, NO_IMAGES
	}

	private static final StudyDisplayUpdater instance = new StudyDisplayUpdater();

	private final Map<String, DisplayStatus> statuses = new ConcurrentHashMap<>();
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	private StudyDisplayUpdater() {
	}

	public static StudyDisplayUpdater getInstance() {
		return instance;
	}

	/** True when the study's images are known to be available. */
	public boolean isAvailable(String studyUID) {
		return studyUID != null && statuses.get(studyUID) == DisplayStatus.IMAGES_AVAILABLE;
	}

	/** The status of the study, null when the study is not known. */
	public DisplayStatus getDisplayStatus(String studyUID) {
		return studyUID == null ? null : statuses.get(studyUID);
	}

	/** Starts keeping the status of the study. */
	public void addStudy(RequestedProcedure requestedProcedure) {
		updateDisplayStatus(requestedProcedure);
	}

	/** Works out the status of the study again from its image details. */
	public void updateDisplayStatus(RequestedProcedure requestedProcedure) {
		if (requestedProcedure == null || requestedProcedure.getStudyUID() == null) {
			return;
		}
		DisplayStatus status = hasImages(requestedProcedure) ? DisplayStatus.IMAGES_AVAILABLE : DisplayStatus.NO_IMAGES;
		DisplayStatus old = statuses.put(requestedProcedure.getStudyUID(), status);
		if (old != status) {
			fireChanged();
		}
	}

	/** Forgets all statuses. */
	public void clear() {
		if (!statuses.isEmpty()) {
			statuses.clear();
			fireChanged();
		}
	}

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	private void fireChanged() {
		for (Runnable listener : listeners) {
			if (SwingUtilities.isEventDispatchThread()) {
				listener.run();
			} else {
				SwingUtilities.invokeLater(listener);
			}
		}
	}

	/** External studies count their instances, others their images. */
	public static boolean hasImages(RequestedProcedure requestedProcedure) {
		if (requestedProcedure.getPacsStudyDetails() == null) {
			return false;
		}
		if (requestedProcedure.isExternal()) {
			return requestedProcedure.getPacsStudyDetails().getNumberOfInstances() > 0;
		}
		return requestedProcedure.getPacsStudyDetails().getNumberOfImages() > 0;
	}
}
