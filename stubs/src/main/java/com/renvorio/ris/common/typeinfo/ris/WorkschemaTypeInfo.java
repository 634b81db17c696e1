/* Stand-in for the host platform's generated type information of "Workschema": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class WorkschemaTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("Workschema");
		public static final String ACTIVE = "active";
		public static final String CATEGORIES = "categories";
		public static final String CODE = "code";
		public static final String DROPDOWNCONFIGS = "dropDownConfigs";
		public static final String LOCALISABLELABEL = "localisableLabel";
		public static final String LOCALISEDLABEL = "localisedLabel";
		public static final String USEDBYCONFIGS = "usedByConfigs";
		public static final String VALIDFROM = "validFrom";
		public static final String VALIDTO = "validTo";

		private MetaData() {
		}
	}

	public WorkschemaTypeInfo() {
	}

	public WorkschemaTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public WorkschemaCategoryTypeInfo addCategories() {
		return new WorkschemaCategoryTypeInfo(this, MetaData.CATEGORIES);
	}

	public DropdownConfigTypeInfo addDropdownConfigs() {
		return new DropdownConfigTypeInfo(this, MetaData.DROPDOWNCONFIGS);
	}

	public WorkschemaTypeInfo addLocalisableLabel() {
		addPath(MetaData.LOCALISABLELABEL);
		return this;
	}

	public WorkschemaTypeInfo addLocalisedLabel() {
		addPath(MetaData.LOCALISEDLABEL);
		return this;
	}

	public UsedByConfigTypeInfo addUsedByConfigs() {
		return new UsedByConfigTypeInfo(this, MetaData.USEDBYCONFIGS);
	}
}
