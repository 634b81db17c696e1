/*
 * Supplies the de-identification strategy singleton, so every call returns the same shared
 * instance.
 */
package com.renvorio.ris.client.lta.deidentification;

import com.renvorio.ris.client.platform.deidentification.IDeIdentificationStrategy;
import com.renvorio.ris.client.platform.deidentification.IDeIdentificationStrategyFactory;

public class DeIdentificationStrategyFactory implements IDeIdentificationStrategyFactory {

	@Override
	public IDeIdentificationStrategy getStrategy() {
		return DeIdentificationStrategy.getInstance();
	}

}
