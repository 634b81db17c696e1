/* Stand-in for the host platform's CyclingWorkspaceContext. */
package com.renvorio.ris.client.platform.ui.cycling;

public abstract class CyclingWorkspaceContext {
}
