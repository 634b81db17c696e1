/*
 * Stand-in for the study list bundle's report severity extension: a popup submenu that sets the severity of
 * the report of the item's study (or removes it) through the reporting service; the severities offered are the
 * server's "ReportSeverity" records.
 */
package com.renvorio.ris.client.studylist.lta.extensions.reportseverity;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.studylist.StudyListExtension;
import com.renvorio.ris.client.studylist.StudyListItem;
import com.renvorio.ris.client.studylist.StudyListPopupItem;
import com.renvorio.ris.client.studylist.lta.textarea.TextAreaStudyListItemLoader;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.services.IReportingService;

public class ReportSeverityExtension implements StudyListExtension {

	private static final Logger LOGGER = Logger.getLogger(ReportSeverityExtension.class);

	private final StudyListPopupItem severityMenu = new StudyListPopupItem() {
		@Override
		public Optional<JMenuItem> getMenuItem(StudyListItem item) {
			Optional<ReportResult> report = item.getProperty(TextAreaStudyListItemLoader.STUDY, RequestedProcedure.class)
					.flatMap(RequestedProcedure::getMainReport);
			JMenu menu = new JMenu("Report severity");
			menu.setName("reportSeverity");
			menu.setEnabled(report.isPresent());
			report.ifPresent(result -> {
				for (DataObject severity : InMemoryServer.getInstance().all("ReportSeverity")) {
					JMenuItem entry = new JMenuItem(name(severity));
					entry.setName("reportSeverity." + severity.getString("code"));
					entry.addActionListener(e -> update(result, severity));
					menu.add(entry);
				}
				JMenuItem none = new JMenuItem("None");
				none.setName("reportSeverity.none");
				none.addActionListener(e -> update(result, null));
				menu.add(none);
			});
			return Optional.of(menu);
		}
	};

	@Override
	public List<StudyListPopupItem> getPopupItems() {
		return Collections.singletonList(severityMenu);
	}

	private static String name(DataObject severity) {
		if (severity instanceof ReportSeverity && ((ReportSeverity) severity).getLocalisedName() != null) {
			return ((ReportSeverity) severity).getLocalisedName().getName();
		}
		return severity.getString("code");
	}

	private static Long primaryKey(DataObject object) {
		Object identity = object.getIdentity();
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		return key instanceof Number ? Long.valueOf(((Number) key).longValue()) : null;
	}

	private static void update(ReportResult report, DataObject severity) {
		IReportingService service = JRisPlatform.getPlatform().getService(IReportingService.class);
		if (service == null) {
			LOGGER.warn("No reporting service: the report severity stays as it is");
			return;
		}
		String user = JRisPlatform.getPlatform().getSession().getUsername();
		if (severity == null) {
			service.removeReportSeverity(report.getPrimaryKey(), DateTime.now(), user);
			report.setReportSeverity(null);
		} else {
			service.updateReportSeverity(report.getPrimaryKey(), primaryKey(severity), DateTime.now(), user);
			report.setReportSeverity(severity instanceof ReportSeverity ? (ReportSeverity) severity : null);
		}
	}
}
