package com.renvorio.ris.client.lta.textarea.userdecision;

import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.textarea.controller.StudyDisplayUpdateListener;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;

/**
 * Hears of the kind of QC chosen for a QC task, shows the loaded item of the QC task and keeps the
 * display status of its studies up to date.
 */
public interface IQCTaskTypeListener extends StudyDisplayUpdateListener {

	void qcTaskTypeChanged(QCTaskType qcTaskType);

	void display(LoadedItem loadedItem);
}
