/*
 * Stops the speech engine when the workstation shuts down, but only on the desktops listed in
 * isEnabled; the prepare phase does nothing.
 */
package com.renvorio.ris.client.lta.speech;

import com.renvorio.hap.launch.IApplicationManagementShutdownListener;
import com.renvorio.hap.speech.SpeechFactory;
import com.renvorio.ris.client.platform.desktop.DesktopId;

import org.apache.log4j.Logger;

/**
 * Shutdown listener used to stop the speech module on shutdown of the workstation.
 *
 */
public class SpeechShutdownListener implements IApplicationManagementShutdownListener {

    private static final Logger LOG = Logger.getLogger(SpeechShutdownListener.class);

    @Override
	public void prepareShutdown() {
    }

    @Override
	public void shutdown() {
        if(isEnabled()) {
            shutdownSpeech();
        }
    }

    void shutdownSpeech() {
        try {
            SpeechFactory.getInstance().shutdown();
        } catch(final Exception e) {
            // Any exception from the speech shutdown is logged and swallowed, so it does not
            // propagate out of shutdown.
            LOG.error("Unable to shut down speech", e);
        }
    }

    boolean isEnabled() {
        switch(DesktopId.getCurrent()) {
            case DIAGNOSTIC_DESKTOP:
            case TECHNOLOGIST_DESKTOP:
            case CLINICIAN_DESKTOP:
            case TRANSCRIPTIONIST_DESKTOP:
            case RECEPTIONIST_DESKTOP:
            case MEDICAL_SECRETARY_DESKTOP:
                return true;
            // Every other desktop skips the speech shutdown.
            default:
                return false;
        }
    }
}
