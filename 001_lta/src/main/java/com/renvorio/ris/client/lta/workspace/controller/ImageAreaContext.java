package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.ris.pacs.PacsClientConfiguration;

/**
 * This singleton class holds data for the image area.
 */
public class ImageAreaContext {
	
	/** The instance. */
	private static ImageAreaContext instance;
	
	/** If any data has been changed or not. */
	private boolean imageDataChanged;
	
	/** Whether the image area runs embedded, derived from the configured or system number of screens. */
	private final boolean embeddedMode;

	/** The client configuration. */
	private final PacsClientConfiguration clientConfiguration;

	/** Default constructor. */
	protected ImageAreaContext() {
		 // reset runs before clientConfiguration is assigned; it touches only imageDataChanged.
		 reset();
		 // Example: without a command-line screen count and with one system screen, the mode is
		 // embedded. A command-line count of 2 gives non-embedded mode whatever the system has.
		 // The mode is fixed at construction.
		 clientConfiguration = new PacsClientConfiguration();
		 
		 // embedded when zero screens are given on the command line, or none are given and the system has one screen
		 embeddedMode =	    (clientConfiguration.isNumberOfScreensSpecifiedInCommandLine() && (clientConfiguration.getNumberOfScreens()==0))
				            | (!clientConfiguration.isNumberOfScreensSpecifiedInCommandLine() && PacsClientConfiguration.getSystemNumberOfScreens()==1);
	}

	/**
	 * Gets the image area context instance.
	 *
	 * @return instance of the image area context singleton.
	 */
	public static ImageAreaContext getInstance() {
		// Created lazily on first use, so embeddedMode reflects the configuration at that moment.
		if (instance == null) {
			instance = new ImageAreaContext();
		}
		return instance;
	}

	/** Resets all attributes held by this context. */
	public void reset() { 
		imageDataChanged = false;
	}

	/**
	 * @return false, if no image related data has been changed
	 */
	public boolean isImageDataChanged() {
		return imageDataChanged;
	}

	/**
	 * Sets a flag signaling, if image data has been changed but not saved.
	 *
	 * @param imagesDataChanged the new images data changed
	 */
	public void setImageDataChanged(boolean imagesDataChanged) {
		this.imageDataChanged = imagesDataChanged;
	}

	/**
	 * Checks if we are in embedded mode.
	 * @return the booolean embeddedMode attribute
	 */
	public boolean isEmbeddedMode() {
		return embeddedMode;
	}
}
