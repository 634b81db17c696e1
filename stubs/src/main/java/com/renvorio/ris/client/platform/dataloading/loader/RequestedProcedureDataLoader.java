/* Stand-in for the host platform's RequestedProcedureDataLoader. */
package com.renvorio.ris.client.platform.dataloading.loader;

public class RequestedProcedureDataLoader {
}
