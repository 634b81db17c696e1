/* Stand-in for the host platform's administrative gender of a person. */
package com.renvorio.agility.model.common;

import com.renvorio.hap.localization.ILocalizable;

public enum Gender implements ILocalizable {
	MALE,
	FEMALE,
	UNKNOWN
}
