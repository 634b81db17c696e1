/* Stand-in for the PACS client's notifier listener. */
package com.renvorio.pacs.notifier;

public interface IListener<T> {

	void notifyListener(T value);
}
