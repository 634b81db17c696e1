/* Stand-in for the host server's de-identification permission checks. */
package com.renvorio.ris.common.services;

public interface ISecurityDeIndentificationInvoker {

	boolean checkCanOverruleSystemLevelDeIdentification();

	boolean checkCanOverruleConferenceLevelDeIdentification(String conferenceCode);
}
