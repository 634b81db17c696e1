/* Stand-in for the host platform's generated type information of "TaskType": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class TaskTypeTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("TaskType");
		public static final String ACTIVITY = "activity";

		private MetaData() {
		}
	}

	public TaskTypeTypeInfo() {
	}

	public TaskTypeTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ActivityTypeInfo addActivity() {
		return new ActivityTypeInfo(this, MetaData.ACTIVITY);
	}
}
