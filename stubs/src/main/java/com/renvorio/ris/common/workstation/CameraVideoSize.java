/* Stand-in for the host platform's video sizes of the workstation camera (stored by ordinal in the workstation options). */
package com.renvorio.ris.common.workstation;

public enum CameraVideoSize {
	SIZE_320x240,
	SIZE_640x480,
	SIZE_1280x720,
	SIZE_1920x1080
}
