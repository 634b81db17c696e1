/* Stand-in for the host platform's kinds of dependency check result shown before deleting or changing set-up objects. */
package com.renvorio.ris.common.model;

public enum DependenciesCheckType {
	WARNWITHDETAILEDRESULT,
	ERRORWITHDETAILEDRESULT,
	ERRORWITHGENERALRESULT
}
