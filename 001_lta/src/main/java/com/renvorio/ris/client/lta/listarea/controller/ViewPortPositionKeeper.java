/*
 * Saves a table's scroll position before its contents change and puts it back afterwards, so
 * remember must run before restore on the same keeper. With a selection it keeps the first
 * selected row's pixel distance from the viewport top. Without one it records whether the vertical
 * bar was at the end, or its value as a fraction of the maximum. restore uses the row-relative
 * case when a row is selected or a lead index exists, and otherwise the end or fraction case,
 * reading the fields remember filled.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.genericsearch.core.Assert;

import java.awt.Point;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class ViewPortPositionKeeper {
	int viewOffsetX;
	int viewOffsetY;
	boolean scrollbarAtTheEnd;
	boolean scrollbarAtTheStart;
	double viewOffsetPercentageY;
	
	private static void keepRelativeScrollPosition(JTable table, int row, int viewOffsetX, int viewOffsetY) {
		JScrollPane scroller = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
		int newYOffset = table.getCellRect(row, 0, true).y; 
		
		// if the old row can be viewed inside the new viewport: set it in the same 
		// relative position, else set it to zero
		int newPosition = 0;
		// e.g. a new row top of 400 with offset 150 gives position 250, while a row top of 100
		// would go negative and so uses 0.
		if (newYOffset-viewOffsetY>=0) newPosition = newYOffset-viewOffsetY;
		scroller.getViewport().setViewPosition(new Point(viewOffsetX, newPosition));	
	}
	
	public void remember(JTable table) {
		Assert.notNull(table, "table cannot be null");  //$NON-NLS-1$
		
		JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
		JScrollBar vbar = scrollPane.getVerticalScrollBar();	
		
		viewOffsetX = scrollPane.getViewport().getViewPosition().x;
		viewOffsetY = 0;		
		
		if(table.getSelectedRowCount()>0){
			int firstSelectedRow = table.getSelectedRow();
            if (firstSelectedRow == -1) {
                firstSelectedRow = table.getSelectionModel().getLeadSelectionIndex();
            }
			int yOffset = table.getCellRect(firstSelectedRow, 0, true).y;
			int viewPos = scrollPane.getViewport().getViewPosition().y;
			// This is negative when the selected row lies above the visible area.
			viewOffsetY = yOffset - viewPos;
			viewOffsetPercentageY = 0.0;
			
			scrollbarAtTheEnd = false;
			scrollbarAtTheStart = false;
			
		} else {
			if(vbar.getValue()!=0) {				
				// e.g. value 800, visible amount 200 and maximum 1000 give 1000, which counts as
				// being at the end.
				int totalSize = vbar.getValue()+vbar.getVisibleAmount();
				if(totalSize>=vbar.getMaximum()) {
					viewOffsetPercentageY = 0.0;
					scrollbarAtTheEnd = true;
					scrollbarAtTheStart = false;
				} else {
					if(vbar.getValue() == 0){
						viewOffsetPercentageY = 0.0;
						scrollbarAtTheEnd = false;
						scrollbarAtTheStart = true;
					}else{
						// e.g. value 300 of maximum 1200 stores 0.25, and restore multiplies the
						// new view height by it.
						viewOffsetPercentageY = (double)vbar.getValue()/vbar.getMaximum();
						scrollbarAtTheEnd = false;
						scrollbarAtTheStart = false;
					}
				} 					
			} else {
				// A bar at 0 stores fraction 0, so restore sets position 0 and the view returns to
				// the top.
				viewOffsetPercentageY = 0.0;						
				scrollbarAtTheEnd = false;
				scrollbarAtTheStart = false;
			}
		
		}
	}	
	
	public void restore(JTable table) {
		JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, table);
		if (table.getSelectedRows().length>0) {
			int row = table.getSelectedRow();
			keepRelativeScrollPosition(table, row, viewOffsetX, viewOffsetY);
		} else if (table.getSelectionModel().getLeadSelectionIndex() != -1) {
			int row = table.getSelectionModel().getLeadSelectionIndex();
			keepRelativeScrollPosition(table, row, viewOffsetX, viewOffsetY);
		} else if (scrollbarAtTheEnd) {
			// Targets the view's full height so the viewport moves towards the bottom even when
			// the table grew.
			scrollPane.getViewport().setViewPosition(new Point(viewOffsetX, scrollPane.getViewport().getView().getHeight()));				
		} else if (!scrollbarAtTheStart) {
			double value = scrollPane.getViewport().getView().getHeight()*viewOffsetPercentageY;
			scrollPane.getViewport().setViewPosition(new Point(viewOffsetX, (int)Math.round(value)));				
		} 
	}
	
}
