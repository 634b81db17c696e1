/*
 * Decides whether images download automatically, using the workstation group from the reference
 * data cache; a missing group counts as disabled.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.ris.client.domainmodel.core.WorkstationGroup;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;

public class ListAreaPrefetchConfig
{

	/**
	 * private constructor
	 */
	private ListAreaPrefetchConfig()
	{
	}

	public static boolean isAutomaticImageDownloadEnabled()
	{
		WorkstationGroup group = ReferenceDataCache.getWorkstationGroup();
		return group != null && group.isAutomaticImageDownload();
	}
}
