package com.renvorio.ris.client.lta.textarea.studylist;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The studies of the text area's study lists: the active studies, the relevant comparison
 * studies and the studies the user added to the comparison. The added studies can be changed
 * through their list; the owner is told of every change.
 */
public class StudyListsModel {

	private final List<RequestedProcedure> activeStudies = new ArrayList<>();
	private final List<RequestedProcedure> comparisonStudies = new ArrayList<>();
	private final AddedStudies addedStudies;

	public StudyListsModel(Runnable addedStudiesChanged) {
		this.addedStudies = new AddedStudies(addedStudiesChanged);
	}

	public synchronized List<RequestedProcedure> getActiveStudies() {
		return new ArrayList<>(activeStudies);
	}

	public synchronized void setActiveStudies(List<RequestedProcedure> studies) {
		activeStudies.clear();
		if (studies != null) {
			activeStudies.addAll(studies);
		}
	}

	public synchronized List<RequestedProcedure> getComparisonStudies() {
		return new ArrayList<>(comparisonStudies);
	}

	public synchronized void setComparisonStudies(List<RequestedProcedure> studies) {
		comparisonStudies.clear();
		if (studies != null) {
			comparisonStudies.addAll(studies);
		}
	}

	/** The studies added to the comparison; changes to this list are shown. */
	public List<RequestedProcedure> getAddedComparisonStudies() {
		return addedStudies;
	}

	/** A list that tells its owner of every change. */
	private static final class AddedStudies extends AbstractList<RequestedProcedure> {

		private final List<RequestedProcedure> studies = new ArrayList<>();
		private final Runnable changed;

		AddedStudies(Runnable changed) {
			this.changed = changed;
		}

		@Override
		public synchronized RequestedProcedure get(int index) {
			return studies.get(index);
		}

		@Override
		public synchronized int size() {
			return studies.size();
		}

		@Override
		public void add(int index, RequestedProcedure element) {
			synchronized (this) {
				studies.add(index, element);
			}
			changed.run();
		}

		@Override
		public RequestedProcedure set(int index, RequestedProcedure element) {
			RequestedProcedure old;
			synchronized (this) {
				old = studies.set(index, element);
			}
			changed.run();
			return old;
		}

		@Override
		public RequestedProcedure remove(int index) {
			RequestedProcedure old;
			synchronized (this) {
				old = studies.remove(index);
			}
			changed.run();
			return old;
		}
	}
}
