/* Stand-in for the host platform's generated type information of "QueryList": its type, property names and select clause builder. */
package com.renvorio.ris.common.typeinfo.ris;

import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class QueryListTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = entityType("QueryList");
		public static final String ACTIVE = "active";
		public static final String AUTOREFRESHENABLED = "autoRefreshEnabled";
		public static final String AUTOREFRESHINTERVAL = "autoRefreshInterval";
		public static final String CODE = "code";
		public static final String CREATEDBY = "createdBy";
		public static final String DOWNLOADIMAGES = "downloadImages";
		public static final String DOWNLOADRELEVANTCOMPARISIONSTD = "downloadRelevantComparisionStd";
		public static final String LISTTYPE = "listType";
		public static final String LOCALISABLELABEL = "localisableLabel";
		public static final String LOCALISEDLABEL = "localisedLabel";
		public static final String NOTIFICATIONENABLED = "notificationEnabled";
		public static final String PARENT = "parent";
		public static final String PRIMARYKEY = "primaryKey";
		public static final String PROVIDERCODE = "providerCode";
		public static final String QUERYHINT = "queryHint";
		public static final String QUERYINSTANCE = "queryInstance";
		public static final String QUERYLISTPUBLISHEDS = "queryListPublisheds";
		public static final String REMOTELISTID = "remoteListId";
		public static final String SEARCHLOCATION = "searchLocation";
		public static final String SETONLEVEL = "setOnLevel";
		public static final String SIMPLEMODE = "simpleMode";
		public static final String SPOKEDOWNLOADLIST = "spokeDownloadList";

		private MetaData() {
		}
	}

	public QueryListTypeInfo() {
	}

	public QueryListTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public QueryListTypeInfo addCreatedBy() {
		addPath(MetaData.CREATEDBY);
		return this;
	}

	public QueryListTypeInfo addLocalisableLabel() {
		addPath(MetaData.LOCALISABLELABEL);
		return this;
	}

	public QueryListTypeInfo addLocalisedLabel() {
		addPath(MetaData.LOCALISEDLABEL);
		return this;
	}

	public QueryInstanceTypeInfo addQueryInstance() {
		return new QueryInstanceTypeInfo(this, MetaData.QUERYINSTANCE);
	}

	public QueryListTypeInfo addQueryListPublisheds() {
		addPath(MetaData.QUERYLISTPUBLISHEDS);
		return this;
	}

	public SearchLocationTypeInfo addSearchLocation() {
		return new SearchLocationTypeInfo(this, MetaData.SEARCHLOCATION);
	}

	public ConferenceTypeInfo asConferenceTypeInfo() {
		return new ConferenceTypeInfo(this);
	}
}
