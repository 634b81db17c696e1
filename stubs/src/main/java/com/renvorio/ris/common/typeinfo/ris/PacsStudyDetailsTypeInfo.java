/* Stand-in for the host platform's generated type information of "PacsStudyDetails": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PacsStudyDetailsTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("PacsStudyDetails");
		public static final String SERIES = "series";
		public static final String VOLUME = "volume";

		private MetaData() {
		}
	}

	public PacsStudyDetailsTypeInfo() {
	}

	public PacsStudyDetailsTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PacsStudyDetailsTypeInfo addSeries() {
		addPath(MetaData.SERIES);
		return this;
	}

	public PacsStudyDetailsTypeInfo addVolume() {
		addPath(MetaData.VOLUME);
		return this;
	}
}
