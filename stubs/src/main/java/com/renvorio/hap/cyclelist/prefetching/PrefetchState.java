/* Stand-in for the host platform's states of prefetching a study group's images. */
package com.renvorio.hap.cyclelist.prefetching;

public enum PrefetchState {
	ONGOING, COMPLETE, FAILED
}
