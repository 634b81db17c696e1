/* Stand-in for the host platform's event sent on the global event bus when another user takes over the workstation. */
package com.renvorio.ris.client.platform.login;

import com.renvorio.hap.ext.mvp.event.IEvent;

public class SwitchUserEvent implements IEvent {
}
