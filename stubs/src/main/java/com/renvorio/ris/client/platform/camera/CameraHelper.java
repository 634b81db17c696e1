/* Stand-in for the host platform's camera helper: names the video capture devices the machine has (the /dev/video* devices). */
package com.renvorio.ris.client.platform.camera;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraHelper {

	private static final CameraHelper instance = new CameraHelper();

	public static CameraHelper getInstance() {
		return instance;
	}

	public List<String> getAvailableCameraNames() {
		List<String> names = new ArrayList<>();
		File[] devices = new File("/dev").listFiles((dir, name) -> name.startsWith("video"));
		if (devices != null) {
			Arrays.sort(devices);
			for (File device : devices) {
				names.add(device.getName());
			}
		}
		return names;
	}
}
