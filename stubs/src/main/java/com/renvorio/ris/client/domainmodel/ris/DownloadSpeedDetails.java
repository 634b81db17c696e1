/*
 * Stand-in for the host platform's download speed details of a study (domainmodel.ris): where its images are and
 * how fast they were fetched.
 */
package com.renvorio.ris.client.domainmodel.ris;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class DownloadSpeedDetails extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public DownloadSpeedDetails() {
		super(typeOf(DownloadSpeedDetails.class));
	}

	public boolean areImagesAtNearestNode() {
		return getBoolean("imagesAtNearestNode");
	}

	/** Measured speed in bytes per second, or null. */
	public Double getBytesPerSecond() {
		Object value = get("bytesPerSecond");
		return value instanceof Number ? ((Number) value).doubleValue() : null;
	}
}
