/* Stand-in for the host platform's label whose text wraps over several lines (shown as HTML). */
package com.renvorio.ris.client.platform.ui.generic.table.definition;

import com.renvorio.hap.ui.components.swing.BasicSwingComponentFactory;
import com.renvorio.hap.ui.components.swing.Label;
import com.renvorio.hap.ui.components.swing.SwingForm;

public class WrappableLabel extends Label {

	public WrappableLabel(SwingForm form) {
		super(BasicSwingComponentFactory.getNextDynId(), form);
		text().addObserver(new com.renvorio.hap.base.datadriven.XObserver() {
			@Override
			protected void update(com.renvorio.hap.base.datadriven.XObservable observable, Object oldValue, int event) {
				Object text = observable.get();
				if (text instanceof String && !((String) text).startsWith("<html>") && !((String) text).isEmpty()) {
					observable.set("<html>" + text + "</html>");
				}
			}
		});
	}
}
