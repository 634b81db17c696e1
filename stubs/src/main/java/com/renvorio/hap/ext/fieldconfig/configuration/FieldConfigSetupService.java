/* Stand-in for the host platform's field configuration service: the field layout stored for a panel (its client property "fieldConfigLayout"), or null when none is stored. */
package com.renvorio.hap.ext.fieldconfig.configuration;

import javax.swing.JPanel;

import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;

public final class FieldConfigSetupService {

	private FieldConfigSetupService() {
	}

	public static FieldConfigLayout load(JPanel panel, FieldConfigLayout current) {
		Object stored = panel.getClientProperty("fieldConfigLayout");
		return stored instanceof FieldConfigLayout && stored != current ? (FieldConfigLayout) stored : null;
	}
}
