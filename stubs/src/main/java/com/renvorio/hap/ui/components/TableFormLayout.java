/* Stand-in for the host platform's data-driven UI table form layout: cells by column and row. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XString;

public interface TableFormLayout {

	XString name();

	XInteger columns();

	XInteger rows();

	XBoolean preferredWidth();
}
