/* Stand-in for the host platform's de-identification strategy factory, contributed by a bundle (extension point com.renvorio.ris.client.platform.deIdentificationStrategyFactory). */
package com.renvorio.ris.client.platform.deidentification;

public interface IDeIdentificationStrategyFactory {

	IDeIdentificationStrategy getStrategy();
}
