package com.renvorio.ris.client.lta.error;

import com.renvorio.hap.localization.GeneralInfoFactory;

/*
 * Makes the messages class of this package known to the error display.
 */
public class ErrorInfoFactory extends GeneralInfoFactory {
    /**
     * Error texts resolve against the fields of this package's Messages.
     */
    @Override
    public Class<?> getMessagesClass() {
        return Messages.class;
    }
}
