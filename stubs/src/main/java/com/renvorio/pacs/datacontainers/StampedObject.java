/* Stand-in for the PACS client's stamped object: one image (instance UID and frame) marked with a tag. */
package com.renvorio.pacs.datacontainers;

import java.io.Serializable;

public class StampedObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String instanceUID;
	private final int frameNumber;

	public StampedObject(String instanceUID, int frameNumber) {
		this.instanceUID = instanceUID;
		this.frameNumber = frameNumber;
	}

	public String getInstanceUID() {
		return instanceUID;
	}

	public int getFrameNumber() {
		return frameNumber;
	}
}
