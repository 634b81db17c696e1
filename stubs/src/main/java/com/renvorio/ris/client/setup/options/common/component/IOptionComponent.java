/* Stand-in for the options dialog's option component: a field that shows one option; it tells where the value is set. */
package com.renvorio.ris.client.setup.options.common.component;

public interface IOptionComponent {

	void setToolTipText(String text);
}
