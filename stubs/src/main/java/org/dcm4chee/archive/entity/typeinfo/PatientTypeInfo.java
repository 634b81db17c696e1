/* Stand-in for the host platform's generated type information of "Patient": its type, property names and select clause builder (minimal version created by helper common). */
package org.dcm4chee.archive.entity.typeinfo;

import com.renvorio.agility.common.typeinfo.AddressInfoTypeInfo;
import com.renvorio.agility.common.typeinfo.CommunicationChannelTypeInfo;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.common.typeinfo.TypeInfo;

public class PatientTypeInfo extends TypeInfo {

	private static final long serialVersionUID = 1L;

	public static final class MetaData {
		public static final Type TYPE = TypeHelper.INSTANCE.getType("Patient");
		public static final String ADDRESSINFO = "addressInfo";
		public static final String ALLIDS = "allIds";
		public static final String ATTACHMENTS = "attachments";
		public static final String COMMUNICATIONCHANNELS = "communicationChannels";
		public static final String CURRENTTRANSFER = "currentTransfer";
		public static final String DEFAULTIDENTITYCODE = "defaultIdentityCode";
		public static final String MAIDENNAME = "maidenName";
		public static final String MERGEDWITH = "mergedWith";
		public static final String PATIENTNAME = "patientName";
		public static final String VERSION = "version";

		private MetaData() {
		}
	}

	public PatientTypeInfo() {
	}

	public PatientTypeInfo(TypeInfo parent, String property) {
		super(parent, property);
	}

	public PatientTypeInfo addPatientName() {
		addPath(MetaData.PATIENTNAME);
		return this;
	}

	public PatientTypeInfo addMaidenName() {
		addPath(MetaData.MAIDENNAME);
		return this;
	}

	public PatientIDTypeInfo addAllIds() {
		return new PatientIDTypeInfo(this, MetaData.ALLIDS);
	}

	public PatientIDTypeInfo addDefaultIdentityCode() {
		return new PatientIDTypeInfo(this, MetaData.DEFAULTIDENTITYCODE);
	}

	public CommunicationChannelTypeInfo addCommunicationChannels() {
		return new CommunicationChannelTypeInfo(this, MetaData.COMMUNICATIONCHANNELS);
	}

	public AddressInfoTypeInfo addAddressInfo() {
		return new AddressInfoTypeInfo(this, MetaData.ADDRESSINFO);
	}
}
