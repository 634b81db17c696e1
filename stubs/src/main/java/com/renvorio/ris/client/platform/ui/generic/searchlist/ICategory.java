/* Stand-in for the host platform's category that groups lists, with its label. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

import com.renvorio.hap.base.datadriven.XString;

public interface ICategory {

	String getLabel();

	void setLabel(String label);

	XString label();
}
