/* Stand-in for the host platform's generated type information of "FavoriteSearchUsedBy": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class FavoriteSearchUsedByTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("FavoriteSearchUsedBy");
		public static final String PARENT = "parent";
		public static final String SETONLEVEL = "setOnLevel";
		public static final String USER = "user";

		private MetaData() {
		}
	}

	public FavoriteSearchUsedByTypeInfo() {
	}

	public FavoriteSearchUsedByTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public UserTypeInfo addUser() {
		return new UserTypeInfo(this, MetaData.USER);
	}
}
