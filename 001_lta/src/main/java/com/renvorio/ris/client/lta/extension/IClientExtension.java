package com.renvorio.ris.client.lta.extension;

/**
 * See {@link com.renvorio.ris.client.lta.extension} package for more information.
 */
public interface IClientExtension {
	/**
	 * The profiler shows this value in its Name column.
	 */
	public String getName();
	public String getTitle();
}
