/*
 * Marker event with no fields; only its type distinguishes it from other events.
 */
package com.renvorio.ris.client.lta.evt;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class RefreshSearchAreaEvent implements IEvent {

}
