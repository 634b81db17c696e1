package com.renvorio.ris.client.lta.evt;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * Event which indicates that a past report was selected for comparison of an opened report.
 */
public class SelectedComparisonEvent implements IEvent {
}
