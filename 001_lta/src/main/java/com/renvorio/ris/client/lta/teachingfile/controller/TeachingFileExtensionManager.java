/*
 * Finds the teaching file provider contributed through the teachingFileProvider extension point
 * and keeps listeners for TCE state updates. The eager singleton loads the provider during class
 * initialization. getTeachingFileProvider returns null when no usable contribution exists.
 * updateTceState forwards a requested procedure to every registered listener.
 */
package com.renvorio.ris.client.lta.teachingfile.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.controller.TceStateUpdateListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

public class TeachingFileExtensionManager {

	private static final String PLUGIN_ID = "com.renvorio.ris.client.lta";
	private static final String EXTENSION_POINT_ID = "teachingFileProvider";

	private static final String CLASS = "class";

	private static Logger logger = Logger.getLogger(TeachingFileExtensionManager.class);

	private ITeachingFileProvider teachingFileProvider;

	private List<TceStateUpdateListener> tceStateUpdateListeners = new ArrayList<TceStateUpdateListener>();

	/**
	 * A CoreException during loading becomes a RuntimeException in this initializer, which
	 * surfaces as ExceptionInInitializerError on first use of the class.
	 */
	private static final TeachingFileExtensionManager instance = new TeachingFileExtensionManager();

	private TeachingFileExtensionManager() {
		loadTeachingFileProvider();
	}

	public static TeachingFileExtensionManager getInstance() {
		return instance;
	}

	public ITeachingFileProvider getTeachingFileProvider() {
		return teachingFileProvider;
	}

	/**
	 * Each extension must carry exactly one configuration element whose class attribute names the
	 * provider; with several valid extensions each one replaces the previous, so the last wins.
	 */
	private void loadTeachingFileProvider() {

		try {
			// Locate extension point
			IExtensionPoint extensionPoint = Platform.getExtensionRegistry().getExtensionPoint(PLUGIN_ID,
					EXTENSION_POINT_ID);

			// If the extension point does exist
			if (extensionPoint != null) {

				// Retrieve client extensions
				IExtension[] extensions = extensionPoint.getExtensions();

				// Traverse the extensions
				for (int i = 0; i < extensions.length; i++) {

					// Store configuration elements of the extension
					IConfigurationElement[] configElements = extensions[i].getConfigurationElements();

					// Report an error if there are no elements
					if (configElements.length == 0) {
						// An extension with no elements stops the scan, so later extensions are
						// never examined and the provider stays as it was.
						logger.error("no teaching file provider implementation found");
						return;
					}

					// Report an error if there are too many elements
					else if (configElements.length > 1) {
						// Likewise, more than one element in an extension stops the scan and
						// leaves the provider unchanged.
						logger.error("Too many teaching file provider implementations found.  There can be only one.");
						return;
					}

					// Instantiate the provider from the class attribute of the extension
					teachingFileProvider = (ITeachingFileProvider) configElements[0].createExecutableExtension(CLASS);
				}
			}
		} catch (CoreException e) {
			throw new RuntimeException(e);
		}
	}

	public void registerTceStateUpdateListener(TceStateUpdateListener listener) {
		tceStateUpdateListeners.add(listener);

	}

	public void updateTceState(RequestedProcedure rp) {
		// Listeners are called in registration order, and a listener registered twice is called
		// twice.
		tceStateUpdateListeners.stream().forEach((listener) -> listener.updateTceState(rp));
	}
}
