/* Stand-in for the host platform's list made of the objects the user selected to cycle through (not a query of the server). */
package com.renvorio.ris.client.platform.ui.cycling;

import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;

public abstract class MySelectionCycleList implements ISearchList {
}
