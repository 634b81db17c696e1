/* Stand-in for the host platform's MVP event sent before an action starts its work. */
package com.renvorio.hap.ext.mvp.event;

public class PreActionEvent implements IEvent {
}
