/*
 * Stand-in for the host platform's image archive details of a study: its series and counts (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import java.util.List;

import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Study extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	/** The folder of the spoke archive the client reads study images from (setting ris.study.spokeDirPath; null: none). */
	public static String spokeDirPath = HostSettings.get("ris.study.spokeDirPath");

	public Study() {
		super(TypeHelper.INSTANCE.getType("PacsStudyDetails"));
	}

	public String getStudyID() {
		return getString("studyID");
	}

	public int getNumberOfImages() {
		return getInt("numberOfImages");
	}

	public int getNumberOfInstances() {
		return getNumberOfImages();
	}

	@SuppressWarnings("unchecked")
	public List<Series> getPacsSeriesDetails() {
		return getList("series");
	}
}
