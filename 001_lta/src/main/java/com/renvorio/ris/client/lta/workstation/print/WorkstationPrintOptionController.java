/*
 * Backs the workstation print options tab. The constructor registers each option sub-key with its
 * value type, and values are read and written through config items the base class keeps in
 * panelConfigItems. getOptionPanel builds a WorkstationPrintPanel once, passing this controller
 * in. Label templates of type LABEL and the available printers are loaded on first use, sorted by
 * name ignoring case and cached for the controller's lifetime. They are then handed out as combo
 * box models or looked up by name, so templates or printers added after the first load are not
 * seen.
 */
package com.renvorio.ris.client.lta.workstation.print;

import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.OptionsGroup;
import com.renvorio.hap.systemsettings.options.OptionsMainKey;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.print.PrintingService;
import com.renvorio.ris.client.setup.options.framework.controller.AbstractOptionPanelController;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.print.PrintService;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.apache.commons.lang.StringUtils;

/**
 * print config option controller
 */
public class WorkstationPrintOptionController extends AbstractOptionPanelController{
    /**
     * Sub-keys of the stored options. The constructor pairs each with its value type: Boolean for
     * switches, String for printer and template names, Long for page counts.
     */
    public static final String PRINT_ENABLE = "MSD.Print.print.enable";
    public static final String AUTOPRINT_ENABLE = "MSD.Print.autoprint.enable";
    public static final String BARCODE_ENABLE = "MSD.Print.barcode.enable";
    public static final String BARCODE_PRINTER = "MSD.Print.barcode.printer";
    public static final String BARCODE_TEMPLATE = "MSD.Print.barcode.template";
    public static final String BARCODE_PAGECOUNT = "MSD.Print.barcode.pageCount";
    public static final String DOCUMENT_ENABLE = "MSD.Print.document.enable";
    public static final String DOCUMENT_PRINTER = "MSD.Print.document.printer";
    public static final String DOCUMENT_PAGECOUNT = "MSD.Print.document.pageCount";

    private WorkstationPrintPanel printPanel;

    // Label templates currently available
    private List<RenderTemplate> labelTemplates;
    
    // available printer services
    private List<PrintService> availablePrinters;
    public static final String TEMPLATE_TYPE_CODE = "LABEL";
    
    public WorkstationPrintOptionController() {
        defineSubKey(PRINT_ENABLE, Boolean.class);
        defineSubKey(AUTOPRINT_ENABLE, Boolean.class);
        defineSubKey(BARCODE_ENABLE, Boolean.class);
        defineSubKey(BARCODE_PRINTER, String.class);
        defineSubKey(BARCODE_TEMPLATE, String.class);
        defineSubKey(BARCODE_PAGECOUNT, Long.class);
        defineSubKey(DOCUMENT_ENABLE, Boolean.class);
        defineSubKey(DOCUMENT_PRINTER, String.class);
        defineSubKey(DOCUMENT_PAGECOUNT, Long.class);
    }

    /**
     * Records the value type for a sub-key in the base class's configKeys.
     */
    public void defineSubKey(String subKey, Class cls) {
        configKeys.put(subKey, cls);
    }

    /**
     * Unlike setOptionValue, this does not guard against a missing config item, so an unknown
     * sub-key ends in a NullPointerException.
     */
    public Object getOptionValue(String subKey) {
        return panelConfigItems.get(subKey).getValue();
    }

    public void setOptionValue(String subKey, Object value) {
        // Unknown sub-keys are skipped silently. The raw cast lets any Object be passed whatever
        // the item's generic type.
        ExtendedConfigItem<?> configItem = panelConfigItems.get(subKey);
        if (configItem != null) {
            ((ExtendedConfigItem) configItem).setValue(value);
        }
    }

    /**
     * the options main key of the current desktop
     */
    public OptionsMainKey getMainKey() {
        // The main key comes from the identifier of the desktop that is current at call time.
        return OptionsMainKey.getOptionsMainKey(DesktopId.getCurrent().getIdentifier());
    }

    /**
     * get option panel component
     */
    @Override
    public Component getOptionPanel() {
        // Built on the first request and reused afterwards, so every call returns the same panel.
        if (printPanel == null) {
            printPanel = createOptionView();
        }
        return printPanel;
    }

    /**
     * create option view
     * 
     * @return {@link WorkstationPrintPanel}
     */
    protected WorkstationPrintPanel createOptionView() {
        return new WorkstationPrintPanel(this);
    }

