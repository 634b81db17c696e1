/* Stand-in for the host platform's data-driven form: a UI component with its own context, content panel and parent form, shown in a window. */
package com.renvorio.hap.ui.components;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XBoolean;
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

	/** Whether the form is shown on screen, following its changes. */
	default XBoolean isDisplayed() {
		return FormDisplay.displayed(this);
	}

	/** The window the form is shown in. */
	default Window getWindow() {
		return FormDisplay.window(this);
	}
}
