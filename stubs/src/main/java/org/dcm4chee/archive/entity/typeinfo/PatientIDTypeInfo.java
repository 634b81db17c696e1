/* Stand-in for the host platform's generated type information of "PatientID": its type, property names and select clause builder. */
package org.dcm4chee.archive.entity.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PatientIDTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("PatientID");
		public static final String IDENTIFIERTYPE = "identifierType";
		public static final String ISSUER = "issuer";

		private MetaData() {
		}
	}

	public PatientIDTypeInfo() {
	}

	public PatientIDTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PatientIDTypeInfo addIdentifierType() {
		addPath(MetaData.IDENTIFIERTYPE);
		return this;
	}

	public PatientIDTypeInfo addIssuer() {
		addPath(MetaData.ISSUER);
		return this;
	}
}