    public OptionsGroup getOptionsGroup() {
        return OptionsGroup.Text;
    }

    /**
     * get the tab name
     * {@see Messages.WorkstationPrintOptionController_TabName}
     */
    public String getTabName() {
        return Messages.WorkstationPrintOptionController_TabName;
    }

    /**
     * get tab x
     */
    public int getTabX() {
        return 2;
    }

    /**
     * get tab y
     */
    public int getTabY() {
        return 0;
    }

    
    /**
     * get the label template list
     * @return
     */
    public List<RenderTemplate> getLabelTemplates(){
        // Fetched only once. Sorting happens in place, so the list from the data manager must be
        // modifiable.
        if (labelTemplates == null) {
            labelTemplates = WorkstationPrintDataManager.getInstance().getTemplateByType(TEMPLATE_TYPE_CODE);
            Collections.sort(labelTemplates, new Comparator<RenderTemplate>() {
                @Override
                public int compare(RenderTemplate o1, RenderTemplate o2) {
                    // The comparison is by localized name, ignoring case; for example "barcode"
                    // sorts before "Patient".
                    return o1.getLocalisedName().getName().compareToIgnoreCase(o2.getLocalisedName().getName());
                }
            });
        }
        return labelTemplates;
    }

    /**
     * get the available printers
     * @return
     */
    public List<PrintService> getPrinters(){
        if (availablePrinters == null) {
            availablePrinters = new ArrayList<PrintService>();
            // The array is copied into a list so that it can be sorted and cached.
            PrintService[] availablePrintService = PrintingService.getAvailablePrinters();
            
            for(PrintService p : availablePrintService) {
                availablePrinters.add(p);
            }
            
            // The sort is by print service name, ignoring case, so the combo box lists printers
            // alphabetically.
            Collections.sort(availablePrinters, new Comparator<PrintService>() {
                @Override
                public int compare(PrintService o1, PrintService o2) {
                    return o1.getName().compareToIgnoreCase(o2.getName());
                }
            });
        }
        return availablePrinters;
    }
    
    /**
     * get the label template by name
     * @param name
     * @return
     */
    public RenderTemplate getLabelTemplateByName(final String name){
        RenderTemplate render = null;
        if(getLabelTemplates() != null && getLabelTemplates().size() > 0){
            for (RenderTemplate r :getLabelTemplates()){
                // The first template whose localized name equals the name, ignoring case, wins.
                // The method returns null if none matches or the list is empty.
                if(StringUtils.equalsIgnoreCase(r.getLocalisedName().getName(), name)){
                    render = r;
                    break;
                }
            }
        }
        return render;
    }
    
    /**
     * get the print service by name
     * @param name
     * @return
     */
    public PrintService getPrintServiceByName(final String name){
        PrintService printService = null;
        if(getPrinters() != null && getPrinters().size() > 0){
            for(PrintService ps: getPrinters()){
                // Same matching as the template lookup: the first case-insensitive name match is
                // returned, otherwise null.
                if(StringUtils.equalsIgnoreCase(ps.getName(),name)){
                    printService = ps;
                    break;
                }
            }
        }
        return printService;
    }
    
    
    /**
     * get barcode template model
     * @return
     */
    public ComboBoxModel getBarcodeTemplateModel() {
        DefaultComboBoxModel labelTemplateComboBoxModel = new DefaultComboBoxModel();
        labelTemplateComboBoxModel.removeAllElements();
        // Each call builds a fresh model in the cached sorted order. DefaultComboBoxModel selects
        // the first element added, so the first template starts out selected.
        for (RenderTemplate tmplate : getLabelTemplates()) {
            labelTemplateComboBoxModel.addElement(tmplate);
          
        }
        return labelTemplateComboBoxModel;
    }

    /**
     * get the printer model
     * @return
     */
    public ComboBoxModel getPrinterModel() {
        DefaultComboBoxModel printerComboBoxModel = new DefaultComboBoxModel();
        printerComboBoxModel.removeAllElements();
        for (PrintService ps : getPrinters()) {
            printerComboBoxModel.addElement(ps);
        }
        // This clears the selection that addElement set on the first printer, so no printer is
        // preselected until the user picks one.
        printerComboBoxModel.setSelectedItem(null);
        return printerComboBoxModel;
    }
}
