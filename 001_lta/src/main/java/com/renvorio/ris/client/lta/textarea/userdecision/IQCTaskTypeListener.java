package com.renvorio.ris.client.lta.textarea.userdecision;

import com.renvorio.ris.client.lta.qctools.model.QCTaskType;

/**
 * Hears of the kind of QC chosen for a QC task.
 */
public interface IQCTaskTypeListener {

	void qcTaskTypeChanged(QCTaskType qcTaskType);
}
