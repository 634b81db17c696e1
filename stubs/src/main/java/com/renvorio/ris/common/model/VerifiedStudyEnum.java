/* Stand-in for the host platform's filter values of a study's "unverified" flag. */
package com.renvorio.ris.common.model;

public enum VerifiedStudyEnum {
	Yes,
	No
}
