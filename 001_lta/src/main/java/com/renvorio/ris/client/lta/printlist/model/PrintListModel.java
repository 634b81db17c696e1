/*
 * Holds the print-list dialog's state: chosen printer, template, copy count, and either one query
 * or a list of queries. Printers are looked up by a background task started when the model is
 * constructed; templates are reloaded for the list kind by setStudyList. validate runs the three
 * validators through one group, and print fills a report via DataManager from whichever query
 * input is set and sends it to the chosen printer.
 */
package com.renvorio.ris.client.lta.printlist.model;

import com.renvorio.agility.studyexport.data.PrinterWrapper;
import com.renvorio.hap.jboss.client.platform.services.ServerConnectionManager;
import com.renvorio.hap.localization.exception.LocalizableRuntimeException;
import com.renvorio.hap.query.service.common.CompoundQueryRequest;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.lta.printlist.datamanager.DataManager;
import com.renvorio.ris.client.lta.printlist.datamanager.JasperPrintService;
import com.renvorio.ris.client.lta.printlist.view.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.log4j.Logger;
import org.jdesktop.beans.AbstractBean;

public class PrintListModel extends AbstractBean {

    private static Logger log = Logger.getLogger(PrintListModel.class);

    /**
     * At most one of these is non-null after a setter call, since each setter clears the other.
     */
    private CompoundQueryRequest queryRequest;
    private List<CompoundQueryRequest> queryRequests;

    /**
     * Filled by the background lookup; read through getAvailablePrinters, which waits for that
     * task.
     */
    private final List<PrinterWrapper> availablePrinters = new ArrayList<>();

    /**
     * Stays null until the lookup finishes, or when no found service equals the system default;
     * getDefaultPrinter does not wait for the lookup.
     */
    private PrinterWrapper defaultPrinter = null;

    private final List<RenderTemplate> availableTemplates = new ArrayList<>();

    /**
     * Starts at 1; values below 1 are only rejected by nrCopyValidator.
     */
    private int nrOfCopies = 1;

    private PrinterWrapper printer;

    private RenderTemplate template;

    /**
     * Null until setStudyList is first called.
     */
    private Boolean isStudyList = null;

    private final SimpleValidator<Integer> nrCopyValidator;
    private final SimpleValidator<PrinterWrapper> printerValidator;
    private final SimpleValidator<RenderTemplate> templateValidator;

    private static final String TEMPLATE_TYPE_WORKLIST = "WORKLIST";
    private static final String TEMPLATE_TYPE_STUDYLIST = "STUDYLIST";

    /*
     * Event Keys
     */
    public static final String PROPERTYNAME_LISTTYPE = "listType";

    protected ValidatorGroup validatorGroup = new ValidatorGroup();

    // Printer lookup runs in the background; getAvailablePrinters waits for it
    private Future future = ServerConnectionManager.getInstance().submitCallable(new Callable() {
        @Override
        public Object call() throws Exception {
            // The task returns the list field itself, so future.get hands out the same list
            // instance.
            initPrinters();
            return availablePrinters;
        }
    });

    public PrintListModel() {
        // Each validator ignores its argument and checks the model's current field, which is why
        // validate can pass null.
        nrCopyValidator = new SimpleValidator<Integer>() {
            @Override
            protected String validateData(Integer aValue) {
                if (getNrOfCopies() < 1) {
                    return Messages.PrintListModel_numberOfCopyErr;
                }
                return null;
            }
        };
        printerValidator = new SimpleValidator<PrinterWrapper>() {
            @Override
            protected String validateData(PrinterWrapper aValue) {
                if (getPrinter() == null) {
                    return Messages.PrintListModel_printerErr;
                }
                return null;
            }
        };
        templateValidator = new SimpleValidator<RenderTemplate>() {
            @Override
            protected String validateData(RenderTemplate aValue) {
                if (getTemplate() == null) {
                    return Messages.PrintListModel_templateErr;
                }
                return null;
            }

        };
        validatorGroup.addValidator(nrCopyValidator);
        validatorGroup.addValidator(printerValidator);
        validatorGroup.addValidator(templateValidator);
    }

    public boolean validate() {
        // The cast expects the group's result to be a Boolean.
        return (Boolean) validatorGroup.validate(null);
    }

