package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * Event signalling that the processing state of a ListArea changed.
 */
@SuppressWarnings("unused")
public class ProcessingChangedEvent implements IEvent {

}
