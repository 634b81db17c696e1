/* Stand-in for the host platform's MVP event type: the marker of everything sent on the global event bus. */
package com.renvorio.hap.ext.mvp.event;

public interface IEvent {
}
