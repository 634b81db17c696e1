package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.ext.mvp.event.IEvent;

/**
 * An event describing a request to check the status of all the Conference Sessions which should be considered expired.
 */
public class ConferenceSessionExpirationCheckEvent implements IEvent {

}
