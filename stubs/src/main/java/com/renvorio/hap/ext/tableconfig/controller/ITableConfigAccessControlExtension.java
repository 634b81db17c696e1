/* Stand-in for the host platform's access check of table configuration, overall and per configuration level. */
package com.renvorio.hap.ext.tableconfig.controller;

import com.renvorio.pacs.config.ConfigLevel;

public interface ITableConfigAccessControlExtension {

	boolean isTableConfigAllowed();

	boolean isTableConfigAllowedForCurrentLevel(ConfigLevel configLevel);
}
