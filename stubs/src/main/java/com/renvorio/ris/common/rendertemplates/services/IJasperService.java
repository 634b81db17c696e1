/* Stand-in for the host server's Jasper report service: fills a print template with the results of queries. */
package com.renvorio.ris.common.rendertemplates.services;

import java.util.List;

import com.renvorio.hap.query.service.common.CompoundQueryRequest;

import net.sf.jasperreports.engine.JasperPrint;

public interface IJasperService {

	JasperPrint fillReport(Long templateId, CompoundQueryRequest queryRequest, boolean binary);

	JasperPrint fillReport(Long templateId, List<CompoundQueryRequest> queryRequests, boolean binary);
}
