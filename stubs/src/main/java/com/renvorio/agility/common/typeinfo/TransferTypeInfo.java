/* Stand-in for the host platform's generated type information of "Transfer": its type, property names and select clause builder. */
package com.renvorio.agility.common.typeinfo;

import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class TransferTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("Transfer");
		public static final String OPTIMISTICLOCK = "optimisticLock";

		private MetaData() {
		}
	}

	public TransferTypeInfo() {
	}

	public TransferTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}
}
