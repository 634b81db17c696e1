/* Stand-in for the host server's DICOM device configuration service. */
package com.renvorio.ris.common.services;

public interface IDeviceConfigService {

	/** True when the DICOM device with the AE id answers a verification (echo). */
	boolean testBasicDicomCommunication(String aeUuid);
}
