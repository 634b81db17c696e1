/* Stand-in for the host platform's listener told of prefetch progress of study groups. */
package com.renvorio.hap.cyclelist.prefetching;

public interface IPrefetchingListener {

	void notifyStudyGroupPrefetchStateChanged(IStudyGroup changedStudyGroup, PrefetchState state, double percentage);
}
