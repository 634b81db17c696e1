/*
 * Stand-in for the host platform's DICOM series of a study (domainmodel.ris), held in memory as a property map.
 */
package com.renvorio.ris.client.domainmodel.ris;

import java.util.List;

import com.renvorio.ris.client.domainmodel.core.ClientDomainObject;

public class Series extends ClientDomainObject {

	private static final long serialVersionUID = 1L;

	public Series() {
		super(typeOf(Series.class));
	}

	public String getSeriesIUID() {
		return getString("seriesIUID");
	}

	@SuppressWarnings("unchecked")
	public List<Instance> getPacsInstanceDetails() {
		return getList("instances");
	}
}
