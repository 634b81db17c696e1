/* Stand-in for the host platform's event (global event bus) asking that the cycle list be cleared. */
package com.renvorio.hap.cyclelist;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class CycleListClearEvent implements IEvent {
}
