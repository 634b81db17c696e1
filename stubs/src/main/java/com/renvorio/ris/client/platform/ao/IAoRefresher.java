/* Stand-in for the host platform's refresher of an activity overview: refreshes it, then calls back. */
package com.renvorio.ris.client.platform.ao;

import java.util.function.Consumer;

public interface IAoRefresher {

	void refresh(Consumer<Object> afterRefresh);
}
