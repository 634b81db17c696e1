/* Stand-in for the host platform's speech client configuration that a bundle provides. */
package com.renvorio.hap.speech;

import java.util.Optional;

public interface ISpeechClientConfiguration {

	Optional<EngineType> getEngineType();

	boolean isAdministrationSupported();

	boolean isRecognitionSupported();

	boolean isCorrectionSupported();
}
