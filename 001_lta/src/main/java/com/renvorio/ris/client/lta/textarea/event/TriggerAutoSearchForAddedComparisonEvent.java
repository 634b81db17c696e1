package com.renvorio.ris.client.lta.textarea.event;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * Asks the list of studies added to the comparison to search the configured location for the
 * main patient's studies (once per loaded item).
 */
public class TriggerAutoSearchForAddedComparisonEvent implements IEvent {
}
