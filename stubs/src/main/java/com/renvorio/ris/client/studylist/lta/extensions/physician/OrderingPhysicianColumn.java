/* Stand-in for the study list bundle's "Ordering physician" column. */
package com.renvorio.ris.client.studylist.lta.extensions.physician;

import com.renvorio.ris.client.studylist.lta.extensions.PropertyColumn;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;

public class OrderingPhysicianColumn extends PropertyColumn {

	public OrderingPhysicianColumn() {
		super("orderingPhysician", "Ordering physician", TextAreaStudyListItemLoader.ORDERING_PHYSICIAN);
	}
}
