/*
 * Callbacks for a rendered report view: receive new PDF bytes, move between pages, invert, switch
 * zoom modes, and report the current page text and page count.
 */
package com.renvorio.ris.client.lta.reportviewing;

public interface IRenderedReportChangedListener
{
	public void onRenderedReportChanged(byte[] pdf);	
	
	public void onNext();

	public void onPrevious();	
	
	public void onInvert();	
	
	public void onZoomIn();
	
	public void onZoomOut();
	
	public void onZoom1_1();
	
	public void onZoomWindow();	
	
	public void onZoomWidth();
	
	public void onZoomHeight();
	
	public String currentPage();
	
	public int getNumberOfPages();
}
