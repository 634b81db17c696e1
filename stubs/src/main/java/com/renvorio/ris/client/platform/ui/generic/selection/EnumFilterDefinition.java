/* Stand-in for the host platform's definition of a filter whose values are the constants of an enum (attribute "className"). */
package com.renvorio.ris.client.platform.ui.generic.selection;

public class EnumFilterDefinition extends FilterDefinition {

	private static final long serialVersionUID = 1L;

	public static final String CLASSNAME = "className";

	public EnumFilterDefinition() {
		set(MetaData.TYPE, "list");
	}

	public void setClassName(String className) {
		set(CLASSNAME, className);
	}
}
