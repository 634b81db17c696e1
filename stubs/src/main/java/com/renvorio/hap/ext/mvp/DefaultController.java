/* Stand-in for the host platform's MVP default controller base: a controller whose shown content can be cleared; subclasses that show something clear it. */
package com.renvorio.hap.ext.mvp;

public class DefaultController {

	/** Clears what the controller shows; the base shows nothing. */
	public void clear() {
	}
}
