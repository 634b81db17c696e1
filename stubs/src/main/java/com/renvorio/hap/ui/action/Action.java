/* Stand-in for the host platform's toolkit-neutral action: an identified, labelled action that can be executed for a source. */
package com.renvorio.hap.ui.action;

public interface Action {

	String getId();

	String getLabel();

	void execute(Object source);
}
