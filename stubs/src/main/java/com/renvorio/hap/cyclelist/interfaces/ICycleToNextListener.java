/* Stand-in for the host platform's cycle list listener told just before the cycle list moves to its next item. */
package com.renvorio.hap.cyclelist.interfaces;

public interface ICycleToNextListener {

	void preCycleToNext();
}
