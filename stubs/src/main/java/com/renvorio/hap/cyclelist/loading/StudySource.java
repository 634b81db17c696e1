/* Stand-in for the host platform's origin of a study handed to the image area. */
package com.renvorio.hap.cyclelist.loading;

public enum StudySource {
	SYSTEM, LOCAL, EXTERNAL, TEACHINGFILE
}
