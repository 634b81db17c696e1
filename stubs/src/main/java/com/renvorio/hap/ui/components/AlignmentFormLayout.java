/* Stand-in for the host platform's data-driven UI alignment form layout. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;

public interface AlignmentFormLayout {

	XString name();

	XInteger alignment();

	XInteger rows();
}
