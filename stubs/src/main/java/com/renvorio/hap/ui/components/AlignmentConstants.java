/* Stand-in for the host platform's alignment values of its data-driven UI components. */
package com.renvorio.hap.ui.components;

public final class AlignmentConstants {

	public static final int TOP = 0;
	public static final int CENTER = 1;

	private AlignmentConstants() {
	}
}
