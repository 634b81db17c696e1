/* Stand-in for the host server's password service. */
package com.renvorio.ris.common.services.security;

import java.util.List;

public interface IPasswordService {

	/** Changes the user's password; returns the reasons the change was refused (empty when it was made). */
	List<String> changePassword(String userName, char[] oldPassword, char[] newPassword);
}
