/*
 * Supplies the speech client with its engine type and with which speech features the current
 * desktop allows. Construction fetches the server's speech configuration once from the platform
 * service. It derives the engine type from that configuration and passes the same configuration to
 * the RPC settings singleton.
 */
package com.renvorio.ris.client.lta.speech;

import com.renvorio.hap.speech.EngineType;
import com.renvorio.hap.speech.ISpeechClientConfiguration;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.common.services.ISpeechServerConfigurationService;
import com.renvorio.ris.common.services.ISpeechServerConfigurationService.SpeechServerConfiguration;

import java.util.Optional;

import org.apache.log4j.Logger;

public class SpeechClientConfiguration implements ISpeechClientConfiguration {

    private static final Logger LOG = Logger.getLogger(SpeechClientConfiguration.class);

    /**
     * Null when no engine is configured or the configured name is rejected, and then exposed as an
     * empty Optional.
     */
    final EngineType engineType;

    @Override
    public Optional<EngineType> getEngineType() {
        return Optional.ofNullable(engineType);
    }

    /**
     * Administration is offered only on the administrator desktop, while recognition and
     * correction below are offered on every other desktop.
     */
    @Override
    public boolean isAdministrationSupported() {
        return DesktopId.ADMINISTRATOR_DESKTOP.isCurrent();
    }

    @Override
    public boolean isRecognitionSupported() {
        return !DesktopId.ADMINISTRATOR_DESKTOP.isCurrent();
    }

    @Override
    public boolean isCorrectionSupported() {
        return !DesktopId.ADMINISTRATOR_DESKTOP.isCurrent();
    }

    public SpeechClientConfiguration() {
        final SpeechServerConfiguration configuration = getServerConfiguration();
        this.engineType = getConfiguredEngineType(configuration);
        LOG.info("Configured engine type: " + this.engineType );
        configureSpeechRPC(configuration);
    }

    EngineType getConfiguredEngineType(final SpeechServerConfiguration configuration) {
        try {
            // Without the speech.engine system property the server's engine name is used, and if
            // both are absent the result is null.
            final String value = System.getProperty("speech.engine", configuration.getEngine());
            if (value == null) {
                return null;
            }

            return EngineType.valueFrom(value);
        } catch(final IllegalArgumentException iae) {
            // A name rejected by valueFrom is logged and treated like no engine, so construction
            // still completes.
            LOG.error("Error configuring engine type", iae);
            return null;
        }
    }

    void configureSpeechRPC(final SpeechServerConfiguration configuration) {
        SpeechRPCConfiguration.getInstance().apply(configuration);
    }

    SpeechServerConfiguration getServerConfiguration() {
        return ((ISpeechServerConfigurationService) JRisPlatform.getPlatform()
                .getService(ISpeechServerConfigurationService.class)).getConfiguration();
    }
}
