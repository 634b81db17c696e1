/* Stand-in for the host platform's ICategory. */
package com.renvorio.ris.client.platform.ui.generic.searchlist;

public interface ICategory {
}
