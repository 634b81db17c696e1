/*
 * Fetches data for the workstation print options as a singleton: the current workstation comes
 * from the reference data cache, and render templates of a given type come from the render
 * template service. INSTANCE is built eagerly when the class initializes, so both services are
 * looked up from the platform once at that point, and the platform must already be available.
 */
package com.renvorio.ris.client.lta.workstation.print;

import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.core.Workstation;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.common.services.IRenderTemplateService;
import com.renvorio.ris.common.services.IWorkstationService;

import java.util.List;

/**
 * provide the information that is used in workstation print options. 
 */
public class WorkstationPrintDataManager {
    /**
     * Created at class initialization; the private constructor keeps this the only instance.
     */
    private static final WorkstationPrintDataManager INSTANCE = new WorkstationPrintDataManager();
    
    private final IWorkstationService workstationService;
    private final IRenderTemplateService renderTemplateService;

    
    private WorkstationPrintDataManager() {
        JRisPlatform platform = JRisPlatform.getPlatform();
        workstationService = platform.getService(IWorkstationService.class);
        renderTemplateService = JRisPlatform.getPlatform().getService(IRenderTemplateService.class);
    }
    
    
    /**
     * get the instance of this class
     * @return
     */
    public static WorkstationPrintDataManager getInstance(){
        return INSTANCE;
    }
    
    
    /**
     * get current workstation information
     * @return
     */
    public Workstation getCurrentWorkStation(){
        return ReferenceDataCache.getWorkstation();
    }
    
   
    /**
     * get the render templates for specific type
     * @param templateType
     * @return
     */
    public List<RenderTemplate> getTemplateByType(final String templateType){
        // The service answers with a snapshot, and its root objects are the templates, returned as
        // a list that the controller later sorts in place.
        Snapshot results = renderTemplateService.getTemplatesByType(templateType);
        List<RenderTemplate> renderTemplates = DataAccessService.getRootObjects(results);
        return renderTemplates;
    }
    
}
