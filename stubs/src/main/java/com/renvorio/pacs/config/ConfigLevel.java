/* Stand-in for the PACS configuration levels, most specific first (the order in which values are looked up). */
package com.renvorio.pacs.config;

public enum ConfigLevel {
	Local,
	User,
	Workstation,
	Role,
	WorkstationGroup,
	Enterprise,
	Manufacturer
}