    /**
     * Needs a template and a printer set, which validate ensures; otherwise the logging lines
     * throw. A single query wins over the list; with neither set, or an empty list, nothing is
     * printed.
     */
    public void print() {
        log.info("Template code: " + getTemplate().getCode());
        log.info("Printer: " + getPrinter().getName());
        log.info("Number of copies: " + getNrOfCopies());

        JasperPrint report = null;

        if (queryRequest != null) {
            report = DataManager.getBinaryWorklistReport(getTemplate().getId(), queryRequest);
        } else if (queryRequests != null && queryRequests.size() > 0) {
            log.info("PrintList for list area, study count: " + queryRequests.size());
            report = DataManager.getBinaryWorklistReport(getTemplate().getId(), queryRequests);
        }
        if (report != null) {
            try {
                JasperPrintService.printReport(report, getPrinter().getPrintService(), getNrOfCopies());
            } catch (JRException e) {
                // JRException is rethrown unchecked with code -1, on the thread that called print.
                throw new LocalizableRuntimeException(-1, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Runs on the connection manager's executor. A lookup failure is rethrown as RuntimeException
     * and reaches callers as ExecutionException from getAvailablePrinters. The list is sorted
     * case-insensitively by printer name.
     */
    private void initPrinters() {

        PrintService defaultPrinterService = PrintServiceLookup.lookupDefaultPrintService();
        PrintService p[] = new PrintService[0];
        try {
            p = PrintServiceLookup.lookupPrintServices(null, null);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        for (PrintService ps : p) {
            PrinterWrapper warpper = new PrinterWrapper(ps);
            // If there is no default service, equals returns false for every entry and
            // defaultPrinter stays null.
            if (ps.equals(defaultPrinterService)) {
                defaultPrinter = warpper;
            }
            availablePrinters.add(warpper);
        }
        Collections.sort(availablePrinters, new Comparator<PrinterWrapper>() {
            @Override
            public int compare(PrinterWrapper o1, PrinterWrapper o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
    }

    /**
     * Passing null throws NullPointerException when unboxed for updateAvailableTemplates, after
     * the field is already set.
     */
    public void setStudyList(Boolean isStudyList) {
        Boolean oldValue = this.isStudyList;
        this.isStudyList = isStudyList;
        log.info("isStudyList: " + oldValue + " -> " + isStudyList);
        updateAvailableTemplates(isStudyList);
    }

    /**
     * Clears and refills the same list instance, so callers holding the list from
     * getAvailableTemplates see the new contents.
     */
    private void updateAvailableTemplates(boolean isStudyList) {
        availableTemplates.clear();
        if (isStudyList) {
            availableTemplates.addAll(DataManager.getTemplateByType(TEMPLATE_TYPE_STUDYLIST));
        }
        else {
            availableTemplates.addAll(DataManager.getTemplateByType(TEMPLATE_TYPE_WORKLIST));
        }
    }

    public List<PrinterWrapper> getAvailablePrinters() throws InterruptedException, ExecutionException {
        // Blocks until the printer lookup completes.
        return (List<PrinterWrapper>) future.get();
    }

    public PrinterWrapper getDefaultPrinter() {
        return defaultPrinter;
    }

    public SimpleValidator<Integer> getNrCopyValidator() {
        return nrCopyValidator;
    }

    public SimpleValidator<PrinterWrapper> getPrinterValidator() {
        return printerValidator;
    }

    public SimpleValidator<RenderTemplate> getTemplateValidator() {
        return templateValidator;
    }

    public int getNrOfCopies() {
        return nrOfCopies;
    }

    /**
     * No range check here; a zero or negative count is caught only at validate.
     */
    public void setNrOfCopies(int nrOfCopies) {
        this.nrOfCopies = nrOfCopies;
    }

    public PrinterWrapper getPrinter() {
        return printer;
    }

    public void setPrinter(PrinterWrapper printer) {
        this.printer = printer;
    }

    public RenderTemplate getTemplate() {
        return template;
    }

    public void setTemplate(RenderTemplate template) {
        this.template = template;
    }

    public List<RenderTemplate> getAvailableTemplates() {
        return availableTemplates;
    }

    public void setQueryRequest(CompoundQueryRequest aQueryRequest) {
        this.queryRequest = aQueryRequest;
        this.queryRequests = null;
    }

    public void setQueryRequests(List<CompoundQueryRequest> aQueryRequests) {
        this.queryRequests = aQueryRequests;
        this.queryRequest = null;
    }

}
