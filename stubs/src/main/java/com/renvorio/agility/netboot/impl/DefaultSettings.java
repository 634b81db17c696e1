/* Stand-in for the host platform's start-up defaults: the client's base directory (setting "ris.agility.base", default the working directory). */
package com.renvorio.agility.netboot.impl;

import java.io.File;

import com.renvorio.hap.launch.HostSettings;

public class DefaultSettings {

	public File getAgilityBase() {
		return new File(HostSettings.get("ris.agility.base", System.getProperty("user.dir")));
	}
}
