/* Stand-in for the host platform's group of studies prefetched together. */
package com.renvorio.hap.cyclelist.prefetching;

public interface IStudyGroup {
}
