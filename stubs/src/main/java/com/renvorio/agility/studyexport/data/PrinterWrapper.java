/* Stand-in for the study export's printer entry: a print service shown by its name. */
package com.renvorio.agility.studyexport.data;

import javax.print.PrintService;

public class PrinterWrapper {

	private final PrintService printService;

	public PrinterWrapper(PrintService printService) {
		this.printService = printService;
	}

	public String getName() {
		return printService.getName();
	}

	public PrintService getPrintService() {
		return printService;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PrinterWrapper && ((PrinterWrapper) obj).printService.equals(printService);
	}

	@Override
	public int hashCode() {
		return printService.hashCode();
	}

	@Override
	public String toString() {
		return getName();
	}
}
