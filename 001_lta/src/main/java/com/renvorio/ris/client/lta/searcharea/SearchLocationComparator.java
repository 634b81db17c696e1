/*
 * Compares search locations for equality only. It returns 0 for the same instance, or for equal
 * non-null source types together with equal non-null file paths or equal non-null codes.
 */
package com.renvorio.ris.client.lta.searcharea;

import com.renvorio.ris.client.domainmodel.ris.SearchLocation;

import java.util.Comparator;

public class SearchLocationComparator implements Comparator<SearchLocation> {

	@Override
	public int compare(SearchLocation o1, SearchLocation o2) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null || o2 == null) {
			return -1;
		}
		if (o1.getSourceType() == null || o2.getSourceType() == null
			|| !o1.getSourceType().equals(o2.getSourceType())) {
			return -1;
		}

		if (o1.getFilePath() != null && o2.getFilePath() != null && o1.getFilePath().equals(o2.getFilePath())) {
			return 0;
		}
		if (o1.getCode() != null && o2.getCode() != null && o1.getCode().equals(o2.getCode())) {
			return 0;
		}
		// Every other case, including a null argument, yields -1. The result is never positive.
		return -1;
	}

}
