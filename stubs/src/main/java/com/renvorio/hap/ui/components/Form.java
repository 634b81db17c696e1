/* Stand-in for the host platform's data-driven form: a UI component with its own context, content panel and parent form. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XObject;

public interface Form extends UIComponent {

	Context getContext();

	void setParent(Form parent);

	Panel getContentPanel();

	void initializeBaseAttributes();

	void setEmbedded(boolean embedded);

	XObject<Object> focusedComponent();

	Object getTopLevelContainer();

	void close() throws Exception;
}
