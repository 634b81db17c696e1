package com.renvorio.ris.client.lta.printlist.datamanager;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

import org.apache.log4j.Logger;

/**
 * Sends a filled report to a printer, without showing the page or print dialogs.
 */
public final class JasperPrintService {

	private static final Logger LOG = Logger.getLogger(JasperPrintService.class);

	private JasperPrintService() {
	}

	/**
	 * Prints the report on the given printer.
	 *
	 * @param report the filled report
	 * @param printService the printer
	 * @param nrOfCopies the number of copies, at least 1
	 * @throws JRException when the report cannot be printed
	 */
	public static void printReport(JasperPrint report, PrintService printService, int nrOfCopies) throws JRException {
		LOG.info("Printing report " + report.getName() + " with " + report.getPages().size() + " page(s) on "
				+ printService.getName() + ", copies: " + nrOfCopies);

		PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(new Copies(nrOfCopies));

		SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
		configuration.setPrintService(printService);
		configuration.setPrintRequestAttributeSet(attributes);
		configuration.setDisplayPageDialog(Boolean.FALSE);
		configuration.setDisplayPrintDialog(Boolean.FALSE);

		JRPrintServiceExporter exporter = new JRPrintServiceExporter();
		exporter.setExporterInput(new SimpleExporterInput(report));
		exporter.setConfiguration(configuration);
		exporter.exportReport();
	}
}
