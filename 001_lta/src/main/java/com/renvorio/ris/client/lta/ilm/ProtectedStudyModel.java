package com.renvorio.ris.client.lta.ilm;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the reason entered for protecting a study. The reason is null until a non-blank text is entered,
 * and again after {@link #reset()}, so a cancelled dialog leaves no reason.
 */
public class ProtectedStudyModel {

    private String reason;

    /**
     * A blank text clears the reason.
     */
    public void setReason(String reason) {
        this.reason = StringUtils.isBlank(reason) ? null : reason.trim();
    }

    public String getReason() {
        return this.reason;
    }

    /**
     * @return true when a reason has been entered
     */
    public boolean isValid() {
        return this.reason != null;
    }

    public void reset() {
        this.reason = null;
    }
}
