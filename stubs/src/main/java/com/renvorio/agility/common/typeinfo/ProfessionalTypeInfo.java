/* Stand-in for the host platform's generated type information of "Professional": its type, property names and select clause builder (minimal version created by helper common). */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class ProfessionalTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("Professional");
		public static final String MAIDENNAME = "maidenName";
		public static final String NAME = "name";
		public static final String USERS = "users";
		public static final String COMMUNICATIONCHANNELS = "communicationChannels";
		public static final String DEFAULTIDENTITYCODE = "defaultIdentityCode";

		private MetaData() {
		}
	}

	public ProfessionalTypeInfo() {
	}

	public ProfessionalTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public ProfessionalTypeInfo addMaidenName() {
		addPath(MetaData.MAIDENNAME);
		return this;
	}

	public ProfessionalTypeInfo addName() {
		addPath(MetaData.NAME);
		return this;
	}

	public UserTypeInfo addUsers() {
		return new UserTypeInfo(this, MetaData.USERS);
	}

	public CommunicationChannelTypeInfo addCommunicationChannels() {
		return new CommunicationChannelTypeInfo(this, MetaData.COMMUNICATIONCHANNELS);
	}

	public ProfessionalTypeInfo addDefaultIdentityCode() {
		addPath(MetaData.DEFAULTIDENTITYCODE);
		return this;
	}
}
