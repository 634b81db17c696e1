/* Stand-in for the host platform's image download speed classes of a study. */
package com.renvorio.hap.cyclelist.data;

public enum DownloadSpeed {
	FAST, SLOW, UNKNOWN
}
