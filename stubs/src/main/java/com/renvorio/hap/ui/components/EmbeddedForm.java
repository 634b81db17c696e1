/* Stand-in for the host platform's data-driven UI place holding an embedded form. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XObject;

public interface EmbeddedForm extends UIComponent {

	XObject<Form> form();
}
