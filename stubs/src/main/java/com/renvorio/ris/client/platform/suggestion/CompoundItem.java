/* Stand-in for the host platform's part of a compound suggestion source: one kind of object (service, class name, path of the shown text). */
package com.renvorio.ris.client.platform.suggestion;

public class CompoundItem {

	private String serviceClassname;
	private String classname;
	private String sdoPath;

	public String getServiceClassname() {
		return serviceClassname;
	}

	public void setServiceClassname(String serviceClassname) {
		this.serviceClassname = serviceClassname;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getSdoPath() {
		return sdoPath;
	}

	public void setSdoPath(String sdoPath) {
		this.sdoPath = sdoPath;
	}
}
