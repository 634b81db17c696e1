package com.renvorio.ris.client.lta.reportviewing;

import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.ris.client.domainmodel.reporting.RenderedReportResult;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;

import javax.swing.JPanel;

/**
 * Base class for panes that display a rendered report, holding the current ReportResult, its
 * rendered form and the loading, distribution and print flags. Subclasses build the Swing form and
 * decide how the message area reflects these flags in updateReportMessage. That method runs
 * whenever setReport or setIsLoading changes the flags. Navigation, zoom, copy and clear are left
 * entirely to subclasses.
 */
public abstract class RenderedReportPaneController {
	/**
	 * Static, so every instance records into one shared monitor.
	 */
	private static PerformanceMonitor perfmon = new PerformanceMonitor(RenderedReportPaneController.class.getName());

	protected ReportResult reportResult  = null;
	protected RenderedReportResult renderedReport   = null;
	protected boolean             isLoading      = false;
	protected boolean             isReportSet    = false;
	protected boolean   canDistribute = false;
	protected boolean   showPrint     = true;

	protected JPanel panel = null;


	public boolean isReportSet() {
		return isReportSet;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setIsLoading(boolean loading) {
		isLoading = loading;
		updateReportMessage();
	}

	/**
	 * Returns null until getNewForm has created the panel.
	 */
	public JPanel getForm() {
		return panel;
	}

	/**
	 * Creates the form only once; later calls return the same panel.
	 */
	public JPanel getNewForm() {
		if (panel == null)
		{
			panel = createForm();
		}
		return panel;
	}
	
	protected abstract JPanel createForm();
	
	protected abstract void updateReportMessage();

	/**
	 * A null renderedReport marks the pane as having no report, and loading is always cleared. The
	 * message is refreshed only after all fields are set, and the timing is stopped even if
	 * updateReportMessage throws.
	 */
	public void setReport(ReportResult reportResult, RenderedReportResult renderedReport, boolean canDistribute, boolean showPrint) {
		perfmon.start();

		try
		{
			this.renderedReport = renderedReport;
			this.reportResult = reportResult;
			setCanDistribute(canDistribute);
			setShowPrint(showPrint);
			isReportSet = (renderedReport != null);
			isLoading = false;
			updateReportMessage();
		} finally
		{
			perfmon.stop();
		}
	}

	public void setCanDistribute(boolean canDistribute)
	{
		this.canDistribute = canDistribute;
	}

	public boolean getCanDistribute()
	{
		return canDistribute;
	}

	public void setShowPrint(boolean showPrint)
	{
		this.showPrint = showPrint;
	}

	public boolean getShowPrint()
	{
		return showPrint;
	}

	public abstract void next();
	public abstract void invert();
	public abstract void previous();
	public abstract void zoomIn();
	public abstract void zoomOut();
	public abstract void zoom1_1();	
	public abstract void zoomWindow();
	public abstract void zoomHeight();
	public abstract void zoomWidth();

	public abstract void copy();
	public abstract void clear();


	public RenderedReportResult getRenderedReport() {
		return renderedReport;
	}
	
	public ReportResult getReportResult() {
		return reportResult;
	}
}
