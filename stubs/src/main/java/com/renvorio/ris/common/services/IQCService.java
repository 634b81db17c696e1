/* Stand-in for the host server's QC service. */
package com.renvorio.ris.common.services;

import java.util.Collection;

public interface IQCService {

	void deleteImages(String studyUid, Collection<String> instanceUids, String auditText);
}
