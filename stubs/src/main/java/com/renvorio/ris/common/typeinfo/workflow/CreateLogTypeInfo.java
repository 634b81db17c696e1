/* Stand-in for the host platform's generated type information of "CreateLog": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.workflow;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class CreateLogTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("CreateLog");
		public static final String COMMENTLOGS = "commentLogs";
		public static final String INITIATORS = "initiators";
		public static final String OLDINITIATORS = "oldInitiators";

		private MetaData() {
		}
	}

	public CreateLogTypeInfo() {
	}

	public CreateLogTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public CreateLogTypeInfo addCommentLogs() {
		addPath(MetaData.COMMENTLOGS);
		return this;
	}

	public TaskInstanceActionInitiatorTypeInfo addInitiators() {
		return new TaskInstanceActionInitiatorTypeInfo(this, MetaData.INITIATORS);
	}

	public TaskInstanceActionInitiatorTypeInfo addOldInitiators() {
		return new TaskInstanceActionInitiatorTypeInfo(this, MetaData.OLDINITIATORS);
	}
}
