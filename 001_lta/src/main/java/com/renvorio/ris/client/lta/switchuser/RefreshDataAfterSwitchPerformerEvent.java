/*
 * Carries no data; it only signals that a performer switch finished.
 */
package com.renvorio.ris.client.lta.switchuser;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class RefreshDataAfterSwitchPerformerEvent implements IEvent {

}
