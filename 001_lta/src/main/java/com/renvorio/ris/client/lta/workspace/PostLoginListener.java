/*
 * Post-login hook for the application launcher; postLogin deliberately does nothing.
 */
package com.renvorio.ris.client.lta.workspace;

import com.renvorio.hap.launch.IApplicationManagementPostLoginListener;

import javax.security.auth.login.LoginContext;

public class PostLoginListener implements IApplicationManagementPostLoginListener {
	@Override
	public void postLogin(LoginContext loginContext) {
		// not used
	}
}
