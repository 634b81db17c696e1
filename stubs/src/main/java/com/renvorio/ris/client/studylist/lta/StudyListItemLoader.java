/* Stand-in for the study list bundle's item loader: copies values of a requested procedure into a list item's properties. */
package com.renvorio.ris.client.studylist.lta;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.studylist.StudyListItem;

public interface StudyListItemLoader {

	void load(RequestedProcedure source, StudyListItem target);
}
