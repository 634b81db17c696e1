/* Stand-in for the host platform's ISearchList. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

public interface ISearchList {
}
