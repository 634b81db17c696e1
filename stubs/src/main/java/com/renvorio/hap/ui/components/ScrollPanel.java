/* Stand-in for the host platform's data-driven UI scroll panel showing one view component. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;

public interface ScrollPanel extends UIComponent {

	XObject<Object> view();

	XInteger verticalScrollBarPolicy();
}
