/* Stand-in for the host platform's select box listener: told when the user closes the item list (commited) or cancels it. */
package com.renvorio.hap.ui.swing.selectbox;

public interface CommitCancelListener {

	void commited();

	void canceled();
}
