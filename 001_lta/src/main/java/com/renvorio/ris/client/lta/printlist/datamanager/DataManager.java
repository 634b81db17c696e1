/*
 * Static access to the render-template and report-fill services, each looked up once when the
 * class initialises. Templates of one type are fetched as a snapshot, turned into root objects and
 * sorted by name. Reports are filled from a template id and either one compound query or a list of
 * them.
 */
package com.renvorio.ris.client.lta.printlist.datamanager;

import com.renvorio.hap.jboss.client.platform.JBossPlatform;
import com.renvorio.hap.query.service.common.CompoundQueryRequest;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.rendertemplates.services.IJasperService;
import com.renvorio.ris.common.services.IRenderTemplateService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;

public class DataManager {

    private static IRenderTemplateService renderTemplateService =
        (IRenderTemplateService) JBossPlatform.getPlatform().getService(IRenderTemplateService.class);

    /**
     * Report generation service.
     */
    private static IJasperService jasperService =
        (IJasperService) JRisPlatform.getPlatform().getService(IJasperService.class);

    public static final List<RenderTemplate> getTemplateByType(String type) {
        Snapshot lSnapshot = renderTemplateService.getTemplatesByType(type);
        List<RenderTemplate> renderTemplates = DataAccessService.getRootObjects(lSnapshot);
        // Sorts in place, case-insensitively by localised name, so "alpha", "Beta", "gamma" come
        // out in that order regardless of case.
        Collections.sort(renderTemplates, new Comparator<RenderTemplate>() {
            @Override
            public int compare(RenderTemplate o1, RenderTemplate o2) {
                return o1.getLocalisedName().getName().compareToIgnoreCase(o2.getLocalisedName().getName());
            }
        });
        return renderTemplates;
    }

    public static final JasperPrint getBinaryWorklistReport(Long templateId, CompoundQueryRequest queryRequest) {
        // Both overloads pass the same fixed flag true to fillReport; only the query argument
        // differs.
        return jasperService.fillReport(templateId, queryRequest, true);
    }

    public static final JasperPrint getBinaryWorklistReport(Long templateId, List<CompoundQueryRequest> aQueryRequests) {
        return jasperService.fillReport(templateId, aQueryRequests, true);
    }

}
