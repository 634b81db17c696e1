/* Stand-in for the PACS client's scope utilities: the one desktop scope of this client session. */
package com.renvorio.pacs.session;

import com.renvorio.pacs.scope.instance.IReusableInstanceScope;

public final class ScopeUtilities {

	private static final IReusableInstanceScope DESKTOP_SCOPE = new IReusableInstanceScope() {
		@Override
		public String toString() {
			return "desktop";
		}
	};

	private ScopeUtilities() {
	}

	public static IReusableInstanceScope getDesktopScope() {
		return DESKTOP_SCOPE;
	}
}
