/* Stand-in for the host platform's generated type information of "TaskInstanceActionInitiator": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class TaskInstanceActionInitiatorTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("TaskInstanceActionInitiator");

		private MetaData() {
		}
	}

	public TaskInstanceActionInitiatorTypeInfo() {
	}

	public TaskInstanceActionInitiatorTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public TaskInstanceActionUserInitiatorTypeInfo asTaskInstanceActionUserInitiatorTypeInfo() {
		return new TaskInstanceActionUserInitiatorTypeInfo(this);
	}
}
