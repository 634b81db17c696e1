/*
 * Stand-in for the host server's Jasper report service over the in-memory server: the print template is a
 * "RenderTemplate" record whose JRXML text (or bytes) is held in one of "content", "templateContent", "template" or
 * "jrxml"; the report is filled with one row per object the compound queries find (run by the server's query
 * service), each row holding the object's select clause paths (and its own simple properties) as fields.
 */
package com.renvorio.ris.common.server.services;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.query.service.common.CompoundQueryRequest;
import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.ris.common.rendertemplates.services.IJasperService;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

public class JasperService extends ServiceSupport implements IJasperService {

	private static final String[] CONTENT = { "content", "templateContent", "template", "jrxml" };

	@Override
	public JasperPrint fillReport(Long templateId, CompoundQueryRequest queryRequest, boolean binary) {
		return fillReport(templateId, Collections.singletonList(queryRequest), binary);
	}

	@Override
	@SuppressWarnings("unchecked")
	public JasperPrint fillReport(Long templateId, List<CompoundQueryRequest> queryRequests, boolean binary) {
		DataObject template = server().get("RenderTemplate", templateId);
		if (template == null) {
			throw new IllegalArgumentException("There is no render template " + templateId);
		}
		byte[] jrxml = null;
		for (String property : CONTENT) {
			Object value = template.get(property);
			if (value instanceof String) {
				jrxml = ((String) value).getBytes(StandardCharsets.UTF_8);
			} else if (value instanceof byte[]) {
				jrxml = (byte[]) value;
			}
			if (jrxml != null) {
				break;
			}
		}
		if (jrxml == null) {
			throw new IllegalStateException("The render template " + templateId + " holds no report design");
		}
		IQueryService<QueryResponse> queries = server().getService(IQueryService.class);
		List<Map<String, ?>> rows = new ArrayList<>();
		for (CompoundQueryRequest compound : queryRequests) {
			List<String> paths = new SelectClause(compound.getSelectClause()).getPaths();
			for (QueryRequest request : compound.getQueryRequests()) {
				QueryResponse response = queries.execute(compound.getQueryName(), compound.getSelectClause(), request);
				if (response.getSnapshot() != null) {
					for (DataObject object : response.getSnapshot().getRoots()) {
						rows.add(row(object, paths));
					}
				}
			}
		}
		try {
			JasperReport report = JasperCompileManager.compileReport(new ByteArrayInputStream(jrxml));
			return JasperFillManager.fillReport(report, new HashMap<>(), new JRMapCollectionDataSource((List<Map<String, ?>>) (List<?>) rows));
		} catch (JRException e) {
			throw new IllegalStateException("The render template " + templateId + " cannot be filled", e);
		}
	}

	private static Map<String, Object> row(DataObject object, List<String> paths) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (Property property : object.getInstanceProperties()) {
			Object value = object.get(property.getName());
			if (!(value instanceof DataObject) && !(value instanceof List)) {
				row.put(property.getName(), value);
			}
		}
		for (String path : paths) {
			List<Object> values = values(object, path);
			row.put(path, values.isEmpty() ? null : values.size() == 1 ? values.get(0) : values);
		}
		return row;
	}
}
