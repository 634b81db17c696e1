package com.renvorio.ris.client.lta.evt;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * Event informing that the report has to be reloaded.
 */
public class ReloadReportEvent implements IEvent {
}
