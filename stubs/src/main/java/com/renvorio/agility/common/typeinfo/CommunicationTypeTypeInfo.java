/* Stand-in for the host platform's generated type information of "CommunicationType": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class CommunicationTypeTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("CommunicationType");
		public static final String LOCALISEDNAME = "localisedName";

		private MetaData() {
		}
	}

	public CommunicationTypeTypeInfo() {
	}

	public CommunicationTypeTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public CommunicationTypeTypeInfo addLocalisedName() {
		addPath(MetaData.LOCALISEDNAME);
		return this;
	}
}
