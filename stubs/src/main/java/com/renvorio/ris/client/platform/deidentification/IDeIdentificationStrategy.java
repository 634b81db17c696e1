/* Stand-in for the host platform's de-identification strategy: decides whether an item or task is shown de-identified. */
package com.renvorio.ris.client.platform.deidentification;

import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

public interface IDeIdentificationStrategy {

	/** For the item loaded in the text area. */
	boolean needDeIdentification();

	boolean needDeIdentificationForTask(Object taskInstance);

	boolean needDeIdentification(LtaLoadableItem loadableItem);
}
