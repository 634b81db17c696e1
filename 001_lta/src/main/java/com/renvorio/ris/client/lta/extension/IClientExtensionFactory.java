package com.renvorio.ris.client.lta.extension;

import java.util.List;

/**
 * Extend this interface to provide extensions to the client.
 * 
 * See {@link com.renvorio.ris.client.lta.extension} package for more information.
 */
public interface IClientExtensionFactory {

	/**
	 * Results from several factories are concatenated by the composite factory.
	 */
	public <T extends IClientExtension> List<T> getExtensions(Class<T> c);
	
}
