package com.renvorio.ris.client.lta.textarea;

import com.renvorio.hap.query.service.common.IQueryService;
import com.renvorio.hap.query.service.common.QueryRequest;
import com.renvorio.hap.query.service.common.QueryResponse;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

/**
 * Reference data of the text area, loaded once from the server in the background (init) and kept
 * for the session.
 */
public final class TextAreaCache {

	private static final Logger log = Logger.getLogger(TextAreaCache.class);

	private static final String REPORT_SEVERITY_QUERY = "ReportSeverity";
	private static final String REPORT_SEVERITY_SELECT_CLAUSE = "code,localisedDisplay,sequence";

	/** Report domain classes, loaded early so that the first report sections deserialize fast. */
	private static final String[] SECTION_CLASSES = {
			"com.renvorio.ris.client.domainmodel.reporting.ReportResult",
			"com.renvorio.ris.client.domainmodel.reporting.ReportStudy",
			"com.renvorio.ris.client.domainmodel.reporting.ReportSeverity" };

	private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "TextAreaCache");
		thread.setDaemon(true);
		return thread;
	});

	private static Future<List<ReportSeverity>> reportSeveritiesFuture;

	private TextAreaCache() {
	}

	/** Starts loading the reference data (once). */
	public static synchronized void init() {
		if (reportSeveritiesFuture == null) {
			reportSeveritiesFuture = executor.submit(TextAreaCache::loadReportSeverities);
		}
	}

	/** The report severities of the system; empty when they cannot be loaded. */
	public static List<ReportSeverity> getReportSeverities() {
		Future<List<ReportSeverity>> future;
		synchronized (TextAreaCache.class) {
			init();
			future = reportSeveritiesFuture;
		}
		try {
			return new ArrayList<>(future.get());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new ArrayList<>();
		} catch (ExecutionException e) {
			log.error("Cannot load the report severities", e.getCause());
			synchronized (TextAreaCache.class) {
				reportSeveritiesFuture = null;
			}
			return new ArrayList<>();
		}
	}

	/** Drops the loaded data; the next use loads it again. */
	public static synchronized void clear() {
		reportSeveritiesFuture = null;
	}

	/** Loads the classes of report sections ahead of their first use. */
	public static void loadClassesForSectionsSerialization() {
		for (String className : SECTION_CLASSES) {
			try {
				Class.forName(className, true, TextAreaCache.class.getClassLoader());
			} catch (ClassNotFoundException | LinkageError e) {
				log.warn("Cannot preload " + className + ": " + e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static List<ReportSeverity> loadReportSeverities() {
		IQueryService<QueryResponse> queryService = (IQueryService<QueryResponse>) JRisPlatform.getPlatform()
				.getService(IQueryService.class);
		QueryResponse response = queryService.execute(REPORT_SEVERITY_QUERY, REPORT_SEVERITY_SELECT_CLAUSE,
				QueryRequest.createEmptyRequestRetrieveData());
		List<ReportSeverity> severities = new ArrayList<>();
		if (response != null && response.getSnapshot() != null) {
			for (Object severity : DataAccessService.getRootObjects(response.getSnapshot())) {
				severities.add((ReportSeverity) severity);
			}
		}
		log.info(severities.size() + " report severities loaded");
		return severities;
	}
}
