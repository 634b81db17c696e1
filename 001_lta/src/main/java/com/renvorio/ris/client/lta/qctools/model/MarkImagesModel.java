package com.renvorio.ris.client.lta.qctools.model;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.imaging.controller.ImageAreaModel;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the stamping and unmarked counts for the models of a QC task. The first model in the list
 * is always the source procedure.
 */
public class MarkImagesModel {

	private final QCTaskModel qcTaskModel;
	private long[] stampingCount = null;
	private final ImageAreaModel imageAreaModel;
	private final QCTaskType qcTaskType;
	private long unmarkedCount = 0;
	private long markedCount = 0;

	public MarkImagesModel(QCTaskModel qcTaskModel, ImageAreaModel imageAreaModel) {
		this.qcTaskModel = qcTaskModel;
		this.imageAreaModel = imageAreaModel;
		qcTaskType = qcTaskModel.getTaskType();
	}

	public QCTaskModel getQcTaskModel() {
		return qcTaskModel;
	}

	public long getUnmarkedCount(RequestedProcedure rp) {
		if (rp == null || getQcModels() == null || getQcModels().size() == 0)
			return 0;

		// Only the source model (index 0) carries the unmarked count, so it is reported only for a
		// procedure in the source study.
		if ((getQcModels().get(0)).getRequestedPro().getStudyUID().equals(rp.getStudyUID()))
			return unmarkedCount;
		return 0;
	}

	public long getNumberOfImagesRemaining(RequestedProcedure rp) {
		if (rp == null || getQcModels() == null || getQcModels().size() == 0)
			return 0;

		for (QCModel qcModel : getQcModels())
			if (qcModel.getRequestedPro().getStudyUID().equals(rp.getStudyUID()))
				return qcModel.getAfter();
		return 0;
	}

	public QCTaskType getQcTaskType() {
		return qcTaskType;
	}

	public ImageAreaModel getImageAreaModel() {
		return imageAreaModel;
	}

	public long getStampingCount(QCModel qcModel) {
		if (qcModel == null) {
			return 0;
		}
		// The array is allocated on first use with one slot per model present at that moment. It
		// is indexed by the model's position, found through QCModel.equals.
		if (stampingCount == null) {
			stampingCount = new long[getQcModels().size()];
		}
		return stampingCount[getQcModels().indexOf(qcModel)];
	}

	/**
	 * Only the first model of the given study is updated. For the source, after = unmarked +
	 * marked. For a destination, after = before + cnt, so 10 before with 3 stamped gives 13.
	 */
	public void setStampingCount(String studyUid, long cnt) {
		if (stampingCount == null) {
			stampingCount = new long[getQcModels().size()];
		} else if (stampingCount.length < getQcModels().size()) {
			stampingCount = Arrays.copyOf(stampingCount, getQcModels().size());
		}
		for (QCModel qcModel : getQcModels()) {
			if (!qcModel.getRequestedPro().getStudyUID().equals(studyUid)) {
				// Not the matching study
				continue;
			}
			stampingCount[getQcModels().indexOf(qcModel)] = cnt;

			// Update the after count of the matching model
			RequestedProcedure sourceRequestedProcedure = qcTaskModel.getSourceProcedure();
			if (sourceRequestedProcedure.getStudyUID().equals(studyUid)) {
				markedCount = cnt;
				// Source after count includes marked and unmarked images
				setSourceAfterCount();
			} else {
				// Destination after count is its before count plus the stamped images
				qcModel.setAfter(qcModel.getBefore() + cnt);
			}
			break;
		}
	}

	private void setSourceAfterCount() {
		// Source after count includes marked and unmarked images
		(getQcModels().get(0)).setAfter(unmarkedCount + markedCount);
	}

	/**
	 * Set the unmarked image count
	 *
	 * @param cnt
	 *            Number of images that have not been marked
	 */
	public void setUnmarkedCount(long cnt) {
		if (getQcModels() != null && getQcModels().size() > 0) {
			// Set the unmarked count on the source model
			(getQcModels().get(0)).setUnmarked(cnt);

			unmarkedCount = cnt;

			// Source after count includes marked and unmarked images
			if (getQcTaskType().equals(QCTaskType.Segment)) {
				setSourceAfterCount();
			}
		}
	}

	/**
	 * Each model's after count returns to its before count. markedCount and the stamping counts
	 * are kept.
	 */
	public void clear() {
		unmarkedCount = 0;
		for (QCModel m : getQcModels()) {
			m.setAfter(m.getBefore());
			m.setUnmarked(0);
		}
	}

	public boolean isSplitTaskType() {
		return QCTaskType.Split.equals(qcTaskType);
	}

	/**
	 * This returns a fresh copy on every call, so positions match the task model's order but edits
	 * to the list do not reach it.
	 */
	public List<QCModel> getQcModels() {
		return qcTaskModel.getDestinationQCTaskModelsIncludingSource();
	}
}
