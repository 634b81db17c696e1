/* Stand-in for the host platform's IDataLoadedCallback. */
package com.renvorio.ris.client.platform.dataloading.loader;

public interface IDataLoadedCallback {
}
