/* Stand-in for the host platform's listener interface: told after the user has signed in. */
package com.renvorio.hap.launch;

import javax.security.auth.login.LoginContext;

public interface IApplicationManagementPostLoginListener {

	void postLogin(LoginContext loginContext);
}
