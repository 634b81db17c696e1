/* Stand-in for the host server's label service: labels and their assignments to studies by users. */
package com.renvorio.ris.common.services;

import java.util.List;

import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;

public interface ILabelService {

	Snapshot getLabels();

	Snapshot saveOrUpdate(Snapshot label);

	void assignLabel(ObjectReference user, ObjectReference label, ObjectReference labeledObject);

	void removeLabelAssignments(ObjectReference user, ObjectReference label, List<ObjectReference> labeledObjects);

	void removeAllLabelAssignments(ObjectReference user, ObjectReference label);

	/** Deletes the label together with every assignment of it. */
	void removeLabel(ObjectReference label);
}
