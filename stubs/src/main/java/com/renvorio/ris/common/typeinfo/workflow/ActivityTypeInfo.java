/* Stand-in for the host platform's generated type information of "Activity": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ActivityTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Activity");
		public static final String LOCALISABLEDISPLAY = "localisableDisplay";
		public static final String LOCALISEDDISPLAY = "localisedDisplay";

		private MetaData() {
		}
	}

	public ActivityTypeInfo() {
	}

	public ActivityTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ActivityTypeInfo addLocalisableDisplay() {
		addPath(MetaData.LOCALISABLEDISPLAY);
		return this;
	}

	public ActivityTypeInfo addLocalisedDisplay() {
		addPath(MetaData.LOCALISEDDISPLAY);
		return this;
	}
}
