/* Stand-in for the host platform's generated type information of "ActivityContext": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ActivityContextTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("ActivityContext");
		public static final String LOCALISABLEDISPLAY = "localisableDisplay";
		public static final String LOCALISEDDISPLAY = "localisedDisplay";

		private MetaData() {
		}
	}

	public ActivityContextTypeInfo() {
	}

	public ActivityContextTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ActivityContextTypeInfo addLocalisableDisplay() {
		addPath(MetaData.LOCALISABLEDISPLAY);
		return this;
	}

	public ActivityContextTypeInfo addLocalisedDisplay() {
		addPath(MetaData.LOCALISEDDISPLAY);
		return this;
	}
}
