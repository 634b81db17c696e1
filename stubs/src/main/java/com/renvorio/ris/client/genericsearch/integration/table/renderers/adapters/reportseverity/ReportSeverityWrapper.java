/* Stand-in for the host platform's generic search integration (ReportSeverityWrapper), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.reportseverity;

import java.text.SimpleDateFormat;
import java.util.Objects;

import javax.swing.Icon;

import org.eclipse.osgi.util.NLS;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportSeverity;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.security.User;

/**
 * The severity of a report with who set it and when, as shown in menus, combo boxes and tables.
 * A null severity stands for "no severity". Two wrappers are equal when they hold the same
 * severity.
 */
public class ReportSeverityWrapper {

	private final ReportSeverity reportSeverity;
	private User reportSeverityUpdatedBy;
	private Timestamp reportSeverityUpdatedOn;

	public ReportSeverityWrapper(ReportSeverity reportSeverity, User reportSeverityUpdatedBy, Timestamp reportSeverityUpdatedOn) {
		this.reportSeverity = reportSeverity;
		this.reportSeverityUpdatedBy = reportSeverityUpdatedBy;
		this.reportSeverityUpdatedOn = reportSeverityUpdatedOn;
	}

	/**
	 * The severity of the report; none for no report.
	 */
	public ReportSeverityWrapper(ReportResult reportResult) {
		this(reportResult == null ? null : reportResult.getReportSeverity(),
				reportResult == null ? null : reportResult.getReportSeverityUpdatedBy(),
				reportResult == null ? null : reportResult.getReportSeverityUpdatedOn());
	}

	/**
	 * The severity of the procedure's main report; none without one.
	 */
	public ReportSeverityWrapper(RequestedProcedure requestedProcedure) {
		this(requestedProcedure == null ? null : requestedProcedure.getMainReport().orElse(null));
	}

	public ReportSeverity getReportSeverity() {
		return this.reportSeverity;
	}

	public User getReportSeverityUpdatedBy() {
		return this.reportSeverityUpdatedBy;
	}

	public void setReportSeverityUpdatedBy(User reportSeverityUpdatedBy) {
		this.reportSeverityUpdatedBy = reportSeverityUpdatedBy;
	}

	public Timestamp getReportSeverityUpdatedOn() {
		return this.reportSeverityUpdatedOn;
	}

	public void setReportSeverityUpdatedOn(Timestamp reportSeverityUpdatedOn) {
		this.reportSeverityUpdatedOn = reportSeverityUpdatedOn;
	}

	/**
	 * @return the severity's code; "none" for no severity
	 */
	public String getCode() {
		return this.reportSeverity == null ? "none" : this.reportSeverity.getCode();
	}

	public LocalisedName getLocalisedName() {
		if (this.reportSeverity == null || this.reportSeverity.getLocalisedName() == null) {
			return new LocalisedName(this.reportSeverity == null ? ReportSeverityMessages.ReportSeverity_none : getCode());
		}
		return this.reportSeverity.getLocalisedName();
	}

	/**
	 * @return the icon of the severity ("reportseverity_&lt;code&gt;", with suffix "_selected" on
	 *         selected rows)
	 */
	public Icon getTextAreaIcon(boolean selected) {
		return HapUIDefaults.getInstance().getIcon("reportseverity_" + getCode() + (selected ? "_selected" : ""));
	}

	/**
	 * @return the severity's name, with who set it and when if known
	 */
	public String getToolTip() {
		String name = getLocalisedName().getName();
		if (this.reportSeverity == null || this.reportSeverityUpdatedBy == null || this.reportSeverityUpdatedOn == null) {
			return name;
		}
		String user = this.reportSeverityUpdatedBy.getPerson() == null ? this.reportSeverityUpdatedBy.getGuid()
				: this.reportSeverityUpdatedBy.getPerson().getLastName();
		return NLS.bind(ReportSeverityMessages.ReportSeverity_updated, new Object[] { name, user,
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(this.reportSeverityUpdatedOn.getJDKDate()) });
	}

	/**
	 * @return the rank of the severity when sorting: its property "sortOrder", else its primary
	 *         key; no severity ranks last
	 */
	public Long getSortOrder() {
		if (this.reportSeverity == null) {
			return Long.MAX_VALUE;
		}
		Object order = this.reportSeverity.get("sortOrder");
		if (order instanceof Number) {
			return ((Number) order).longValue();
		}
		Long key = this.reportSeverity.getPrimaryKey();
		return key == null ? Long.MAX_VALUE - 1 : key;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ReportSeverityWrapper)) {
			return false;
		}
		ReportSeverity other = ((ReportSeverityWrapper) obj).reportSeverity;
		if (this.reportSeverity == null || other == null) {
			return this.reportSeverity == other;
		}
		return this.reportSeverity == other || Objects.equals(this.reportSeverity.getCode(), other.getCode());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getCode());
	}

	@Override
	public String toString() {
		return getLocalisedName().getName();
	}
}
