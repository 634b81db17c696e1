/* Stand-in for the host platform's WizardUtils. */
package com.renvorio.ris.client.platform.ui.wizard;

public class WizardUtils {
}
