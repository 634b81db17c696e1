/* Stand-in for the host platform's password field look delegate, whose focus listeners callers recognise by this class's name. */
package com.renvorio.hap.ui.swing.plaf.basic;

public final class PasswordFieldDelegate {

	private PasswordFieldDelegate() {
	}
}
