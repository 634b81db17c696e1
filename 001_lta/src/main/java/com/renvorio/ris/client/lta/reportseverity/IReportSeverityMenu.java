/*
 * A small menu view for report severity, covering enabling, visibility, tooltip and added menu
 * items.
 */
package com.renvorio.ris.client.lta.reportseverity;

import javax.swing.JMenuItem;

public interface IReportSeverityMenu {
	void setEnabled(boolean enabled);
	
	void setVisible(boolean visible);
	
	JMenuItem add(JMenuItem item);

	void setToolTipText(String text);
}
