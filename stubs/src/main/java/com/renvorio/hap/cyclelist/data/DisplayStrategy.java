/* Stand-in for the host platform's ways of showing a cycle list item's studies in the image area. */
package com.renvorio.hap.cyclelist.data;

public enum DisplayStrategy {
	OpenWithActiveStudies, OpenWithTextOnly, OpenWithComparisonStudies, OpenWithComparisonStudiesInCSB,
	OpenWithKeyImagesOnly, AddToSidebar, RemoveFromSidebar, Swap, Compare
}
