/* Stand-in for the host platform's levels a list or search is made available on (for all, a desktop profile or one user). */
package com.renvorio.agility.model.common;

import com.renvorio.hap.localization.ILocalizable;

public enum UsedByLevel implements ILocalizable {
	SYSTEM,
	DESKTOPPROFILE,
	USER
}
