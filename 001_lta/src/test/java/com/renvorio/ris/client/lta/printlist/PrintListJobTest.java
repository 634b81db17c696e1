/*
 * Drives the list area's print-list toolbar action from start to finish against a recording
 * printer, then checks what the printer received. A proxy print service is registered with the
 * print service lookup. Its job proxy appends the arguments of each print call to the shared jobs
 * list. The test chooses a list and waits for its single row. It presses the toolbar button and
 * answers the print dialog by checking the default template and choosing the proxy printer. It
 * then reads the filled Jasper report back out of the recorded document. The template is loaded
 * into the host at setup, so the dialog can offer it.
 */
package com.renvorio.ris.client.lta.printlist;

import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.choose;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.rows;
import static com.renvorio.ris.client.lta.listarea.ListAreaFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.print.Pageable;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvorio.agility.studyexport.data.PrinterWrapper;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.lta.DialogDriver;
import com.renvorio.ris.client.lta.HostFixture;
import com.renvorio.ris.client.lta.listarea.ListAreaController;
import com.renvorio.ris.client.lta.listarea.ListAreaFixture;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

/** J38: the shown list is printed from the list area's toolbar with a work list template of the server. */
class PrintListJobTest {

	/** A work list template: one line per task with its activity and state. */
	static final String TEMPLATE = String.join("\n", "[LocalisedName#201]", "name = Work list",
			"[RenderTemplate#200]", "code = WL", "templateType = WORKLIST", "localisedName = ref:LocalisedName#201",
			"content = <jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"worklist\" pageWidth=\"595\""
					+ " pageHeight=\"842\" columnWidth=\"555\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"20\" bottomMargin=\"20\">"
					+ "<field name=\"activityName\" class=\"java.lang.Object\"/><field name=\"state\" class=\"java.lang.Object\"/>"
					+ "<detail><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"300\" height=\"20\"/>"
					+ "<textFieldExpression><![CDATA[$F{activityName} + \" \" + $F{state}]]></textFieldExpression></textField>"
					+ "</band></detail></jasperReport>", "");

	/** What the printer was given: the document and the request's attributes of each job. */
	static final List<Object[]> jobs = new CopyOnWriteArrayList<>();

	/**
	 * Built once when the class loads, so the instance registered at setup is the same one chosen
	 * in the dialog and compared by identity in the proxy's equals.
	 */
	static final PrintService PRINTER = printer();

	@BeforeAll
	static void start() throws Exception {
		// Registered before the list area starts, so print service lookups made from then on can
		// return the proxy.
		PrintServiceLookup.registerService(PRINTER);
		ListAreaFixture.start();
		HostFixture.load(TEMPLATE);
	}

	@Test
	void printListPrintsTheShownRowsOnTheChosenPrinter() throws Exception {
		ListAreaController listArea = choose("My tasks");
		// The printed report is expected to hold one line, so the list must first show exactly one
		// row.
		waitFor(() -> rows(listArea) == 1);
		// A one-element array lets the polling lambda hand out the button it found.
		AbstractButton[] print = new AbstractButton[1];
		// Polls until the button both exists and is enabled, since a found button may not yet be
		// enabled.
		HostFixture.waitUntil(() -> (print[0] = toolbarButton("PrintListActionId")) != null && print[0].isEnabled());

		// The handler is registered before the click so it runs once the dialog opens; the first
		// entry of the future's list is checked to be "Print list".
		var dialog = DialogDriver.pressWhenShown("Print", window -> {
			assertEquals("Work list", ((RenderTemplate) DialogDriver.named(window, JComboBox.class, "templateComboBox").getSelectedItem())
					.getLocalisedName().getName());
			// Choosing the proxy printer sends the job to the recording DocPrintJob instead of a
			// real device.
			DialogDriver.named(window, JComboBox.class, "printerComboBox").setSelectedItem(new PrinterWrapper(PRINTER));
		});
		// Queued without waiting, so the test thread is free to wait on the dialog future while
		// the click runs.
		SwingUtilities.invokeLater(print[0]::doClick);
		assertEquals("Print list", dialog.get(10, TimeUnit.SECONDS).get(0));

		// The job is recorded only after the dialog is answered, so the test polls for it.
		HostFixture.waitUntil(() -> !jobs.isEmpty());
		// Element 0 of the recorded print arguments is the Doc; its print data is cast to
		// Pageable, and page 0's printable to a Jasper exporter, to reach the filled JasperPrint;
		// any other form fails with ClassCastException.
		JasperPrint report = ((JRAbstractExporter<?, ?, ?, ?>) ((Pageable) ((Doc) jobs.get(0)[0]).getPrintData())
				.getPrintable(0)).getCurrentJasperPrint();
		// The template's one text field joins activityName and state with a space, so the single
		// row prints as "reading Pending".
		assertEquals(List.of("reading Pending"), report.getPages().get(0).getElements().stream()
				.map(element -> ((JRPrintText) element).getFullText()).collect(Collectors.toList()));
		// Element 1 of the recorded print arguments is the request's attribute set, expected to
		// ask for one copy.
		assertEquals(new Copies(1), ((PrintRequestAttributeSet) jobs.get(0)[1]).get(Copies.class));
	}

	/** The shown button of the list area's toolbars with that name, or null. */
	private static AbstractButton toolbarButton(String name) {
		// Returns the first match across all windows; hidden windows are skipped before searching,
		// and a hidden button is not returned.
		for (Window window : Window.getWindows()) {
			AbstractButton button = window.isShowing() ? DialogDriver.named(window, AbstractButton.class, name) : null;
			if (button != null && button.isShowing()) {
				return button;
			}
		}
		return null;
	}

	/** The workstation's printer: a print service that keeps each job it is given. */
	private static PrintService printer() {
		// The service must return the job and the job must return the service, so the job is
		// created after the service and reached through this array.
		DocPrintJob[] job = new DocPrintJob[1];
		PrintService service = (PrintService) Proxy.newProxyInstance(PrintListJobTest.class.getClassLoader(),
				new Class<?>[] { PrintService.class }, (proxy, method, args) -> {
					// Dispatches on the method name alone, so every overload of a name gets the
					// same answer.
					switch (method.getName()) {
					case "getName":
					case "toString":
						return "Printer 1";
					case "createPrintJob":
						// Every createPrintJob call returns the same job proxy, so all jobs land
						// in one list.
						return job[0];
					case "isDocFlavorSupported":
						return true;
					case "getSupportedDocFlavors":
						return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
					// Equality is by proxy identity and hashCode is consistent with it, so the
					// service works in collections and combo selections.
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					default:
						// A null return for a primitive boolean would throw NullPointerException
						// when unboxed, so boolean methods answer false.
						return method.getReturnType() == boolean.class ? false : null;
					}
				});
		job[0] = (DocPrintJob) Proxy.newProxyInstance(PrintListJobTest.class.getClassLoader(), new Class<?>[] { DocPrintJob.class },
				(proxy, method, args) -> {
					if ("print".equals(method.getName())) {
						// The print arguments are Doc then PrintRequestAttributeSet, which the
						// test reads as entries 0 and 1.
						jobs.add(args);
					}
					return "getPrintService".equals(method.getName()) ? service : null;
				});
		return service;
	}
}
