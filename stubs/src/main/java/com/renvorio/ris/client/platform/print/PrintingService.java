/* Stand-in for the host platform's printing service: the printers the machine knows (Java print services). */
package com.renvorio.ris.client.platform.print;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public final class PrintingService {

	private PrintingService() {
	}

	public static PrintService[] getAvailablePrinters() {
		return PrintServiceLookup.lookupPrintServices(null, null);
	}
}
