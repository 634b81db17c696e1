/* Stand-in for the host platform's configuration levels of the administration model. */
package com.renvorio.agility.model.common;

public enum ConfigLevel {
	SYSTEM,
	PROFILE,
	USER
}
