package com.renvorio.ris.client.lta.teachingfile.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;

import java.util.List;

/**
 * Provider interface for the creation and editing of Teaching Files
 *
 */
public interface ITeachingFileProvider {

	/**
	 * Starts the extension for creating a new Teaching File Entry
	 * 
	 * @param affectedRequestedProcedure
	 *            the requested procedure containing the data for the
	 *            Teaching File
	 */
	public void navigateToTeachingFile(List<RequestedProcedure> affectedRequestedProcedure);

	/**
	 * Starts the extension for editing an existing Teaching File Entry
	 * 
	 * @param affectedRequestedProcedure
	 *            the requested procedure containing the data for the
	 *            Teaching File
	 */
	public void navigateToEditTeachingFile(List<RequestedProcedure> affectedRequestedProcedure);
}
