/* Stand-in for the host server's system settings of remote (shared workflow) sites. */
package com.renvorio.ris.common.services.sharedworkflow;

public interface IRemoteSystemSettingsServiceLocal {

	boolean isMultiOrderReportEnabled(String providerCode);
}
