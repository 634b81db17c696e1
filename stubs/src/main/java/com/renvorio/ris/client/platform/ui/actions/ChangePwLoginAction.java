/* Stand-in for the host platform's ChangePwLoginAction. */
package com.renvorio.ris.client.platform.ui.actions;

public class ChangePwLoginAction {
}
