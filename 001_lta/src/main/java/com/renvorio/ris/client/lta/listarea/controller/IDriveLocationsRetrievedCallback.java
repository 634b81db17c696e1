package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

import java.util.List;

/**
 * Callback for code waiting on the search locations the user can reach by drive.
 */
public interface IDriveLocationsRetrievedCallback {
	
	/**
	 * The parameter list contains the locations the user has drive access to.
	 */
	 public void driveLocationsRetrieved(List<SearchLocation> allowedLocations);
}
