package com.renvorio.ris.client.lta.evt;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * Event informing that an extra user has logged in or out.
 */
public class ExtraUserLoginEvent implements IEvent {
}
