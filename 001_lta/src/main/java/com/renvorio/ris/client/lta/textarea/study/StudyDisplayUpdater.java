package com.renvorio.ris.client.lta.textarea.study;

import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.cyclelist.loading.StudyData;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.ris.client.domainmodel.ris.DisplayStatus;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Keeps which studies are shown in the image area (by study UID) and sets the display status of
 * the studies of the text area from it: LOADED for a study shown, NONE otherwise. The studies of
 * the item shown by the cycle list count as shown; studies merged into it are added. Listeners
 * are told (on the event thread) when a status changed.
 */
public final class StudyDisplayUpdater {

	private static final StudyDisplayUpdater instance = new StudyDisplayUpdater();

	private final Set<String> addedStudies = ConcurrentHashMap.newKeySet();
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	private StudyDisplayUpdater() {
	}

	public static StudyDisplayUpdater getInstance() {
		return instance;
	}

	/** True when the study is shown in the image area. */
	public boolean isAvailable(String studyUID) {
		return studyUID != null && (addedStudies.contains(studyUID) || isInDisplayedItem(studyUID));
	}

	/** The study was merged into the image area. */
	public void addStudy(RequestedProcedure requestedProcedure) {
		if (requestedProcedure != null && requestedProcedure.getStudyUID() != null) {
			addedStudies.add(requestedProcedure.getStudyUID());
			updateDisplayStatus(requestedProcedure);
		}
	}

	/** Sets the study's display status from whether it is shown in the image area. */
	public void updateDisplayStatus(RequestedProcedure requestedProcedure) {
		if (requestedProcedure == null) {
			return;
		}
		DisplayStatus status = isAvailable(requestedProcedure.getStudyUID()) ? DisplayStatus.LOADED : DisplayStatus.NONE;
		if (requestedProcedure.getDisplayStatus() != status) {
			requestedProcedure.setDisplayStatus(status);
			fireChanged();
		}
	}

	/** Forgets the studies merged into the image area (it is loaded anew). */
	public void clear() {
		addedStudies.clear();
		fireChanged();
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

	private static boolean isInDisplayedItem(String studyUID) {
		AbstractLoadableItem displayed = RisCycleListController.getInstance().getDisplayedItem();
		if (displayed == null) {
			return false;
		}
		Object data = displayed.getData("LoadingData");
		if (data instanceof Results) {
			data = ((Results<?>) data).getValue();
		}
		if (data instanceof LoadingData) {
			for (StudyData study : ((LoadingData) data).getStudies()) {
				if (studyUID.equals(study.getUid())) {
					return true;
				}
			}
		}
		return false;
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
