/* Stand-in for the host server's render template service (print templates). */
package com.renvorio.ris.common.services;

import com.renvorio.hap.sdo.Snapshot;

public interface IRenderTemplateService {

	Snapshot getTemplatesByType(String templateType);
}
