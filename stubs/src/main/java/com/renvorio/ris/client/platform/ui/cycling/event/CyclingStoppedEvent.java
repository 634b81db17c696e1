/* Stand-in for the host platform's event sent on the global event bus when cycling through the cycle list stops. */
package com.renvorio.ris.client.platform.ui.cycling.event;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class CyclingStoppedEvent implements IEvent {
}
