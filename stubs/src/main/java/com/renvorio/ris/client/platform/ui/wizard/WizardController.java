/* Stand-in for the host platform's WizardController. */
package com.renvorio.ris.client.platform.ui.wizard;

public abstract class WizardController {
}
