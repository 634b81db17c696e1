/* Stand-in for the host platform's prefetch state of a study's images. */
package com.renvorio.ris.common.services;

public enum StudyImagePrefetchState {
	PrefetchImages
}
