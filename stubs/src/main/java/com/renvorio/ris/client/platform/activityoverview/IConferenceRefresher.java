/* Stand-in for the host platform's conference editor as the activity overviews drive it: save, close and whether the overview must be refreshed. */
package com.renvorio.ris.client.platform.activityoverview;

public interface IConferenceRefresher {

	boolean save();

	void saveClose();

	void close();

	boolean needRefresh();
}
